/*
 * Infuses the stick with one or more powers through /specitems and fires them by right-click or by
 * hand-made events. It then checks the spawned entities, their names and velocities, the outcomes
 * of the events, and the sound, effect, lightning and packet lines the server records. Steve
 * stands at 0.5, 64, 0.5 looking onto block 0, 63, 3, and the zombie stands at 0.5, 64, 6.5. A
 * cooldown holds until tick has advanced the scheduler far enough.
 */
package specitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;
import org.junit.Test;

import specitems.main.Particles;

/** Each power, the gates in front of them, the trails and the particle packets. */
public class PowersTest extends PluginTestBase {

	/** The look of the player (yaw 0, pitch 30) times the throw power. */
	private void assertThrown(Entity e, String name, double power) {
		assertEquals(name, e.getCustomName());
		Vector v = e.getVelocity();
		// Pitch 30 gives the look (0, -0.5, 0.866). At power 1.5 that makes y -0.75 and z 1.299.
		assertEquals(-power * Math.sin(Math.toRadians(30)), v.getY(), 1e-9);
		assertEquals(power * Math.cos(Math.toRadians(30)), v.getZ(), 1e-9);
	}

	/** The blocks that the explosion of e still breaks, out of one in reach. */
	private int explode(Entity e) {
		// The list holds one stone block from the floor, so the listener leaves a result of either
		// 0 or 1.
		EntityExplodeEvent event = new EntityExplodeEvent(e, new ArrayList<Block>(Arrays.asList(world.getBlockAt(0, 63, 0))));
		call(event);
		return event.blockList().size();
	}

	private List<?> packets(CraftPlayer p) {
		return p.getHandle().playerConnection.packets;
	}

	@Test
	public void iceIsThrownAndFreezesEveryLivingEntityInTheBoxWhereItLands() {
		command("specitems ice");
		click(Action.RIGHT_CLICK_AIR);
		FallingBlock ice = spawned(FallingBlock.class).get(0);
		assertThrown(ice, "\u00a7bIce Power Ammo", 1.5);
		assertFalse(ice.getDropItem());
		assertEquals(1, count("sound BLOCK_SNOW_BREAK at 0.50, 65.00, 0.50"));
		assertEquals(1, count("packet particle SNOW_SHOVEL at 0.50, 65.00, 0.50 offset 0.30, 0.30, 0.30 speed 0.10 count 20"));

		// 2.4 blocks off on x and z from the zombie: inside the box of 2.5, outside a sphere.
		ice.teleport(new Location(world, -1.9, 64, 4.1));
		EntityChangeBlockEvent landing = new EntityChangeBlockEvent(ice, world.getBlockAt(-2, 64, 4));
		call(landing);
		// Cancelling keeps the falling ice from turning into a block.
		assertTrue(landing.isCancelled());
		assertEquals(1, count("effect STEP_SOUND ICE at -2.00, 64.00, 4.00"));
		assertEquals("[SLOW amplifier 2 for 60 ticks]", zombie.getActivePotionEffects().toString());
		// Steve is 2.4 off on x but 3.6 off on z from the landing point, which puts him outside
		// the box of 2.5.
		assertTrue(player.getActivePotionEffects().isEmpty());
		assertEquals(1, count("packet particle SNOW_SHOVEL at 0.50, 65.00, 6.50"));
	}

	@Test
	public void lightningStrikesTheTargetBlockAmountTimes() {
		plugin.getConfig().set("lightning.amount", 3);
		command("specitems lightning");
		click(Action.RIGHT_CLICK_AIR);
		// With the amount set to 3, block 0, 63, 3 is struck three times.
		assertEquals(3, count("lightning strikes 0.00, 63.00, 3.00"));
	}

	@Test
	public void lightningWithParticlesOnSendsThemAndPlaysNoSound() {
		plugin.getConfig().set("lightning.particles.toggle", true);
		// The lower-case name in the config comes out as the CRIT particle.
		plugin.getConfig().set("lightning.particles.type", "crit");
		command("specitems lightning");
		click(Action.RIGHT_CLICK_AIR);
		assertEquals(1, count("packet particle CRIT at 0.00, 63.00, 3.00"));
		assertEquals(0, count("sound "));
	}

