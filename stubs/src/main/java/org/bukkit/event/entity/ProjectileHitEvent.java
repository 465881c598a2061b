/* Stand-in of the Bukkit server API: a projectile hit a block or an entity. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ProjectileHitEvent extends EntityEvent {
	public ProjectileHitEvent(Entity projectile) {
		super(projectile);
	}
}
