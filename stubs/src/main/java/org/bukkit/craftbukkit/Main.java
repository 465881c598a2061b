/* Stand-in of the server's console: a flat world, one operator player and one zombie in front of
 * them; it loads the plug-in jar named on the command line, enables it and reads lines from
 * standard input until "stop". Everything that happens is printed as it happens. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Unlike a real server, time moves only on a tick line, and nothing lands, explodes or is hit
 * until a land or hit line fires those events by hand.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		LogManager.getLogManager().reset();
		Server server = new Server(new File("."));
		server.out = System.out;
		World world = new World();
		for (int x = -30; x <= 30; x++)
			for (int z = -30; z <= 30; z++) world.getBlockAt(x, 63, z).setType(Material.GRASS);
		Player player = world.addEntity(new CraftPlayer("Steve"), new Location(world, 0.5, 64, 0.5, 0, 20));
		player.setOp(true);
		LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 6.5), EntityType.ZOMBIE);
		zombie.setCustomName("Zombie");
		PluginManager manager = server.getPluginManager();
		Plugin plugin = manager.loadPlugin(new File(args[0]));
		manager.enablePlugin(plugin);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			try {
				if (line.startsWith("/")) server.dispatchCommand(player, line.substring(1));
				else if (words[0].equals("console")) server.dispatchCommand(server.getConsoleSender(), line.trim().substring(7));
				else if (words[0].equals("hold")) player.setItemInHand(new ItemStack(Material.valueOf(words[1].toUpperCase())));
				else if (words[0].equals("click")) {
					Action action = Action.valueOf(words[1].toUpperCase());
					Block target = action.name().endsWith("BLOCK") ? player.getTargetBlock(null, 5) : null;
					manager.callEvent(new PlayerInteractEvent(player, action, target));
				} else if (words[0].equals("hit")) damage(manager, player, zombie, 1);
				else if (words[0].equals("tick")) {
					for (int i = Integer.parseInt(words[1]); i > 0; i--) {
						server.getScheduler().tick();
						// Entities move by their velocity alone, with no gravity or drag as in the
						// game.
						for (Entity e : world.getEntities()) e.teleport(e.getLocation().add(e.getVelocity()));
					}
				} else if (words[0].equals("land")) land(manager, world);
				else if (words[0].equals("op") || words[0].equals("deop")) player.setOp(words[0].equals("op"));
				else if (!words[0].isEmpty()) System.out.println("lines: /<command>, console <command>, hold <MATERIAL>, click <ACTION>, hit, tick <n>, land, op, deop, stop");
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		manager.disablePlugin(plugin);
	}

	/** Every thrown ice block, arrow, TNT and fireball lands where it is. */
	private static void land(PluginManager manager, World world) {
		for (Entity e : new ArrayList<Entity>(world.getEntities())) {
			Location at = e.getLocation();
			Block block = world.getBlockAt(at);
			if (e instanceof FallingBlock) {
				EntityChangeBlockEvent event = new EntityChangeBlockEvent(e, block);
				manager.callEvent(event);
				if (!event.isCancelled()) block.setType(((FallingBlock) e).getMaterial());
				Bukkit.getServer().happen(e + " lands at " + at + (event.isCancelled() ? ", placed as no block" : ", placed as a block"));
				e.remove();
			} else if (e instanceof Arrow) {
				manager.callEvent(new ProjectileHitEvent(e));
				// An arrow deals a fixed 2 damage to every non-player living entity in this box,
				// not damage set by its speed as in the game.
				for (Entity near : world.getNearbyEntities(at, 1.5, 2, 1.5))
					if (near instanceof LivingEntity && !(near instanceof Player)) damage(manager, e, (LivingEntity) near, 2);
			} else if (e instanceof TNTPrimed || e instanceof Fireball) {
				List<Block> blocks = new ArrayList<Block>();
				// The blast takes only the 3x3x3 blocks around the entity, a fixed reach for TNT
				// and fireball alike and far smaller than a real TNT explosion.
				for (int x = -1; x <= 1; x++)
					for (int y = -1; y <= 1; y++)
						for (int z = -1; z <= 1; z++) {
							Block b = world.getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
							if (b.getType() != Material.AIR) blocks.add(b);
						}
				Bukkit.getServer().happen(e + " explodes at " + at + " with " + blocks.size() + " blocks in reach");
				EntityExplodeEvent event = new EntityExplodeEvent(e, blocks);
				manager.callEvent(event);
				for (Block b : event.blockList()) b.breakNaturally();
				e.remove();
			}
		}
	}

	private static void damage(PluginManager manager, Entity damager, LivingEntity target, double amount) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, amount);
		manager.callEvent(event);
		target.damage(event.getDamage());
	}
}
