// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material
{
	POTION, GLASS_BOTTLE
}
