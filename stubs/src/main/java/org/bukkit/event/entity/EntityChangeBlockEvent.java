/* Stand-in of the Bukkit server API: an entity is about to change a block, as falling blocks do when they land. */
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityChangeBlockEvent extends EntityEvent {
	private final Block block;
	private boolean cancelled;

	public EntityChangeBlockEvent(Entity entity, Block block) {
		super(entity);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
