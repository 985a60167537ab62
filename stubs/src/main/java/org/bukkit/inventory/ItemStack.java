// Stand-in for Bukkit's ItemStack; its meta goes in and out as a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	int amount;
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public Material getType()
	{
		return this.type;
	}

	public boolean hasItemMeta()
	{
		return this.meta != null;
	}

	public ItemMeta getItemMeta()
	{
		return this.meta == null ? new ItemMeta() : this.meta.clone();
	}

	public void setItemMeta(ItemMeta meta)
	{
		this.meta = meta.clone();
	}

	/**
	 * Shares the meta with the copy; Bukkit's clone copies the meta.
	 */
	@Override
	public ItemStack clone()
	{
		ItemStack copy = new ItemStack(this.type, this.amount);
		copy.meta = this.meta;
		return copy;
	}

	@Override
	public String toString()
	{
		return this.type + " x" + this.amount + (this.meta == null ? "" : " " + this.meta);
	}
}
