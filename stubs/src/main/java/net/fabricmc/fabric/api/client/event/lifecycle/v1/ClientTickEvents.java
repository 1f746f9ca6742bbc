// Fabric API stand-in (host, plain): client tick callbacks, run by the client's tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(callbacks -> client -> callbacks.forEach(c -> c.onEndTick(client)));

    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
