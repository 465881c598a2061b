/* Stand-in of the Bukkit server API: the kinds of entity that can be spawned. */
package org.bukkit.entity;

public enum EntityType {
	ARROW(Arrow.class), FIREBALL(Fireball.class), PRIMED_TNT(TNTPrimed.class), ZOMBIE(LivingEntity.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}
}
