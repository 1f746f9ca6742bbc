// Game stand-in (host, plain): the client. No rendering; a frame renders the in-game HUD and then
// the current screen so widgets get their positions, as the game does.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public final class_309 field_1774;
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_3283 resourcePackManager;
    private final class_3304 resourceManager = new class_3304();
    private final class_1060 textureManager = new class_1060();
    private final class_1076 languageManager = new class_1076();
    private final class_374 toastManager = new class_374();
    private final class_320 session = new class_320("Player", java.util.UUID.nameUUIDFromBytes("Player".getBytes()));
    private class_634 networkHandler;
    /** Sounds played (and recorded) by the client, for a test to read. */
    public final List<String> playedSounds = new ArrayList<>();
    /**
     * Fixed here, unlike the game's size, which follows the window.
     */
    public int windowWidth = 854 / 2, windowHeight = 480 / 2;

    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        this.field_1690 = new class_315(runDirectory);
        this.resourcePackManager = new class_3283(runDirectory.toPath().resolve("resourcepacks"));
        this.field_1705 = new class_329(this);
        this.field_1774 = new class_309(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    public class_374 method_1566() {
        return toastManager;
    }

    public class_320 method_1548() {
        return session;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void setNetworkHandler(class_634 handler) {
        this.networkHandler = handler;
    }

    /** Runs the task on the client; the stand-in has no separate render thread, so at once. */
    public synchronized void execute(Runnable task) {
        task.run();
    }

    public synchronized void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // A null screen stays null here, where the game opens the title screen when no world is
        // loaded.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, windowWidth, windowHeight);
    }

    /** One frame: the in-game HUD (chat interactable while the chat screen is open), then the screen. */
    public synchronized void method_1523(boolean tick) {
        class_332 context = new class_332(windowHeight);
        if (field_1724 != null) field_1705.method_1753(context, field_1755 instanceof class_408);
        if (field_1755 != null) field_1755.method_47413(context, -1, -1, 0);
    }

    /** One client tick: the Fabric client tick callbacks. */
    public void method_1574() {
        field_1705.ticks++;
        // Only END_CLIENT_TICK callbacks run; START_CLIENT_TICK callbacks are never invoked here.
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** The client's disconnect: leaves the world and clears the in-game HUD. */
    public synchronized void method_76795() {
        field_1705.method_1747();
        field_1724 = null;
        networkHandler = null;
    }

    /** Opens the screen after a disconnect: title for single player or realms, else the multiplayer screen. */
    public static void method_73360(class_310 client, boolean singleplayer, boolean realms) {
        if (singleplayer) {
            client.method_1507(new class_442());
        } else if (realms) {
            client.method_1507(new class_442());
        } else {
            client.method_1507(new class_500(new class_442()));
        }
    }
}
