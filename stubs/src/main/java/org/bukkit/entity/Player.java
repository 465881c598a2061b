/* Stand-in of the Bukkit server API: a player. An operator holds every permission, anyone else none. */
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private boolean op;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().happen(name + " <- " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public Location getEyeLocation() {
		Location eye = getLocation();
		eye.setY(eye.getY() + 1.62);
		return eye;
	}

	public <T extends Entity> T launchProjectile(Class<T> type) {
		Location eye = getEyeLocation();
		T projectile = getWorld().spawn(eye, type);
		projectile.setVelocity(eye.getDirection());
		return projectile;
	}

	/** The first block that is not air along the look, or the block at maxDistance. Only air is seen through. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location at = getEyeLocation();
		Vector step = at.getDirection().multiply(0.1);
		Block block = getWorld().getBlockAt(at);
		for (int i = 0; i < maxDistance * 10 && block.getType() == Material.AIR; i++) block = getWorld().getBlockAt(at.add(step));
		return block;
	}
}
