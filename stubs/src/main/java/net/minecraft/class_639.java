// Game stand-in (host, plain): a server address "host[:port]".
package net.minecraft;

public record class_639(String method_2952, int method_2954) {
    public static class_639 method_2950(String address) {
        // A bad port keeps the whole text as the host; the game's parse rejects it.
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            try {
                return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        return new class_639(address, 25565);
    }
}
