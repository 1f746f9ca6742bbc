/*
 * Common contract for option-menu entries: an id, the owning menu, lock state, a default check,
 * display texts and reset.
 */
package de.solterio.lucas.frogmod.config.settings;

import de.solterio.lucas.frogmod.config.OptionMenu;

import net.minecraft.class_2561;

public interface Setting {
    String id();
    OptionMenu menu();
    boolean editable();

    boolean isDefault();

    class_2561 getLabel();
    class_2561 getText();
    void reset();
}
