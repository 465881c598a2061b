/* Stand-in of the Minecraft server internals: the packet that shows particles to a player. */
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutWorldParticles {
	private final String text;

	public PacketPlayOutWorldParticles(EnumParticle type, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
		text = String.format("particle %s at %.2f, %.2f, %.2f offset %.2f, %.2f, %.2f speed %.2f count %d", type, x, y, z, offsetX, offsetY, offsetZ, speed, count);
	}

	@Override
	public String toString() {
		return text;
	}
}
