// Stand-in for Bukkit's InventoryOpenEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryOpenEvent extends Event
{
	/**
	 * Takes no inventory view, unlike Bukkit's.
	 */
	public InventoryOpenEvent(Player player)
	{
		this.player = player;
	}
}
