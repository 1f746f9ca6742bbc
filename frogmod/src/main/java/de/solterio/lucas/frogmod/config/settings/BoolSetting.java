/*
 * An on/off setting that holds a current and a default value and shows one of two texts for them.
 * Whether it can be edited depends on other config entries read through FrogMod.config, so
 * Discord-status and chat-tab sub-options stay locked while their parent switches are off. Reset
 * restores the default only while the setting is editable, but setValue writes regardless of
 * editability.
 */
package de.solterio.lucas.frogmod.config.settings;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.config.AutoJoin;
import de.solterio.lucas.frogmod.config.OptionMenu;
import de.solterio.lucas.frogmod.config.PartyDisplay;

import net.minecraft.class_2561;

public class BoolSetting implements Setting {
    private final String id;
    private final OptionMenu menu;
    private boolean value;
    private final boolean defaultValue;
    private final class_2561 label;
    private final class_2561 onText;
    private final class_2561 offText;

    public BoolSetting(String id, OptionMenu menu, boolean value, boolean defaultValue, class_2561 label) {
        // Uses shared texts built by method_43471 from the frogmod.settings.on and
        // frogmod.settings.off keys.
        this(id, menu, value, defaultValue, label, class_2561.method_43471("frogmod.settings.on"), class_2561.method_43471("frogmod.settings.off"));
    }

    public BoolSetting(String id, OptionMenu menu, boolean value, boolean defaultValue, class_2561 label, class_2561 onText, class_2561 offText) {
        this.id = id;
        this.menu = menu;
        this.value = value;
        this.defaultValue = defaultValue;
        this.label = label;
        this.onText = onText;
        this.offText = offText;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public OptionMenu menu() {
        return menu;
    }

    @Override
    public boolean editable() {
        // Each case gates an option on its parent settings, and ids not listed are always
        // editable. For example, notification_sound needs discordStatus on, a party display other
        // than NONE, and auto join set to PARTIES or NOTIFY.
        return switch (id) {
            case "showNotConnected", "game_join", "game_spec" -> FrogMod.config.getBoolean("discordStatus");
            case "party_join" -> FrogMod.config.getBoolean("discordStatus") && FrogMod.config.getPartyDisplay() != PartyDisplay.NONE;
            case "notification_sound" -> FrogMod.config.getBoolean("discordStatus") && FrogMod.config.getPartyDisplay() != PartyDisplay.NONE && (FrogMod.config.getAutoJoin() == AutoJoin.PARTIES || FrogMod.config.getAutoJoin() == AutoJoin.NOTIFY);
            case "use_all_tab", "use_party_tab", "show_party_quick_actions", "use_team_tab", "use_private_tabs", "ignore_reply_in_private_tab", "show_command_quick_actions", "auto_switch_tab_on_new_message", "auto_read_status_messages" -> FrogMod.config.getBoolean("chatTabs");
            // Unlocked only when chatTabs is on and at least one of use_party_tab or
            // use_private_tabs is on.
            case "minimize_temp_tabs_instead_of_deleting" -> FrogMod.config.getBoolean("chatTabs") && (FrogMod.config.getBoolean("use_party_tab") || FrogMod.config.getBoolean("use_private_tabs"));
            default -> true;
        };
    }

    @Override
    public boolean isDefault() {
        return value == defaultValue;
    }

    @Override
    public class_2561 getLabel() {
        return label;
    }

    @Override
    public class_2561 getText() {
        return value ? onText : offText;
    }

    @Override
    public void reset() {
        // A locked setting keeps its current value through a reset.
        if (editable()) {
            this.value = this.defaultValue;
        }
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }
}
