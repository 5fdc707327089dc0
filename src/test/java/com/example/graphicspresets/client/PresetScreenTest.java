/*
 * Drives the preset screen and PresetApplier against real files in a temporary game folder, then
 * checks the files and the render distance left behind. One Minecraft is built before all tests.
 * Before each test, the four mod config files are rewritten to a known state, options.txt is
 * removed and the screen is reopened over a fresh parent. Presses go through press, which runs the
 * client's queued tasks before any assertion reads a file.
 */
package com.example.graphicspresets.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import com.example.graphicspresets.client.PresetApplier.GraphicsPreset;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opens PresetScreen the way Mod Menu does, in one game folder for all tests, since ModPaths fixes
 * its paths at first use.
 */
class PresetScreenTest {

    /**
     * Written true into the physics client file before each test; assertPhysics checks every one
     * of them against a single expected value.
     */
    private static final String[] PHYSICS_FLAGS = {"crackPhysicsParticles", "eatingPhysicsParticles", "itemBreakPhysics",
            "sprintingPhysicsParticles", "weatherParticles", "vinePhysics", "capePhysics", "bannerPhysics", "windPhysics"};
    /**
     * Three cases in one file: a decoy presetQuality inside the quoted note, a first real key line
     * with extra spaces around the key and the equals sign, and a second presetQuality line after
     * it. Only the spaced first line is expected to change.
     */
    private static final String TOML = "[client]\n\tnote = \"presetQuality = 1\"\n\t presetQuality  =  \"CUSTOM\"\n"
            + "\tlodChunkRenderDistanceRadius=8\n\tpresetQuality = \"CUSTOM\"\n";

    /**
     * Static, so one folder serves every test and already exists when startGame runs.
     */
    @TempDir
    static Path game;
    static Minecraft minecraft;
    /**
     * A new empty parent for each test instance, so doneReturnsToParent can check by identity that
     * Done returns to this exact screen.
     */
    final Screen parent = new Screen(Component.literal("Mods")) {
    };

    @BeforeAll
    static void startGame() {
        // Must run before anything touches ModPaths, whose paths are taken from
        // Minecraft.getInstance() when that class first loads in writeConfigs.
        minecraft = new Minecraft(game.toFile());
    }

    @BeforeEach
    void writeConfigs() throws IOException {
        // The layout is exact, with two-space top keys and four-space nested keys. assertPhysics
        // matches this whitespace literally, so a rewrite must keep it.
        StringBuilder physics = new StringBuilder("{\n  \"blockSettings\": {\n    \"Physics Type\": 2\n  },\n"
                + "  \"mobSettings\": {\n    \"Physics Type\": 1,\n    \"Animation\": 0\n  }");
        for (String flag : PHYSICS_FLAGS) {
            physics.append(",\n  \"").append(flag).append("\": true");
        }
        write(ModPaths.PHYSICS_CLIENT, physics + "\n}\n");
        // False, so Medium's expected true shows a real change.
        write(ModPaths.PHYSICS_BLOCKS, "{\n  \"blockPhysics\": false\n}\n");
        // shaderPack starts as something no preset sets, and the other key lets the LOW test check
        // that unrelated keys survive.
        write(ModPaths.IRIS_PROPERTIES, "maxShadowRenderDistance=32\nshaderPack=old.zip\n");
        write(ModPaths.DISTANT_HORIZONS, TOML);
        // Removed so that customChangesNoFile can tell that the options were never saved, because
        // Options.save creates this file.
        Files.deleteIfExists(game.resolve("options.txt"));
        // setScreen calls init, which fills children() in the order the first test relies on.
        minecraft.setScreen(new ModMenuIntegration().getModConfigScreenFactory().create(parent));
    }

    @Test
    void opensWithPresetButtonsInEnumOrderThenNoticeDoneAndRestart() {
        List<AbstractWidget> widgets = minecraft.screen.children();
        for (GraphicsPreset preset : GraphicsPreset.values()) {
            // Preset buttons start at index 1 in ordinal order. The fixed indices 7 to 9 below
            // hold only while the enum has six values.
            AbstractWidget button = widgets.get(1 + preset.ordinal());
            assertInstanceOf(Button.class, button);
            // The label keeps its § formatting codes, so the expected text includes §7 before the
            // description.
            assertEquals(preset.getName() + " §7- " + preset.getDesc(), button.getMessage().getString());
        }
        assertInstanceOf(StringWidget.class, widgets.get(7));
        assertEquals("§aDone", widgets.get(8).getMessage().getString());
        assertEquals("§cRestart Game", widgets.get(9).getMessage().getString());
    }

    @Test
    void mediumRewritesConfigsAndRenderDistance() throws IOException {
        press("Medium");
        assertEquals("photon_v1.3b.zip", iris().getProperty("shaderPack"));
        assertTrue(Files.readString(ModPaths.PHYSICS_CLIENT).contains("\"Physics Type\": 0"));
        assertTrue(Files.readString(ModPaths.PHYSICS_BLOCKS).contains("\"blockPhysics\": true"));
        assertTrue(Files.readString(ModPaths.DISTANT_HORIZONS).contains("presetQuality  =  \"MEDIUM\""));
        // The value set on the option must also be the only line in options.txt, showing that the
        // screen saved after setting it.
        assertEquals(10, minecraft.options.renderDistance().get());
        assertEquals("renderDistance:10\n", Files.readString(game.resolve("options.txt")));
    }

