// Game stand-in (host, plain): the play network handler: scoreboard, tab list, command tree, chat
// and payloads. Chat commands the Fabric client dispatcher knows run on the client, as Fabric does.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_634 extends class_8673 {
    private final GameProfile profile;
    private final class_269 scoreboard = new class_269();
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private CommandDispatcher<class_2172> commandDispatcher = new CommandDispatcher<>();
    private final class_2172 commandSource = new class_637();

    public class_634(class_310 client, class_2535 connection, class_8675 state) {
        super(client, connection, state);
        this.profile = state.comp_1758();
    }

    /** The game join: the player is created and the screen closed; client commands are registered. */
    public void method_11120(class_2678 packet) {
        field_45588.field_1724 = new class_746(this, profile);
        method_2875();
        ClientCommandManager.onJoin(field_45588);
        field_45588.method_1507(null);
    }

    public class_269 method_55823() {
        return scoreboard;
    }

    public Collection<class_640> method_2880() {
        return List.copyOf(playerList.values());
    }

    public class_640 method_2871(UUID id) {
        return playerList.get(id);
    }

    /** The server's player list update. */
    public void setPlayers(List<GameProfile> players) {
        playerList.clear();
        players.forEach(player -> playerList.put(player.id(), new class_640(player)));
    }

    /** The client's copy of the server's command tree. */
    public CommandDispatcher<class_2172> method_2886() {
        return commandDispatcher;
    }

    public void setCommandTree(CommandDispatcher<class_2172> dispatcher) {
        this.commandDispatcher = dispatcher;
    }

    public class_2172 method_2875() {
        return commandSource;
    }

    public void method_45729(String message) {
        // Chat goes out as a plain unsigned string, and the game signs chat messages.
        if (field_45589.method_10758()) field_45589.server.chat(message);
    }

    public void method_45730(String command) {
        if (ClientCommandManager.executeCommand(command)) return;
        if (field_45589.method_10758()) field_45589.server.command(command);
    }

    @Override
    protected void method_52801(class_8710 payload) {
        ClientPlayNetworking.receive(payload);
    }
}