	@Test
	public void tntIsThrownAndBreaksBlocksOnlyWithBlockDamage() {
		command("specitems tnt");
		click(Action.RIGHT_CLICK_AIR);
		TNTPrimed tnt = spawned(TNTPrimed.class).get(0);
		assertThrown(tnt, "\u00a7cTNT Power Ammo", 1.5);
		// Without tnt.block_damage the listener empties the block list. Setting the key in memory
		// is enough for the next event.
		assertEquals(0, explode(tnt));
		plugin.getConfig().set("tnt.block_damage", true);
		assertEquals(1, explode(tnt));
	}

	@Test
	public void arrowIsLaunchedDealsAWholeNumberAndIsRemovedOnHit() {
		command("specitems arrow");
		click(Action.RIGHT_CLICK_AIR);
		Arrow arrow = spawned(Arrow.class).get(0);
		assertThrown(arrow, "\u00a7cArrow Power Ammo", 2);
		assertEquals(1, count("sound ENTITY_SKELETON_SHOOT"));

		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(arrow, zombie, 9);
		call(hit);
		// The event's damage of 9 comes out as 2.
		assertEquals(2, hit.getDamage(), 0);
		call(new ProjectileHitEvent(arrow));
		assertTrue(arrow.isDead());
	}

	@Test
	public void fireballIsLaunchedAndBreaksBlocksOnlyWithBlockDamage() {
		command("specitems fireball");
		click(Action.RIGHT_CLICK_AIR);
		Fireball fireball = spawned(Fireball.class).get(0);
		assertEquals("\u00a7cFireball Power Ammo", fireball.getCustomName());
		assertEquals(0, explode(fireball));
		plugin.getConfig().set("fireball.block_damage", true);
		assertEquals(1, explode(fireball));
	}

	@Test
	public void breakerBreaksTheClickedBlockAndAirOnlyStartsTheCooldown() {
		plugin.getConfig().set("breaker.particles.type", "smoke_normal");
		command("specitems breaker");
		// A click on air with the breaker breaks nothing but starts the cooldown, so the block
		// click right after it leaves the stone in place.
		click(Action.RIGHT_CLICK_AIR);
		click(Action.RIGHT_CLICK_BLOCK);
		assertEquals(Material.STONE, world.getBlockAt(0, 63, 3).getType());

		tick(10);
		click(Action.RIGHT_CLICK_BLOCK);
		assertEquals(Material.AIR, world.getBlockAt(0, 63, 3).getType());
		// The effect and the particles sit at the block's x and z plus 0.5, one block up: 0.50,
		// 64.00, 3.50 for block 0, 63, 3.
		assertEquals(1, count("effect STEP_SOUND STONE at 0.50, 64.00, 3.50"));
		assertEquals(1, count("packet particle SMOKE_NORMAL at 0.50, 64.00, 3.50"));
	}

	@Test
	public void fireSetsTheTargetBurningOncePerCooldown() {
		command("specitems fire");
		call(new EntityDamageByEntityEvent(player, zombie, 1));
		// A hit by the player sets 1200 fire ticks and sends flames one block above the zombie's
		// feet.
		assertEquals(1200, zombie.getFireTicks());
		assertEquals(1, count("packet particle FLAME at 0.50, 65.00, 6.50 offset 0.10, 0.10, 0.10 speed 0.10 count 50"));

		zombie.setFireTicks(0);
		// A second hit within the cooldown sets no fire.
		call(new EntityDamageByEntityEvent(player, zombie, 1));
		assertEquals(0, zombie.getFireTicks());
		tick(10);
		call(new EntityDamageByEntityEvent(player, zombie, 1));
		assertEquals(1200, zombie.getFireTicks());
	}

