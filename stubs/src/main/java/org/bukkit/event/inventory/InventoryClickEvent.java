// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	private final Inventory inventory;
	private final int slot;

	public InventoryClickEvent(Player player, Inventory inventory, int slot)
	{
		this.player = player;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked()
	{
		return this.player;
	}

	public Inventory getClickedInventory()
	{
		return this.inventory;
	}

	public ItemStack getCurrentItem()
	{
		return this.inventory.getItem(this.slot);
	}

	/**
	 * Slot within the clicked inventory; Bukkit's raw slots span the whole view.
	 */
	public int getRawSlot()
	{
		return this.slot;
	}
}
