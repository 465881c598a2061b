/* Stand-in of the Bukkit server API: one block of a world. */
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/** Turns the block into air, dropping its item. */
	public boolean breakNaturally() {
		if (type == Material.AIR) return false;
		Bukkit.getServer().happen("block " + type + " broken at " + getLocation() + ", drops " + type);
		type = Material.AIR;
		return true;
	}
}
