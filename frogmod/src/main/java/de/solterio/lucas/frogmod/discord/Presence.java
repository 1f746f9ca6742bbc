/*
 * Keeps static server and party state and turns it into Discord rich presence activities. server()
 * parses the proxy brand into a ServerInfo, updateParty and resendSecrets send join secrets for
 * the party or the server, and update() builds and pushes the activity. update() pushes at most
 * once per cooldown and defers extra calls to a single timer. The server, update, party, secret
 * and clear entry points return early when FrogMod.ENABLED is off.
 */
package de.solterio.lucas.frogmod.discord;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.config.PartyDisplay;
import de.solterio.lucas.frogmod.packet.PacketHandler;

import dev.cbyrne.kdiscordipc.data.activity.Activity;

import java.time.Instant;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;

public class Presence {
    public static ServerType onServer = ServerType.NONE;
    /**
     * Start of the not-connected period, reset by clearServerType and shown as the not-connected
     * timestamp.
     */
    public static Instant since = Instant.now();
    public static ServerInfo info;
    public static Party party;
    public static int onlinePlayers, serverCapacity;
    private static long lastUpdate = 0;
    /**
     * True while a deferred update is pending, so repeated calls within the cooldown schedule only
     * one timer.
     */
    private static boolean updateScheduled = false;

    private static final long UPDATE_COOLDOWN = 5 * 1000;

    public static void server(String serverBrand, class_310 client) {
        if (!FrogMod.ENABLED) return;
        // Stops the previous server info timer before replacing it, so old timers cannot keep
        // running.
        if (info != null) info.timer.cancel();
        // The brand is split on its proxy prefix, and the first prefix is used unless the brand
        // starts with the second. The remainder is lowercased. A brand with a slash passes its two
        // halves to ServerInfo; otherwise the first argument is -1.
        String name = "TJCProxy ";
        if (serverBrand.startsWith("Froxy ")) name = "Froxy ";
        serverBrand = serverBrand.replace("→", "");
        serverBrand = serverBrand.split(name)[1].trim().toLowerCase();
        if (serverBrand.contains("/")) info = new ServerInfo(serverBrand.split("/")[0], serverBrand.split("/")[1], client);
        else info = new ServerInfo("-1", serverBrand, client);
        // Party secrets take precedence, so server secrets are applied only when no party is set.
        if (party == null) info.applySecrets();
    }

    public static void update() {
        if (!FrogMod.ENABLED) return;
        if (FrogMod.discordIPC == null || !FrogMod.discordIPC.isConnected()) return;
        // Leaving a server drops server and party state even while Discord status is disabled.
        if (!isOnServer()) {
            info = null;
            party = null;
        }
        if (!FrogMod.config.getBoolean("discordStatus")) return;
        // If the last push was under five seconds ago, one timer fires at the end of the cooldown;
        // a call 2000 ms after the last push waits 3000 ms. The timer cancels itself and calls
        // update again.
        long delay = System.currentTimeMillis() - lastUpdate;
        if (delay < UPDATE_COOLDOWN) {
            if (updateScheduled) return;
            updateScheduled = true;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    update();
                }
            }, UPDATE_COOLDOWN - delay);
            return;
        }
        lastUpdate = System.currentTimeMillis();
        updateScheduled = false;
        if (!isOnServer()) {
            if (FrogMod.config.getBoolean("showNotConnected")) {
                Activity activity = getNotConnectedActivity();
                FrogMod.discordIPC.setActivity(activity);
            } else {
                FrogMod.discordIPC.clearActivity();
            }
            return;
        }
        // Party details are shown only when a party is set and the display mode is ALL, or PUBLIC
        // with a public party.
        boolean displayParty = party != null && (FrogMod.config.getPartyDisplay() == PartyDisplay.ALL || FrogMod.config.getPartyDisplay() == PartyDisplay.PUBLIC && isPartyPublic());
        Activity activity = new Activity();
        if (info != null) {
            activity.setState(displayParty ? "Party" : info.state());
            if (info.details() != null) activity.setDetails(info.details());
            // Timestamps use the end time first, then the start time, then the since time of the
            // server info.
            if (info.ends != null) {
                activity.setTimestamps(new Activity.Timestamps(0L, info.ends.getEpochSecond()));
            } else if (info.started != null) {
                activity.setTimestamps(new Activity.Timestamps(info.started.getEpochSecond(), null));
            } else if (info.since != null) {
                activity.setTimestamps(new Activity.Timestamps(info.since.getEpochSecond(), null));
            }
            info.applyImages(activity);
            if (displayParty) party.apply(activity);
            else info.applyParty(activity);
        } else {
            // Without server info, the activity shows a connecting message. Server types other
            // than PROD add their name to the details and the asset key.
            activity.setDetails("verbinde..." + (onServer != ServerType.PROD ? " [" + onServer.name() + "]" : ""));
            if (displayParty) {
                activity.setState("Party");
                party.apply(activity);
            }
            Activity.Assets assets = new Activity.Assets("froglight" + (onServer != ServerType.PROD ? "-" + onServer.name().toLowerCase() : ""), "froglight.net", null, null);
            setUserAsset(assets);
            activity.setAssets(assets);
        }
        FrogMod.discordIPC.setActivity(activity);
    }

    @NotNull
    private static Activity getNotConnectedActivity() {
        Activity.Assets assets = new Activity.Assets("froglight", "froglight.net", null, null);
        setUserAsset(assets);
        Activity activity = new Activity();
        activity.setState("not connected");
        activity.setTimestamps(new Activity.Timestamps(since.getEpochSecond(), null));
        activity.setAssets(assets);
        return activity;
    }

    public static void setUserAsset(Activity.Assets asset) {
        if (FrogMod.client == null) return;
        // The small image and its text come from values read through method_1548 on
        // FrogMod.client; nothing is set while the client is null.
        asset.setSmallImage("https://crafthead.net/helm/" + FrogMod.client.method_1548().method_44717());
        asset.setSmallText(FrogMod.client.method_1548().method_1676());
    }

    public static void updateParty(Party party) {
        if (!FrogMod.ENABLED) return;
        if (party == null) {
            Presence.party = null;
            // Falls back to the server's own secrets once there is server info.
            if (info != null) info.applySecrets();
        } else if (Presence.party == null || !Presence.party.update(party)) {
            Presence.party = party;
            Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(PacketHandler.createSecrets(party.getSecret(), null));
        }

    }

    public static void resendSecrets() {
        if (!FrogMod.ENABLED) return;
        // Precedence is the party secret, then the server secrets, then a packet with both values
        // null.
        if (party != null) Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(PacketHandler.createSecrets(party.getSecret(), null));
        else if (info != null) info.applySecrets();
        else Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(PacketHandler.createSecrets(null, null));
    }

    public static void clear() {
        if (!FrogMod.ENABLED) return;
        if (FrogMod.discordIPC == null) return;
        if (!FrogMod.discordIPC.isConnected()) return;
        FrogMod.discordIPC.clearActivity();
    }

    public static void clearServerType() {
        // Only a real change restarts the since timestamp, so repeated calls keep the original
        // time.
        if (onServer != ServerType.NONE) {
            onServer = ServerType.NONE;
            since = Instant.now();
        }
    }

    public static boolean isOnServer() {
        return onServer != ServerType.NONE;
    }

    public static boolean isInParty() {
        return party != null;
    }
    public static boolean isPartyPublic() {
        return party.isPublic();
    }

    public static String getSecretNetwork() {
        // Prefix for join secrets: dev on the DEV server type and prd for every other type.
        if (onServer == ServerType.DEV) return "dev";
        else return "prd";
    }
}
