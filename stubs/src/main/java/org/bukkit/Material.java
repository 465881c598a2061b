/* Stand-in of the Bukkit server API: block and item types. */
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, ICE, STICK, DIAMOND_SWORD
}
