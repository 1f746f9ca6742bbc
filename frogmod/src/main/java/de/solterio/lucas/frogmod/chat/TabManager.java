package de.solterio.lucas.frogmod.chat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import de.solterio.lucas.frogmod.FrogMod;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

import net.minecraft.class_2172;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_408;
import net.minecraft.class_5251;

public class TabManager {
    public static final List<ChatTab> tabs; // list of all chat tabs

    /**
     * These tabs are created in the static initializer, so FrogMod.client and config must already
     * be set before this class is first used.
     */
    public static final ChatTab ALL_TAB = new ChatTab("Alle", "", ChatType.ALL, FrogMod.client.field_1772);
    public static final ChatTab SERVER_TAB = new ChatTab("Server", "sc ", ChatType.SERVER, FrogMod.client.field_1772);
    public static final ChatTab PARTY_TAB = new ChatTab("Party", "pc ", ChatType.PARTY, FrogMod.client.field_1772);
    public static final ChatTab TEAM_TAB = new ChatTab("Team", "tc ", ChatType.TEAM, FrogMod.client.field_1772);

    public static ChatTab selected; // currently selected chat
    public static ChatTab lastMessageTab; // tab of the newest message, if it was not selected
    public static final Map<Integer, LocalTime> tickTimes = new HashMap<>(); // added tick of a chat line -> time it arrived

    static { // initialize default tabs
        tabs = new ArrayList<>();
        tabs.add(ALL_TAB);
        tabs.add(SERVER_TAB);
        tabs.add(PARTY_TAB);
        tabs.add(TEAM_TAB);

        // Opening a tab here calls canSendMessage, which with no player returns the fallback list.
        if(FrogMod.config.getBoolean("use_all_tab"))
            openTab(ALL_TAB);
        else
            openTab(SERVER_TAB);
    }

    /**
     * rebuilds every tab from the chat history and opens the default tab again
     */
    public static void init() {
        refilterMessages();
        openTab(FrogMod.config.getBoolean("use_all_tab") ? ALL_TAB : SERVER_TAB);
    }

    /**
     * Filters out message into different chats
     * @param msg incoming ChatHudLine message
     * @param refilter true when the message is only sorted again, false for a new message
     */
    public static void filterMessage(class_303 msg, boolean refilter) {
        // Each message goes to the All tab and to exactly one other tab; party messages fall back
        // to the server tab when the party tab is disabled.
        if(!ALL_TAB.isTabDisabled())
            ALL_TAB.addMessage(msg); // add every message to all tab!

        if(isPartyMessage(msg)) {
            if(!PARTY_TAB.isTabDisabled())
                PARTY_TAB.addMessage(msg); // party messages go into a party tab!
            else
                SERVER_TAB.addMessage(msg);
        } else if(isTeamMessage(msg)) {
            TEAM_TAB.addMessage(msg); // team messages go into the team tab!
        } else {
            String privateMessageTarget = getPrivateMessageTarget(msg);
            if (privateMessageTarget != null) // private message found
                getPrivateTab(privateMessageTarget).addMessage(msg);
            else // no private message => server message
                SERVER_TAB.addMessage(msg);
        }

        // While All is selected, every message counts as read in all tabs.
        if(selected == ALL_TAB) tabs.forEach(ChatTab::readMessages);

        if(refilter) return;
        // The tab other than All that just got the message is the one holding it as its newest.
        ChatTab tab = tabs.stream().filter(t -> t != ALL_TAB && !t.getMessages().isEmpty() && t.getMessages().getFirst() == msg).findFirst().orElse(SERVER_TAB);
        if(tab != selected) lastMessageTab = tab;
        if(tab == SERVER_TAB && FrogMod.config.getBoolean("auto_read_status_messages")) SERVER_TAB.readMessages();
        addQuickActions(List.of(msg.comp_893()), tab);
    }

