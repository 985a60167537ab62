// Stand-in for the 1.12.2 server, with its Server, World, PluginManager, ServicesManager, scheduler and
// console sender folded in; Vault, its economy, the bc command and a console (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements CommandSender
{
	private static Bukkit server;
	public final List<Villager> villagers = new ArrayList<Villager>();
	public final JavaPlugin plugin;
	private final Set<String> commands;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Economy economy = new Economy();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long ticks;

	/**
	 * Loads and enables the plug-in in a jar or class folder, as its plugin.yml says.
	 */
	@SuppressWarnings("unchecked")
	public Bukkit(File jar) throws Exception
	{
		Bukkit.server = this;
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() });
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		this.commands = ((Map<String, Object>) description.get("commands")).keySet();
		this.plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		new File("plugins").mkdir();
		this.plugin.dataFolder = new File("plugins", (String) description.get("name"));
		this.plugin.onEnable();
	}

	public static Bukkit getServer()
	{
		return Bukkit.server;
	}

	public Bukkit getPluginManager()
	{
		return this;
	}

	public Bukkit getServicesManager()
	{
		return this;
	}

	public Bukkit getScheduler()
	{
		return this;
	}

	public Bukkit getConsoleSender()
	{
		return this;
	}

	/**
	 * Answers "Vault" with the economy object rather than a plugin, and any other name with null;
	 * Bukkit returns the Plugin.
	 */
	public Object getPlugin(String name)
	{
		return name.equals("Vault") ? this.economy : null;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		return service.isInstance(this.economy) ? new RegisteredServiceProvider<T>(service.cast(this.economy)) : null;
	}

	/**
	 * Ignores holder and type and always gives 36 slots; Bukkit sizes the inventory by its type.
	 */
	public Inventory createInventory(Object holder, InventoryType type, String title)
	{
		return new Inventory(title);
	}

	/**
	 * Players join on first mention in a console line and never leave.
	 */
	public Collection<Player> getOnlinePlayers()
	{
		return this.players.values();
	}

	// Villagers are the only entities spawned here.
	public <T> T spawn(Entity location, Class<T> type)
	{
		Villager villager = new Villager();
		this.villagers.add(villager);
		return type.cast(villager);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		this.listeners.add(listener);
	}

	/**
	 * The plugin is ignored and no task id is returned, unlike Bukkit; a task runs in the first
	 * tick at or past its delay.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay)
	{
		this.tasks.put(task, this.ticks + delay);
	}

	public void sendMessage(String message)
	{
		System.out.println("CONSOLE: " + message);
	}

	// Hands the event to each handler of its type; tells whether one cancelled it.
	public boolean call(Event event)
	{
		// Handlers run in registration order with no priorities, and every @EventHandler whose
		// parameter accepts the event runs even after cancellation; Bukkit sorts by priority and
		// honours ignoreCancelled.
		for (Listener listener : this.listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(listener, event);
					}
					catch (ReflectiveOperationException e)
					{
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
		// Bukkit's callEvent returns nothing; the cancel flag is returned here for the caller.
		return event.isCancelled();
	}

	public void dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.split(" ");
		if (words[0].equals("bc"))
		{
			for (Player player : this.getOnlinePlayers())
			{
				player.sendMessage("[Broadcast] " + line.substring(3));
			}
			this.sendMessage("[Broadcast] " + line.substring(3));
		}
		else if (this.commands.contains(words[0]))
		{
			this.plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		else
		{
			sender.sendMessage("Unknown command: " + words[0]);
		}
	}

	// Carries out one console line, then runs one tick.
	public void run(String line)
	{
		String[] words = line.trim().split(" +");
		if (line.startsWith("/"))
		{
			this.dispatchCommand(this, line.substring(1));
		}
		else if (words[0].equals("stop"))
		{
			this.plugin.onDisable();
		}
		else if (words[0].equals("villagers"))
		{
			for (Villager villager : this.villagers)
			{
				System.out.println(villager);
			}
		}
		else if (words[0].equals("perm"))
		{
			this.player(words[1]).permissions.add(words[2]);
		}
		else if (words[0].equals("money"))
		{
			Player player = this.player(words[1]);
			if (words.length > 2)
			{
				player.balance = Double.parseDouble(words[2]);
			}
			System.out.println(player.getName() + " has " + player.balance);
		}
		else if (words[1].startsWith("/"))
		{
			this.dispatchCommand(this.player(words[0]), line.substring(line.indexOf('/') + 1));
		}
		else
		{
			this.act(this.player(words[0]), words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
		}
		this.tick();
	}

	private Player player(String name)
	{
		if (!this.players.containsKey(name))
		{
			this.players.put(name, new Player(name));
		}
		return this.players.get(name);
	}

	private void act(Player player, String action, int slot)
	{
		Inventory inventory = player.getInventory();
		Inventory open = player.open == null ? inventory : player.open;
		Villager villager = this.villagers.isEmpty() ? null : this.villagers.get(this.villagers.size() - 1);
		switch (action)
		{
			case "click":
				ItemStack item = open.getItem(slot);
				if (!this.call(new InventoryClickEvent(player, open, slot)) && item != null)
				{
					open.setItem(slot, null);
					inventory.addItem(item);
				}
				break;
			case "hold":
				inventory.held = slot;
				break;
			case "drink":
				ItemStack potion = inventory.getItemInMainHand();
				if (potion != null && potion.getType() == Material.POTION && !this.call(new PlayerItemConsumeEvent(player, potion)))
				{
					inventory.setItem(inventory.held, new ItemStack(Material.GLASS_BOTTLE));
				}
				break;
			case "sneak":
				player.sneaking = !player.sneaking;
				break;
			case "use":
				if (!this.call(new PlayerInteractEntityEvent(player, villager)) && this.villagers.contains(villager))
				{
					player.sendMessage("trade screen of " + villager.getCustomName());
				}
				break;
			case "hit":
				if (!this.call(new EntityDamageByEntityEvent(villager, player)))
				{
					System.out.println(villager.getCustomName() + ": damaged by " + player.getName());
				}
				break;
			case "inv":
				player.sendMessage(inventory.toString());
		}
	}

	private void tick()
	{
		this.ticks++;
		for (Runnable task : new ArrayList<Runnable>(this.tasks.keySet()))
		{
			if (this.tasks.get(task) <= this.ticks)
			{
				this.tasks.remove(task);
				task.run();
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		Bukkit server = new Bukkit(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do
		{
			line = in.readLine();
			try
			{
				server.run(line == null ? "stop" : line);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		while (line != null && !line.equals("stop"));
	}
}
