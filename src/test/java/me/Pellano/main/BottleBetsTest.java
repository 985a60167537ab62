package me.Pellano.main;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.Test;

/**
 * Drives the plug-in in the stand-in server with console lines, as players would.
 */
public class BottleBetsTest
{
	/**
	 * Tests rely on Potion1 (Chance 100) winning and Potion2 (Chance 0) losing; replacing "100"
	 * with "300" raises both prices and also Potion1's chance.
	 */
	private static final String POTIONS = "Potion1: {Displayname: Win, lore: [a], Price: 100, Chance: 100, Reward: 500, Broadcast: true}\n"
			+ "Potion2: {Displayname: Lose, lore: [b], Price: 100, Chance: 0, Reward: 500, Broadcast: false}";
	/**
	 * Granting a permission also puts steve online, as the server creates a player the first time
	 * a name is used.
	 */
	private static final String BAR = "perm steve bottlebets.openbar";
	/**
	 * Must match the data folder the server derives from plugin.yml, so files written here are the
	 * ones the plug-in loads.
	 */
	private final File folder = new File("plugins/BottleBets");
	/**
	 * Collects everything, since players, the console and the villager listing all print to
	 * standard output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Bukkit server;

	/**
	 * Starts the server on an empty data folder, holding these potions unless null, and runs the lines.
	 */
	private String start(String potions, String... lines) throws Exception
	{
		this.folder.mkdirs();
		// Removes files left by an earlier test; with null potions the plug-in then writes its
		// bundled files.
		for (File file : this.folder.listFiles())
		{
			file.delete();
		}
		if (potions != null)
		{
			this.write("potions.yml", potions);
		}
		// Redirected before the server is built, because its constructor enables the plug-in,
		// which prints the activation message.
		System.setOut(new PrintStream(this.out, true, "UTF-8"));
		this.server = new Bukkit(new File("classes"));
		return this.run(lines);
	}

	private String run(String... lines) throws Exception
	{
		for (String line : lines)
		{
			this.server.run(line);
		}
		String text = this.out.toString("UTF-8");
		// Clearing makes each call return only the output of its own lines.
		this.out.reset();
		return text;
	}

