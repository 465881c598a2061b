/* Stand-in of the Minecraft server internals: particle types. */
package net.minecraft.server.v1_10_R1;

public enum EnumParticle {
	EXPLOSION_NORMAL, FIREWORKS_SPARK, CRIT, SMOKE_NORMAL, SMOKE_LARGE, FLAME, CLOUD, SNOWBALL, SNOW_SHOVEL, END_ROD
}
