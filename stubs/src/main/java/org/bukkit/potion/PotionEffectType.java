/* Stand-in of the Bukkit server API: potion effect types. */
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW
}
