// Stand-in for Bukkit's Player; all that a player is sent is printed behind the name.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity implements CommandSender
{
	public final Set<String> permissions = new HashSet<String>();
	public double balance;
	public boolean sneaking;
	public Inventory open;
	private final Inventory inventory = new Inventory("inventory");
	private final String name;

	public Player(String name)
	{
		super(EntityType.PLAYER);
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Only nodes added by the perm line count; Bukkit also grants nodes through their defaults,
	 * such as to operators.
	 */
	public boolean hasPermission(String node)
	{
		return this.permissions.contains(node);
	}

	public void sendMessage(String message)
	{
		System.out.println(this.name + ": " + message);
	}

	public Inventory getInventory()
	{
		return this.inventory;
	}

	public void updateInventory()
	{
		// No client to update.
	}

	public void playSound(Entity location, Sound sound, float volume, float pitch)
	{
		this.sendMessage("sound " + sound);
	}

	public void addPotionEffect(PotionEffect effect)
	{
		this.sendMessage("effect " + effect);
	}

	public void openInventory(Inventory inventory)
	{
		if (!Bukkit.getServer().call(new InventoryOpenEvent(this)))
		{
			this.open = inventory;
			this.sendMessage("opened " + inventory);
		}
	}

	public boolean isSneaking()
	{
		return this.sneaking;
	}
}
