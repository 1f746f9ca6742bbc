// Game stand-in (host, plain): the in-game HUD with the chat HUD and the tab list.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_338 chatHud;
    private final class_355 playerListHud = new class_355();
    /** The HUD's tick counter, advanced by each client tick. */
    public int ticks;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    public class_338 method_1743() {
        return chatHud;
    }

    public class_355 method_1750() {
        return playerListHud;
    }

    /** Clears the HUD (on disconnect), the chat with its history included. */
    public void method_1747() {
        chatHud.method_1808(true);
    }

    /** Renders the HUD: the chat, interactable while the chat screen is open. */
    public void method_1753(class_332 context, boolean chatFocused) {
        chatHud.method_75804(context, client.field_1772, ticks, -1, -1, chatFocused, false);
    }
}
