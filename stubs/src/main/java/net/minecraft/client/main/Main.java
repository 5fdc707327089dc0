// Stand-in for the game's launcher and Mod Menu: opens the mod's config screen as Mod Menu does and presses the buttons typed on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Main {

    public static void main(String[] args) throws Exception {
        File gameDirectory = new File(".");
        // Only --gameDir is read, and only when a value follows it; every other argument is
        // ignored, unlike the game's launcher.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDirectory = new File(args[i + 1]);
            }
        }
        Minecraft minecraft = new Minecraft(gameDirectory);

        // Mod Menu gets entry points through Fabric Loader. Here, only the first name under
        // "modmenu" in the JSON is taken and built by reflection.
        ModMenuApi entrypoint = (ModMenuApi) Class.forName(modMenuEntrypoint()).getDeclaredConstructor().newInstance();
        Screen mods = new Screen(Component.literal("Mods")) {
        };
        minecraft.setScreen(entrypoint.getModConfigScreenFactory().create(mods));
        print(minecraft.screen);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty()) {
                continue;
            }
            Button button = findButton(minecraft.screen, line);
            if (button == null) {
                System.out.println("No button starts with \"" + line + "\"");
                continue;
            }
            button.onPress();
            minecraft.runAllTasks();
            if (!minecraft.isRunning()) {
                System.out.println("The game has stopped.");
                return;
            }
            print(minecraft.screen);
        }
    }

    /** The class named under "modmenu" in the mod's fabric.mod.json entry points. */
    private static String modMenuEntrypoint() throws Exception {
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"modmenu\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
            if (!m.find()) {
                throw new IllegalStateException("fabric.mod.json names no modmenu entry point");
            }
            return m.group(1);
        }
    }

    private static Button findButton(Screen screen, String prefix) {
        for (AbstractWidget widget : screen.children()) {
            if (widget instanceof Button button && text(button).startsWith(prefix)) {
                return button;
            }
        }
        return null;
    }

    private static String text(AbstractWidget widget) {
        return widget.getMessage().getString().replaceAll("§.", "");
    }

    private static void print(Screen screen) {
        System.out.println("== " + screen.getTitle().getString() + " ==");
        for (AbstractWidget widget : screen.children()) {
            System.out.printf("[%d,%d %dx%d] %s%n", widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(), text(widget));
        }
    }
}
