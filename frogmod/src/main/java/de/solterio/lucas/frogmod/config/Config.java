/*
 * Plain data object that Gson maps to and from frogmod.json. Field names are the JSON keys, so
 * renaming a field makes the stored value load as its initializer. Initializers also fill in keys
 * missing from the file.
 */
package de.solterio.lucas.frogmod.config;

import de.solterio.lucas.frogmod.util.modrinth.VERSION_TYPE;

public class Config {

	public boolean debug =  false;

	public VERSION_TYPE version_type = VERSION_TYPE.RELEASE;
	public boolean help_to_improve = true;

	/**
	 * Holds the Base64 text written by ModConfig.saveDevelopmentToken, not the token as entered.
	 */
	public String development_token = "";
    public boolean canSeeShowNickedSkinSetting = false;
	public boolean show_nicked_skin = false;
    //Discord
	public boolean discordStatus = true;
	public boolean showNotConnected = true;
	public boolean game_join = true;
	public boolean game_spec = true;
	public PartyDisplay party = PartyDisplay.ALL;
	public boolean party_join = true;
	public AutoJoin auto_accept = AutoJoin.NOTIFY;
	public boolean notification_sound = true;
	//Chat tabs
    public boolean chatTabs = true;
    public boolean useAllTab = true;
    public boolean usePartyTab = true;
    public boolean showPartyQuickActions = true;
    public boolean canSeeTeamTabSetting = false;
    public boolean useTeamTab = true;
    public boolean usePrivateTabs = true;
    public boolean ignoreReplyInPrivateTab = false;
    public boolean showCommandQuickActions = true;
    public boolean autoSwitchTabOnNewMessage = true;
    public boolean autoReadStatusMessages = true;
    public boolean minimizeTempTabsInsteadOfDeleting = true;
    public MessageIndicator messageIndicator = MessageIndicator.TIMESTAMP;
    public boolean increaseMessageHistory = true;
    public boolean keepMessageHistory = true;

	/**
	 * Static, so Gson leaves it out of the file; ModConfig reads every default from this shared
	 * instance, so changing its fields changes what reset and isDefault compare against.
	 */
	public static final Config DEFAULT = new Config();

}
