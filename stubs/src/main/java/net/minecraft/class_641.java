// Game stand-in (host, plain): the saved server list, read from and saved to <gameDir>/servers.json
// (a JSON array of {"name", "ip"}).
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_641 {
    private final Path file;
    private final List<class_642> servers = new ArrayList<>();
    private final List<class_642> hidden = new ArrayList<>();

    public class_641(class_310 client) {
        // The list is a JSON file here; the game keeps it as NBT in servers.dat.
        this.file = client.field_1697.toPath().resolve("servers.json");
        method_2981();
    }

    public void method_2981() {
        servers.clear();
        if (!Files.exists(file)) return;
        try {
            for (JsonElement element : new Gson().fromJson(Files.readString(file), JsonArray.class)) {
                JsonObject json = element.getAsJsonObject();
                servers.add(new class_642(json.get("name").getAsString(), json.get("ip").getAsString(), class_642.class_8678.field_45611));
            }
        } catch (IOException e) {
            // A failed read throws here, where the game's list logs the error and carries on.
            throw new UncheckedIOException(e);
        }
    }

    public void method_2987() {
        JsonArray array = new JsonArray();
        for (class_642 server : servers) {
            JsonObject json = new JsonObject();
            json.addProperty("name", server.field_3752);
            json.addProperty("ip", server.field_3761);
            array.add(json);
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, array.toString());
        } catch (IOException e) {
            // The same goes for a failed write.
            throw new UncheckedIOException(e);
        }
    }

    public class_642 method_2982(int index) {
        return servers.get(index);
    }

    public int method_2984() {
        return servers.size();
    }

    /** Adds a server; a hidden one is kept apart and neither listed nor saved. */
    public void method_2988(class_642 server, boolean hide) {
        (hide ? hidden : servers).add(server);
    }

    public void method_2980(int index, class_642 server) {
        servers.set(index, server);
    }
}