    /**
     * searches the TEXT elements and their siblings for commands run on click and adds a quick
     * action button for each to the tab
     * @param msg text elements of the message
     * @param tab the tab the message went to
     */
    private static void addQuickActions(List<class_2561> msg, ChatTab tab) {
        for(class_2561 element : msg) {
            class_2558 event = element.method_10866().method_10970();
            if(event != null && event.method_10845() == class_2558.class_2559.field_11750 && !event.method_10844().isBlank()) {
                String command = event.method_10844().startsWith("/") ? event.method_10844().substring(1) : event.method_10844();
                // "party accept Steve" becomes the id "party" with "accept Steve" as the label's
                // argument.
                String[] parts = command.split(" ", 2);
                boolean isParty = parts[0].equals("party") || parts[0].equals("p");
                if(tab.actionButtons.stream().noneMatch(button -> button instanceof ChatCommandActionButton commandButton && commandButton.command.equals(command)))
                    tab.actionButtons.add(new ChatCommandActionButton(parts[0], class_2561.method_43470(parts.length > 1 ? parts[1] : command), () -> FrogMod.config.getBoolean(isParty ? "show_party_quick_actions" : "show_command_quick_actions"), command, true, FrogMod.client.field_1772));
            }

            addQuickActions(element.method_10855(), tab);
        }
    }

    public static void refilterMessages() {
        tabs.forEach(ChatTab::clearMessages);
        // The HUD holds messages newest first; reversing the list replays them oldest first, so
        // addFirst rebuilds the same order.
        FrogMod.client.field_1705.method_1743().field_2061.reversed().forEach(msg -> filterMessage(msg, true));
        tabs.forEach(ChatTab::readMessages);
    }

    /**
     * access a private tab by the receiver's name (creates new one if needed)
     * @param target username of receiver
     * @return private tab
     */
    public static ChatTab getPrivateTab(String target) {
        if(!FrogMod.config.getBoolean("use_private_tabs"))
            return SERVER_TAB;

        // Private tabs are found by tab name, so a player named like a fixed tab, such as
        // "Server", resolves to that tab.
        return tabs.stream().filter(tab -> tab.name.equals(target)).findFirst().orElseGet(() -> {
            ChatTab newTab = new ChatTab(target, "msg " + target + " ", ChatType.PRIVATE, FrogMod.client.field_1772);
            tabs.add(newTab);
            return newTab;
        });
    }

    /**
     * checks if the ChatHudLine is a party message (only starts with [Party])
     * @param msg ChatHudLine message
     * @return true if it's a party message, else false
     */
    private static boolean isPartyMessage(class_303 msg) {
        return msg.comp_893().getString().startsWith("[Party]");
    }

    /**
     * checks if the ChatHudLine is a team message (only starts with [Team])
     * @param msg ChatHudLine message
     * @return true if it's a team message, else false
     */
    private static boolean isTeamMessage(class_303 msg) {
        return msg.comp_893().getString().startsWith("[Team]");
    }

    /**
     * searches deep through the message's text siblings looking for the receiver's name (first by clickEvent)
     * @param msg the ChatHudLine message
     * @return the username if found, else null
     */
    private static String getPrivateMessageTarget(class_303 msg) {
        if(!msg.comp_893().getString().startsWith("[✉]")) return null;

        String target = searchPrivateMessageTarget(msg.comp_893().method_10855());

        if(target == null)
            target = searchMessageTarget(msg.comp_893().method_10855());

        return target;
    }

    /**
     * Searches TEXT elements for onClick parameters
     * @param msg ChatHudLine message
     * @return the username if found, else null
     */
    private static String searchPrivateMessageTarget(List<class_2561> msg) {
        for(class_2561 element : msg) {
            class_2558 event = element.method_10866().method_10970();
            if(event != null && event.method_10845() == class_2558.class_2559.field_11750) {
                String command = event.method_10844();
                if(command.startsWith("/playerinfo")) {
                    String[] args = command.split(" ");
                    // The player's own name is skipped so the other participant is returned.
                    if(args.length >= 2)
                        if(FrogMod.client.field_1724 == null || !FrogMod.client.field_1724.method_5820().equals(args[1]))
                            return args[1];
                }
            }

            // no target found - search in sibling elements
            String target = searchPrivateMessageTarget(element.method_10855());
            if(target != null) // found an element in a sibling
                return target;
        }

        return null;
    }

