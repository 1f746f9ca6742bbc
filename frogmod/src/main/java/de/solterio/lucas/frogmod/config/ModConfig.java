/*
 * Wraps the persisted Config in a list of Setting objects grouped into the MAIN, DISCORD and CHAT
 * option menus. The constructor loads the file through ConfigHelper.readConfig, repairs missing
 * enum values, and copies each stored value into a setting along with its default from
 * Config.DEFAULT. Screens read and change the settings through getSettings, onToggleSetting, reset
 * and the typed getters. Changes reach the Config object and disk only when save copies each
 * setting back, writes the file and notifies PacketHandler. The development token and the two
 * visibility flags bypass the settings and are written at once.
 */
package de.solterio.lucas.frogmod.config;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.config.settings.ActionSetting;
import de.solterio.lucas.frogmod.config.settings.BoolSetting;
import de.solterio.lucas.frogmod.config.settings.EnumSetting;
import de.solterio.lucas.frogmod.config.settings.Setting;
import de.solterio.lucas.frogmod.config.settings.SubMenuSetting;
import de.solterio.lucas.frogmod.gui.FrogModOptionsScreen;
import de.solterio.lucas.frogmod.packet.PacketHandler;
import de.solterio.lucas.frogmod.util.Updater;
import de.solterio.lucas.frogmod.util.modrinth.VERSION_TYPE;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import net.minecraft.class_2561;

public class ModConfig {
	/**
	 * Loaded once in the constructor; save and the token and visibility setters change this same
	 * instance and then pass it to ConfigHelper.writeConfig.
	 */
	private final Config config;

	/**
	 * Keeps insertion order; the id lookups below take the first case-insensitive match, so a
	 * later setting whose id differs only in case would never be found.
	 */
	private final List<Setting> settingList = new ArrayList<>();

