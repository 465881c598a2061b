/* Stand-in of the Minecraft server internals: a player's connection, which keeps the packets sent to it. */
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class PlayerConnection {
	public final List<PacketPlayOutWorldParticles> packets = new ArrayList<PacketPlayOutWorldParticles>();

	public void sendPacket(PacketPlayOutWorldParticles packet) {
		packets.add(packet);
		Bukkit.getServer().happen("packet " + packet);
	}
}
