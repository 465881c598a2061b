/*
 * Handles every player interaction and runs each power whose lore line appears on the held item:
 * ice throw, lightning, TNT, arrow, fireball and block breaker. Each power passes the same gates
 * in order: enabled in config, permission, right-click action, then a per-player cooldown list
 * that a delayed task clears after the configured ticks. The ice block, TNT, arrow and fireball
 * get custom names that EntityListener matches to cancel ice landing and slow nearby entities,
 * drop explosion block damage, remove arrows on hit and set arrow damage. Because the lore checks
 * are separate if blocks, one item with several lore lines fires several powers on one click.
 */
package specitems.listeners;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

import specitems.main.Particles;
import specitems.main.SpectacularItems;
import specitems.tasks.Arrow_Task;
import specitems.tasks.Fireball_Task;
import specitems.tasks.Ice_Task;
import specitems.tasks.TNT_Task;

public class PlayerListener implements Listener{
	protected Plugin plugin;
	private static final Logger logger = Logger.getLogger(SpectacularItems.class.getName());
	/**
	 * Copied once in the constructor, so later reassignments of SpectacularItems.pluginPrefix do
	 * not reach this listener.
	 */
	public String pluginPrefix;

	//Variables used for specific power conditions
	private final ArrayList<UUID> iceCooldown = new ArrayList<UUID>();
	/**
	 * Each list holds the UUIDs of players whose power is on cooldown; a UUID is added when the
	 * power fires and removed by a delayed task, and all lists are only touched on the main thread
	 * by sync tasks.
	 */
	private final ArrayList<UUID> lightningCooldown = new ArrayList<UUID>();
	private final ArrayList<UUID> tntCooldown = new ArrayList<UUID>();
	private final ArrayList<UUID> arrowCooldown = new ArrayList<UUID>();
	private final ArrayList<UUID> fireballCooldown = new ArrayList<UUID>();
	private final ArrayList<UUID> breakerCooldown = new ArrayList<UUID>();

