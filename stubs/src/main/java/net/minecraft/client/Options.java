// Stand-in for the Minecraft client class of this name: holds the render distance and saves it to options.txt.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class Options {

    private final File optionsFile;
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    public Options(File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
    }

    public OptionInstance<Integer> renderDistance() {
        return renderDistance;
    }

    public void save() {
        try {
            // The game's save writes every option, not only this one.
            Files.writeString(optionsFile.toPath(), "renderDistance:" + renderDistance.get() + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
