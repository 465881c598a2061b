package specitems.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import net.minecraft.server.v1_10_R1.EnumParticle;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import specitems.main.Particles;
import specitems.main.SpectacularItems;

/**
 * Listens for what happens to the ammo entities thrown by the item powers, which it recognises
 * only by their custom names, and applies the fire power on melee hits.
 */
public class EntityListener implements Listener{
	protected Plugin plugin;
	private static final Logger logger = Logger.getLogger(SpectacularItems.class.getName());
	public String pluginPrefix;

	//Variables used for specific power conditions
	private final ArrayList<UUID> fireCooldown = new ArrayList<UUID>();
	
	public EntityListener(Plugin p) {
		this.plugin = p;
		this.pluginPrefix = SpectacularItems.pluginPrefix;
	}
	
	/**
	 * This method detects whenever any entity will change a block. This is used for the "ice"
	 * power that allows the user to "freeze" entities that are near a violently thrown Ice
	 * Block.
	 */
	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent ev) {
		Entity e = ev.getEntity();
		Block b = ev.getBlock();
		
		if(e != null && e instanceof FallingBlock) {
			FallingBlock fb = (FallingBlock) e;
			
			// The name must match the one PlayerListener gives the ice exactly, colour code
			// included. Cancelling stops the ice from being placed as a block where it lands.
			if(fb.getCustomName() != null && fb.getCustomName().equals(ChatColor.AQUA+"Ice Power Ammo")) {
				ev.setCancelled(true);
				
				if(b != null) {b.getWorld().playEffect(b.getLocation(), Effect.STEP_SOUND, Material.ICE);}
				
				double freezeRadius = plugin.getConfig().getDouble("ice.freeze_radius");
				// The radius is a half-extent on each axis, so the area is a box, not a sphere: a
				// radius of 3 covers a 6x6x6 box centred on the ice.
				for(Entity nearby : e.getWorld().getNearbyEntities(e.getLocation(), freezeRadius, freezeRadius, freezeRadius)) {
					if(!(nearby instanceof LivingEntity)) {continue;}
					
					LivingEntity le = (LivingEntity) nearby;
					// Lasts 60 ticks, which is 3 seconds at 20 ticks per second. Amplifier 2 is
					// Slowness III.
					le.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 2));
					
					Location loc = nearby.getLocation(); loc.setY(loc.getY() + 1.0D);
					if(plugin.getConfig().getBoolean("ice.particles.toggle"))
						Particles.send(EnumParticle.valueOf(plugin.getConfig().getString("ice.particles.type").toUpperCase()), loc, 0.3F, 0.3F, 0.3F, 0.1F, 20);
				}
			}
		}
	}
	
	/**
	 * This method detects whenever any entity will explode. This is used for the "tnt" and
	 * "fireball" powers that turn off block break capabilities from TNTPrimed - and Fireball -
	 * entities.
	 */
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent ev) {
		Entity e = ev.getEntity();
		
		if(e == null) return;
		
		if(e instanceof TNTPrimed) {
		
			// Clearing the block list means the explosion still damages entities but breaks no
			// blocks. TNT without this name explodes normally.
			if(e.getCustomName() != null && e.getCustomName().equals(ChatColor.RED+"TNT Power Ammo"))
				if(!plugin.getConfig().getBoolean("tnt.block_damage"))
					ev.blockList().clear();
		} else if (e instanceof Fireball) {
			
			if(e.getCustomName() != null && e.getCustomName().equals(ChatColor.RED+"Fireball Power Ammo"))
				if(!plugin.getConfig().getBoolean("fireball.block_damage"))
					ev.blockList().clear();
			
		}
	}
	
	/**
	 * This method detects whenever any projectile hits a block or an entity. This is used for
	 * the "arrow" power to remove the arrow when hitting a block or an entity.
	 */
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent ev) {
		Entity e = ev.getEntity();
		
		if(e != null && e instanceof Arrow) {
			if(e.getCustomName() != null && e.getCustomName().equals(ChatColor.RED+"Arrow Power Ammo"))
				e.remove();
		}
	}
	
	/**
	 * This method detects whenever any entity damages another entity. This is used for the "arrow"
	 * power to set the damage of power arrows and for the "fire" power to set the target entity
	 * on fire.
	 */
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent ev) {
		Entity target = ev.getEntity();
		Entity damager = ev.getDamager();
		
		if(target == null || damager == null) return;
		
		if(damager instanceof Arrow) {
			if(damager.getCustomName() != null && damager.getCustomName().equals(ChatColor.RED+"Arrow Power Ammo")) {
				// Replaces whatever damage the arrow would have dealt with the configured whole
				// number, for named power arrows only.
				ev.setDamage(plugin.getConfig().getInt("arrow.damage"));
			}
		} else if(damager instanceof Player) {
			Player p = (Player) damager;

			if(p.getItemInHand().getType() != Material.AIR && p.getItemInHand() != null) {
				List<String> lore = p.getItemInHand().getItemMeta().getLore();
				
				if(lore != null && lore.contains(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("fire.lore")))) {
					if(plugin.getConfig().getBoolean("enable_fire")) {
						if(p.hasPermission("specitems.power.use.fire")) {
							final UUID pid = p.getUniqueId();
							
							// While the UUID is in the list, hits still deal normal damage but do
							// not ignite. The delayed task removes it after "fire.cooldown" ticks
							// on the main thread, the same thread as this handler.
							if(!fireCooldown.contains(pid)) {
								fireCooldown.add(pid);
								
								plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										fireCooldown.remove(pid);
									}
								}, plugin.getConfig().getInt("fire.cooldown"));
								
								target.setFireTicks(plugin.getConfig().getInt("fire.burn_seconds") * 20);
								
								Location loc = target.getLocation(); loc.setY(loc.getY() + 1.0D);
								if(plugin.getConfig().getBoolean("fire.particles.toggle"))
									Particles.send(EnumParticle.FLAME, loc, 0.1F, 0.1F, 0.1F, 0.1F, 50);
							}
						}
					}
				}
			}
		}
	}

}
