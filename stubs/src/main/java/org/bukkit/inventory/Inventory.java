// Stand-in for Bukkit's Inventory, with PlayerInventory folded in: 36 slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory
{
	public int held;
	private final ItemStack[] items = new ItemStack[36];
	private final String title;

	public Inventory(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return this.title;
	}

	public ItemStack getItem(int slot)
	{
		return this.items[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		this.items[slot] = item;
	}

	public ItemStack getItemInMainHand()
	{
		return this.items[this.held];
	}

	public int firstEmpty()
	{
		for (int i = 0; i < this.items.length; i++)
		{
			if (this.items[i] == null)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * No merging into like stacks, and a full inventory loses the item, where Bukkit returns the
	 * leftovers.
	 */
	public void addItem(ItemStack item)
	{
		int slot = this.firstEmpty();
		if (slot >= 0)
		{
			this.items[slot] = item.clone();
		}
	}

	/**
	 * Matches by type only, ignoring meta, unlike Bukkit.
	 */
	public void removeItem(ItemStack item)
	{
		int left = item.amount;
		for (int i = 0; i < this.items.length && left > 0; i++)
		{
			ItemStack here = this.items[i];
			if (here != null && here.getType() == item.getType())
			{
				int taken = Math.min(left, here.amount);
				here.amount -= taken;
				left -= taken;
				if (here.amount == 0)
				{
					this.items[i] = null;
				}
			}
		}
	}

	@Override
	public String toString()
	{
		List<String> slots = new ArrayList<String>();
		for (int i = 0; i < this.items.length; i++)
		{
			if (this.items[i] != null)
			{
				slots.add(i + "=" + this.items[i]);
			}
		}
		return this.title + " " + slots;
	}
}
