// Stand-in for the Minecraft client class of this name: nothing is drawn, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
