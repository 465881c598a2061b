/* Stand-in of the Bukkit server API: an entity in a world. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private String customName;
	private boolean dead;
	private int fireTicks;

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location loc) {
		location = loc.clone();
		return true;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		Bukkit.getServer().happen(this + " moves at " + velocity + " a tick");
	}

	public int getFireTicks() {
		return fireTicks;
	}

	/**
	 * Fire ticks never count down in this stub and nothing burns, while on a server they drop each
	 * tick.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		Bukkit.getServer().happen(this + " burns for " + ticks + " ticks");
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		getWorld().getEntities().remove(this);
		Bukkit.getServer().happen(this + " removed");
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + (customName == null ? "" : " '" + customName + "'");
	}
}
