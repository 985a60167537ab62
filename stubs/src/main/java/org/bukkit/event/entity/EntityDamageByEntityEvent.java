// Stand-in for Bukkit's EntityDamageByEntityEvent: a player damages an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	public EntityDamageByEntityEvent(Entity entity, Player damager)
	{
		super(entity);
		this.player = damager;
	}
}
