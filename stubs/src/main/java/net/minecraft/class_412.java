// Game stand-in (host, plain): the connect screen; connecting reaches the in-process stand-in
// server for that address, which logs the client in and joins it.
package net.minecraft;

import standin.StandInServer;

public class class_412 extends class_437 {
    private final class_437 parent;

    private class_412(class_437 parent) {
        super(class_2561.method_43471("connect.connecting"));
        this.parent = parent;
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookies) {
        client.method_1507(new class_412(parent));
        class_2535 connection = new class_2535(address, StandInServer.get(address.method_2952()));
        class_635 login = new class_635(connection, client, info, parent);
        connection.listener = login;
        connection.server.accept(client, connection, login);
    }
}
