// Stand-in for Bukkit's Villager.
package org.bukkit.entity;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;

public class Villager extends CraftEntity
{
	public enum Profession
	{
		LIBRARIAN
	}

	private boolean customNameVisible;
	private boolean canPickupItems = true;
	private boolean removeWhenFarAway = true;
	private Profession profession;

	public Villager()
	{
		super(EntityType.VILLAGER);
	}

	public void setCustomNameVisible(boolean visible)
	{
		this.customNameVisible = visible;
	}

	public void setCanPickupItems(boolean pickup)
	{
		this.canPickupItems = pickup;
	}

	public void setRemoveWhenFarAway(boolean remove)
	{
		this.removeWhenFarAway = remove;
	}

	public void setProfession(Profession profession)
	{
		this.profession = profession;
	}

	/**
	 * Bukkit's villager prints only a short class label; this lists the settings and NoAI tag the
	 * tests compare.
	 */
	@Override
	public String toString()
	{
		NBTTagCompound tag = new NBTTagCompound();
		this.getHandle().c(tag);
		return "villager " + this.getCustomName() + ": name visible " + this.customNameVisible + ", " + this.profession + ", NoAI " + tag.getInt("NoAI") + ", picks up items " + this.canPickupItems + ", despawns " + this.removeWhenFarAway;
	}
}
