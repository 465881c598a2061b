/* Stand-in of the Bukkit server API: something that happens, handed to the listeners. */
package org.bukkit.event;

public abstract class Event {
}