	private void write(String name, String text) throws Exception
	{
		Files.write(new File(this.folder, name).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void enableWritesTheBundledFilesAndDisableSaysSo() throws Exception
	{
		String text = this.start(null, BAR, "steve /bar");
		assertThat(text, containsString("v1.2 has been activated!"));
		assertThat(text, containsString("2=POTION x1 §dJackpot Potion [§7Price: §e1000.0"));
		assertThat(new String(Files.readAllBytes(new File(this.folder, "config.yml").toPath())), containsString("GUI-name"));
		assertThat(this.run("stop"), containsString("has been disabled"));
	}

	@Test
	public void barOpensTheShopOnlyWithPermissionAndNeverFromTheConsole() throws Exception
	{
		assertThat(this.start(POTIONS, "steve /bar"), containsString("steve: §6[BottleBets] §cYou do not have permission"));
		assertThat(this.run(BAR, "steve /bar"), containsString("steve: opened §6§6Potion Bar [0=POTION x1 Win"));
		// A line starting with a slash runs as the console.
		assertThat(this.run("/bar"), containsString("CONSOLE: You can only execute that command from server!"));
	}

	@Test
	public void reloadRebuildsTheShopForBarAndVillagerAndLeavesOldVillagersUnprotected() throws Exception
	{
		this.start(POTIONS, BAR, "perm steve bottlebets.addvillager", "perm steve bottlebets.openvillager", "steve /addvillager", "money steve 1000");
		assertThat(this.run("steve /bar reload"), containsString("You do not have permission"));
		this.write("config.yml", "GUI-name: New\nVILLAGER-name: Bob");
		this.write("potions.yml", POTIONS.replace("Win", "Fresh").replace("100", "300"));
		// The villager spawned before the reload keeps the name Bartender and is no longer
		// protected, so its damage is printed.
		assertThat(this.run("perm steve bottlebets.reload", "steve /bar reload", "steve hit"), containsString("configuration\n§eBartender: damaged by steve"));
		assertThat(this.run("steve /bar", "steve click 0"), containsString("opened §6New [0=POTION x1 Fresh"));
		// hold 5 moves the hand off the Fresh potion bought into slot 0, since no shop opens while
		// a bet potion is held.
		assertThat(this.run("steve /addvillager", "steve hold 5", "steve use", "steve click 0"), containsString("opened §6New [0=POTION x1 Fresh"));
		// 1000 minus two purchases at 300 leaves 400.
		assertThat(this.run("money steve"), containsString("steve has 400.0"));
	}

	@Test
	public void addVillagerSpawnsAProtectedShopVillager() throws Exception
	{
		assertThat(this.start(POTIONS, "steve /addvillager"), containsString("You do not have permission"));
		assertThat(this.run("perm steve bottlebets.addvillager", "steve /addvillager"), containsString("You just summoned Gambling villager!"));
		assertEquals("villager §eBartender: name visible true, LIBRARIAN, NoAI 1, picks up items false, despawns false\n", this.run("villagers"));
		// Empty output means the damage event was cancelled.
		assertEquals("", this.run("steve hit"));
		assertThat(this.run("steve /removevillager", "steve use"), containsString("permission to do that.\nsteve: §6[BottleBets]  §cYou do not have permission"));
		assertThat(this.run("perm steve bottlebets.openvillager", "steve use"), containsString("steve: opened §6§6Potion Bar"));
		// alex, put online with the permission, receives the removal notice; sneak makes steve
		// sneak, so his next use removes the villager.
		this.run("perm alex bottlebets.removevillager", "perm steve bottlebets.removevillager", "steve sneak");
		assertThat(this.run("steve use"), containsString("alex: §6[BottleBets] §bsteve §6just removed gambling villager"));
		assertEquals("", this.run("villagers"));
	}

	@Test
	public void buyingChargesThePriceWhileMoneyAndSpaceLast() throws Exception
	{
		this.start(POTIONS, BAR, "money steve 100", "steve /bar");
		// The second click fails, leaving 0; the bought potion's lore gains a hidden line in the
		// form HiddenStringUtils writes.
		assertThat(this.run("steve click 0", "steve click 0", "money steve", "steve inv"), containsString("enough money.\nsteve has 0.0\nsteve: inventory [0=POTION x1 Win [a, §r§5§0§6§f§7§4§6§9§6§f§6§e§3§1§r]]\n"));
		Player steve = this.server.getOnlinePlayers().iterator().next();
		// A click on empty slot 10 of the open shop is cancelled too.
		assertTrue(this.server.call(new InventoryClickEvent(steve, steve.open, 10)));
		this.run("money steve 3600");
		// 3600 buys 35 potions at 100, filling the 35 free slots of 36 and leaving 100.
		for (int i = 0; i < 35; i++)
		{
			this.run("steve click 0");
		}
		assertThat(this.run("steve click 0", "money steve"), containsString("Your inventory is full.\nsteve has 100.0"));
		// With no economy, buying is refused as if money were short.
		BottleBets.eco = null;
		assertThat(this.run("steve click 0"), containsString("enough money"));
	}

	@Test
	public void noInventoryOpensWhileABetPotionIsHeld() throws Exception
	{
		this.start(POTIONS, BAR, "money steve 100", "steve /bar", "steve click 0");
		assertEquals("steve: §6[BottleBets] §cDrink or put away your potion first.\n", this.run("steve /bar"));
	}

	@Test
	public void drinkingAWinningPotionPaysAndBroadcasts() throws Exception
	{
		this.start(POTIONS, BAR, "money steve 100", "steve /bar", "steve click 0");
		assertThat(this.run("steve drink"), containsString("§aYou won 500!\nsteve: sound ENTITY_PLAYER_LEVELUP\nsteve: [Broadcast] §esteve won 500 with Win§e!\nCONSOLE: [Broadcast]"));
		// 0 after buying plus the 500 reward; the empty inventory shows that neither the potion
		// nor a glass bottle remains.
		assertEquals("steve has 500.0\nsteve: inventory []\n", this.run("money steve", "steve inv"));
	}

	@Test
	public void aLostBetPaysNothingAndAQuietWinIsNotBroadcast() throws Exception
	{
		// Broadcasts off; 200 buys Win into slot 0 and Lose into slot 1.
		this.start(POTIONS.replace("true", "false"), BAR, "money steve 200", "steve /bar", "steve click 0", "steve click 1");
		assertEquals("steve: §6[BottleBets] §aYou won 500!\nsteve: sound ENTITY_PLAYER_LEVELUP\n", this.run("steve drink"));
		// Losing pays nothing: the balance stays at the 500 won.
		assertEquals("steve: §6[BottleBets] §cYou lost, better luck next time.\nsteve: effect CONFUSION for 100 ticks, amplifier 20\n"
				+ "steve: effect BLINDNESS for 100 ticks, amplifier 20\nsteve has 500.0\n", this.run("steve hold 1", "steve drink", "money steve"));
	}

	@Test
	public void anOrdinaryLoreLineIsNoBetKey()
	{
		// A hidden line holds only colour-code pairs between two reset codes, so a visible price
		// line does not match.
		assertFalse(HiddenStringUtils.hasHiddenString("§7Price: 250.0"));
	}
}
