/*
 * A clickable chat tab that keeps its own copy of chat messages, wraps them into display lines,
 * draws its title and background by selection and unread state, and sends typed text through its
 * command prefix. TabManager feeds messages in through addMessage, and both lists are kept newest
 * first. TabManager.selected holds the selection shared by all tabs, and clicking a tab passes it
 * to TabManager.openTab. applyChatPosition places the tab and its delete icon so that they sit
 * directly above the given y.
 */
package de.solterio.lucas.frogmod.chat;

import de.solterio.lucas.frogmod.FrogMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_339;
import net.minecraft.class_341;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_6382;
import net.minecraft.class_7591;

public class ChatTab extends class_339 {
    public static final String PRIVATE_TAB_ICON = "👤"; // \uD83D\uDC64

    public final ChatTabDeleteIcon deleteIcon;
    public final List<ChatActionButton> actionButtons = new ArrayList<>(); // quick action buttons shown under the chat

    public final String name;
    public final String commandPrefix;
    public final ChatType type;
    private final class_327 textRenderer;

    private final List<class_303> messages;
    private final List<class_303.class_7590> visibleMessages;
    private boolean hasUnreadMessages = false;

    public ChatTab(String name, String commandPrefix, ChatType type, class_327 textRenderer) {
        super(0, 0, 0, 0, class_2561.method_43470(name));

        deleteIcon = new ChatTabDeleteIcon(textRenderer, () -> FrogMod.config.getBoolean("minimize_temp_tabs_instead_of_deleting") && (type == ChatType.PARTY || type == ChatType.PRIVATE));

        // The width is sized for the title with the " *" marker even when that marker is not
        // shown, so the text fits in both states. Three pixels of padding and the delete icon's
        // width are then added: a title that measures 30 with an icon width of 8 gives 41.
        this.field_22758 = textRenderer.method_1727((type == ChatType.PRIVATE ? PRIVATE_TAB_ICON : "") + " *" + name) + 3 + deleteIcon.method_25368();
        this.field_22759 = textRenderer.field_2000 + 6;
        this.name = name;
        this.commandPrefix = commandPrefix;
        this.type = type;
        this.textRenderer = textRenderer;
        // A tab cannot be the selected one while it is being built, so this starts as true;
        // openTab later sets it to false only for the selected tab.
        this.field_22763 = this != TabManager.selected;

        this.messages = new ArrayList<>();
        this.visibleMessages = new ArrayList<>();
    }

    /**
     * moves the widget to the location
     * @param x The x coord
     * @param y The y coord
     */
    public void applyChatPosition(int x, int y) {
        this.method_46421(x);
        // The top edge is y minus the height, and the delete icon sits at the right end with the
        // same top.
        this.method_46419(y - this.field_22759);

        this.deleteIcon.method_46421(x + this.field_22758 - this.deleteIcon.method_25368());
        this.deleteIcon.method_46419(y - this.field_22759);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The alpha comes from the option value, raised by 0.2 for unselected tabs and capped at
        // 1. With 0.5, a selected tab gets 127 and an unselected one gets 178. Shifting that value
        // into the top byte gives black at that alpha.
        int chatBackgroundColor = (int)(255 * Math.min(1, FrogMod.client.field_1690.method_42550().method_41753() + (TabManager.selected == this ? 0 : 0.2)));
        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, (chatBackgroundColor << 24));

        class_5250 title = class_2561.method_43470((type == ChatType.PRIVATE ? PRIVATE_TAB_ICON : "") + (hasUnreadMessages ? " *" : " ") + name);
        if(hasUnreadMessages) title = title.method_27694(style -> style.method_10978(true));
        int color = 0x888888;
        // Colour priority runs from selected (orange for private tabs, green otherwise) to unread
        // red, then to light grey when method_49606 is true, then to grey.
        if(TabManager.selected == this)
            color = (type == ChatType.PRIVATE) ? 0xFFAA00 : 0x45D66C;
        else if(hasUnreadMessages) color = 0xFF5555;
        else if(this.method_49606()) color = 0xAAAAAA;

        int x = this.method_46426() + this.field_22758 / 2 - textRenderer.method_1727(title.getString()) / 2;

        // The title is centred in the width minus the icon's width plus 3, so that it moves left
        // of the icon drawn in this state.
        if(this.method_49606()) x = this.method_46426() + (this.field_22758 - deleteIcon.method_25368() + 3) / 2 - textRenderer.method_1727(title.getString()) / 2;

        context.method_27535(textRenderer, title, x, this.method_46427() + 3, color);

