/*
 * A setting that holds one constant of an enum, cycles through the constants in declaration order
 * with next(), and shows each through a per-constant text map. The party and auto_accept ids stay
 * locked until their Discord-status prerequisites in FrogMod.config are met, and while locked both
 * reset and next do nothing.
 */
package de.solterio.lucas.frogmod.config.settings;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.config.OptionMenu;
import de.solterio.lucas.frogmod.config.PartyDisplay;

import java.util.HashMap;

import net.minecraft.class_2561;

public class EnumSetting<E extends Enum<E>> implements Setting {
    private final String id;
    private final OptionMenu menu;
    private E value;
    private final E defaultValue;
    private final class_2561 label;
    /**
     * Looked up by the current value, so a constant missing from the map gives null text.
     */
    private final HashMap<E, class_2561> texts;

    public EnumSetting(String id, OptionMenu menu, E value, E defaultValue, class_2561 label, HashMap<E, class_2561> texts) {
        this.id = id;
        this.menu = menu;
        this.value = value;
        this.defaultValue = defaultValue;
        this.label = label;
        this.texts = texts;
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
        return switch (id) {
            case "party" -> FrogMod.config.getBoolean("discordStatus");
            case "auto_accept" -> FrogMod.config.getBoolean("discordStatus") && FrogMod.config.getPartyDisplay() != PartyDisplay.NONE && FrogMod.config.getBoolean("party_join");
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
        return texts.get(value);
    }

    @Override
    public void reset() {
        if (editable()) {
            this.value = this.defaultValue;
        }
    }

    public E getValue() {
        return value;
    }

    public void next() {
        if (!editable()) return;
        // Reads the constant list from the default value's enum class, so defaultValue must not be
        // null.
        E[] values = defaultValue.getDeclaringClass().getEnumConstants();
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                index = i;
                break;
            }
        }
        // Steps to the next constant and wraps to the first after the last. With constants A, B, C
        // and value C, index 2 becomes 3 and wraps to 0, giving A. If the current value is not
        // found, the index stays 0 and the result is the second constant, or the only one.
        index++;
        if (index >= values.length) index = 0;
        value = values[index];
    }
}
