/*
 * A menu entry that points to another option menu and holds no value. It is always editable,
 * always reports itself as default and has a no-op reset, so reset logic never changes it. Its
 * display text is fixed at construction.
 */
package de.solterio.lucas.frogmod.config.settings;

import de.solterio.lucas.frogmod.config.OptionMenu;

import net.minecraft.class_2561;

public class SubMenuSetting implements Setting {
    private final String id;
    private final OptionMenu menu;
    private final class_2561 label;
    private final class_2561 text;
    /**
     * Public and final; callers read it to find the menu this entry leads to.
     */
    public final OptionMenu targetMenu;

    public SubMenuSetting(String id, OptionMenu menu, class_2561 label, class_2561 text, OptionMenu targetMenu) {
        this.id = id;
        this.menu = menu;
        this.label = label;
        this.text = text;
        this.targetMenu = targetMenu;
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
        return text;
    }

    @Override
    public void reset() {}
}
