// Stand-in for the Mod Menu interface of this name: makes a mod's config screen over the screen it was opened from.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {

    S create(Screen parent);
}
