package specitems.main;

import net.minecraft.server.v1_10_R1.EnumParticle;
import net.minecraft.server.v1_10_R1.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Sends particles as a packet, since the Bukkit API of this server version has no call for it.
 */
public class Particles {

	/**
	 * Shows count particles of the type at loc to every player in its world, spread by the
	 * offsets on each axis.
	 */
	public static void send(EnumParticle type, Location loc, float offsetX, float offsetY, float offsetZ, float speed, int count) {
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(type, true, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(),
				offsetX, offsetY, offsetZ, speed, count);

		for(Player player : loc.getWorld().getPlayers()) {
			((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
		}
	}

}
