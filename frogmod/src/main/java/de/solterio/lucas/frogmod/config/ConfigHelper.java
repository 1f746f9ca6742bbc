/*
 * Loads and stores Config as pretty-printed JSON in frogmod.json inside the Fabric config
 * directory. readConfig falls back to a fresh Config and writes it out whenever the file is
 * missing, empty or fails to parse. A malformed file is therefore replaced by defaults after its
 * exception is logged.
 */
package de.solterio.lucas.frogmod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.solterio.lucas.frogmod.FrogMod;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigHelper {
	private final static Path configPath = FabricLoader.getInstance().getConfigDir().resolve("frogmod.json");
	private final static Gson gson = new GsonBuilder().setPrettyPrinting().create();

	public static Config readConfig() {
		try {
			String content = Files.readString(configPath);
			// Gson returns null for an empty file; that falls through to the default config.
			Config config = gson.fromJson(content, Config.class);
			if (config != null) return config;
		} catch (FileNotFoundException | NoSuchFileException ignored) {
		} catch (Exception e) {
			FrogMod.LOGGER.error("Exception caught", e);
		}

		var config = new Config();
		writeConfig(config);
		return config;
	}

	public static void writeConfig(Config config) {
		try {
			// A failure here is not reported on its own; if the directory is still absent, the
			// FileWriter below fails and that exception is logged.
			Files.createDirectories(configPath.getParent());
		} catch (IOException ignored) {
		}

		try (FileWriter fileWriter = new FileWriter(configPath.toFile())) {
			gson.toJson(config, fileWriter);
		} catch (Exception e) {
			FrogMod.LOGGER.error("Exception caught", e);
		}
	}
}
