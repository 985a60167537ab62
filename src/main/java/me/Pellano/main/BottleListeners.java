/*
 * Runs the shop and the gambling villager. Buying from the GUI withdraws the price and gives the
 * buyer a copy of the item. Drinking a shop potion rolls against the Chance in its potions.yml
 * entry. The named villager cannot be damaged and opens the shared shop when right-clicked. The
 * shop and the villager are recognised only by comparing titles and names with GUI-name and
 * VILLAGER-name, read from config.yml at each event. BottleBets.rebuildShop replaces bi after a
 * reload, so the handlers open the current inventory.
 */
package me.Pellano.main;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BottleListeners implements Listener
{
	private final ConfigManager conf;
	private BottleBets bb;
	BottleInventory bi;
	/**
	 * One generator is shared by all potion rolls.
	 */
	Random r = new Random();

	public BottleListeners(final ConfigManager conf, BottleBets bb, BottleInventory bi)
	{
		this.conf = conf;
		this.bb = bb;
		this.bi = bi;
		Bukkit.getServer().getPluginManager().registerEvents(this, bb);
	}

	@EventHandler
	public void onInventoryClick(final InventoryClickEvent e)
	{
		Player p = (Player) e.getWhoClicked();
		ItemStack item;
		// Only clicks inside the shop inventory itself are handled, and each of them is cancelled
		// at the end so items cannot be dragged out.
		if (e.getClickedInventory() != null && e.getClickedInventory().getTitle().contains(bb.getConfig().getString("GUI-name").replace('&', '§')))
		{
			if (e.getCurrentItem() != null)
			{
				if (e.getCurrentItem().hasItemMeta())
				{
					if (e.getCurrentItem().getItemMeta().hasDisplayName())
					{
						// The price key is built from the raw slot number plus one. Slot 0 reads
						// Potion1.Price and slot 4 reads Potion5.Price.
						int slot = e.getRawSlot() + 1;
						String path = "Potion" + slot + ".Price";
						int price = conf.getPotions().getInt(path);
						// With no economy the balance is -1, so any price of 0 or more fails the
						// check below and the not-enough-money message is sent.
						double balance = BottleBets.eco == null ? -1 : BottleBets.eco.getBalance(p);

						if (balance >= price)
						{
							// firstEmpty returns -1 when the inventory is full, and money is
							// withdrawn only after space is confirmed.
							if (p.getInventory().firstEmpty() == -1)
							{
								p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + ChatColor.RED + conf.getMessages().getString("not-enough-space").replace('&', '§'));
							}
							else
							{
								BottleBets.eco.withdrawPlayer(p, price);
								// The shop's own ItemStack is added. The bought potion therefore
								// carries the display name and hidden-key lore that onItemConsume
								// looks for.
								item = e.getCurrentItem();
								p.getInventory().addItem(item);
								p.updateInventory();
								p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + conf.getMessages().getString("purchase-message").replace('&', '§').replace("%Purchase%", item.getItemMeta().getDisplayName()));
								p.playSound(p.getLocation(), Sound.ENTITY_ITEM_PICKUP, 100, 0);
							}
						}
						else
						{
							p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + conf.getMessages().getString("not-enough-money").replace('&', '§'));
						}
					}
				}
			}
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent e)
	{
		Player p = (Player) e.getPlayer();
		ItemStack is = p.getInventory().getItemInMainHand();
		// Opening any inventory is refused while the main hand holds a potion that has lore.
		if (is != null)
		{
			if (is.getType() == Material.POTION)
			{
				if (is.hasItemMeta())
				{
					if (is.getItemMeta().hasLore())
					{
						p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + conf.getMessages().getString("gui-open-while-holding-potion").replace('&', '§'));
						e.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler
	public void onItemConsume(final PlayerItemConsumeEvent e)
	{
		final List<String> lore = e.getItem().getItemMeta().getLore();
		final Player p = e.getPlayer();
		final ItemStack item = e.getItem();
		if (item.getItemMeta().hasLore())
		{
			if (item.getType() == Material.POTION)
			{
				// The last lore line must hold the key that BottleInventory.createItem encoded.
				// Potions without it are left to vanilla handling.
				if (HiddenStringUtils.hasHiddenString(lore.get(lore.size() - 1)))
				{
					final boolean broadcast = conf.getPotions().getBoolean(HiddenStringUtils.extractHiddenString(lore.get(lore.size() - 1)) + ".Broadcast");
					final String displayname = conf.getPotions().getString(HiddenStringUtils.extractHiddenString(lore.get(lore.size() - 1)) + ".Displayname");
					final String chance = conf.getPotions().getString(HiddenStringUtils.extractHiddenString(lore.get(lore.size() - 1)) + ".Chance");
					final String reward = conf.getPotions().getString(HiddenStringUtils.extractHiddenString(lore.get(lore.size() - 1)) + ".Reward");
					// Reward and Chance are stored as text and parsed as whole numbers.
					int prize = Integer.valueOf(reward);
					// nextInt(100) returns 0 to 99, so Chance acts as a percentage. With Chance
					// 30, rolls 0 through 29 win, which is 30 out of 100.
					final int rand = r.nextInt(100);
					if (rand < Integer.valueOf(chance))
					{
						p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + conf.getMessages().getString("message-when-won").replace('&', '§').replace("%Prize%", String.valueOf(prize)));
						BottleBets.eco.depositPlayer(p, prize);
						p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 100, 0);
						if (broadcast)
						{
							// Sent from the console as a "bc" command. win-broadcast supports the
							// %Prize%, %Player% and %Potion% placeholders.
							Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "bc " + conf.getMessages().getString("win-broadcast").replace('&', '§').replace("%Prize%", String.valueOf(prize)).replace("%Player%", e.getPlayer().getName()).replace("%Potion%", displayname));
						}
					}
					else
					{
						p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + conf.getMessages().getString("message-when-lost").replace('&', '§'));
						// Both effects last 100 ticks at amplifier 20.
						p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 100, 20));
						p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 20));
					}
					if (bb.getConfig().getBoolean("Remove-empty-bottle-on-drink"))
					{
						// Runs one tick later because the empty bottle is placed in the inventory
						// after the consume event. removeItem takes one glass bottle from wherever
						// it sits in the inventory.
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(bb, new Runnable() {
							@Override
							public void run()
							{
								ItemStack bottle = new ItemStack(Material.GLASS_BOTTLE, 1);
								p.getInventory().removeItem(bottle);
								p.updateInventory();
							}
						}, 1L);
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e)
	{
		if (e.getEntity().getType() == EntityType.VILLAGER)
		{
			// getCustomName returns null for unnamed villagers, so they are skipped before the
			// comparison.
			if (e.getEntity().getCustomName() != null)
			{
				if (e.getEntity().getCustomName().equals(bb.getConfig().getString("VILLAGER-name").replace('&', '§')))
				{
					e.setCancelled(true);
					return;
				}
			}
		}

	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e)
	{
		if (e.getEntity().getType() == EntityType.VILLAGER)
		{
			if (e.getEntity().getCustomName() != null)
			{
				if (e.getEntity().getCustomName().equals(bb.getConfig().getString("VILLAGER-name").replace('&', '§')))
				{
					e.setCancelled(true);
					return;
				}
			}
		}
	}

	@EventHandler
	public void onInteractEntity(PlayerInteractEntityEvent e)
	{
		final Player p = e.getPlayer();
		if (e.getRightClicked().getType() == EntityType.VILLAGER)
		{
			if (e.getRightClicked().getCustomName() != null)
			{
				if (e.getRightClicked().getCustomName().equals(bb.getConfig().getString("VILLAGER-name").replace('&', '§')))
				{
					// Sneak-clicking with permission removes the villager
					if(p.isSneaking() && p.hasPermission("bottlebets.removevillager")){
						e.getRightClicked().remove();
						for (Player player : Bukkit.getServer().getOnlinePlayers()){
							if (player.hasPermission("bottlebets.removevillager")){
								player.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + ChatColor.AQUA + p.getName() + " " + ChatColor.GOLD + "just removed gambling villager");
							}
						}
						return;
					}

					if (p.hasPermission("bottlebets.openvillager"))
					{
						this.bi.show(p);
					}
					else
					{
						p.sendMessage(this.bb.conf.getMessages().getString("Prefix").replace('&', '§') + " " + conf.getMessages().getString("no-permission").replace('&', '§'));
					}
					// Cancelling stops the normal villager trade screen from opening.
					e.setCancelled(true);
				}
			}
		}
	}
}
