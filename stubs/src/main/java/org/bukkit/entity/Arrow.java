/* Stand-in of the Bukkit server API: the Arrow entity. */
package org.bukkit.entity;

public class Arrow extends Entity {
}
