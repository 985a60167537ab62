// Stand-in for Bukkit's Entity, with Location and World folded in: an entity is its own location.
package org.bukkit.entity;

import org.bukkit.Bukkit;

public class Entity
{
	private final EntityType type;
	private String customName;

	public Entity(EntityType type)
	{
		this.type = type;
	}

	public EntityType getType()
	{
		return this.type;
	}

	public String getCustomName()
	{
		return this.customName;
	}

	public void setCustomName(String name)
	{
		this.customName = name;
	}

	public Entity getLocation()
	{
		return this;
	}

	public Bukkit getWorld()
	{
		return Bukkit.getServer();
	}

	public void remove()
	{
		Bukkit.getServer().villagers.remove(this);
	}
}
