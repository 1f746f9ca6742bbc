package de.solterio.lucas.frogmod.packet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2817;

/**
 * Builds a packet whose message is the name followed by {@code ;key=value} pairs.
 */
public class PacketBuilder {
	private final String name;
	/**
	 * A HashMap gives the pairs no fixed order in the message, and putting a key twice keeps only
	 * the last value.
	 */
	private final Map<String, String> data = new HashMap<>();

	/**
	 * Creates a builder for a packet with the given name.
	 *
	 * @param name the name of the packet
	 */
	public PacketBuilder(String name) {
		this.name = name;
	}

	/**
	 * Associates the specified value with the specified key in the data map.
	 *
	 * @param key the key to associate with the value
	 * @param value the value to associate with the key
	 * @return the current instance of {@code PacketBuilder} for method chaining
	 */
	public PacketBuilder put(String key, String value) {
		data.put(key, value);
		return this;
	}

	/**
	 * Builds a packet with the specified name and data.
	 *
	 * @return a new packet with the specified name and data
	 */
	public class_2817 build() {
		// Keys and values are appended as they are, and a null value becomes the text "null".
		// Example: name "info" with language=en_us gives "info;language=en_us".
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		for (Map.Entry<String, String> entry : data.entrySet()) {
			sb.append(";").append(entry.getKey()).append("=").append(entry.getValue());
		}
		return new class_2817(new CustomFrogModPayload(sb.toString()));
	}
}
