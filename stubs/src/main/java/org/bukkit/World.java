/* Stand-in of the Bukkit server API: a world holding blocks and entities. What happens in it is told to Server.happen. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

public class World {
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	/** The live list: an entity leaves it when removed. */
	public List<Entity> getEntities() {
		return entities;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e : entities) if (e instanceof Player) players.add((Player) e);
		return players;
	}

	/** The server's part: puts an entity into this world at loc. */
	public <T extends Entity> T addEntity(T entity, Location loc) {
		entity.teleport(loc);
		entities.add(entity);
		Bukkit.getServer().happen("spawned " + entity + " at " + loc);
		return entity;
	}

	public <T extends Entity> T spawn(Location loc, Class<T> type) {
		try {
			return addEntity(type.getConstructor().newInstance(), loc);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		return spawn(loc, type.getEntityClass());
	}

	public FallingBlock spawnFallingBlock(Location loc, Material material, byte data) {
		return addEntity(new FallingBlock(material), loc);
	}

	/** Every entity in the box of the given half-extents around loc. */
	public List<Entity> getNearbyEntities(Location loc, double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : entities) {
			Location at = e.getLocation();
			if (Math.abs(at.getX() - loc.getX()) <= x && Math.abs(at.getY() - loc.getY()) <= y && Math.abs(at.getZ() - loc.getZ()) <= z) near.add(e);
		}
		return near;
	}

	public void strikeLightning(Location loc) {
		Bukkit.getServer().happen("lightning strikes " + loc);
	}

	public <T> void playEffect(Location loc, Effect effect, T data) {
		Bukkit.getServer().happen("effect " + effect + " " + data + " at " + loc);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		Bukkit.getServer().happen("sound " + sound + " at " + loc);
	}
}
