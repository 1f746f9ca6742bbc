/*
 * Shows one options page for a single OptionMenu of the shared ModConfig. Initialisation adds the
 * settings list and two buttons. Reset restores that menu's defaults. Done saves the config, runs
 * follow-up work for the Discord or chat page, and returns to the parent. Each frame draws the
 * title and updates the reset button's field_22763 from whether the menu differs from its
 * defaults.
 */
package de.solterio.lucas.frogmod.gui;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.config.ModConfig;
import de.solterio.lucas.frogmod.config.OptionMenu;
import de.solterio.lucas.frogmod.discord.Presence;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public class FrogModOptionsScreen extends class_437 {
    private final class_437 parent;
    private final ModConfig settings;
    private final OptionMenu menu;
    private class_4185 resetAllButton;

    public FrogModOptionsScreen(class_437 parent, ModConfig settings, OptionMenu menu) {
        super(class_2561.method_43471("frogmod.settings.title"));
        this.parent = parent;
        this.settings = settings;
        this.menu = menu;
    }


    @Override
    protected void method_25426() {
        this.method_37063(new SettingsListWidget(this, this.field_22787, this.settings, this.menu));

        // The reset button is kept in a field so render can update it every frame.
        resetAllButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("frogmod.settings.reset"), button -> this.settings.reset(this.menu))
                .method_46433(this.field_22789 / 2 - 155, this.field_22790 - 29)
                .method_46437(150, 20).method_46431());

        // Saving comes first, then the follow-up work for the page shown. On the Discord page, the
        // presence is updated or cleared according to discordStatus; on the chat page, TabManager
        // is re-initialised.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> {
            this.settings.save();
            if (this.menu == OptionMenu.DISCORD) {
                if (this.settings.getBoolean("discordStatus")) {
                    Presence.update();
                } else {
                    Presence.clear();
                }
            } else if (this.menu == OptionMenu.CHAT) {
                TabManager.init();
            }
            FrogMod.client.method_1507(this.parent);
        }).method_46433(this.field_22789 / 2 - 155 + 160, this.field_22790 - 29).method_46437(150, 20).method_46431());
    }


    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, -1);

        // This is recomputed every frame, so toggling a setting in the list is reflected at once.
        resetAllButton.field_22763 = !this.settings.isDefault(this.menu);
    }
}
