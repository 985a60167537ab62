// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta
{
	private String displayName;
	private List<String> lore;

	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setDisplayName(String name)
	{
		this.displayName = name;
	}

	public boolean hasDisplayName()
	{
		return this.displayName != null;
	}

	/**
	 * Hands out the stored list; Bukkit's getLore returns a copy.
	 */
	public List<String> getLore()
	{
		return this.lore;
	}

	public void setLore(List<String> lore)
	{
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public boolean hasLore()
	{
		return this.lore != null && !this.lore.isEmpty();
	}

	@Override
	public ItemMeta clone()
	{
		ItemMeta copy = new ItemMeta();
		copy.displayName = this.displayName;
		copy.setLore(this.lore);
		return copy;
	}

	@Override
	public String toString()
	{
		return this.displayName + " " + this.lore;
	}
}
