// Game stand-in (host, plain): utilities.
package net.minecraft;

import java.net.URI;
import java.net.URISyntaxException;

public final class class_156 {
    /** Parses a URI that must have an http or https scheme. */
    public static URI method_60931(String value) throws URISyntaxException {
        URI uri = new URI(value);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https")))
            throw new URISyntaxException(value, "Unsupported protocol: " + scheme);
        return uri;
    }
}
