/*
 * Builds a scrolling list of one menu's settings, one row each with a label and a toggle button.
 * The constructor keeps settings of the given menu, drops two unless the config allows them, and
 * tracks the widest label. From that width it derives the row width and the offsets that centre
 * each row. Each button calls config.onToggleSetting, and its position, text and editable state
 * are refreshed on every render.
 */
package de.solterio.lucas.frogmod.gui;

import com.google.common.collect.ImmutableList;

import de.solterio.lucas.frogmod.config.ModConfig;
import de.solterio.lucas.frogmod.config.OptionMenu;
import de.solterio.lucas.frogmod.config.settings.Setting;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jspecify.annotations.Nullable;

public class SettingsListWidget extends class_4265<SettingsListWidget.Entry> {
    private static final int BUTTON_WIDTH = 120;
    private static final int SPACING = 15;
    private final int ROW_WIDTH;
    private final int TEXT_OFFSET;
    private final int BUTTON_OFFSET;
    private final ModConfig config;

    /**
     * Starts at 0 and only grows inside the constructor's loop.
     */
    private int MAX_LABEL_WIDTH;

    public SettingsListWidget(class_437 parent, class_310 client, ModConfig config, OptionMenu menu) {
        super(client, parent.field_22789, parent.field_22790 - 64, 32, 25);

        this.config = config;
        for (Setting setting : config.getSettings()) {
            if (setting.menu() != menu) continue;
            // Hidden settings are also left out of the label-width measurement.
            if (setting.id().equals("use_team_tab") && !config.canSeeTeamTabSetting()) continue;
            if (setting.id().equals("show_nicked_skin") && !config.canSeeShowNickedSkin()) continue;
            class_2561 text = setting.getLabel();
            int labelWidth = client.field_1772.method_27525(text);
            if (labelWidth > MAX_LABEL_WIDTH) {
                MAX_LABEL_WIDTH = labelWidth;
            }
            this.method_25321(new ModSettingEntry(setting));
        }

        // E.g. a widest label of 100 gives ROW_WIDTH 235, TEXT_OFFSET 117 (integer division) and
        // BUTTON_OFFSET −3. The label then spans centre−117 to at most centre−17, and the button
        // spans centre−3 to centre+117.
        ROW_WIDTH = MAX_LABEL_WIDTH + SPACING + BUTTON_WIDTH;
        TEXT_OFFSET = ROW_WIDTH / 2;
        BUTTON_OFFSET = TEXT_OFFSET - BUTTON_WIDTH;
    }

    @Override
    public int method_25322() {
        // Returns the computed width in place of the inherited value.
        return ROW_WIDTH;
    }


    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        this.method_65506();
        return super.method_25402(click, doubled);
    }

    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public static abstract class Entry extends class_4265.class_4266<Entry> {
    }

    @Environment(EnvType.CLIENT)
    public class ModSettingEntry extends Entry {
        private final Setting setting;
        private final class_4185 editButton;

        /**
         * The button is built at 0,0 and moved by render every frame. The lambda captures this
         * row's setting, so a click toggles only that setting.
         */
        ModSettingEntry(final Setting setting) {
            this.setting = setting;
            this.editButton = class_4185
                  .method_46430(setting.getText(), button -> config.onToggleSetting(setting))
                  .method_46433(0, 0)
                  .method_46437(BUTTON_WIDTH, 20).method_46431();
        }

        /**
         * Text and editable state are read from the setting on every draw, so changes made
         * elsewhere, such as a reset, appear without rebuilding the list.
         */
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
            context.method_27535(SettingsListWidget.this.field_22740.field_1772, this.setting.getLabel(), SettingsListWidget.this.field_22758 / 2 - TEXT_OFFSET, this.method_73385() - 4, -1);
            this.editButton.method_48229(SettingsListWidget.this.field_22758 / 2 + BUTTON_OFFSET, this.method_73382() - 2);
            this.editButton.field_22763 = this.setting.editable();
            this.editButton.method_25355(this.setting.getText());
            this.editButton.method_25394(context, mouseX, mouseY, deltaTicks);
        }

        /**
         * Only the button is returned as a child here and in method_37025, so it is the element
         * that receives input.
         */
        public List<? extends class_364> method_25396() {
            return ImmutableList.of(this.editButton);
        }

        public List<? extends class_6379> method_37025() {
            return ImmutableList.of(this.editButton);
        }
    }
}
