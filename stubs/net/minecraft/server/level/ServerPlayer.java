/* Stand-in for Minecraft's ServerPlayer, which PokemonProperties.roll takes. */
package net.minecraft.server.level;

public class ServerPlayer {
}
