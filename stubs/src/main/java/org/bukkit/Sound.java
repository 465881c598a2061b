/* Stand-in of the Bukkit server API: sounds. */
package org.bukkit;

public enum Sound {
	BLOCK_SNOW_BREAK, ENTITY_SKELETON_SHOOT, ENTITY_LIGHTNING_THUNDER
}
