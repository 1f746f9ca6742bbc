package de.solterio.lucas.frogmod.packet;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.discord.Party;
import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.discord.ServerType;
import de.solterio.lucas.frogmod.util.SkinDownloader;
import de.solterio.lucas.frogmod.util.Updater;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1049;
import net.minecraft.class_2817;
import net.minecraft.class_2960;

/**
 * PacketHandler handles the communication between the client and the server.
 */
public class PacketHandler {

	/**
	 * Server types that have been sent the functions packet since the last config change.
	 * onConfigChanged clears it so that sendInfo sends that packet again.
	 */
	private static final List<ServerType> functionsSent = new ArrayList<>();
	/**
	 * Server types that have already been sent the versions and info packets. Nothing in this
	 * class clears it, so those packets go once per type.
	 */
	private static final List<ServerType> infoSent = new ArrayList<>();

	/**
	 * Registers the payload type and the client-side receiver.
	 */
	public static void register() {
		// The same ID and codec are registered for client-to-server and server-to-client, because
		// the client both sends and receives this payload.
		PayloadTypeRegistry.playC2S().register(CustomFrogModPayload.ID, CustomFrogModPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(CustomFrogModPayload.ID, CustomFrogModPayload.CODEC);

		ClientPlayNetworking.registerGlobalReceiver(CustomFrogModPayload.ID, (payload, context) -> {
			PacketHandler.handlePacket(payload.message());
		});
	}

	/**
	 * Handles a packet with the given data.
	 *
	 * @param data the data of the packet
	 */
	public static void handlePacket(String data) {
		// While the mod is disabled, every incoming packet is ignored, including empty ones.
		if (!FrogMod.ENABLED) return;
		if (data == null || data.isEmpty()) {
			if (FrogMod.config.debug())
				FrogMod.LOGGER.warn("Received empty packet from server");
			return;
		}
		if (data.equals("connected")) {
			if (FrogMod.config.debug())
				FrogMod.LOGGER.info("Connected to Froglight server");
		} else if (data.startsWith("secrets;")) {
			// 8 is the length of "secrets;". Only the reply "unknown" triggers a resend, and any
			// other value is ignored.
			data = data.substring(8);
			if (data.equals("unknown")) {
				Presence.resendSecrets();
			}
		} else if (data.startsWith("party;")) {
			// 6 is the length of "party;".
			data = data.substring(6);
			if (FrogMod.config.debug())
				FrogMod.LOGGER.info("Received party data: {}", data);
			if (data.equals("leave")) {
				// Presence changes run 10 ms later on a new Timer thread, not inside this handler; the
				// timer ends after that one run.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						Presence.updateParty(null);
						Presence.update();
					}
				}, 10);
			} else {
				String[] split = data.split(";");
				// The expected form is uuid;int;int;boolean, e.g. "<uuid>;2;8;true". A bad UUID or
				// number throws out of the handler, and any boolean text other than "true" reads
				// as false.
				if (split.length == 4) {
					Party party = new Party(UUID.fromString(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Boolean.parseBoolean(split[3]));
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							Presence.updateParty(party);
							Presence.update();
						}
					}, 10);
				} else {
					if (FrogMod.config.debug())
						FrogMod.LOGGER.warn("Invalid party data: {}", data);
				}
			}
		} else if (data.startsWith("nick;")) {
			data = data.substring(5);
			if (FrogMod.config.debug())
				FrogMod.LOGGER.info("Received nick data: {}", data);
			// The skin id comes from the local player's profile id, so nothing happens before that
			// player exists.
			if (FrogMod.client.field_1724 == null) return;
			class_2960 skinId = class_2960.method_60655("frogmod_skins", FrogMod.client.field_1724.method_7334().id().toString());
			if (data.equals("reset")) {
				FrogMod.nickedSkin = null;
				FrogMod.nickedSignature = null;
				FrogMod.client.method_1531().method_4615(skinId);
				return;
			}
			// The expected form is "value;signature", and only the first two fields are used.
			// Without a ';' the packet is dropped and the stored skin stays as it was.
			if (data.contains(";")) {
				String value = data.split(";", -1)[0];
				String signature = data.split(";", -1)[1];
				FrogMod.nickedSkin = value;
				FrogMod.nickedSignature = signature;
			} else {
				return;
			}
			// If the download returns null, the new value and signature stay stored but the
			// texture is not touched.
			byte[] imageData = SkinDownloader.getSkin(FrogMod.nickedSkin);
			if (imageData == null) return;
			FrogMod.client.method_1531().method_4615(skinId);

			Path skinFolder = FrogMod.client.field_1697.toPath().resolve("frogmod_skins");
			// A failure to create the directory or write the file is rethrown unchecked, and the
			// texture is then not re-registered.
			if (!Files.exists(skinFolder)) {
				try {
					Files.createDirectories(skinFolder);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			try {
				// The file name is the profile id plus ".png", which matches the path of skinId.
				Files.write(skinFolder.resolve(FrogMod.client.field_1724.method_7334().id() + ".png"), imageData);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			FrogMod.client.method_1531().method_65876(skinId, new class_1049(skinId));
		} else if (data.startsWith("onlinePlayers;")) {
			// 14 is the length of "onlinePlayers;". Example: "3;20" sets 3 online players and a
			// capacity of 20. Non-numeric values leave the previous counts in place.
			data = data.substring(14);
			if (FrogMod.config.debug())
				FrogMod.LOGGER.info("Received online players data: {}", data);
			if (!data.contains(";")) return;
			String[] parts = data.split(";");
			try {
				int onlinePlayers = Integer.parseInt(parts[0]);
				int serverCapacity = Integer.parseInt(parts[1]);

				Presence.onlinePlayers = onlinePlayers;
				Presence.serverCapacity = serverCapacity;
				Presence.update();
			} catch (NumberFormatException e) {
				return;
			}
		}
	}

	/**
	 * Sends information to the server.
	 *
	 * @param type the type of server
	 */
	public static void sendInfo(ServerType type) {
		// Versions and info go once per server type. Functions go once per type after each config
		// change.
		if (!infoSent.contains(type)) {
			Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(createVersions());
			Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(createInfo());
			infoSent.add(type);
		}
		if (!functionsSent.contains(type)) {
			Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(createFunctions());
			functionsSent.add(type);
		}
	}

	/**
	 * Called when the configuration changes.
	 */
	public static void onConfigChanged() {
		// Only the functions packet is reset here. Versions and info stay marked as sent.
		functionsSent.clear();
	}

	/**
	 * Creates the hello packet.
	 *
	 * @return a {@link class_2817} object
	 */
	public static class_2817 createHello() {
		return new class_2817(new CustomFrogModPayload("hello"));
	}

	/**
	 * Creates a packet carrying the join and spectate secrets.
	 *
	 * @param joinSecret the join secret
	 * @param spectateSecret the spectate secret
	 * @return a {@link class_2817} object
	 */
	public static class_2817 createSecrets(String joinSecret, String spectateSecret) {
		return new class_2817(new CustomFrogModPayload("secrets;" + joinSecret + ";" + spectateSecret));
	}

	/**
	 * Creates a join packet.
	 *
	 * @param mode the join mode
	 * @param secret the secret
	 * @return a {@link class_2817} object
	 */
	public static class_2817 createJoin(String mode, String secret) {
		// Unlike the other packets, this one has no name prefix: the message starts with the mode
		// itself.
		return new class_2817(new CustomFrogModPayload(mode + ";" + secret));
	}

	/**
	 * Creates a packet carrying the mod, game and loader versions.
	 *
	 * @return a {@link class_2817} object
	 */
	public static class_2817 createVersions() {
		String mod_version = Updater.getModVersion("frogmod");
		String mc_version = Updater.getModVersion("minecraft");
		String fabric_version = Updater.getModVersion("fabricloader");
		String fabric_api_version = Updater.getModVersion("fabric-api");
		PacketBuilder builder = new PacketBuilder("versions");
		builder.put("mod_version", mod_version);
		builder.put("mc_version", mc_version);
		builder.put("fabric_loader_version", fabric_version);
		builder.put("fabric_api_version", fabric_api_version);
		return builder.build();
	}

	/**
	 * Creates a packet carrying the language and operating system.
	 *
	 * @return a {@link class_2817} object
	 */
	public static class_2817 createInfo() {
		String language = FrogMod.client.method_1526().method_4669();
		// os.name is a standard JVM system property.
		String operatingSystem = System.getProperty("os.name");
		PacketBuilder builder = new PacketBuilder("info");
		builder.put("language", language);
		builder.put("os_name", operatingSystem);
		return builder.build();
	}

	/**
	 * <p>Creates a {@link class_2817} object for the FrogMod functions.</p>
	 *
	 * @return a {@link class_2817} object containing the FrogMod function data as a key-value pair
	 */
	public static class_2817 createFunctions() {
		PacketBuilder builder = new PacketBuilder("functions");
		builder.put("discord_enabled", String.valueOf(FrogMod.config.getBoolean("discordStatus")));
		builder.put("show_not_connected", String.valueOf(FrogMod.config.getBoolean("showNotConnected")));
		builder.put("version_type", FrogMod.config.getVersionType().name());
		builder.put("nicked_skin", String.valueOf(FrogMod.config.getBoolean("show_nicked_skin")));
		builder.put("chatTabs", String.valueOf(FrogMod.config.getBoolean("chatTabs")));
		return builder.build();
	}
}
