// Game stand-in (host, plain): a system toast with its type, title and description.
package net.minecraft;

public class class_370 {
    public final class_9037 type;
    public final class_2561 title;
    public final class_2561 description;

    public class_370(class_9037 type, class_2561 title, class_2561 description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public static class_370 method_29047(class_310 client, class_9037 type, class_2561 title, class_2561 description) {
        return new class_370(type, title, description);
    }

    @Override
    public String toString() {
        return title.getString() + ": " + (description == null ? "" : description.getString());
    }

    /**
     * There is only one toast type here; the game's enum has several.
     */
    public enum class_9037 {
        field_47588
    }
}
