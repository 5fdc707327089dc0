/*
 * Rewrites other mods' config files and the client's render distance to match one of a fixed set
 * of quality presets. apply picks a preset's values in its switch and passes them to four helpers,
 * each editing one place: a physics config by text replacement, a shader properties file, a TOML
 * file by line matching, and the in-game render distance option. Each helper catches and ignores
 * its own errors, so a missing or unreadable file skips that step without stopping the rest. After
 * any preset other than CUSTOM, apply asks the level renderer to rebuild.
 */
package com.example.graphicspresets.client;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

public class PresetApplier {

    /**
     * Each constant carries only display text for the menu; the settings it writes are spelled out
     * in apply's switch, so the two must be edited together. Names hold § formatting codes, e.g.
     * "§c§lUltra".
     */
    public enum GraphicsPreset {
        VERY_LOW("§aVery Low", "Physics Off, Complementary Shader, DH 16 Radius"),
        LOW("§bLow", "Physics Off, Complementary Shader, DH 24 Radius"),
        MEDIUM("§eMedium", "Physics On, Photon Shader, DH 32 Radius"),
        HIGH("§6High", "Physics On, Photon Shader, DH 64 Radius"),
        ULTRA("§c§lUltra", "Physics On, IterationT Shader, DH 128 Radius"),
        CUSTOM("§dCustom", "No changes applied. Keeps your personal settings.");

        private final String name;
        private final String desc;

