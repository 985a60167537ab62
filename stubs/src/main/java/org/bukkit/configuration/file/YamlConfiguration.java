// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file))
		{
			config.load(in);
		}
		catch (IOException e)
		{
			// Left empty, as on the server.
		}
		return config;
	}
}
