package de.solterio.lucas.frogmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.solterio.lucas.frogmod.chat.ChatTab;
import de.solterio.lucas.frogmod.chat.ChatType;
import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.discord.Presence;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_408;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Chat;
import standin.GameHost;
import standin.StandInServer;
import standin.Ui;

/**
 * The tests share one client and one server connection opened in start(), so tabs, config values
 * and chat history carry over from one test to the next; each test finds its tabs by name and puts
 * back any setting it changes.
 */
class ChatTabsTest {
    private static class_310 client;
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        client = Support.start(false);
        server = StandInServer.get("quickjoin.example");
        // The start check below relies on this brand. PresenceTest shows that a "Froxy
        // other/lobby" brand alone is not recognized.
        server.brand = "Froxy 1/lobby";
        GameHost.connect(client, "quickjoin.example");
        assertTrue(Presence.isOnServer());
    }

    /**
     * Builds the private-message shape the assertions depend on: a prefix, then a name part whose
     * click event carries the given command, for example "/playerinfo Steve".
     */
    private static class_2561 linked(String text, String name, String command) {
        return class_2561.method_43470(text).method_10852(class_2561.method_43470(name)
                .method_27694(s -> s.method_10958(new class_2558(class_2558.class_2559.field_11750, command))));
    }

    private static void privateMessage(String from) {
        server.sendChat(linked("[✉] ", from, "/playerinfo " + from));
    }

    /**
     * Returns null when no tab has that name; the delete checks rely on this null.
     */
    private static ChatTab tab(String name) {
        return TabManager.tabs.stream().filter(t -> t.name.equals(name)).findFirst().orElse(null);
    }

    /** Opens the chat screen and renders a frame, which places the tabs and buttons. */
    private static class_408 openChat() {
        client.method_1507(new class_408("", false));
        client.method_1523(true);
        return (class_408) client.field_1755;
    }

    private static void click(class_339 widget) {
        client.field_1755.method_25402(new class_11909(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0, 0), false);
    }

    @Test
    void messagesAreSortedAndChatGoesThroughTheSelectedTab() {
        server.sendChat(class_2561.method_43470("[Party] hi"));
        assertEquals("[Party] hi", TabManager.PARTY_TAB.getMessages().getFirst().comp_893().getString());
        assertEquals("[Party] hi", TabManager.ALL_TAB.getMessages().getFirst().comp_893().getString());
        server.sendChat(class_2561.method_43470("[Team] go"));
        assertEquals("[Team] go", TabManager.TEAM_TAB.getMessages().getFirst().comp_893().getString());
        // Truncated because the parsed indicator may carry only whole seconds. A message at
        // 12:00:05.7 shown as 12:00:05 must not count as earlier than a start of 12:00:05.3.
        LocalTime before = LocalTime.now().truncatedTo(ChronoUnit.SECONDS);
        privateMessage("Steve");
        LocalTime after = LocalTime.now();
        assertEquals(ChatType.PRIVATE, tab("Steve").type);

        // the newest shown line carries its arrival time as indicator
        openChat();
        LocalTime time = LocalTime.parse(client.field_1705.method_1743().shownLines.getFirst().comp_897().comp_901().getString());
        assertTrue(!time.isBefore(before) && !time.isAfter(after), time.toString());

        // plain chat in the Party tab becomes the party chat command
        assertTrue(Ui.click(client, TabManager.PARTY_TAB));
        assertEquals(TabManager.PARTY_TAB, TabManager.selected);
        ((class_408) client.field_1755).field_2382.method_1852("hi");
        // This key event submits the line. With the Party tab selected, the mod must send it as
        // "pc hi" rather than as plain chat.
        client.field_1755.method_25404(new class_11908(257));
        assertTrue(server.receivedCommands.contains("pc hi"));
    }

    @Test
    void deletingAPrivateTabTakesTwoClicksAndMinimizesByDefault() {
        privateMessage("Alex");
        ChatTab alex = tab("Alex");
        openChat();
        // The first click only arms the deletion: field_22764 is still true afterwards.
        click(alex.deleteIcon);
        assertTrue(alex.field_22764);
        // The second click turns field_22764 false. With minimizing on by default, the tab stays
        // in TabManager.tabs.
        click(alex.deleteIcon);
        assertFalse(alex.field_22764);
        assertTrue(TabManager.tabs.contains(alex));

        FrogMod.config.setBoolean("minimize_temp_tabs_instead_of_deleting", false);
        try {
            // The clicks below go to the same alex object. The final null check holds only if a
            // new message brings back that minimized tab rather than a new one.
            privateMessage("Alex");
            openChat();
            click(alex.deleteIcon);
            click(alex.deleteIcon);
            assertNull(tab("Alex"));
        } finally {
            FrogMod.config.setBoolean("minimize_temp_tabs_instead_of_deleting", true);
        }
    }

    @Test
    void quickActionButtonRunsItsCommandOnce() {
        server.sendChat(linked("[Party] Invite from ", "Steve", "/party accept Steve"));
        // Holds the live list, not a copy. The last assertion checks that running the button
        // removed it from this same list.
        List<?> buttons = TabManager.PARTY_TAB.actionButtons;
        assertEquals(1, buttons.size());
        openChat();
        // Selects the Party tab so its action button is on the screen before it is clicked.
        TabManager.openTab(TabManager.PARTY_TAB);
        assertTrue(Ui.click(client, TabManager.PARTY_TAB.actionButtons.getFirst()));
        assertTrue(server.receivedCommands.contains("party accept Steve"));
        assertTrue(buttons.isEmpty());
    }

    @Test
    void tabCommandOpensDeletesAndSuggestsTabs() throws Exception {
        privateMessage("Bob");
        privateMessage("Carl");
        Chat.type(client, "/tab open Party");
        assertEquals(TabManager.PARTY_TAB, TabManager.selected);
        Chat.type(client, "/tab delete Bob");
        assertNull(tab("Bob"));
        assertNotNull(tab("Carl"));
        Chat.type(client, "/tab closePrivate");
        assertTrue(TabManager.tabs.stream().noneMatch(t -> t.type == ChatType.PRIVATE));

        var dispatcher = ClientCommandManager.getActiveDispatcher();
        var suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse("tab open pa", null)).get().getList();
        assertTrue(suggestions.stream().anyMatch(s -> s.getText().equals("Party")));

        // Snapshot taken to prove that an unknown name leaves the tab list unchanged.
        List<ChatTab> tabs = List.copyOf(TabManager.tabs);
        Chat.type(client, "/tab open nosuch");
        assertEquals(tabs, TabManager.tabs);
        assertEquals("No tab with name 'nosuch' found", client.field_1705.method_1743().field_2061.getFirst().comp_893().getString());
        // /tab is handled on the client only: no variant of it may reach the server.
        assertTrue(server.receivedCommands.stream().noneMatch(c -> c.startsWith("tab")));
    }

    @Test
    void historySizeAndKeepingFollowTheSettings() throws Exception {
        var history = client.field_1705.method_1743().field_2061;
        // 105 lines is more than 100, so the size check tells whether increase_message_history
        // raised the limit.
        for (int i = 0; i < 105; i++) server.sendChat(class_2561.method_43470("line " + i));
        assertTrue(history.size() > 100);
        server.disconnect("bye");
        assertFalse(history.isEmpty(), "keep_message_history keeps it");

        FrogMod.config.setBoolean("increase_message_history", false);
        FrogMod.config.setBoolean("keep_message_history", false);
        GameHost.connect(client, "quickjoin.example");
        server.sendChat(class_2561.method_43470("one more"));
        // The lines kept from before plus this one are trimmed to exactly 100 once
        // increase_message_history is off.
        assertEquals(100, history.size());
        server.disconnect("bye");
        assertTrue(history.isEmpty());
        assertTrue(TabManager.ALL_TAB.getMessages().isEmpty());
        // Both settings and the connection are put back because the other tests expect a connected
        // client with the defaults.
        FrogMod.config.setBoolean("increase_message_history", true);
        FrogMod.config.setBoolean("keep_message_history", true);
        GameHost.connect(client, "quickjoin.example");
    }

    @Test
    void privateCommandsAutoSwitchAndDebugClear() throws Exception {
        client.method_1507(null);
        // Cleared so that an earlier message does not decide which tab opens with the chat screen.
        TabManager.lastMessageTab = null;
        TabManager.openTab(TabManager.SERVER_TAB); // with All selected the view would stay there
        Chat.type(client, "/msg Zoe hello");
        assertEquals("Zoe", TabManager.selected.name);
        assertTrue(server.receivedCommands.contains("msg Zoe hello"));
        FrogMod.config.setBoolean("ignore_reply_in_private_tab", true);
        Chat.type(client, "/r thanks");
        assertTrue(server.receivedCommands.contains("msg Zoe thanks"), "a reply goes through the private tab");
        FrogMod.config.setBoolean("ignore_reply_in_private_tab", false);

        // a new message in another tab is opened when the chat opens
        server.sendChat(class_2561.method_43470("[Party] news"));
        assertEquals(TabManager.PARTY_TAB, TabManager.lastMessageTab);
        openChat();
        assertEquals(TabManager.PARTY_TAB, TabManager.selected);
        client.method_1507(null);

        // F3+D clears the chat and the tabs are rebuilt from it
        client.field_1774.method_1468(new class_11908(68));
        assertTrue(TabManager.PARTY_TAB.getMessages().isEmpty());
    }
}