        GraphicsPreset(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * A null preset throws inside the switch, and the catch prints the error without changing
     * anything.
     */
    public static void apply(GraphicsPreset preset) {
        try {
            // Every case except CUSTOM falls out of the switch to the renderer refresh below; with
            // no default, a new constant that has no case here would reach the refresh without
            // changing any settings.
            switch (preset) {
                case VERY_LOW -> {
                    setPhysicsModEnabled(false);
                    setShaderpack("ComplementaryReimagined_r5.8.1.zip");
                    // The quality string carries its own double quotes because setTomlValue writes
                    // the value verbatim after the "=".
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "presetQuality", "\"VERY_LOW\"");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "lodChunkRenderDistanceRadius", "16");
                    setRenderDistance(6);
                }
                case LOW -> {
                    setPhysicsModEnabled(false);
                    setShaderpack("ComplementaryReimagined_r5.8.1.zip");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "presetQuality", "\"LOW\"");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "lodChunkRenderDistanceRadius", "24");
                    setRenderDistance(8);
                }
                case MEDIUM -> {
                    setPhysicsModEnabled(true);
                    setShaderpack("photon_v1.3b.zip");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "presetQuality", "\"MEDIUM\"");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "lodChunkRenderDistanceRadius", "32");
                    setRenderDistance(10);
                }
                case HIGH -> {
                    setPhysicsModEnabled(true);
                    setShaderpack("photon_v1.3b.zip");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "presetQuality", "\"HIGH\"");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "lodChunkRenderDistanceRadius", "64");
                    setRenderDistance(12);
                }
                case ULTRA -> {
                    setPhysicsModEnabled(true);
                    setShaderpack("iterationT 3.2.0.zip");
                    // ULTRA writes the quality value "EXTREME", not a name matching the constant.
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "presetQuality", "\"EXTREME\"");
                    setTomlValue(ModPaths.DISTANT_HORIZONS, "lodChunkRenderDistanceRadius", "128");
                    setRenderDistance(16);
                }
                case CUSTOM -> {
                    // Returning here skips allChanged, so CUSTOM touches no file and no renderer.
                    return;
                }
            }

            Minecraft client = Minecraft.getInstance();
            if (client.levelRenderer != null) {
                // allChanged rebuilds the level renderer's state so the new settings are picked up
                // in the current world.
                client.levelRenderer.allChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The option is changed inside client.execute so it runs on the client's own task loop, and
     * save() then writes the options to disk so the value survives a restart.
     */
    private static void setRenderDistance(int chunks) {
        Minecraft client = Minecraft.getInstance();
        client.execute(() -> {
            if (client.options != null) {
                client.options.renderDistance().set(chunks);
                client.options.save();
            }
        });
    }

    /**
     * Loads the existing properties first so keys other than the two set here are kept; if the
     * file is missing, it is created holding just those two. store rewrites the whole file, so
     * comments from the old file are lost.
     */
    private static void setShaderpack(String shaderpackName) {
        try {
            Properties props = new Properties();
            if (Files.exists(ModPaths.IRIS_PROPERTIES)) {
                try (InputStream in = Files.newInputStream(ModPaths.IRIS_PROPERTIES)) {
                    props.load(in);
                }
            }
            props.setProperty("shaderPack", shaderpackName);
            props.setProperty("enableShaders", "true");
            try (OutputStream out = Files.newOutputStream(ModPaths.IRIS_PROPERTIES)) {
                props.store(out, null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Edits the physics configs as plain text, so each literal replacement only matches the exact
     * spacing written here, e.g. "\"vinePhysics\": false" with one space after the colon; a file
     * formatted otherwise is written back unchanged.
     */
    private static void setPhysicsModEnabled(boolean enabled) {
        try {
            // Update physics mod client settings
            if (Files.exists(ModPaths.PHYSICS_CLIENT)) {
                String clientContent = Files.readString(ModPaths.PHYSICS_CLIENT);
                if (enabled) {
                    // Matches only when "Physics Type" is the first key in the object; the
                    // replacement also resets the spacing to a newline and four spaces.
                    clientContent = clientContent.replaceAll("\"blockSettings\":\\s*\\{\\s*\"Physics Type\":\\s*\\d+", "\"blockSettings\": {\n    \"Physics Type\": 0");
                    clientContent = clientContent.replaceAll("\"mobSettings\":\\s*\\{\\s*\"Physics Type\":\\s*\\d+", "\"mobSettings\": {\n    \"Physics Type\": 0");
                    // "$11" is read as group 1 followed by a literal 1, since the pattern has only
                    // one group, so "\"Animation\": 2" inside mobSettings becomes "\"Animation\":
                    // 1". [^}]* stops at the first closing brace, so Animation must come before
                    // it.
                    clientContent = clientContent.replaceAll("(\"mobSettings\":\\s*\\{[^}]*\"Animation\":\\s*)\\d+", "$11");
                    clientContent = clientContent.replace("\"crackPhysicsParticles\": false", "\"crackPhysicsParticles\": true");
                    clientContent = clientContent.replace("\"eatingPhysicsParticles\": false", "\"eatingPhysicsParticles\": true");
                    clientContent = clientContent.replace("\"itemBreakPhysics\": false", "\"itemBreakPhysics\": true");
                    clientContent = clientContent.replace("\"sprintingPhysicsParticles\": false", "\"sprintingPhysicsParticles\": true");
                    clientContent = clientContent.replace("\"weatherParticles\": false", "\"weatherParticles\": true");
                    clientContent = clientContent.replace("\"vinePhysics\": false", "\"vinePhysics\": true");
                    clientContent = clientContent.replace("\"capePhysics\": false", "\"capePhysics\": true");
                    clientContent = clientContent.replace("\"bannerPhysics\": false", "\"bannerPhysics\": true");
                    clientContent = clientContent.replace("\"windPhysics\": false", "\"windPhysics\": true");
                } else {
                    // Disabling writes different type numbers for blocks and mobs, 3 and 4, where
                    // enabling writes 0 for both; Animation is left as it is.
                    clientContent = clientContent.replaceAll("\"blockSettings\":\\s*\\{\\s*\"Physics Type\":\\s*\\d+", "\"blockSettings\": {\n    \"Physics Type\": 3");
                    clientContent = clientContent.replaceAll("\"mobSettings\":\\s*\\{\\s*\"Physics Type\":\\s*\\d+", "\"mobSettings\": {\n    \"Physics Type\": 4");
                    clientContent = clientContent.replace("\"crackPhysicsParticles\": true", "\"crackPhysicsParticles\": false");
                    clientContent = clientContent.replace("\"eatingPhysicsParticles\": true", "\"eatingPhysicsParticles\": false");
                    clientContent = clientContent.replace("\"itemBreakPhysics\": true", "\"itemBreakPhysics\": false");
                    clientContent = clientContent.replace("\"sprintingPhysicsParticles\": true", "\"sprintingPhysicsParticles\": false");
                    clientContent = clientContent.replace("\"weatherParticles\": true", "\"weatherParticles\": false");
                    clientContent = clientContent.replace("\"vinePhysics\": true", "\"vinePhysics\": false");
                    clientContent = clientContent.replace("\"capePhysics\": true", "\"capePhysics\": false");
                    clientContent = clientContent.replace("\"bannerPhysics\": true", "\"bannerPhysics\": false");
                    clientContent = clientContent.replace("\"windPhysics\": true", "\"windPhysics\": false");
                }
                // The file is written back even when no replacement matched.
                Files.writeString(ModPaths.PHYSICS_CLIENT, clientContent);
            }

            // Update physics mod block config
            if (Files.exists(ModPaths.PHYSICS_BLOCKS)) {
                String blockContent = Files.readString(ModPaths.PHYSICS_BLOCKS);
                if (enabled) {
                    blockContent = blockContent.replace("\"blockPhysics\": false", "\"blockPhysics\": true");
                } else {
                    blockContent = blockContent.replace("\"blockPhysics\": true", "\"blockPhysics\": false");
                }
                Files.writeString(ModPaths.PHYSICS_BLOCKS, blockContent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the value on the first line whose key matches, keeping the text up to and including
     * "=". For example, "  lodChunkRenderDistanceRadius = 48" with newValue "16" becomes "
     * lodChunkRenderDistanceRadius = 16", and anything after the old value, such as a trailing
     * comment, is dropped. The key is quoted, so regex characters in it match literally. Sections
     * are ignored, so only the first occurrence in file order changes.
     */
    private static void setTomlValue(Path file, String key, String newValue) {
        try {
            if (!Files.exists(file)) return;
            List<String> lines = Files.readAllLines(file);
            Pattern pattern = Pattern.compile("^(\\s*" + Pattern.quote(key) + "\\s*=\\s*).*$");
            boolean found = false;
            for (int i = 0; i < lines.size(); i++) {
                Matcher m = pattern.matcher(lines.get(i));
                if (m.matches()) {
                    lines.set(i, m.group(1) + newValue);
                    found = true;
                    break;
                }
            }
            // The file is rewritten only when a line matched, so a missing key leaves it
            // untouched.
            if (found) {
                Files.write(file, lines);
            }
        } catch (Exception ignored) {
        }
    }
}
