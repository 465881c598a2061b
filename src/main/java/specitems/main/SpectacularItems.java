/*
 * Bukkit plugin entry point for item powers. On enable it writes the default settings for each
 * power, then the enable flags and message texts, into config.yml and saves it. It then builds the
 * coloured chat prefix from that config and registers the player and entity listeners with this
 * plugin instance. Every command sent to the plugin goes to a new Command_SpectacularItems
 * handler. Any exception from the handler is logged here instead of reaching the server.
 */
package specitems.main;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import specitems.commands.Command_SpectacularItems;
import specitems.listeners.EntityListener;
import specitems.listeners.PlayerListener;

public class SpectacularItems extends JavaPlugin {

	/**
	 * Description from plugin.yml. onEnable and loadConfig both assign it, and setupConfig reads
	 * it, so it is set before setupConfig logs the version; onDisable uses its own local copy
	 * instead.
	 */
	PluginDescriptionFile pdfFile;
	
	/**
	 * Static so other classes can read it without a plugin reference. It is built in onEnable
	 * before the listeners, which copy it, and is rebuilt on every enable.
	 */
	public static String pluginPrefix;

	public void onEnable() {

		pdfFile = this.getDescription();
		// The shared server logger named "Minecraft" is used for the enable and disable lines,
		// while other messages go through the plugin's own getLogger().
		Logger logger = Logger.getLogger("Minecraft");

		logger.info(pdfFile.getName() + " has been enabled (V" + pdfFile.getVersion() + ")"); 

		FileConfiguration config = this.getConfig();
		// This must run before the prefix is read, so that messages.prefix has at least its
		// default value on a first run with no config.yml.
		loadConfig(config);

		// Codes marked with '&' become colour codes. For example, the default "&e[&bSpecItems&e]:
		// " gives a yellow bracket, aqua "SpecItems", then a yellow "]: ".
		pluginPrefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.prefix"));

		PluginManager pm = this.getServer().getPluginManager();
		// Both listeners get this plugin so they can reach its config; they are registered after
		// pluginPrefix is set.
		pm.registerEvents(new PlayerListener(this), this); 	
		pm.registerEvents(new EntityListener(this), this);

	}

	public void onDisable() {

		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = Logger.getLogger("Minecraft");

		logger.info(pdfFile.getName() + " has been disabled (V" + pdfFile.getVersion() + ")"); 

	}

