/* Stand-in of the Bukkit server API: loads, enables and disables plug-ins and hands events to their listeners. */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final File pluginsFolder;
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Entry<Listener, Method>> handlers = new ArrayList<Entry<Listener, Method>>();

	public PluginManager(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	/** Reads plugin.yml from a jar or a class folder and creates its main class; the data folder is plugins/<name>. */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()));
		plugins.add(plugin);
		return plugin;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	/**
	 * Only onDisable runs here, while a server, on disabling a plug-in, also cancels its tasks and
	 * unregisters its listeners.
	 */
	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here, and handlers run in the order they were registered;
		// the Bukkit loader also picks up non-public handlers and orders them by priority.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
	}

	/** Calls every handler whose parameter takes the event; one that throws is logged, as a server does. */
	public void callEvent(Event event) {
		for (Entry<Listener, Method> handler : handlers) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (InvocationTargetException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