    @Test
    void customChangesNoFile() throws IOException {
        // configs joins all four files, so one string comparison covers every config. options.txt
        // is checked on its own below.
        String before = configs();
        press("Custom");
        assertEquals(before, configs());
        assertFalse(Files.exists(game.resolve("options.txt")));
    }

    @Test
    void doneReturnsToParent() {
        press("Done");
        assertSame(parent, minecraft.screen);
    }

    @Test
    void restartStopsGame() {
        press("Restart Game");
        assertFalse(minecraft.isRunning());
    }

    @Test
    void tomlEditChangesOnlyFirstKeyLineKeepingLayoutAndSkipsFileWithoutKey() throws IOException {
        PresetApplier.apply(GraphicsPreset.ULTRA);
        // Only the spaced key line that precedes the lod line becomes EXTREME, and the radius 8
        // becomes 128. The note's decoy and the second key line stay exactly as written.
        assertEquals(TOML.replace("\"CUSTOM\"\n\tlod", "\"EXTREME\"\n\tlod").replace("=8", "=128"),
                Files.readString(ModPaths.DISTANT_HORIZONS));

        // A file with no presetQuality key line must come back byte for byte unchanged.
        write(ModPaths.DISTANT_HORIZONS, "[client]\n\tquality = 1\n");
        PresetApplier.apply(GraphicsPreset.ULTRA);
        assertEquals("[client]\n\tquality = 1\n", Files.readString(ModPaths.DISTANT_HORIZONS));
    }

    @Test
    void shaderpackKeepsOtherKeysAndCreatesMissingFile() throws IOException {
        // LOW keeps maxShadowRenderDistance, replaces shaderPack and adds enableShaders=true.
        PresetApplier.apply(GraphicsPreset.LOW);
        Properties props = iris();
        assertEquals("32", props.getProperty("maxShadowRenderDistance"));
        assertEquals("ComplementaryReimagined_r5.8.1.zip", props.getProperty("shaderPack"));
        assertEquals("true", props.getProperty("enableShaders"));

        // With iris.properties gone, apply creates it. The physics and Distant Horizons files are
        // not created, as the last test shows.
        Files.delete(ModPaths.IRIS_PROPERTIES);
        PresetApplier.apply(GraphicsPreset.ULTRA);
        assertEquals("iterationT 3.2.0.zip", iris().getProperty("shaderPack"));
    }

    @Test
    void physicsOffThenOn() throws IOException {
        // blockPhysics starts true here, the opposite of writeConfigs, so VERY_LOW's false is a
        // visible change.
        write(ModPaths.PHYSICS_BLOCKS, "{\n  \"blockPhysics\": true\n}\n");
        PresetApplier.apply(GraphicsPreset.VERY_LOW);
        // VERY_LOW gives block type 3, mob type 4, animation 0 and every flag false; HIGH then
        // gives 0, 0, 1 and every flag true.
        assertPhysics(3, 4, 0, false);
        PresetApplier.apply(GraphicsPreset.HIGH);
        assertPhysics(0, 0, 1, true);
    }

    @Test
    void missingPhysicsAndDistantHorizonsFilesAreNotCreated() throws IOException {
        Files.delete(ModPaths.PHYSICS_CLIENT);
        Files.delete(ModPaths.PHYSICS_BLOCKS);
        Files.delete(ModPaths.DISTANT_HORIZONS);
        PresetApplier.apply(GraphicsPreset.HIGH);
        assertFalse(Files.exists(ModPaths.PHYSICS_CLIENT));
        assertFalse(Files.exists(ModPaths.PHYSICS_BLOCKS));
        assertFalse(Files.exists(ModPaths.DISTANT_HORIZONS));
    }

    private static void press(String label) {
        for (AbstractWidget widget : minecraft.screen.children()) {
            // The first Button, in the order added, whose full label (codes included) contains the
            // text wins. A label that also appears inside an earlier button's text would press
            // that button instead.
            if (widget instanceof Button button && button.getMessage().getString().contains(label)) {
                button.onPress();
                // Runs whatever the press queued on the client, as a game tick would, so its
                // effects exist before the caller asserts.
                minecraft.runAllTasks();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static void assertPhysics(int blockType, int mobType, int animation, boolean flags) throws IOException {
        String json = Files.readString(ModPaths.PHYSICS_CLIENT);
        // The second argument prints the whole JSON when the check fails.
        assertTrue(json.contains("\"blockSettings\": {\n    \"Physics Type\": " + blockType + "\n"), json);
        assertTrue(json.contains("\"mobSettings\": {\n    \"Physics Type\": " + mobType + ",\n    \"Animation\": " + animation), json);
        for (String flag : PHYSICS_FLAGS) {
            assertTrue(json.contains("\"" + flag + "\": " + flags), flag);
        }
        assertTrue(Files.readString(ModPaths.PHYSICS_BLOCKS).contains("\"blockPhysics\": " + flags));
    }

    private static String configs() throws IOException {
        return Files.readString(ModPaths.PHYSICS_CLIENT) + Files.readString(ModPaths.PHYSICS_BLOCKS)
                + Files.readString(ModPaths.IRIS_PROPERTIES) + Files.readString(ModPaths.DISTANT_HORIZONS);
    }

    private static Properties iris() throws IOException {
        Properties props = new Properties();
        // Read through Properties, so key order and escaping in the saved file don't affect the
        // checks.
        try (InputStream in = Files.newInputStream(ModPaths.IRIS_PROPERTIES)) {
            props.load(in);
        }
        return props;
    }

    private static void write(Path file, String content) throws IOException {
        // The physicsmod subfolder does not exist in a fresh temporary game folder, and the
        // physics tests delete and rewrite files inside it.
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }
}
