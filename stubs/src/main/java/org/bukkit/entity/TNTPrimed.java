/* Stand-in of the Bukkit server API: the TNTPrimed entity. */
package org.bukkit.entity;

public class TNTPrimed extends Entity {
}
