// Stand-in for CraftBukkit's CraftEntity: a Bukkit entity on a server-internal one.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftEntity extends Entity
{
	private final net.minecraft.server.v1_12_R1.Entity handle = new net.minecraft.server.v1_12_R1.Entity();

	public CraftEntity(EntityType type)
	{
		super(type);
	}

	public net.minecraft.server.v1_12_R1.Entity getHandle()
	{
		return this.handle;
	}
}
