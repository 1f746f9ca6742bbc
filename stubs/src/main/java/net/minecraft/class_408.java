// Game stand-in (host, plain): the chat screen: a text field; Enter sends its text as chat or, with
// a leading '/', as a command through the play network handler, and closes the screen.
package net.minecraft;

public class class_408 extends class_437 {
    public class_342 field_2382;
    private final String initialText;

    public class_408(String text, boolean draft) {
        super(class_2561.method_43471("chat_screen.title"));
        this.initialText = text;
    }

    @Override
    protected void method_25426() {
        field_2382 = new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43471("chat.editBox"));
        field_2382.method_1880(256);
        field_2382.method_1852(initialText);
        method_25429(field_2382);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 257) {
            method_44056(field_2382.method_1882(), true);
            field_22787.method_1507(null);
            return true;
        }
        return super.method_25404(input);
    }

    // Click and render are declared here (not only inherited) as the chat screen's mixin targets them.
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Sends the text: "/..." as a command (without the slash), else as a chat message. */
    public void method_44056(String chatText, boolean addToHistory) {
        // addToHistory is ignored here; the game saves the text to history.
        if (chatText.isBlank()) return;
        if (field_22787.field_1724 == null) return;
        if (chatText.startsWith("/")) {
            field_22787.field_1724.field_3944.method_45730(chatText.substring(1));
        } else {
            field_22787.field_1724.field_3944.method_45729(chatText);
        }
    }
}
