// Game stand-in (host, plain): the client's connection to an in-process stand-in server.
package net.minecraft;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import standin.StandInServer;

public class class_2535 {
    private final InetSocketAddress address;
    public final StandInServer server;
    private volatile boolean open = true;
    /** The handler that gets the server's packets: login first, then play. */
    public volatile Object listener;

    public class_2535(class_639 address, StandInServer server) {
        this.address = InetSocketAddress.createUnresolved(address.method_2952(), address.method_2954());
        this.server = server;
    }

    public SocketAddress method_10755() {
        return address;
    }

    public boolean method_10758() {
        return open;
    }

    /** Closes the connection; the current handler is told it was disconnected. */
    public void method_10747(class_2561 reason) {
        if (!open) return;
        open = false;
        server.onClientLeft(this);
        class_9812 info = new class_9812(reason);
        if (listener instanceof class_635 login) login.method_10839(info);
        else if (listener instanceof class_8673 handler) handler.method_10839(info);
    }
}