	public PlayerListener(Plugin p) {
		this.plugin = p;
		this.pluginPrefix = SpectacularItems.pluginPrefix;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent ev) {
		Block cb = ev.getClickedBlock();
		final Player p = ev.getPlayer();
		// Final so the anonymous cooldown Runnables below can capture it.
		final UUID pid = p.getUniqueId();

		if(p.getItemInHand().getType() == Material.AIR || p.getItemInHand() == null) return;

		// A lore entry must equal a configured lore line exactly, after that line's '&' color
		// codes are translated.
		List<String> lore = p.getItemInHand().getItemMeta().getLore();

		if(lore != null) {
			// The permission and disabled messages are sent for any interaction with the item,
			// including left-clicks, because the action check is nested inside them.
			if(lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ice.lore")))) {
				if(plugin.getConfig().getBoolean("enable_ice")) {
					if(p.hasPermission("specitems.power.use.ice")) {
						if((ev.getAction().equals(Action.RIGHT_CLICK_AIR)) || (ev.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
							if(!iceCooldown.contains(pid)) {
								// The UUID is added before the delayed removal is scheduled; the
								// delay is in ticks, so an ice.cooldown of 40 blocks reuse for
								// about two seconds at 20 ticks per second.
								iceCooldown.add(pid);

								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										iceCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("ice.cooldown"));

								// Launch point is one block above the player's feet.
								Location loc = p.getLocation(); loc.setY(loc.getY() + 1.0D);
								// The unit look vector is scaled by throw_power, so 2.0 gives a
								// speed of two blocks per tick along the look direction.
								Vector dir = loc.getDirection().multiply(plugin.getConfig().getDouble("ice.throw_power"));

								FallingBlock fb = loc.getWorld().spawnFallingBlock(loc, Material.ICE, (byte) 0);
								// EntityListener matches this exact name to cancel the ice
								// placement on landing and slow living entities within
								// ice.freeze_radius.
								fb.setCustomName(ChatColor.AQUA+"Ice Power Ammo");
								fb.setVelocity(dir);
								// No ice item drops if the falling block cannot land.
								fb.setDropItem(false);

								// The trail task is only started when particles are enabled; it
								// runs every tick from now and receives the scheduler's id for
								// itself.
								if(plugin.getConfig().getBoolean("ice.particles.toggle")) {
									// The particle name is upper-cased before lookup, so lowercase
									// config values work; an unknown name makes valueOf throw
									// IllegalArgumentException.
									Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("ice.particles.type").toUpperCase()),
											loc, 0.3F, 0.3F, 0.3F, 0.1F, 20);
									Ice_Task ice = new Ice_Task(plugin);
									ice.setEntity(fb);
									ice.setId(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, ice, 0L, 1L));
								}

								// Unlike particles, the sound name is not upper-cased, so the
								// config must hold the exact Sound constant name.
								if(plugin.getConfig().getBoolean("ice.sound.toggle"))
									p.getWorld().playSound(loc, Sound.valueOf(plugin.getConfig().getString("ice.sound.type")), 1.0F, 1.0F);
							}
						}
					} else p.sendMessage(pluginPrefix+"You don't have permission to use this power");
				} else p.sendMessage(pluginPrefix+"This power has been disabled in the config.yml");
			}

			if(lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lightning.lore")))) {
				if(plugin.getConfig().getBoolean("enable_lightning")) {
					if(p.hasPermission("specitems.power.use.lightning")) {
						if((ev.getAction().equals(Action.RIGHT_CLICK_AIR)) || (ev.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
							if(!lightningCooldown.contains(pid)) {
								lightningCooldown.add(pid);

								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										lightningCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("lightning.cooldown"));

								// With lightning.amount 3 the loop strikes three times in the same
								// tick; zero or a negative amount strikes nothing.
								int strikeCycles = plugin.getConfig().getInt("lightning.amount");
								while(strikeCycles > 0) {
									// Passing null for the transparent set makes only air
									// see-through, so the first solid block within lightning.range
									// is targeted; cb is replaced, and particles below use the
									// last target.
									cb = p.getTargetBlock((HashSet<Byte>) null, plugin.getConfig().getInt("lightning.range"));
									cb.getWorld().strikeLightning(cb.getLocation());

									strikeCycles--;
								}

								if(plugin.getConfig().getBoolean("lightning.particles.toggle"))
									Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("lightning.particles.type").toUpperCase()), cb.getLocation(), 0.3F, 0.3F, 0.3F, 0.1F, 20);

								if(plugin.getConfig().getBoolean("lightning.sound.toggle"))
									p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("lightning.sound.type")), 1.0F, 1.0F);
							}
						}
					} else p.sendMessage(pluginPrefix+"You don't have permission to use this power");
				} else p.sendMessage(pluginPrefix+"This power has been disabled in the config.yml");
			}

			if(lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tnt.lore")))) {
				if(plugin.getConfig().getBoolean("enable_tnt")) {
					if(p.hasPermission("specitems.power.use.tnt")) {
						if((ev.getAction().equals(Action.RIGHT_CLICK_AIR)) || (ev.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
							if(!tntCooldown.contains(pid)) {
								tntCooldown.add(pid);

								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										tntCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("tnt.cooldown"));

								Location loc = p.getLocation(); loc.setY(loc.getY() + 1.0D);
								// Direction comes from the player's location; it matches loc's
								// direction since only Y was changed.
								Vector dir = p.getLocation().getDirection().multiply(plugin.getConfig().getDouble("tnt.throw_power"));

								TNTPrimed primed = (TNTPrimed) loc.getWorld().spawnEntity(loc, EntityType.PRIMED_TNT);
								// EntityListener clears the explosion's block list for this name
								// when tnt.block_damage is false.
								primed.setCustomName(ChatColor.RED+"TNT Power Ammo");
								primed.setVelocity(dir);

								if(plugin.getConfig().getBoolean("tnt.particles.toggle")) {
									TNT_Task tnt = new TNT_Task(plugin);
									tnt.setEntity(primed);
									tnt.setId(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, tnt, 0L, 1L));
								}

								if(plugin.getConfig().getBoolean("tnt.sound.toggle"))
									p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("tnt.sound.type")), 1.0F, 1.0F);
							}
						}
					} else p.sendMessage(pluginPrefix+"You don't have permission to use this power");
				} else p.sendMessage(pluginPrefix+"This power has been disabled in the config.yml");
			}

			if(lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("arrow.lore")))) {
				if(plugin.getConfig().getBoolean("enable_arrow")) {
					if(p.hasPermission("specitems.power.use.arrow")) {
						if((ev.getAction().equals(Action.RIGHT_CLICK_AIR)) || (ev.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
							if(!arrowCooldown.contains(pid)) {
								arrowCooldown.add(pid);

								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										arrowCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("arrow.cooldown"));

								Location loc = p.getLocation(); loc.setY(loc.getY() + 1.0D);
								Vector dir = p.getLocation().getDirection().multiply(plugin.getConfig().getDouble("arrow.throw_power"));

								// launchProjectile gives the arrow a default velocity, which the
								// next lines replace with the configured one.
								Arrow a = p.launchProjectile(Arrow.class);
								// EntityListener removes arrows with this name when they hit and
								// sets their damage to arrow.damage.
								a.setCustomName(ChatColor.RED+"Arrow Power Ammo");
								a.setVelocity(dir);

								if(plugin.getConfig().getBoolean("arrow.particles.toggle")) {
									Arrow_Task arrow = new Arrow_Task(plugin);
									arrow.setEntity(a);
									arrow.setId(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, arrow, 0L, 1L));
								}

								if(plugin.getConfig().getBoolean("arrow.sound.toggle"))
									p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("arrow.sound.type")), 1.0F, 1.0F);
							}
						}
					} else p.sendMessage(pluginPrefix+"You don't have permission to use this power");
				} else p.sendMessage(pluginPrefix+"This power has been disabled in the config.yml");
			}

			if(lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("fireball.lore")))) {
				if(plugin.getConfig().getBoolean("enable_fireball")) {
					if(p.hasPermission("specitems.power.use.fireball")) {
						if((ev.getAction().equals(Action.RIGHT_CLICK_AIR)) || (ev.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
							if(!fireballCooldown.contains(pid)) {
								fireballCooldown.add(pid);

								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										fireballCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("fireball.cooldown"));

								Location loc = p.getLocation(); loc.setY(loc.getY() + 1.0D);
								Vector dir = p.getLocation().getDirection().multiply(plugin.getConfig().getDouble("fireball.throw_power"));

								Fireball fb = p.launchProjectile(Fireball.class);
								// EntityListener clears this fireball's explosion block list when
								// fireball.block_damage is false.
								fb.setCustomName(ChatColor.RED+"Fireball Power Ammo");
								fb.setVelocity(dir);

								if(plugin.getConfig().getBoolean("fireball.particles.toggle")) {
									Fireball_Task fireball = new Fireball_Task(plugin);
									fireball.setEntity(fb);
									fireball.setId(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, fireball, 0L, 1L));
								}

								if(plugin.getConfig().getBoolean("fireball.sound.toggle"))
									p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("fireball.sound.type")), 1.0F, 1.0F);
							}
						}
					} else p.sendMessage(pluginPrefix+"You don't have permission to use this power");
				} else p.sendMessage(pluginPrefix+"This power has been disabled in the config.yml");
			}

			if(lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("breaker.lore")))) {
				if(plugin.getConfig().getBoolean("enable_breaker")) {
					if(p.hasPermission("specitems.power.use.breaker")) {
						if((ev.getAction().equals(Action.RIGHT_CLICK_AIR)) || (ev.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
							if(!breakerCooldown.contains(pid)) {
								breakerCooldown.add(pid);

								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										breakerCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("breaker.cooldown"));

								// Right-clicking air gives no clicked block, so the handler
								// returns here with the breaker cooldown already started; being
								// the last power, no other power is skipped.
								if(cb == null) return;
								// Centers the point over the block's top face, e.g. block (10, 64,
								// -3) gives (10.5, 65, -2.5).
								Location loc = cb.getLocation(); loc.setX(loc.getX()+0.5D); loc.setY(loc.getY() + 1.0D); loc.setZ(loc.getZ()+0.5D);

								if(plugin.getConfig().getBoolean("breaker.particles.toggle"))
									Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("breaker.particles.type").toUpperCase()), loc, 0.1F, 0.1F, 0.1F, 0.1F, 20);

								if(plugin.getConfig().getBoolean("breaker.break_effect")) {
									// The step effect reads the block's type before breakNaturally
									// turns it into air.
									cb.getWorld().playEffect(loc, Effect.STEP_SOUND, cb.getType());
								}

								if(plugin.getConfig().getBoolean("breaker.sound.toggle"))
									p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("breaker.sound.type")), 1.0F, 1.0F);

								// Breaks the block as if mined, dropping its usual items.
								cb.breakNaturally();
							}
						}
					} else p.sendMessage(pluginPrefix+"You don't have permission to use this power");
				} else p.sendMessage(pluginPrefix+"This power has been disabled in the config.yml");
			}
		}
	}

}
