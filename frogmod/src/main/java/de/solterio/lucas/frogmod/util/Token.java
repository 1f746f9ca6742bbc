package de.solterio.lucas.frogmod.util;

import java.security.SecureRandom;

/**
 * Random secrets for Discord join and spectate. FrogMod.processSecret expects exactly 32
 * characters after the three-character prefix, so the length must stay 32.
 */
public final class Token {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Token() {
    }

    public static String generateNew() {
        StringBuilder token = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            token.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return token.toString();
    }
}
