/* Stand-in of the Bukkit server API: world effects. */
package org.bukkit;

public enum Effect {
	STEP_SOUND
}