	/**
	 * Bukkit calls this for any command this plugin declares. A new handler is built for each
	 * call, so no command state carries over between calls.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		try {
			Command_SpectacularItems commandHandler = new Command_SpectacularItems(sender, cmd, args, this);
			// When run() returns false, that result is passed on, and Bukkit then shows the
			// command's usage text to the sender.
			if (!commandHandler.run()) return false;
			return true;
		} 
		catch (Throwable t) {
			// Catching Throwable also catches Errors from the handler. The stack trace is logged
			// at SEVERE and false is returned, so the sender sees the usage text rather than a
			// server error.
			getLogger().log(Level.SEVERE, "######### SPECITEMS: Something went hugely WRONG! #########", t);
			return false;
		}
	}

	/**
	 * Adds a default for every key, then saves with copyDefaults on. Keys missing from the file
	 * are written with these values, while values the user already has are kept, because
	 * addDefault never overrides a set value.
	 */
	public void loadConfig(FileConfiguration config) {

		pdfFile = this.getDescription();

		// Uses set rather than addDefault, so the stored version is overwritten with the
		// plugin.yml version on every load.
		config.set("version",pdfFile.getVersion());

		// Each power block has the same shape: lore text, cooldown, power-specific tuning values,
		// then particle and sound sub-sections, each with a toggle and a type name. The tasks
		// uppercase the particle type and pass it to EnumParticle.valueOf, so it must name a
		// constant of that enum.
		config.addDefault("ice","");
		config.addDefault("ice.lore","&bInfused with Ice powers");
		config.addDefault("ice.cooldown",10);
		config.addDefault("ice.throw_power", 1.5);
		config.addDefault("ice.freeze_radius",2.5);
		config.addDefault("ice.potion_effect","SLOWNESS");
		config.addDefault("ice.particles","");
		config.addDefault("ice.particles.toggle",true);
		config.addDefault("ice.particles.type","SNOW_SHOVEL");
		config.addDefault("ice.sound","");
		config.addDefault("ice.sound.toggle",true);
		config.addDefault("ice.sound.type","BLOCK_SNOW_BREAK");

		config.addDefault("fire","");
		config.addDefault("fire.lore","&cInfused with Fire powers");
		config.addDefault("fire.cooldown",10);
		config.addDefault("fire.burn_seconds",60);
		config.addDefault("fire.particles","");
		config.addDefault("fire.particles.toggle",true);
		config.addDefault("fire.particles.type","FLAME");

		config.addDefault("lightning","");
		config.addDefault("lightning.lore","&eInfused with Lightning powers");
		config.addDefault("lightning.cooldown",10);
		config.addDefault("lightning.range",100);
		config.addDefault("lightning.amount",1);
		config.addDefault("lightning.particles","");
		config.addDefault("lightning.particles.toggle",false);
		config.addDefault("lightning.particles.type","NONE");

		config.addDefault("arrow","");
		config.addDefault("arrow.lore","&eInfused with Arrow powers");
		config.addDefault("arrow.cooldown",10);
		config.addDefault("arrow.throw_power",2);
		config.addDefault("arrow.damage",2.5);
		config.addDefault("arrow.particles","");
		config.addDefault("arrow.particles.toggle",true);
		config.addDefault("arrow.particles.type","END_ROD");
		config.addDefault("arrow.sound","");
		config.addDefault("arrow.sound.toggle",true);
		config.addDefault("arrow.sound.type","ENTITY_SKELETON_SHOOT");

		config.addDefault("tnt","");
		config.addDefault("tnt.lore","&cInfused with Exploding powers");
		config.addDefault("tnt.cooldown",10);
		config.addDefault("tnt.throw_power",1.5);
		config.addDefault("tnt.block_damage",false);
		config.addDefault("tnt.particles","");
		config.addDefault("tnt.particles.toggle",true);
		config.addDefault("tnt.particles.type","SMOKE_NORMAL");
		config.addDefault("tnt.sound","");
		config.addDefault("tnt.sound.toggle",false);
		config.addDefault("tnt.sound.type","NONE");

		config.addDefault("fireball","");
		config.addDefault("fireball.lore","&cInfused with Fireball powers");
		config.addDefault("fireball.cooldown",10);
		config.addDefault("fireball.block_damage",false);
		config.addDefault("fireball.particles","");
		config.addDefault("fireball.particles.toggle",true);
		config.addDefault("fireball.particles.type","FLAME");
		config.addDefault("fireball.sound","");
		config.addDefault("fireball.sound.toggle",false);
		config.addDefault("fireball.sound.type","NONE");

		config.addDefault("breaker","");
		config.addDefault("breaker.lore","&bInfused with Breaking powers");
		config.addDefault("breaker.cooldown",10);
		config.addDefault("breaker.break_effect",true);
		config.addDefault("breaker.particles","");
		config.addDefault("breaker.particles.toggle",true);
		config.addDefault("breaker.particles.type","SMOKE_NORMAL");
		config.addDefault("breaker.sound","");
		config.addDefault("breaker.sound.toggle",false);
		config.addDefault("breaker.sound.type","NONE");

		//ENABLE POWERS

		config.addDefault("enable_ice", true);
		config.addDefault("enable_fire", true);
		config.addDefault("enable_lightning", true);
		config.addDefault("enable_arrow", true);
		config.addDefault("enable_tnt", true);
		config.addDefault("enable_fireball", true);
		config.addDefault("enable_breaker", true);

		//MESSAGES

		config.addDefault("messages", "");
		config.addDefault("messages.prefix","&e[&bSpecItems&e]: ");
		config.addDefault("messages.main_color","&b");
		config.addDefault("messages.secondary_color","&e");
		config.addDefault("messages.command_permission","You don't have permission to use this command.");
		config.addDefault("messages.command_permission_console_log","{PLAYER} was denied access to /{COMMAND}.");
		config.addDefault("messages.power_permission","You don't have the required permissions for this power.");
		config.addDefault("messages.disabled","This power has been disabled in the config.yml.");
		config.addDefault("messages.reload","Reloaded the config.yml.");
		config.addDefault("messages.player","You must be a player to perform this command.");
		config.addDefault("messages.clear_powers","All powers have been removed from this item.");

		config.addDefault("messages.powers", "");

		config.addDefault("messages.powers.ice", "");
		config.addDefault("messages.powers.ice.receive","Your item has been infused with the powers of &b&lIce.");
		config.addDefault("messages.powers.ice.desc","Woah! its cold");

		config.addDefault("messages.powers.fire", "");
		config.addDefault("messages.powers.fire.receive","Your item has been infused with the powers of &c&lFire.");
		config.addDefault("messages.powers.fire.desc","Anyone else hot in hear?, Nah its just you!");

		config.addDefault("messages.powers.lightning", "");
		config.addDefault("messages.powers.lightning.receive","Your item has been infused with the powers of &e&lLightning.");
		config.addDefault("messages.powers.lightning.desc","Strike your foes");

		config.addDefault("messages.powers.arrow", "");
		config.addDefault("messages.powers.arrow.receive","Your item has been infused with the powers of &e&lArrows.");
		config.addDefault("messages.powers.arrow.desc","Bows? huh!");

		config.addDefault("messages.powers.tnt", "");
		config.addDefault("messages.powers.tnt.receive","Your item has been infused with the powers of &c&lTNT.");
		config.addDefault("messages.powers.tnt.desc","You know TNT is illegal?");

		config.addDefault("messages.powers.fireball", "");
		config.addDefault("messages.powers.fireball.receive","Your item has been infused with the powers of &c&lFireballs.");
		config.addDefault("messages.powers.fireball.desc","Ahhh! its a Ghast!");

		config.addDefault("messages.powers.breaker", "");
		config.addDefault("messages.powers.breaker.receive","Your item has been infused with the powers of the &b&lBreaker.");
		config.addDefault("messages.powers.breaker.desc","Pickaxes are an illusion");

		// Without this, the defaults would only answer reads in memory and saveConfig would not
		// write them to config.yml.
		config.options().copyDefaults(true);
		this.saveConfig();

		try {
			this.saveConfig();
			// setupConfig declares IOException, so it is wrapped here. On failure the stack trace
			// is printed and loading still finishes.
			setupConfig(this.getConfig());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only logs the version: the {0} in the message is filled from pdfFile.getVersion() by
	 * java.util.logging formatting. It relies on pdfFile having been assigned first.
	 */
	public void setupConfig(FileConfiguration config) throws IOException {

		this.getLogger().log(Level.INFO, "Enabling Spectacular Items {0}", pdfFile.getVersion());

	}

}