	/**
	 * Booleans are passed into the settings by value and enums as constant references, so toggling
	 * a setting leaves config unchanged until save copies the values back.
	 */
	public ModConfig() {
		this.config = ConfigHelper.readConfig();

		// Gson leaves the field null for an unknown or absent enum name; each EnumSetting below
		// needs a value.
		if (config.auto_accept == null) config.auto_accept = Config.DEFAULT.auto_accept;
		if (config.version_type == null) config.version_type = Config.DEFAULT.version_type;
		if (config.party == null) config.party = Config.DEFAULT.party;
		if (config.messageIndicator == null) config.messageIndicator = Config.DEFAULT.messageIndicator;

		// Sub-menu entries hold no value; toggling one opens a new options screen for its target
		// menu, as handled in onToggleSetting.
		settingList.add(new SubMenuSetting("discord_menu", OptionMenu.MAIN,
				class_2561.method_43471("frogmod.settings.discord_menu"),
				class_2561.method_43471("frogmod.settings.discord_menu.text"), OptionMenu.DISCORD));
        settingList.add(new SubMenuSetting("chat_menu", OptionMenu.MAIN,
                class_2561.method_43471("frogmod.settings.chat_menu"),
                class_2561.method_43471("frogmod.settings.chat_menu.text"), OptionMenu.CHAT));

		// Each EnumSetting gets a map from every constant to its label. Version types are labelled
		// with fixed words through method_43470, while the other enum maps pass frogmod.settings
		// strings to method_43471.
		HashMap<VERSION_TYPE, class_2561> versionTypeNames = new HashMap<>();
		versionTypeNames.put(VERSION_TYPE.RELEASE, class_2561.method_43470("Release"));
		versionTypeNames.put(VERSION_TYPE.BETA, class_2561.method_43470("Beta"));
		versionTypeNames.put(VERSION_TYPE.ALPHA, class_2561.method_43470("Alpha"));
		// A change to this setting takes effect through the update check in save, not immediately.
		settingList.add(new EnumSetting<VERSION_TYPE>("version_type", OptionMenu.MAIN, config.version_type, Config.DEFAULT.version_type, class_2561.method_43471("frogmod.settings.version_type"), versionTypeNames));

		settingList.add(new BoolSetting("show_nicked_skin", OptionMenu.MAIN, config.show_nicked_skin, Config.DEFAULT.show_nicked_skin, class_2561.method_43471("frogmod.settings.show_nicked_skin")));
		settingList.add(new BoolSetting("help_to_improve", OptionMenu.MAIN, config.help_to_improve, Config.DEFAULT.help_to_improve, class_2561.method_43471("frogmod.settings.help_to_improve")));

		// The label lambda picks the key suffix from its boolean: true gives tryAgainToConnect and
		// false gives connected. Pressing the entry calls FrogMod.discordIPC.init with
		// FrogMod.CLIENT_ID.
		settingList.add(new ActionSetting("connect_discord", OptionMenu.DISCORD, class_2561.method_43471("frogmod.settings.connect_discord"),
				editable -> class_2561.method_43471("frogmod.settings.connect_discord." + (editable ? "tryAgainToConnect" : "connected")),
				() -> FrogMod.discordIPC.init(FrogMod.CLIENT_ID)));
		settingList.add(new BoolSetting("discordStatus", OptionMenu.DISCORD, config.discordStatus, Config.DEFAULT.discordStatus, class_2561.method_43471("frogmod.settings.discordStatus")));
		settingList.add(new BoolSetting("showNotConnected", OptionMenu.DISCORD, config.showNotConnected, Config.DEFAULT.showNotConnected, class_2561.method_43471("frogmod.settings.showNotConnected")));
		settingList.add(new BoolSetting("game_join", OptionMenu.DISCORD, config.game_join, Config.DEFAULT.game_join, class_2561.method_43471("frogmod.settings.game_join")));
		settingList.add(new BoolSetting("game_spec", OptionMenu.DISCORD, config.game_spec, Config.DEFAULT.game_spec, class_2561.method_43471("frogmod.settings.game_spec")));

		HashMap<PartyDisplay, class_2561> partyDisplayNames = new HashMap<>();
		partyDisplayNames.put(PartyDisplay.ALL, class_2561.method_43471("frogmod.settings.party.all"));
		partyDisplayNames.put(PartyDisplay.PUBLIC, class_2561.method_43471("frogmod.settings.party.public"));
		partyDisplayNames.put(PartyDisplay.NONE, class_2561.method_43471("frogmod.settings.party.none"));
		settingList.add(new EnumSetting<PartyDisplay>("party", OptionMenu.DISCORD, config.party, Config.DEFAULT.party, class_2561.method_43471("frogmod.settings.party"), partyDisplayNames));

		settingList.add(new BoolSetting("party_join", OptionMenu.DISCORD, config.party_join, Config.DEFAULT.party_join, class_2561.method_43471("frogmod.settings.party_join")));

		HashMap<AutoJoin, class_2561> autoJoinNames = new HashMap<>();
		autoJoinNames.put(AutoJoin.ALWAYS, class_2561.method_43471("frogmod.settings.auto_accept.always"));
		autoJoinNames.put(AutoJoin.PARTIES, class_2561.method_43471("frogmod.settings.auto_accept.parties"));
		autoJoinNames.put(AutoJoin.NOTIFY, class_2561.method_43471("frogmod.settings.auto_accept.notify"));
		autoJoinNames.put(AutoJoin.SILENT, class_2561.method_43471("frogmod.settings.auto_accept.silent"));
		settingList.add(new EnumSetting<AutoJoin>("auto_accept", OptionMenu.DISCORD, config.auto_accept, Config.DEFAULT.auto_accept, class_2561.method_43471("frogmod.settings.auto_accept"), autoJoinNames));
		settingList.add(new BoolSetting("notification_sound", OptionMenu.DISCORD, config.notification_sound, Config.DEFAULT.notification_sound, class_2561.method_43471("frogmod.settings.notification_sound")));

        // Chat setting ids are snake_case while the matching Config fields are camelCase, for
        // example use_all_tab feeds useAllTab, so save maps each id to its field explicitly.
        // chatTabs is the only chat id that equals its field name.
        settingList.add(new BoolSetting("chatTabs", OptionMenu.CHAT, config.chatTabs, Config.DEFAULT.chatTabs, class_2561.method_43471("frogmod.settings.chatTabs")));
        settingList.add(new BoolSetting("use_all_tab", OptionMenu.CHAT, config.useAllTab, Config.DEFAULT.useAllTab, class_2561.method_43471("frogmod.settings" +
				".use_all_tab")));
        settingList.add(new BoolSetting("use_party_tab", OptionMenu.CHAT, config.usePartyTab, Config.DEFAULT.usePartyTab, class_2561.method_43471("frogmod.settings" +
				".use_party_tab")));
		settingList.add(new BoolSetting("show_party_quick_actions", OptionMenu.CHAT, config.showPartyQuickActions, Config.DEFAULT.showPartyQuickActions, class_2561.method_43471("frogmod.settings" +
				".show_party_quick_actions")));
        settingList.add(new BoolSetting("use_team_tab", OptionMenu.CHAT, config.useTeamTab, Config.DEFAULT.useTeamTab, class_2561.method_43471("frogmod.settings" +
				".use_team_tab")));
        settingList.add(new BoolSetting("use_private_tabs", OptionMenu.CHAT, config.usePrivateTabs, Config.DEFAULT.usePrivateTabs, class_2561.method_43471("frogmod" +
				".settings.use_private_tabs")));
		settingList.add(new BoolSetting("ignore_reply_in_private_tab", OptionMenu.CHAT, config.ignoreReplyInPrivateTab, Config.DEFAULT.ignoreReplyInPrivateTab,
				class_2561.method_43471("frogmod" +
				".settings.ignore_reply_in_private_tab")));
		settingList.add(new BoolSetting("show_command_quick_actions", OptionMenu.CHAT, config.showCommandQuickActions, Config.DEFAULT.showCommandQuickActions,
				class_2561.method_43471("frogmod" +
				".settings.show_command_quick_actions")));
		settingList.add(new BoolSetting("auto_switch_tab_on_new_message", OptionMenu.CHAT, config.autoSwitchTabOnNewMessage,
				Config.DEFAULT.autoSwitchTabOnNewMessage, class_2561.method_43471("frogmod.settings.auto_switch_tab_on_new_message")));
		settingList.add(new BoolSetting("auto_read_status_messages", OptionMenu.CHAT, config.autoReadStatusMessages,
				Config.DEFAULT.autoReadStatusMessages, class_2561.method_43471("frogmod.settings.auto_read_status_messages")));
		settingList.add(new BoolSetting("minimize_temp_tabs_instead_of_deleting", OptionMenu.CHAT, config.minimizeTempTabsInsteadOfDeleting,
				Config.DEFAULT.minimizeTempTabsInsteadOfDeleting, class_2561.method_43471("frogmod.settings.minimize_temp_tabs_instead_of_deleting")));
        HashMap<MessageIndicator, class_2561> messageIndicatorNames = new HashMap<>();
        messageIndicatorNames.put(MessageIndicator.VANILLA, class_2561.method_43471("frogmod.settings.message_indicator.vanilla"));
        messageIndicatorNames.put(MessageIndicator.TIMESTAMP, class_2561.method_43471("frogmod.settings.message_indicator.timestamp"));
        messageIndicatorNames.put(MessageIndicator.HIDDEN, class_2561.method_43471("frogmod.settings.message_indicator.hidden"));
        settingList.add(new EnumSetting<MessageIndicator>("message_indicator", OptionMenu.CHAT, config.messageIndicator,
                Config.DEFAULT.messageIndicator, class_2561.method_43471("frogmod.settings.message_indicator"), messageIndicatorNames));
        settingList.add(new BoolSetting("increase_message_history", OptionMenu.CHAT, config.increaseMessageHistory, Config.DEFAULT.increaseMessageHistory,
                class_2561.method_43471("frogmod.settings.increase_message_history")));
		settingList.add(new BoolSetting("keep_message_history", OptionMenu.CHAT, config.keepMessageHistory, Config.DEFAULT.keepMessageHistory,
				class_2561.method_43471("frogmod.settings.keep_message_history")));
	}

