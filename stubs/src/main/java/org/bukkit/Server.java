/* Stand-in of the Bukkit server API: the server. It holds the scheduler and the plug-ins, runs commands, and keeps (and prints, where out is set) one line for each thing that happens, log lines included. */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	static {
		Logger.getLogger("").addHandler(new Handler() {
			private final SimpleFormatter formatter = new SimpleFormatter();

			public void publish(LogRecord record) {
				Bukkit.getServer().happen("[" + record.getLevel() + "] " + formatter.formatMessage(record) + (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public final List<String> happened = new ArrayList<String>();
	public PrintStream out;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager;

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		pluginManager = new PluginManager(this, new File(folder, "plugins"));
		Bukkit.setServer(this);
	}

	public void happen(String line) {
		happened.add(line);
		if (out != null) out.println(line);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** Runs "label args..." through the plug-in that declares the command; its usage is shown when it returns false. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (Plugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> spec = plugin.getDescription().getCommands().get(words[0]);
			if (spec == null) continue;
			Command cmd = new Command(words[0], String.valueOf(spec.get("usage")));
			if (!plugin.onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(cmd.getUsage().replace("<command>", words[0]));
			return true;
		}
		sender.sendMessage("Unknown command: " + words[0]);
		return false;
	}
}
