/*
 * Registers with Mod Menu: its config button opens the MAIN options page over the shared
 * FrogMod.config, with the calling screen as parent.
 */
package de.solterio.lucas.frogmod.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.config.OptionMenu;

@SuppressWarnings("unused")
public class FrogModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new FrogModOptionsScreen(parent, FrogMod.config, OptionMenu.MAIN);
    }
}