	/**
	 * Copies every setting back into config, writes the file once, then calls
	 * PacketHandler.onConfigChanged. The version type is compared against the stored value before
	 * the copy. Only when it differs does the method reset the updater's notified state and start
	 * a new update check, and both happen before the file is written.
	 */
	public void save() {
		if (config.version_type != getVersionType()) {
			config.version_type = getVersionType();

			Updater.resetNotified();
			Updater.checkAllForUpdates();
		}

		// The getters fall back to false or the Config default when an id is missing, so a
		// mistyped id here silently stores false rather than failing.
		config.help_to_improve = getBoolean("help_to_improve");
		config.discordStatus = getBoolean("discordStatus");
		config.showNotConnected = getBoolean("showNotConnected");
		config.game_join = getBoolean("game_join");
		config.game_spec = getBoolean("game_spec");
		config.party = getPartyDisplay();
		config.party_join = getBoolean("party_join");
		config.auto_accept = getAutoJoin();
		config.notification_sound = getBoolean("notification_sound");
        config.chatTabs = getBoolean("chatTabs");
        config.useAllTab = getBoolean("use_all_tab");
        config.usePartyTab = getBoolean("use_party_tab");
		config.showPartyQuickActions = getBoolean("show_party_quick_actions");
        config.useTeamTab = getBoolean("use_team_tab");
        config.usePrivateTabs = getBoolean("use_private_tabs");
		config.ignoreReplyInPrivateTab = getBoolean("ignore_reply_in_private_tab");
		config.showCommandQuickActions = getBoolean("show_command_quick_actions");
		config.autoSwitchTabOnNewMessage = getBoolean("auto_switch_tab_on_new_message");
		config.autoReadStatusMessages = getBoolean("auto_read_status_messages");
		config.minimizeTempTabsInsteadOfDeleting = getBoolean("minimize_temp_tabs_instead_of_deleting");
        config.messageIndicator = getMessageIndicator();
        config.increaseMessageHistory = getBoolean("increase_message_history");
		config.keepMessageHistory = getBoolean("keep_message_history");
		config.show_nicked_skin = getBoolean("show_nicked_skin");
		ConfigHelper.writeConfig(config);

		// Runs even if writing failed, since writeConfig logs and swallows its exceptions.
		PacketHandler.onConfigChanged();
	}

