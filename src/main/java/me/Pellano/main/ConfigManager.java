/*
 * Keeps potions.yml and messages.yml from the plugin data folder as loaded YAML configurations,
 * copying in the bundled resource when a file is missing. setup must run before any getter,
 * saveFiles or reloadFiles call, because it assigns the files and configurations they use.
 */
package me.Pellano.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads potions.yml and messages.yml from the data folder.
 */
public class ConfigManager
{
	/**
	 * getPlugin returns the loaded plugin instance, so a ConfigManager can be built only after
	 * Bukkit has loaded BottleBets.
	 */
	private BottleBets plugin = BottleBets.getPlugin(BottleBets.class);
	public FileConfiguration potionsconfig;
	public File potionsfile;
	public FileConfiguration messagesconfig;
	public File messagesfile;

	public void setup()
	{
		if (!this.plugin.getDataFolder().exists()) {
			this.plugin.getDataFolder().mkdir();
		}

		this.potionsfile = new File(this.plugin.getDataFolder(), "potions.yml");
		this.messagesfile = new File(this.plugin.getDataFolder(), "messages.yml");

		if (!this.potionsfile.exists()) {
			try {

				this.potionsfile.createNewFile();
				// With replace set to true, saveResource overwrites the empty file just created
				// with the bundled copy.
				this.plugin.saveResource(this.potionsfile.getName(), true);
			} catch (IOException e) {
			}
		}

		if (!this.messagesfile.exists()) {
			try {

				this.messagesfile.createNewFile();
				this.plugin.saveResource(this.messagesfile.getName(), true);
			} catch (IOException e) {
			}
		}
		this.potionsconfig = YamlConfiguration.loadConfiguration(this.potionsfile);
		this.messagesconfig = YamlConfiguration.loadConfiguration(this.messagesfile);
	}

	public FileConfiguration getPotions() {
		return this.potionsconfig;
	}

	public FileConfiguration getMessages() {
		return this.messagesconfig;
	}

	public void saveFiles() {
		try {
			// This writes the in-memory contents, so calling it right after reloadFiles writes
			// back exactly what was read.
			this.potionsconfig.save(this.potionsfile);
			this.messagesconfig.save(this.messagesfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void reloadFiles() {
		this.potionsconfig = YamlConfiguration.loadConfiguration(this.potionsfile);
		this.plugin.reloadConfig();
		// Rebuilds the shop inventory from the newly loaded potions.yml and config.yml.
		this.plugin.rebuildShop();
		// messages.yml is reread after the shop rebuild, because the shop uses only potions.yml
		// and config.yml.
		this.messagesconfig = YamlConfiguration.loadConfiguration(this.messagesfile);
	}
}
