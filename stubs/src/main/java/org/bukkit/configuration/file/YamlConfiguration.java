// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                config.root = new Yaml().load(reader);
            } catch (IOException ex) {
                // Read errors only print a stack trace here, while Bukkit logs them.
                ex.printStackTrace();
            }
        }
        return config;
    }

}