	/**
	 * Appends a dash and the current millisecond count before Base64 encoding, so abc is stored as
	 * the encoding of abc- followed by that number; getDevelopmentToken strips the suffix again.
	 */
	public void saveDevelopmentToken(String token) {
		token = token + "-" + System.currentTimeMillis();

		config.development_token = Base64.getEncoder().encodeToString(token.getBytes());
		ConfigHelper.writeConfig(config);
	}

	/**
	 * Decodes the stored value and drops everything from the last dash on, so a token that itself
	 * contains dashes survives: a-b-123 yields a-b. Invalid Base64, or decoded text with no dash,
	 * makes decode or substring throw, and the catch turns that into null.
	 */
	public String getDevelopmentToken() {
		try {
			String token = new String(Base64.getDecoder().decode(config.development_token));
			return token.substring(0, token.lastIndexOf("-"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Method to set whenever the user can see the setting for the team tab.
	 * 
	 * @param value whenever player can see it
	 */
	public void setCanSeeTeamTabSetting(boolean value) {
		// Persists immediately; this flag has no entry in settingList, so reset and isDefault
		// never touch it.
		config.canSeeTeamTabSetting = value;
		ConfigHelper.writeConfig(config);
	}

	/**
	 * Whenever the user can see the setting for the team tab.
	 * 
	 * @return whenever player can see it
	 */
	public boolean canSeeTeamTabSetting() {
		return config.canSeeTeamTabSetting;
	}

	/**
	 * Same immediate write; the show_nicked_skin setting stays in the list whatever this flag
	 * holds.
	 */
	public void setCanSeeShowNickedSkin(boolean value) {
		config.canSeeShowNickedSkinSetting = value;
		ConfigHelper.writeConfig(config);
	}

	public boolean canSeeShowNickedSkin() {
		return config.canSeeShowNickedSkinSetting;
	}

	/**
	 * Returns the live list, not a copy, so a caller that adds or removes entries changes what
	 * save and the lookups see.
	 */
	public List<Setting> getSettings() {
		return settingList;
	}

	/**
	 * Dispatches on the concrete setting type, and any other Setting type is ignored. Sub-menus
	 * build a new FrogModOptionsScreen from FrogMod.client.field_1755, FrogMod.config and the
	 * target menu, then pass it to method_1507.
	 */
	public void onToggleSetting(Setting setting) {
		if (setting instanceof ActionSetting action) {
			action.press();
		} else if (setting instanceof BoolSetting bool) {
			bool.setValue(!bool.isValue());
		} else if (setting instanceof EnumSetting<?> enumSetting) {
			enumSetting.next();
		} else if (setting instanceof SubMenuSetting subMenu) {
			FrogModOptionsScreen screen = new FrogModOptionsScreen(FrogMod.client.field_1755, FrogMod.config, subMenu.targetMenu);
			FrogMod.client.method_1507(screen);
		}
	}

	/**
	 * Resets only settings whose menu matches, so resetting CHAT leaves MAIN and DISCORD values
	 * alone; nothing is written until save.
	 */
	public void reset(OptionMenu menu) {
		settingList.forEach(setting -> {
			if (setting.menu() == menu) {
				setting.reset();
			}
		});
	}

	/**
	 * True when every setting of the menu equals its default; a menu with no settings yields true
	 * because allMatch on an empty stream is true.
	 */
	public boolean isDefault(OptionMenu menu) {
		return settingList.stream()
				.filter(setting -> setting.menu() == menu)
				.allMatch(Setting::isDefault);
	}

	/**
	 * Linear, case-insensitive search by id: getBoolean("CHATTABS") finds chatTabs.
	 */
	public boolean getBoolean(String id) {
		var setting = settingList.stream().filter(s -> s.id().equalsIgnoreCase(id)).toList();
		// The pattern check both guards and casts, so a missing id, or an id that belongs to an
		// enum or action setting, returns false instead of throwing.
		return !setting.isEmpty() && setting.getFirst() instanceof BoolSetting bool && bool.isValue();
	}

	/**
	 * Does nothing when the id is unknown or belongs to a non-boolean setting; config itself
	 * changes only on the next save.
	 */
	public void setBoolean(String id, boolean value) {
		var setting = settingList.stream().filter(s -> s.id().equalsIgnoreCase(id)).toList();
		if (!setting.isEmpty() && setting.getFirst() instanceof BoolSetting bool) bool.setValue(value);
	}

	/**
	 * Returns Config.DEFAULT.version_type when no such setting exists. The cast assumes the
	 * setting with this id holds VERSION_TYPE values; another enum type there would throw
	 * ClassCastException. The three getters below follow the same pattern for their own ids.
	 */
	public VERSION_TYPE getVersionType() {
		var setting = settingList.stream().filter(s -> s.id().equalsIgnoreCase("version_type")).toList();
		return !setting.isEmpty() && setting.getFirst() instanceof EnumSetting<?> enumSetting ? (VERSION_TYPE) enumSetting.getValue() : Config.DEFAULT.version_type;
	}

	public PartyDisplay getPartyDisplay() {
		var setting = settingList.stream().filter(s -> s.id().equalsIgnoreCase("party")).toList();
		return !setting.isEmpty() && setting.getFirst() instanceof EnumSetting<?> enumSetting ? (PartyDisplay) enumSetting.getValue() : Config.DEFAULT.party;
	}

	public AutoJoin getAutoJoin() {
		var setting = settingList.stream().filter(s -> s.id().equalsIgnoreCase("auto_accept")).toList();
		return !setting.isEmpty() && setting.getFirst() instanceof EnumSetting<?> enumSetting ? (AutoJoin) enumSetting.getValue() : Config.DEFAULT.auto_accept;
	}

    public MessageIndicator getMessageIndicator() {
        var setting = settingList.stream().filter(s -> s.id().equalsIgnoreCase("message_indicator")).toList();
        return !setting.isEmpty() && setting.getFirst() instanceof EnumSetting<?> enumSetting ? (MessageIndicator) enumSetting.getValue() :
				Config.DEFAULT.messageIndicator;
    }

	/**
	 * Read straight from the loaded file; debug has no Setting entry, and save leaves it as
	 * loaded.
	 */
	public boolean debug() {
		return config.debug;
	}
}
