// Fabric loader stand-in (host): game and config folders, the built-in mods (the game and the
// loader), and the mods found as fabric.mod.json files on the class path with their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() {
        // Fabric Loader also provides a built-in java mod; this stub registers only these two,
        // with fixed versions.
        builtIn("minecraft", "Minecraft", "1.21.10");
        builtIn("fabricloader", "Fabric Loader", "0.17.3");
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    ModContainer mod = new ModContainer(json);
                    mods.put(mod.getMetadata().getId(), mod);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read fabric.mod.json files", e);
        }
    }

    private void builtIn(String id, String name, String version) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("version", version);
        mods.put(id, new ModContainer(json));
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game folder: system property {@code standin.gameDir}, default {@code run/} in the working dir. */
    public Path getGameDir() {
        return Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public List<ModContainer> getAllMods() {
        return List.copyOf(mods.values());
    }

    /** Creates every entrypoint of that key, in mod order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        mods.values().forEach(mod -> result.addAll(mod.getEntrypoints(key, type)));
        return result;
    }

    public static final class ModContainer {
        final JsonObject json;

        ModContainer(JsonObject json) {
            this.json = json;
        }

        public ModMetadata getMetadata() {
            return new ModMetadata(json);
        }

        /** Creates this mod's entrypoints of that key. */
        public <T> List<T> getEntrypoints(String key, Class<T> type) {
            List<T> result = new ArrayList<>();
            JsonElement entries = json.has("entrypoints") ? json.getAsJsonObject("entrypoints").get(key) : null;
            if (entries == null) return result;
            for (JsonElement entry : entries.getAsJsonArray()) {
                String name = entry.isJsonPrimitive() ? entry.getAsString() : entry.getAsJsonObject().get("value").getAsString();
                try {
                    // Fabric's default adapter also accepts Class::field and Class::method
                    // references and other language adapters; this stub only creates a class
                    // through its public no-argument constructor.
                    result.add(type.cast(Class.forName(name).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    // Fabric reports such failures as its EntrypointException rather than an
                    // IllegalStateException.
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
            return result;
        }
    }

    public record ModMetadata(JsonObject json) {
        public String getId() {
            return json.get("id").getAsString();
        }

        public String getName() {
            return json.has("name") ? json.get("name").getAsString() : getId();
        }

        public Version getVersion() {
            return new Version(json.get("version").getAsString());
        }
    }

    public record Version(String getFriendlyString) {
    }
}
