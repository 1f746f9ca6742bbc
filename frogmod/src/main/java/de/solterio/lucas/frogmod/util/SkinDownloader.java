package de.solterio.lucas.frogmod.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.solterio.lucas.frogmod.FrogMod;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.class_8685;

/**
 * Reads the Base64 "textures" property the server sends with a nick, e.g.
 * {"textures":{"SKIN":{"url":"...","metadata":{"model":"slim"}}}}.
 */
public final class SkinDownloader {
    private SkinDownloader() {
    }

    /**
     * Downloads the skin at textures.SKIN.url. Any failure (bad Base64 or JSON, no url, download
     * error) gives null.
     */
    public static byte[] getSkin(String value) {
        try {
            String url = getSkinObject(value).get("url").getAsString();
            try (InputStream in = new URI(url).toURL().openStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            FrogMod.LOGGER.warn("Failed to download nicked skin: {}", e.toString());
            return null;
        }
    }

    /**
     * "slim" in textures.SKIN.metadata.model gives the slim model; anything else, or a value that
     * can't be read, the wide one.
     */
    public static class_8685.class_7920 getSkinModel(String value) {
        try {
            JsonObject metadata = getSkinObject(value).getAsJsonObject("metadata");
            if (metadata != null && metadata.has("model") && metadata.get("model").getAsString().equals("slim"))
                return class_8685.class_7920.field_41122;
        } catch (Exception ignored) {
        }
        return class_8685.class_7920.field_41123;
    }

    private static JsonObject getSkinObject(String value) {
        String json = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN");
    }
}
