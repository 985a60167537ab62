// Stand-in for Vault's Economy with an economy plug-in: balances held in memory.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public class Economy
{
	public double getBalance(Player player)
	{
		return player.balance;
	}

	public void withdrawPlayer(Player player, double amount)
	{
		player.balance -= amount;
	}

	public void depositPlayer(Player player, double amount)
	{
		player.balance += amount;
	}
}
