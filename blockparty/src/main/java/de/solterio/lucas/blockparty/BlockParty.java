/*
 * Holds shared state for the join hook: the latest brand, whether the pack is enabled, and the
 * pack id.
 */
package de.solterio.lucas.blockparty;

import net.fabricmc.api.ClientModInitializer;

public class BlockParty implements ClientModInitializer {
    public static String brand;
    public static boolean packLoaded = false;

    public static final String PACK_NAME = "file/BlockParty.zip";

    @Override
    public void onInitializeClient() {
    }
}
