/*
 * A button-style setting that runs a callback when pressed and holds no value. Its display text
 * comes from a function that is given the current editable state. Pressing does nothing while the
 * setting is locked. It always reports itself as default, and its reset does nothing.
 */
package de.solterio.lucas.frogmod.config.settings;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.config.OptionMenu;

import java.util.function.Function;

import net.minecraft.class_2561;

public class ActionSetting implements Setting {
    private final String id;
    private final OptionMenu menu;
    private final class_2561 label;
    /**
     * Called with the result of editable() on every getText call.
     */
    private final Function<Boolean, class_2561> getText;
    private final Callback callback;

    public ActionSetting(String id, OptionMenu menu, class_2561 label, Function<Boolean, class_2561> getText, Callback callback) {
        this.id = id;
        this.menu = menu;
        this.label = label;
        this.getText = getText;
        this.callback = callback;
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
        // Only the connect_discord action has a condition: it is locked while FrogMod.discordIPC
        // reports Discord as running.
        if (id.equals("connect_discord")) {
            return !FrogMod.discordIPC.getDiscordRunning();
        }
        return true;
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public class_2561 getLabel() {
        return label;
    }

    @Override
    public class_2561 getText() {
        return getText.apply(editable());
    }

    @Override
    public void reset() {}

    public void press() {
        // A null callback or a locked state makes the press a no-op.
        if (callback != null && editable()) {
            callback.onPress();
        }
    }

    public interface Callback {
        void onPress();
    }
}
