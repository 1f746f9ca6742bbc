package de.solterio.lucas.frogmod.packet;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A custom payload for the FrogMod mod.
 *
 * @param message The message of the payload.
 */
public record CustomFrogModPayload(String message) implements class_8710 {
	/**
	 * The identifier of the payload channel.
	 */
	public static final class_2960 MESSAGE_ID = class_2960.method_60655("frogmod", "message");

	/**
	 * The ID of the custom payload.
	 */
	public static final class_8710.class_9154<CustomFrogModPayload> ID = new class_8710.class_9154<>(MESSAGE_ID);

	/**
	 * The codec of the custom payload.
	 */
	public static final class_9139<class_9129, CustomFrogModPayload> CODEC = class_9139.method_56434(
		class_9135.field_48554, CustomFrogModPayload::message,
		CustomFrogModPayload::new
	);

	/**
	 * Returns the shared ID, so this payload resolves to the same type and codec that
	 * PacketHandler.register registers for both directions.
	 */
	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
