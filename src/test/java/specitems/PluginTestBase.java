package specitems;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import specitems.main.SpectacularItems;

/**
 * One stand-in server with a stone floor at y 63, an operator holding a stick at the origin who
 * looks 30 degrees down along +z (onto block 0,63,3), and a zombie at z 6.5; the plug-in is loaded
 * from target/classes and enabled as a server does.
 */
public abstract class PluginTestBase {
	protected static final String PREFIX = "\u00a7e[\u00a7bSpecItems\u00a7e]: \u00a7b";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected Server server;
	protected SpectacularItems plugin;
	protected World world = new World();
	protected CraftPlayer player;
	protected LivingEntity zombie;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		for (int x = -5; x <= 5; x++)
			for (int z = -5; z <= 10; z++) world.getBlockAt(x, 63, z).setType(Material.STONE);
		player = world.addEntity(new CraftPlayer("Steve"), new Location(world, 0.5, 64, 0.5, 0, 30));
		player.setOp(true);
		player.setItemInHand(new ItemStack(Material.STICK));
		zombie = (LivingEntity) world.spawnEntity(new Location(world, 0.5, 64, 6.5), EntityType.ZOMBIE);
		enable();
	}

	/** Enables a new plug-in on a new server over the same folder and world. */
	protected void restart() throws Exception {
		server = new Server(folder.getRoot());
		enable();
	}

	private void enable() throws Exception {
		plugin = (SpectacularItems) server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
	}

	protected void command(String line) {
		server.dispatchCommand(player, line);
	}

	protected void click(Action action) {
		call(new PlayerInteractEvent(player, action, action == Action.RIGHT_CLICK_BLOCK ? player.getTargetBlock(null, 5) : null));
	}

	protected void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.getScheduler().tick();
	}

	/** How many lines of what happened hold the text. */
	protected int count(String text) {
		int n = 0;
		for (String line : server.happened) if (line.contains(text)) n++;
		return n;
	}

	protected <T extends Entity> List<T> spawned(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Entity e : world.getEntities()) if (type.isInstance(e)) found.add(type.cast(e));
		return found;
	}

	protected File configFile() {
		return new File(folder.getRoot(), "plugins/SpectacularItems/config.yml");
	}

	protected String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
