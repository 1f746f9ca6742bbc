// The game's server stand-in (plain, in process): what the client connects to. Per address it
// supplies the brand, sidebar, tab-list footer, player list and command tree, delivers chat and
// payloads to the client, and records what the client sends.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2172;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2658;
import net.minecraft.class_266;
import net.minecraft.class_2678;
import net.minecraft.class_2817;
import net.minecraft.class_2905;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_635;
import net.minecraft.class_8646;
import net.minecraft.class_8709;
import net.minecraft.class_8710;
import net.minecraft.class_9011;

public final class StandInServer {
    private static final Map<String, StandInServer> SERVERS = new ConcurrentHashMap<>();

    public final String address;
    /** The network's address answers with its proxy's brand, every other address with `vanilla`. */
    public String brand;
    public String sidebarTitle;
    public List<String> sidebarLines = new ArrayList<>();
    public String footer = "";
    /** Other players on the tab list (the joining player is added too). */
    public List<String> players = new ArrayList<>();
    /** The command tree; by default `chat <type>`, suggesting the chat types below. */
    public final CommandDispatcher<class_2172> commands = new CommandDispatcher<>();
    /** The chat types the server allows (suggested by `chat <type>`). */
    public List<String> chatTypes = new ArrayList<>(List.of("server", "party", "team"));

    /** Where the server places the joining player. */
    public double playerX, playerZ;

    public final List<class_8710> receivedPayloads = Collections.synchronizedList(new ArrayList<>());
    public final List<String> receivedChat = Collections.synchronizedList(new ArrayList<>());
    public final List<String> receivedCommands = Collections.synchronizedList(new ArrayList<>());

    private volatile class_2535 connection;
    private volatile class_310 client;

    private StandInServer(String address) {
        this.address = address;
        this.brand = address.equals("quickjoin.example") ? "Froxy 1/lobby" : "vanilla";
        commands.register(LiteralArgumentBuilder.<class_2172>literal("chat").then(RequiredArgumentBuilder.<class_2172, String>argument("type", StringArgumentType.word())
                .suggests((context, builder) -> {
                    chatTypes.stream().filter(type -> type.startsWith(builder.getRemainingLowerCase())).forEach(builder::suggest);
                    return builder.buildFuture();
                })));
    }

    /** The stand-in server at that host (created on first use). */
    public static StandInServer get(String host) {
        return SERVERS.computeIfAbsent(host.toLowerCase(), StandInServer::new);
    }

    /** Logs the client in, joins it and sends brand, sidebar, footer, players and command tree. */
    public void accept(class_310 client, class_2535 connection, class_635 login) {
        this.client = client;
        this.connection = connection;
        GameProfile profile = new GameProfile(client.method_1548().method_44717(), client.method_1548().method_1676());
        login.method_12587(new class_2905(profile));
        class_634 play = client.method_1562();
        play.method_11120(new class_2678(0));
        play.method_52780(new class_2658(new class_8709(brand)));
        List<GameProfile> list = new ArrayList<>(List.of(profile));
        // Listed players get name-based UUIDs built from the platform charset's bytes, where a
        // real server sends each account's own UUID.
        players.forEach(name -> list.add(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)));
        play.setPlayers(list);
        play.setCommandTree(commands);
        // The footer goes straight into the tab-list widget, with no header, where a real server
        // sends header and footer together in one packet.
        client.field_1705.method_1750().field_2154 = class_2561.method_43470(footer);
        updateSidebar();
    }

    /** Sends the sidebar title and lines (again) to the client. */
    public void updateSidebar() {
        class_634 play = client == null ? null : client.method_1562();
        if (play == null || sidebarTitle == null) return;
        class_266 objective = new class_266(class_2561.method_43470(sidebarTitle));
        List<class_9011> entries = new ArrayList<>();
        for (int i = 0; i < sidebarLines.size(); i++)
            entries.add(new class_9011("line" + i, sidebarLines.size() - i, class_2561.method_43470(sidebarLines.get(i))));
        play.method_55823().setLines(objective, entries);
        play.method_55823().method_1158(class_8646.field_45157, objective);
    }

    public boolean isConnected() {
        return connection != null && connection.method_10758();
    }

    /** Sends a chat message to the client. */
    public void sendChat(class_2561 message) {
        client.execute(() -> client.field_1705.method_1743().method_1812(message));
    }

    /** Sends a payload, passed through the codec registered for its id as the wire would. */
    public void sendPayload(class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playS2C().roundTrip(payload);
        client.execute(() -> client.method_1562().method_52780(new class_2658(decoded)));
    }

    /** Ends the connection from the server side. */
    public void disconnect(String reason) {
        if (isConnected()) connection.method_10747(class_2561.method_43470(reason));
    }

    // ---- what the client sends ----

    public void receive(class_2596 packet) {
        // Only custom payloads are recorded; every other packet the client sends is dropped, where
        // a real server would act on it.
        if (packet instanceof class_2817 custom) receivedPayloads.add(PayloadTypeRegistry.playC2S().roundTrip(custom.comp_1647()));
    }

    public void chat(String message) {
        receivedChat.add(message);
    }

    public void command(String command) {
        receivedCommands.add(command);
    }

    public void onClientLeft(class_2535 connection) {
        if (this.connection == connection) this.connection = null;
    }
}