    private static String searchMessageTarget(List<class_2561> msg) {
        for(class_2561 element : msg) {
            // Fallback: the first white text element that looks like a username of 1 to 16 word
            // characters.
            if(Objects.equals(element.method_10866().method_10973(), class_5251.method_27717(0xFFFFFF)) && Pattern.matches("^[a-zA-Z0-9_]{1,16}$", element.getString()))
                return element.getString();

            // no target found - search in sibling elements
            String target = searchMessageTarget(element.method_10855());
            if(target != null) // found an element in a sibling
                return target;
        }

        return null;
    }

    public static List<String> getAvailableChatTypes() {
        if (FrogMod.client.field_1724 == null) return List.of("server");

        CommandDispatcher<class_2172> commandDispatcher = FrogMod.client.field_1724.field_3944.method_2886();
        // Available chat types are read from tab completion of "/chat ". The call blocks on the
        // future, and any failure falls back to server only.
        CompletableFuture<Suggestions> suggestions = commandDispatcher.getCompletionSuggestions(commandDispatcher.parse(new StringReader("chat "), FrogMod.client.field_1724.field_3944.method_2875()), 5);
        try {
            return suggestions.get().getList().stream().map(Suggestion::getText).map(String::toLowerCase).toList();
        } catch (Exception e) {
            return List.of("server");
        }
    }

    public static void deleteTab(ChatTab tab) { deleteTab(tab, true); }

    /**
     * deletes the tab
     * @param tab the tab to delete
     * @param minimize true if the minimize setting applies, false to delete for real
     */
    public static void deleteTab(ChatTab tab, boolean minimize) {
        // Deleting All clears the HUD, removes every private tab and wipes the rest.
        if(tab == ALL_TAB) {
            FrogMod.client.field_1705.method_1743().method_1808(false);
            tabs.removeIf(chatTab -> chatTab.type == ChatType.PRIVATE);
            tabs.forEach(ChatTab::clearMessages);
            if(selected.type == ChatType.PRIVATE) openTab(ALL_TAB);
        } else {
            if(minimize && FrogMod.config.getBoolean("minimize_temp_tabs_instead_of_deleting") && (tab.type == ChatType.PARTY || tab.type == ChatType.PRIVATE)) {
                tab.field_22764 = false;
                if(selected == tab) openTab(SERVER_TAB);
                return;
            }
            // The tab's messages are also removed from the HUD history so they do not come back on
            // refilter.
            FrogMod.client.field_1705.method_1743().field_2061.removeAll(tab.getMessages());
            FrogMod.client.field_1705.method_1743().method_1817();
            if(tab.type == ChatType.PARTY || tab.type == ChatType.PRIVATE) { // party or private tab => REALLY delete
                tabs.remove(tab);
                if(selected == tab) openTab(SERVER_TAB);
            } else { // other tab => just wipe messages
                tab.clearMessages();
            }
        }
    }

    public static void closeAllPrivateTabs() {
        // Deleting for real also drops the messages from the HUD history, so refiltering does not
        // bring the tabs back.
        tabs.stream().filter(tab -> tab.type == ChatType.PRIVATE).toList().forEach(tab -> deleteTab(tab, false));
    }

    public static void openTab(ChatTab tab) {
        TabManager.selected = tab;
        tabs.forEach(t -> t.field_22763 = true);
        tab.field_22763 = false;

        tab.readMessages();
        if(tab == ALL_TAB) tabs.forEach(ChatTab::readMessages);

        // When the chat screen is open, the input box is enabled and focused only if the tab can
        // send. Editability is briefly forced on around the focus change.
        if(FrogMod.client.field_1755 instanceof class_408 chatScreen) {
            boolean sendMessage = tab.canSendMessage();
            chatScreen.field_2382.field_22763 = sendMessage;
            chatScreen.field_2382.method_1888(sendMessage);
            chatScreen.field_2382.method_1856(true);
            if(sendMessage) chatScreen.method_25395(chatScreen.field_2382);
            else chatScreen.field_2382.method_25365(false);
            chatScreen.field_2382.method_1856(false);
        }
    }
}
