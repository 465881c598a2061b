package specitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

/** Enable and config, infuse, clear, reload and help. */
public class CommandTest extends PluginTestBase {

	/**
	 * This is null while the item has no lore, as it is after a refused infusion.
	 */
	private List<String> lore() {
		return player.getItemInHand().getItemMeta().getLore();
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsTheUsersEdits() throws Exception {
		String yml = read(configFile());
		assertTrue(yml.contains("freeze_radius: 2.5") && yml.contains("enable_breaker: true") && yml.contains("desc: Pickaxes are an illusion"));
		assertEquals(1, count("[INFO] SpectacularItems has been enabled (V1.0)"));
		// Replaces the written file with a stale version and one user edit. After the restart the
		// edited value of 99 is kept, the version reads '1.0' again, and keys that were dropped,
		// such as the ice lore, come back.
		Files.write(configFile().toPath(), "version: old\nice:\n  cooldown: 99\n".getBytes(StandardCharsets.UTF_8));
		server.getPluginManager().disablePlugin(plugin);
		assertEquals(1, count("[INFO] SpectacularItems has been disabled (V1.0)"));

		// The new server works over the same folder, so enabling reads the file written above.
		restart();
		yml = read(configFile());
		assertTrue(yml.contains("cooldown: 99") && yml.contains("version: '1.0'") && yml.contains("lore: '&bInfused with Ice powers'"));
	}

	@Test
	public void infuseAddsThePowerLineOnceAndThePowerFires() {
		command("specitems ice");
		// The second call finds the line already in the lore and adds nothing, but it still sends
		// the receive message, which gives the count of 2.
		command("specitems ice");
		assertEquals(Arrays.asList("\u00a7bInfused with Ice powers"), lore());
		assertEquals(2, count("Steve <- " + PREFIX + "Your item has been infused with the powers of \u00a7b\u00a7lIce."));

		click(Action.RIGHT_CLICK_AIR);
		assertEquals(1, spawned(FallingBlock.class).size());
	}

	@Test
	public void infuseAnswersConsoleDisabledPowerMissingPermissionAndEmptyHand() {
		// The console is not a Player, so run answers before it looks at any item.
		server.dispatchCommand(server.getConsoleSender(), "specitems ice");
		assertEquals(1, count("CONSOLE <- " + PREFIX + "You must be a player to perform this command."));
		// run reads the config on each call, so this in-memory change takes effect without a
		// reload.
		plugin.getConfig().set("enable_fire", false);
		command("specitems fire");
		assertEquals(1, count("Steve <- " + PREFIX + "This power has been disabled in the config.yml."));
		player.setOp(false);
		command("specitems ice");
		assertEquals(1, count("Steve <- " + PREFIX + "You don't have the required permissions for this power."));
		assertNull(lore());

		player.setOp(true);
		// With air in hand run returns false, and the server replies with the usage text.
		player.setItemInHand(new ItemStack(Material.AIR));
		command("specitems ice");
		assertEquals(1, count("Steve <- /specitems [help|"));
	}

	@Test
	public void clearRemovesEveryPowerLineAndKeepsOtherLore() {
		ItemMeta meta = player.getItemInHand().getItemMeta();
		// clear removes only lines equal to a translated power line, so this line stays.
		meta.setLore(Arrays.asList("Grandpa's stick"));
		player.getItemInHand().setItemMeta(meta);
		command("specitems ice");
		command("specitems breaker");

		command("specitems clear");
		assertEquals(Arrays.asList("Grandpa's stick"), lore());
		assertEquals(1, count("Steve <- " + PREFIX + "All powers have been removed from this item."));
	}

	@Test
	public void reloadReadsTheFileAndAddsTheDefaultsAgain() throws Exception {
		Files.write(configFile().toPath(), "ice:\n  cooldown: 42\n".getBytes(StandardCharsets.UTF_8));
		server.dispatchCommand(server.getConsoleSender(), "specitems reload");
		assertEquals(42, plugin.getConfig().getInt("ice.cooldown"));
		assertTrue(read(configFile()).contains("throw_power: 1.5"));
		assertEquals(1, count("CONSOLE <- " + PREFIX + "Reloaded the config.yml."));
	}

	@Test
	public void clearAndReloadWithoutPermissionAreRefusedAndLogged() {
		player.setOp(false);
		command("specitems clear");
		command("specitems reload");
		assertEquals(2, count("Steve <- " + PREFIX + "You don't have permission to use this command."));
		// The command part is the command name followed by the joined args, "specitems clear".
		assertEquals(1, count("[INFO] Steve was denied access to /specitems clear."));
		assertEquals(1, count("[INFO] Steve was denied access to /specitems reload."));
	}

	@Test
	public void helpListsEachPowerAndAnUnknownWordShowsTheUsage() {
		command("specitems");
		// Seven help lines, one per power, each being the prefix followed by the yellow secondary
		// colour. Other replies have plain text right after the prefix.
		assertEquals(7, count("Steve <- " + PREFIX + "\u00a7e"));
		assertEquals(1, count("\u00a7ebreaker: \u00a7bPickaxes are an illusion"));

		// An unknown word is neither clear nor a power, so run returns false before the player
		// check.
		command("specitems dance");
		assertEquals(1, count("Steve <- /specitems [help|clear|reload|ice|"));
	}
}
