// Game stand-in (host, plain): a scrolling list widget of entries that hold widgets. Rendering lays
// the entries out in rows (so their widgets get positions); a click goes to the entry under the mouse
// and from it to the child widget under the mouse.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    protected final class_310 field_22740;
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private double scrollY;
    private E focused;

    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.itemHeight = itemHeight;
    }

    public List<E> method_25396() {
        return entries;
    }

    public int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public void method_25314(Collection<E> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
        focused = null;
    }

    public void method_55444(int width, int height, int x, int y) {
        field_22758 = width;
        field_22759 = height;
        method_48229(x, y);
    }

    public double method_44387() {
        return scrollY;
    }

    /** Scrolls, kept between 0 and the height the rows overflow the list by. */
    public void method_44382(double scrollY) {
        this.scrollY = Math.clamp(scrollY, 0, Math.max(0, entries.size() * itemHeight + 4 - field_22759));
    }

    /** Scrolls so the entry sits in the middle of the list (as far as the scroll range allows). */
    public void scrollTo(class_4266<?> entry) {
        method_44382(entries.indexOf(entry) * itemHeight + itemHeight / 2.0 - field_22759 / 2.0);
    }

    public int method_25322() {
        return 220;
    }

    public E method_25336() {
        return focused;
    }

    public class_364 method_25399() {
        return focused;
    }

    public void method_65506() {
        focused = null;
    }

    protected void method_49603(class_332 context) {
        context.method_44379(method_46426(), method_46427(), method_55442(), method_55443());
    }

    /** Places each entry in its row: centred, row width wide, item height minus 4 high. */
    private void layOut() {
        int left = method_46426() + field_22758 / 2 - method_25322() / 2;
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.x = left;
            entry.y = method_46427() + 4 - (int) scrollY + i * itemHeight;
            entry.width = method_25322();
            entry.height = itemHeight - 4;
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        layOut();
        method_49603(context);
        for (E entry : List.copyOf(entries)) {
            if (entry.y + entry.height >= method_46427() && entry.y <= method_55443()) {
                entry.method_25343(context, mouseX, mouseY, entry.method_25405(mouseX, mouseY), delta);
            }
        }
        context.method_44380();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || !method_25405(click.x(), click.y())) return false;
        for (E entry : List.copyOf(entries)) {
            if (entry.method_25405(click.x(), click.y())) {
                focused = entry;
                return entry.method_25402(click, doubled);
            }
        }
        return false;
    }

    /** An entry: its row bounds are set by the list; clicks go to its children by bounds. */
    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        int x, y, width, height;

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();

        public int method_73380() {
            return x;
        }

        public int method_73382() {
            return y;
        }

        public int method_73387() {
            return width;
        }

        public int method_73384() {
            return height;
        }

        public int method_73389() {
            return x + width;
        }

        public int method_73386() {
            return y + height;
        }

        public int method_73385() {
            return y + height / 2;
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            for (class_364 child : List.copyOf(method_25396())) {
                if (child.method_25402(click, doubled)) return true;
            }
            return false;
        }
    }
}
