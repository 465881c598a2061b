/* Stand-in of the Bukkit server API: the server console, which holds every permission. */
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		Bukkit.getServer().happen("CONSOLE <- " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
