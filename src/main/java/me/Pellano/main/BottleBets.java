/*
 * Bukkit plugin entry point that ties a potion shop GUI, its event listeners and a Vault economy
 * together, and handles the /bar, /addvillager and /removevillager commands. On enable it looks up
 * the economy, loads potions.yml and messages.yml through ConfigManager, merges config.yml
 * defaults, builds the shop inventory and finally creates the listeners. The shop inventory is one
 * shared object: rebuildShop swaps in a new one and pushes it into the listeners, so /bar and the
 * villager open the same instance. The economy sits in a static field that the listeners read
 * directly.
 */
package me.Pellano.main;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class BottleBets extends JavaPlugin implements Listener
{
	public ConfigManager conf;
	private BottleInventory bi;
	public BottleListeners bl;
	/**
	 * Stays null when Vault is missing or no economy provider is registered. The shop click
	 * handler then treats the balance as -1.
	 */
	public static Economy eco = null;

	public void onEnable()
	{
		this.getServer().getConsoleSender().sendMessage(ChatColor.RED + "\n\n" + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.GOLD + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.BLUE + "\u00ab\u00ab\u00ab\u00ab" + "\n" +
				ChatColor.RED + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.GOLD + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.BLUE + "\u00ab\u00ab\u00ab\u00ab" + "\n" +
				ChatColor.RED + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.GOLD + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.BLUE + "\u00ab\u00ab\u00ab\u00ab      " +
				ChatColor.GOLD + "[BottleBets]" + ChatColor.GRAY + " v1.2 has been activated!" + "\n" +
				ChatColor.RED + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.GOLD + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.BLUE + "\u00ab\u00ab\u00ab\u00ab      " +
				ChatColor.GOLD + "    Plugin refacut de Marlow!" + "\n" +
				ChatColor.RED + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.GOLD + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.BLUE + "\u00ab\u00ab\u00ab\u00ab" + "\n" +
				ChatColor.RED + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.GOLD + "\u00ab\u00ab\u00ab\u00ab" + ChatColor.BLUE + "\u00ab\u00ab\u00ab\u00ab" + "\n");

		this.setupEconomy();
		this.loadConfigManager();
		this.loadConfig();
		// loadConfigManager has already built a shop once through ConfigManager.reloadFiles. This
		// second build runs after the config.yml defaults have been saved, so GUI-name comes from
		// the merged config.
		this.rebuildShop();
		// The BottleListeners constructor registers the listener itself. From here on, rebuildShop
		// also replaces bl.bi.
		this.bl = new BottleListeners(this.conf, this, this.bi);
	}

	/**
	 * Replaces the shop inventory and hands it to the listeners. The reload path calls this so the
	 * GUI, /bar and the villager reflect the reloaded potions.yml and config.yml.
	 */
	public void rebuildShop()
	{
		this.bi = new BottleInventory(conf, this);
		// On the first build, which happens inside loadConfigManager, the listeners do not exist
		// yet, so only bi is set.
		if (this.bl != null)
		{
			this.bl.bi = this.bi;
		}
	}

	public void onDisable()
	{
		this.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "\n\n[BottleBets]" + ChatColor.GRAY + " has been disabled" + "\n\n");
	}

	public void loadConfigManager()
	{
		// conf is assigned before setup runs because reloadFiles calls back into rebuildShop,
		// which reads this.conf.
		this.conf = new ConfigManager();
		this.conf.setup();
		this.conf.saveFiles();
		this.conf.reloadFiles();
	}

	public void loadConfig()
	{
		FileConfiguration config = this.getConfig();
		// copyDefaults merges the default config.yml entries into the live config, so saveConfig
		// writes any missing keys such as GUI-name and VILLAGER-name.
		config.options().copyDefaults(true);
		this.saveConfig();
		this.conf.saveFiles();
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args)
	{
		// Returning false makes Bukkit print the command's usage text.
		if (!(sender instanceof Player))
		{
			sender.sendMessage("You can only execute that command from server!");
			return false;
		}

		final Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("bar"))
		{
			if (p.hasPermission("bottlebets.openbar"))
			{
				if (args.length == 0)
				{
					this.bi.show(p);
					return true;
				}
				else if (args.length == 1 && args[0].equalsIgnoreCase("reload"))
				{
					if (p.hasPermission("bottlebets.reload"))
					{
						// reloadFiles rereads all three YAML files and rebuilds the shop.
						// saveFiles then writes the freshly loaded potions and messages back to
						// disk.
						this.conf.reloadFiles();
						this.conf.saveFiles();
						p.sendMessage(this.conf.getMessages().getString("Prefix").replace('&', '§') + ChatColor.AQUA + " You reloaded BottleBets configuration");
						return true;
					}
					else
					{
						noPermission(p);
					}
				}
			}
			else
			{
				noPermission(p);
			}
		}

		if (cmd.getName().equalsIgnoreCase("addvillager"))
		{
			if (p.hasPermission("bottlebets.addvillager"))
			{
				// The listeners recognise this villager only by its custom name matching
				// VILLAGER-name with & translated to §. Renaming it or changing the config key
				// breaks protection and clicks for villagers that already exist.
				final Villager vg = p.getLocation().getWorld().spawn(p.getLocation(), Villager.class);
				vg.setCustomName(this.getConfig().getString("VILLAGER-name").replace('&', '§'));
				vg.setCustomNameVisible(true);
				this.noAI(vg);
				vg.setCanPickupItems(false);
				// Keeps the villager from despawning when players move away.
				vg.setRemoveWhenFarAway(false);
				vg.setProfession(Villager.Profession.LIBRARIAN);
				p.sendMessage(this.conf.getMessages().getString("Prefix").replace('&', '§') + ChatColor.AQUA + " You just summoned Gambling villager!");
				return true;
			}
			else
			{
				noPermission(p);
			}
		}

		// Removal itself happens by sneak-clicking the villager
		if (cmd.getName().equalsIgnoreCase("removevillager") && !p.hasPermission("bottlebets.removevillager"))
		{
			noPermission(p);
		}

		// Reached by unknown /bar arguments, denied permissions and /removevillager, which always
		// ends here.
		return false;
	}

	void noPermission(Player p)
	{
		p.sendMessage(this.conf.getMessages().getString("Prefix").replace('&', '§') + this.conf.getMessages().getString("no-permission").replace('&', '§'));
	}

	public void noAI(final Entity bukkitEntity)
	{
		// The cast to the v1_12_R1 CraftEntity ties this method to that server build. NoAI is set
		// to 1 on an NBT compound that is passed through the handle's c and f calls.
		final net.minecraft.server.v1_12_R1.Entity nmsEntity = ((CraftEntity) bukkitEntity).getHandle();
		final NBTTagCompound tag = new NBTTagCompound();
		nmsEntity.c(tag);
		tag.setInt("NoAI", 1);
		nmsEntity.f(tag);
	}

	private void setupEconomy()
	{
		// Each early return leaves eco null.
		if (this.getServer().getPluginManager().getPlugin("Vault") == null)
			return;

		final RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null)
			return;

		BottleBets.eco = rsp.getProvider();
	}
}
