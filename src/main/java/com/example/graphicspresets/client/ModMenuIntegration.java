package com.example.graphicspresets.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu's entry point: opens PresetScreen over Mod Menu's list of mods.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each call builds a new screen whose parent is the Mod Menu screen it was opened from.
        return PresetScreen::new;
    }
}
