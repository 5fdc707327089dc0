package com.example.graphicspresets.client;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * The other mods' config files that PresetApplier rewrites, in the game directory's config folder.
 */
public final class ModPaths {

    /**
     * This is read once, at class load, so Minecraft.getInstance() must already return the client
     * by then; a client made later does not move these paths.
     */
    private static final Path CONFIG = Minecraft.getInstance().gameDirectory.toPath().resolve("config");

    public static final Path IRIS_PROPERTIES = CONFIG.resolve("iris.properties");
    public static final Path PHYSICS_CLIENT = CONFIG.resolve("physicsmod/physics_client_config.json");
    public static final Path PHYSICS_BLOCKS = CONFIG.resolve("physicsmod/physics_blocks_client_config.json");
    public static final Path DISTANT_HORIZONS = CONFIG.resolve("DistantHorizons.toml");

    private ModPaths() {
    }
}
