/*
 * Recognises and strips known German and English labels for game fields in text lines. match and
 * removeFrom compare without regard to case. removeColor drops section-sign formatting codes, and
 * trim cuts leading characters until the first letter or digit.
 */
package de.solterio.lucas.frogmod.discord;

public enum KEYS {
    WAITING("Warten", "Waiting"),
    MAP("Map:"),
    PLAYERS("Spieler:", "Spielerzahl:", "Spieler übrig:", "Players:", "Playercount:", "Players remaining:"),
    HIDER("Verstecker:", "Hider:"),
    SEEKER("Sucher:", "Seeker:"),
    TIME("Zeit:", "Start der Suche:", "Start in:", "Time:", "Deathmatch in:");

    /**
     * The characters trim treats as content, including German umlauts; anything before the first
     * of these is cut off.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzäöü0123456789";
    private final String[] texts;

    KEYS(String... texts) {
        this.texts = texts;
    }

    public boolean match(String text) {
        for (String s : texts) {
            if (text.toLowerCase().contains(s.toLowerCase())) return true;
        }
        return false;
    }
    public String removeFrom(String text) {
        text = text.toLowerCase();
        for (String s : texts) {
            // The result is lowercased, because the input is lowered before the labels are
            // removed.
            text = text.replace(s.toLowerCase(), "");
        }
        return text;
    }
    public static String removeColor(String text) {
        StringBuilder builder = new StringBuilder();
        while (true) {
            // Each § is dropped together with the character after it, so "§aMap" becomes "Map".
            if (text.startsWith("§") && text.length() > 1) {
                text = text.substring(2);
            } else if (text.length() <= 1) {
                builder.append(text);
                break;
            } else {
                builder.append(text.charAt(0));
                text = text.substring(1);
            }
        }
        return builder.toString().trim();
    }
    public static String trim(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (CHARS.contains(text.toLowerCase().subSequence(i, i + 1))) return text.substring(i);
        }
        return text;
    }
}
