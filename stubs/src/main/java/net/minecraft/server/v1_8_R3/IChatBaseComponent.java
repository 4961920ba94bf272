// Stand-in for net.minecraft.server.v1_8_R3.IChatBaseComponent (Minecraft 1.8.8): a chat text.
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
}
