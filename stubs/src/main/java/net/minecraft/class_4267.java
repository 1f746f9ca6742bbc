// Game stand-in (host, plain): the multiplayer screen's server list widget, one entry with a join
// button (labelled with the server name) per saved server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4267 extends class_4265<class_4267.class_4270> {
    private final class_500 screen;
    private class_4270 selected;

    public class_4267(class_500 screen, class_310 client, int width, int height, int y, int itemHeight) {
        super(client, width, height, y, itemHeight);
        this.screen = screen;
    }

    public void method_20122(class_4270 entry) {
        this.selected = entry;
    }

    public void method_20125(class_641 servers) {
        List<class_4270> entries = new ArrayList<>();
        for (int i = 0; i < servers.method_2984(); i++) entries.add(new class_4270(servers.method_2982(i)));
        method_25314(entries);
    }

    public class class_4270 extends class_4265.class_4266<class_4270> {
        public final class_642 server;
        private final class_4185 join;

        class_4270(class_642 server) {
            this.server = server;
            // Each entry gets a join button labelled with the server name. The game's entry has no
            // such button: it draws the server's name, status and icon.
            this.join = class_4185.method_46430(class_2561.method_43470(server.field_3752), button -> screen.join(server)).method_46437(200, 20).method_46431();
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta) {
            join.method_48229(method_73380() + (method_73387() - 200) / 2, method_73382() + (method_73384() - 20) / 2);
            join.method_25394(context, mouseX, mouseY, delta);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of(join);
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of(join);
        }
    }
}
