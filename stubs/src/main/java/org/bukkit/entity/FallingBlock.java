/* Stand-in of the Bukkit server API: a block that falls or flies as an entity. */
package org.bukkit.entity;

import org.bukkit.Material;

public class FallingBlock extends Entity {
	private final Material material;
	private boolean dropItem = true;

	public FallingBlock(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}

	public boolean getDropItem() {
		return dropItem;
	}

	public void setDropItem(boolean drop) {
		dropItem = drop;
	}
}
