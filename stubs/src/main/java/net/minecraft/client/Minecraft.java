// Stand-in for the Minecraft client class of this name: only the members that the mod and the stand-in launcher call.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;

public class Minecraft {

    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Font font = new Font();
    public Screen screen;

    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private boolean running = true;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.options = new Options(gameDirectory);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Queues the task for the client thread, as the game does. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as a tick of the game's client thread does. */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** Shows the screen in a window of the game's default size. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        // Null stays null here, whereas the game opens its title screen when no world is loaded.
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
