// Stand-in for the Minecraft client class of this name: there is no level to draw, so a rebuild is only reported.
package net.minecraft.client.renderer;

public class LevelRenderer {

    public void allChanged() {
        System.out.println("Level rebuilt");
    }
}
