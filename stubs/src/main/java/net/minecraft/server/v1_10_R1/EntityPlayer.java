/* Stand-in of the Minecraft server internals: the server's side of a player. */
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {
	public final PlayerConnection playerConnection = new PlayerConnection();
}
