package specitems.commands;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import specitems.main.SpectacularItems;

/**
 * Handles one /specitems call: help, a power's name to infuse the item in hand, clear and reload.
 * Returning false makes Bukkit show the command's usage.
 */
public class Command_SpectacularItems {

	private static final String[] POWERS = {"ice", "fire", "lightning", "arrow", "tnt", "fireball", "breaker"};

	private final CommandSender sender;
	private final Command cmd;
	private final String[] args;
	private final SpectacularItems plugin;

	public Command_SpectacularItems(CommandSender sender, Command cmd, String[] args, SpectacularItems plugin) {
		this.sender = sender;
		this.cmd = cmd;
		this.args = args;
		this.plugin = plugin;
	}

	public boolean run() {
		String word = args.length == 0 ? "help" : args[0].toLowerCase();

		if(word.equals("help")) {
			for(String power : POWERS)
				send(message("secondary_color") + power + ": " + message("main_color") + message("powers." + power + ".desc"));
			return true;
		}

		if(word.equals("reload")) {
			if(!allowed("specitems.command.reload")) return true;
			// reloadConfig reads config.yml into a config without defaults, so they are added again.
			plugin.reloadConfig();
			plugin.loadConfig(plugin.getConfig());
			send(message("reload"));
			return true;
		}

		Map<String, String> powerLines = powerLines();
		if(!word.equals("clear") && !powerLines.containsKey(word)) return false;

		if(!(sender instanceof Player)) {
			send(message("player"));
			return true;
		}
		ItemStack item = ((Player) sender).getItemInHand();

		if(word.equals("clear")) {
			if(!allowed("specitems.command.clear")) return true;
			if(item.getType() == Material.AIR) return false;
			ItemMeta meta = item.getItemMeta();
			if(meta.getLore() != null) {
				List<String> lore = meta.getLore();
				lore.removeAll(powerLines.values());
				meta.setLore(lore);
				item.setItemMeta(meta);
			}
			send(message("clear_powers"));
			return true;
		}

		if(!plugin.getConfig().getBoolean("enable_" + word)) {
			send(message("disabled"));
			return true;
		}
		if(!sender.hasPermission("specitems.power.give." + word)) {
			send(message("power_permission"));
			return true;
		}
		if(item.getType() == Material.AIR) return false;

		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore() == null ? new ArrayList<String>() : meta.getLore();
		// An item holds each power's line once.
		if(!lore.contains(powerLines.get(word))) lore.add(powerLines.get(word));
		meta.setLore(lore);
		item.setItemMeta(meta);
		send(message("powers." + word + ".receive"));
		return true;
	}

	/**
	 * Each power's lore line, '&' codes translated as the listeners match them.
	 */
	private Map<String, String> powerLines() {
		Map<String, String> lines = new LinkedHashMap<String, String>();
		for(String power : POWERS)
			lines.put(power, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(power + ".lore")));
		return lines;
	}

	/**
	 * Without the permission, the sender is told so and the console log names who tried which
	 * command.
	 */
	private boolean allowed(String permission) {
		if(sender.hasPermission(permission)) return true;
		send(message("command_permission"));
		plugin.getLogger().info(message("command_permission_console_log").replace("{PLAYER}", sender.getName())
				.replace("{COMMAND}", cmd.getName() + " " + String.join(" ", args)));
		return false;
	}

	private String message(String key) {
		return plugin.getConfig().getString("messages." + key);
	}

	private void send(String text) {
		sender.sendMessage(SpectacularItems.pluginPrefix + ChatColor.translateAlternateColorCodes('&', message("main_color") + text));
	}

}
