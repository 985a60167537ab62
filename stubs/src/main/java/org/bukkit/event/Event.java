// Stand-in for Bukkit's Event, with Cancellable and the player it concerns folded in.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event
{
	protected Player player;
	private boolean cancelled;

	public Player getPlayer()
	{
		return this.player;
	}

	public boolean isCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(boolean cancel)
	{
		this.cancelled = cancel;
	}
}
