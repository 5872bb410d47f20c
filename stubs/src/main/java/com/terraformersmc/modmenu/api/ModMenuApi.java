// Stand-in for Mod Menu's API: the "modmenu" entrypoint type, which hands out a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