	@Test
	public void leftClickDoesNothingAndACooldownHoldsUntilTheSchedulerRunsItsDelay() {
		command("specitems tnt");
		click(Action.LEFT_CLICK_AIR);
		assertEquals(0, spawned(TNTPrimed.class).size());
		click(Action.RIGHT_CLICK_AIR);
		click(Action.RIGHT_CLICK_AIR);
		// Nine ticks are not enough, so the third right-click is still refused. One more tick lets
		// the fourth click through.
		tick(9);
		click(Action.RIGHT_CLICK_AIR);
		assertEquals(1, spawned(TNTPrimed.class).size());
		tick(1);
		click(Action.RIGHT_CLICK_AIR);
		assertEquals(2, spawned(TNTPrimed.class).size());
	}

	@Test
	public void aDisabledPowerAndAMissingPermissionAnswerWithTheConfiguredPrefix() throws Exception {
		command("specitems ice");
		plugin.getConfig().set("messages.prefix", "&aMine: ");
		plugin.getConfig().set("enable_ice", false);
		// Saving and restarting carries the new prefix into the new plug-in. The same player and
		// stick, still carrying the ice line, are kept.
		plugin.saveConfig();
		restart();
		click(Action.RIGHT_CLICK_AIR);
		assertEquals(1, count("Steve <- \u00a7aMine: This power has been disabled in the config.yml"));

		// enable_ice is back on in memory, so the refusal now comes from the missing permission.
		plugin.getConfig().set("enable_ice", true);
		player.setOp(false);
		click(Action.RIGHT_CLICK_AIR);
		assertEquals(1, count("Steve <- \u00a7aMine: You don't have permission to use this power"));
		assertEquals(0, spawned(FallingBlock.class).size());
	}

	@Test
	public void severalPowerLinesFireInOrderAndEachTrailSendsEachTickUntilItsEntityIsDead() {
		for (String power : new String[] { "fireball", "arrow", "tnt", "ice" }) command("specitems " + power);
		int before = server.happened.size();
		click(Action.RIGHT_CLICK_AIR);
		List<String> spawns = new ArrayList<String>();
		// The word after "spawned" is the entity's text, which here is its class name.
		for (String line : server.happened.subList(before, server.happened.size())) if (line.startsWith("spawned")) spawns.add(line.split(" ")[1]);
		// The lore lists fireball first, yet ice spawns first, so the firing order is not taken
		// from the lore.
		assertEquals(Arrays.asList("FallingBlock", "TNTPrimed", "Arrow", "Fireball"), spawns);

		int sent = packets(player).size();
		tick(2);
		// Each tick: ice 1, TNT 2 (its type and FLAME), arrow 1 and fireball 1 packets.
		assertEquals(sent + 10, packets(player).size());
		assertEquals(2, count("packet particle SNOW_SHOVEL at 0.50, 66.00, 0.50 offset 0.10, 0.10, 0.10 speed 0.00 count 10"));
		// Only the ammo carries a custom name, so this removes every shot and spares the player
		// and the zombie. The list is copied because remove takes entities out of the live list.
		for (Entity e : new ArrayList<Entity>(world.getEntities())) if (e.getCustomName() != null) e.remove();
		tick(3);
		// Three more ticks add only five packets, at most one round, so each trail stops once its
		// entity is dead.
		assertEquals(sent + 15, packets(player).size());
	}

	@Test
	public void particlesReachEveryPlayerInThatWorldOnly() {
		CraftPlayer alex = world.addEntity(new CraftPlayer("Alex"), new Location(world, 9, 64, 9));
		World elsewhere = new World();
		CraftPlayer bob = elsewhere.addEntity(new CraftPlayer("Bob"), new Location(elsewhere, 0, 64, 0));
		// Alex is far off but in the same world, while Bob is in another world.
		Particles.send(EnumParticle.CLOUD, new Location(world, 1, 2, 3), 0.1F, 0.2F, 0.3F, 0.5F, 7);
		String expected = "[particle CLOUD at 1.00, 2.00, 3.00 offset 0.10, 0.20, 0.30 speed 0.50 count 7]";
		assertEquals(expected, packets(player).toString());
		assertEquals(expected, packets(alex).toString());
		assertTrue(packets(bob).isEmpty());
	}
}
