// Stand-in for the Mod Menu interface of this name: the entry point through which Mod Menu opens a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    /**
     * This is abstract here. Mod Menu's version has a default that opens no screen.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
