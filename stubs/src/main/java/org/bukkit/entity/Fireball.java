/* Stand-in of the Bukkit server API: the Fireball entity. */
package org.bukkit.entity;

public class Fireball extends Entity {
}