        // When the icon is not drawn, its confirming state is cleared, so a pending confirmation
        // does not carry over.
        if(this.method_49606())
            deleteIcon.method_25394(context, mouseX, mouseY, delta);
        else
            deleteIcon.setConfirming(false);
    }

    @Override
    protected void method_47399(class_6382 builder) {}

    @Override
    public void method_25348(class_11909 click, boolean doubled) { TabManager.openTab(this); }

    public void addMessage(class_303 message) {
        // deleteTab sets this to false to minimize a tab, so a new message shows the tab again.
        this.field_22764 = true;
        // The newest message goes first; TabManager.filterMessage finds the receiving tab by
        // checking getFirst() by identity.
        this.messages.addFirst(message);
        this.addVisibleMessage(message);
        // The All tab never gets marked unread, and neither does the selected tab.
        if(TabManager.selected != this && type != ChatType.ALL)
            this.hasUnreadMessages = true;
    }

    public List<class_303.class_7590> getVisibleMessages() {
        return new ArrayList<>(this.visibleMessages);
    }

    // wraps the message into chat lines the same way the chat hud does
    private void addVisibleMessage(class_303 message) {
        class_338 hud = FrogMod.client.field_1705.method_1743();
        // The hud's value is divided by its scale and floored; a message icon takes away its width
        // plus 6.
        int width = class_3532.method_15357(hud.method_1811() / hud.method_1814());
        class_7591.class_7592 icon = message.method_58742();
        if (icon != null) {
            width -= icon.field_39766 + 4 + 2;
        }

        List<class_5481> list = class_341.method_1850(message.comp_893(), width, FrogMod.client.field_1772);
        boolean chatFocused = hud.method_1819();

        for(int j = 0; j < list.size(); ++j) {
            class_5481 orderedText = list.get(j);
            if (chatFocused && hud.field_2066 > 0) {
                hud.field_2067 = true;
                hud.method_1802(1);
            }

            // Only the last wrapped line marks the end of an entry; each line is inserted at the
            // front, so that line ends up at index 0.
            boolean endOfEntry = j == list.size() - 1;
            this.visibleMessages.addFirst(new class_303.class_7590(message.comp_892(), orderedText, message.comp_894(), endOfEntry));
        }
    }

    public List<class_303> getMessages() {
        // This returns the live list rather than a copy, because filterMessage compares its first
        // element by identity.
        return this.messages;
    }

    public void clearMessages() {
        this.messages.clear();
        this.visibleMessages.clear();
    }

    public boolean isTabDisabled() {
        return switch (this.type) {
            case ALL -> !FrogMod.config.getBoolean("use_all_tab");
            case PARTY -> !FrogMod.config.getBoolean("use_party_tab");
            case PRIVATE -> !FrogMod.config.getBoolean("use_private_tabs");
            default -> false;
        };
    }

    public boolean isTabHidden() {
        // A tab is hidden only when it is not the All tab, has no lines, and its lowercased type
        // name is not among the server's suggestions for "chat ".
        if(type != ChatType.ALL && this.getVisibleMessages().isEmpty()) {
            List<String> availableChatTypes = TabManager.getAvailableChatTypes();

            return !availableChatTypes.contains(this.type.name().toLowerCase());
        }

        return false;
    }

    public boolean canSendMessage() {
        // Only these three types depend on the server's suggestions; any other type can always
        // send.
        if(type == ChatType.SERVER || type == ChatType.PARTY || type == ChatType.TEAM) {
            List<String> availableChatTypes = TabManager.getAvailableChatTypes();

            return availableChatTypes.contains(this.type.name().toLowerCase());
        }

        return true;
    }

    public void sendMessage(String message) {
        if (FrogMod.client.field_1724 == null) return;

        // A non-empty prefix turns the text into a command, so "hi" in the Server tab is sent as
        // "sc hi".
        if(!this.commandPrefix.isEmpty())
            FrogMod.client.field_1724.field_3944.method_45730(this.commandPrefix + message);
        else {
            FrogMod.client.field_1724.field_3944.method_45729(message);
        }
    }

    /**
     * sends the command and removes every quick action button it makes redundant, in all tabs
     * @param command the command without '/'
     */
    public static void sendCommand(String command) {
        if (FrogMod.client.field_1724 == null) return;

        FrogMod.client.field_1724.field_3944.method_45730(command);
        // Every tab is checked, and each button whose shouldRemoveWhenExecuted returns true for
        // this command is removed.
        TabManager.tabs.forEach(tab -> tab.actionButtons.removeIf(button -> button instanceof ChatCommandActionButton commandButton && commandButton.shouldRemoveWhenExecuted(command)));
    }

    public void readMessages() {
        this.hasUnreadMessages = false;
    }
}
