// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin
{
	private static JavaPlugin instance;
	public File dataFolder;
	private FileConfiguration config;

	public JavaPlugin()
	{
		JavaPlugin.instance = this;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type)
	{
		// Unlike Bukkit, which finds the plugin loaded for that class and throws if none, this
		// returns the last constructed instance.
		return type.cast(JavaPlugin.instance);
	}

	public Bukkit getServer()
	{
		return Bukkit.getServer();
	}

	public File getDataFolder()
	{
		return this.dataFolder;
	}

	public FileConfiguration getConfig()
	{
		if (this.config == null)
		{
			this.reloadConfig();
		}
		return this.config;
	}

	public void reloadConfig()
	{
		this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
		this.config.defaults = new FileConfiguration().load(this.getResource("config.yml"));
	}

	public void saveConfig()
	{
		try
		{
			this.getConfig().save(new File(this.dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void saveResource(String name, boolean replace)
	{
		File file = new File(this.dataFolder, name);
		// Unlike Bukkit, this skips an existing file without logging a warning and never creates
		// parent folders.
		if (replace || !file.exists())
		{
			try (InputStream in = this.getResource(name))
			{
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	private InputStream getResource(String name)
	{
		return this.getClass().getClassLoader().getResourceAsStream(name);
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
