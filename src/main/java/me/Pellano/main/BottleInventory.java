/*
 * Builds one shop inventory from potions.yml and opens it for players on request. It creates one
 * potion item per top-level key and places them in slots 0, 1, 2 and so on, in key order. Each
 * item's lore has %Price% filled in and gets a hidden copy of the item's key appended as its last
 * line, which the consume handler reads back.
 */
package me.Pellano.main;

import java.util.List;
import java.util.ListIterator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BottleInventory implements Listener
{
	public BottleBets bb;
	public final ConfigManager conf;
	private Inventory potioninv;

	public BottleInventory(final ConfigManager conf, BottleBets bb)
	{
		this.bb = bb;
		this.conf = conf;
		ItemStack item;
		// The click handler finds this inventory by checking whether its title contains the
		// translated GUI-name.
		this.potioninv = Bukkit.getServer().createInventory(null, InventoryType.PLAYER, ChatColor.GOLD + bb.getConfig().getString("GUI-name").replace('&', '§'));

		int i = 0;
		for (String key : conf.getPotions().getKeys(false))
		{
			item = this.createItem(Material.POTION, conf.getPotions().getString(key + ".Displayname").replace('&', '§'), this.colorList(conf.getPotions().getStringList(key + ".lore"), conf.getPotions().getInt(key + ".Price")), key);
			this.potioninv.setItem(i, item);
			i++;
		}
	}

	private ItemStack createItem(final Material mat, final String name, final List<String> lore, final String key)
	{
		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// This appends to the list that colorList returned. The encoded key has to stay the last
		// lore line.
		lore.add(HiddenStringUtils.encodeString(key));
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	private List<String> colorList(List<String> list, double price)
	{
		// Price is read with getInt and widened to double, so a price of 50 shows as "50.0".
		final String priceText = String.valueOf(price);

		ListIterator<String> it = list.listIterator();
		while (it.hasNext())
		{
			it.set(it.next().replace('&', '§').replace("%Price%", priceText));
		}
		return list;
	}

	public void show(final Player p)
	{
		p.openInventory(this.potioninv);
	}
}
