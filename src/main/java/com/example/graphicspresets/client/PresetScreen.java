/*
 * Builds a menu with a title, one button per preset that applies it the moment it is clicked, a
 * restart reminder, and Done and Restart buttons below. init computes the layout from the screen
 * width, so the widgets are centred and placed again each time init runs.
 */
package com.example.graphicspresets.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PresetScreen extends Screen {

    /**
     * The screen restored when Done is pressed.
     */
    private final Screen parent;

    public PresetScreen(Screen parent) {
        super(Component.literal("Graphics Presets"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int buttonWidth = 320;
        int buttonHeight = 20;
        int startY = 30;
        int spacing = 24;

        // Centered above the preset buttons, as wide as they are.
        addRenderableWidget(new StringWidget(width / 2 - buttonWidth / 2, 10, buttonWidth, 15, Component.literal("§lGraphics Presets Configuration"), this.font));

        int i = 0;
        // Buttons follow enum declaration order, each 24 pixels below the last, so adding a
        // constant adds a button and pushes the widgets after the loop down.
        for (PresetApplier.GraphicsPreset preset : PresetApplier.GraphicsPreset.values()) {
            String buttonText = preset.getName() + " §7- " + preset.getDesc();
            // The click handler applies the preset at once; nothing waits for Done.
            addRenderableWidget(Button.builder(Component.literal(buttonText), button -> {
                PresetApplier.apply(preset);
            }).bounds(width / 2 - buttonWidth / 2, startY + i * spacing, buttonWidth, buttonHeight).build());
            i++;
        }

        // With six presets, bottomY = 30 + 6 * 24 + 10 = 184, just below the last button, which
        // starts at 150 and ends at 170.
        int bottomY = startY + i * spacing + 10;
        addRenderableWidget(new StringWidget(width / 2 - 200, bottomY, 400, 15, Component.literal("§eIf you changed any settings, please restart the game for full effect."), this.font));

        int actionButtonsY = bottomY + 20;
        addRenderableWidget(Button.builder(Component.literal("§aDone"), button -> {
            if (minecraft != null) {
                minecraft.setScreen(parent);
            }
        }).bounds(width / 2 - 155, actionButtonsY, 150, buttonHeight).build());

        addRenderableWidget(Button.builder(Component.literal("§cRestart Game"), button -> {
            if (minecraft != null) {
                // stop() shuts the client down; this code does not relaunch it.
                minecraft.stop();
            }
        }).bounds(width / 2 + 5, actionButtonsY, 150, buttonHeight).build());
    }
}
