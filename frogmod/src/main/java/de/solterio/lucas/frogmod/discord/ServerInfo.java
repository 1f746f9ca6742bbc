/*
 * Tracks the game server the client is on and turns its state into Discord activity data. The
 * constructor starts a timer that runs after 500 ms and then every 5000 ms. Each run reads the
 * sidebar lines into boardText, parses them for a timer, a map and player counts, and hands the
 * results to submitGameChanges. That method stores what changed and calls Presence.update only
 * when something differs. details, state, applyParty and applyImages build the activity from these
 * fields. sidebarStorage keeps the map, the previous timer value and maxPlayers between runs.
 */
package de.solterio.lucas.frogmod.discord;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.packet.PacketHandler;
import de.solterio.lucas.frogmod.util.Token;

import dev.cbyrne.kdiscordipc.data.activity.Activity;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

public class ServerInfo {

    public final TimerTask task;
    /**
     * Each instance has its own Timer thread, so the fields below are written from that thread.
     * Only the task cancels it, once this instance is no longer current.
     */
    public final Timer timer = new Timer();
    public final String id, type;
    public final Instant since;
    public final class_310 client;
    /**
     * -1 means no count is known yet. applyParty then falls back to Presence's network-wide
     * figures.
     */
    public int maxPlayers = -1;
    public int players = -1;
    /**
     * One random token is generated per instance. applyParty offers it with
     * Presence.getSecretNetwork() as a prefix, and applySecrets sends the same two unprefixed
     * tokens in a packet.
     */
    private final String joinSecret = Token.generateNew();
    private final String spectateSecret = Token.generateNew();
    /**
     * Both stay null until a sidebar timer has been read. submitGameChanges ignores shifts of one
     * second or less, so re-reading a ticking timer does not count as a change.
     */
    public Instant started = null;
    public Instant ends = null;
    public String boardName;
    public List<String> boardText;
    public String map;
    public boolean waiting;
    /**
     * Unlike parseSidebar's locals, this map persists across runs. It holds "map" (String), "time"
     * (Integer seconds from the previous run) and "maxPlayers" (Integer). Nothing removes entries,
     * so a map seen once stays reported for this instance.
     */
    private final Map<String, Object> sidebarStorage;

    public ServerInfo(String id, String type, class_310 client) {
        this.id = id;
        this.type = type;
        this.since = Instant.now();
        this.client = client;
        this.task = new TimerTask() {
            @Override
            public void run() {
                // The task ends its timer once the client has left or a newer ServerInfo has
                // replaced this one in Presence.info, so old timers do not keep running.
                if (Presence.isOnServer() && Presence.info == ServerInfo.this) {
                    getSidebar();
                    parseSidebar();
                } else {
                    timer.cancel();
                }
            }
        };
        sidebarStorage = new HashMap<>();
        // Fixed-rate scheduling tries to keep runs 5000 ms apart from the first run, catching up
        // if one is delayed.
        timer.scheduleAtFixedRate(task, 500, 5000);
    }

    /**
     * Non-PROD networks show the ServerType name, e.g. DEV gives "DEV-Network". Arcade types use
     * the second dot-separated part, e.g. "arcade.hide_and_seek" gives "Arcade - Hide & Seek". The
     * map field takes precedence over the stored map when both exist.
     */
    public String details() {
        if (Presence.onServer != ServerType.PROD) {
            return Presence.onServer.name() + "-Network";
        }
        String server = getServerName(type);
        if (type.toLowerCase().contains("arcade.")) {
            String arcade = getServerName(type.split("\\.")[1]);
            if (map == null && !(sidebarStorage.containsKey("map"))) {
                return "Arcade - " + arcade;
            } else {
                return "Arcade - " + arcade + " (" + (map != null ? map : sidebarStorage.get("map")) + ")";
            }
        } else {
            if (map == null && !(sidebarStorage.containsKey("map"))) {
                return server;
            } else {
                return server + " (" + (map != null ? map : sidebarStorage.get("map")) + ")";
            }
        }
    }

    /**
     * "Online" means no map is known from either source. Otherwise the waiting flag, which comes
     * from the player's position, picks "Waiting" or "Ingame".
     */
    public String state() {
        if (map == null && !(sidebarStorage.containsKey("map"))) {
            return "Online";
        } else if (waiting) {
            return "Waiting";
        } else {
            return "Ingame";
        }
    }

    /**
     * Sidebar counts are used only when both are known. The join secret is offered only while
     * waiting and when "game_join" is enabled; the spectate secret is offered whenever "game_spec"
     * is. Without counts no secrets are set, and the party size comes from Presence.
     */
    public void applyParty(Activity activity) {
        if (players != -1 && maxPlayers != -1) {
            activity.setParty(new Activity.Party(id, new Activity.Party.PartySize(players, maxPlayers)));
            Activity.Secrets secrets = new Activity.Secrets();
            if (waiting && FrogMod.config.getBoolean("game_join")) {
                secrets.setJoin(Presence.getSecretNetwork() + joinSecret);
            }
            if (FrogMod.config.getBoolean("game_spec")) {
                secrets.setSpectate(Presence.getSecretNetwork() + spectateSecret);
            }
            activity.setSecrets(secrets);
        } else {
            activity.setParty(new Activity.Party(id, new Activity.Party.PartySize(Presence.onlinePlayers, Presence.serverCapacity)));
        }
    }

    /**
     * The checks run in order and the first match wins, so a type containing both "lobby" and
     * "arcade" gets the lobby image. Off PROD, the large image gets a lowercased suffix, e.g.
     * "froglight-dev". With no match, the assets go to Presence.setUserAsset instead.
     */
    public void applyImages(Activity activity) {
        String serverImage = null, serverImageText = "";
        if (type.toLowerCase().contains("lobby")) {
            serverImage = "lobby";
            serverImageText = "Lobby";
        } else if (type.toLowerCase().contains("hide") && type.toLowerCase().contains("seek")) {
            serverImage = "hideseek";
            serverImageText = "Hide & Seek";
        } else if (type.toLowerCase().contains("arcade")) {
            serverImage = "arcade";
            serverImageText = "Arcade";
        } else if (type.toLowerCase().contains("evolution")) {
            serverImage = "evolution";
            serverImageText = "Evolution";
        } else if (type.toLowerCase().contains("survival")) {
            serverImage = "survival";
            serverImageText = "Survival Games";
        } else if (type.toLowerCase().contains("smp")) {
            serverImage = "smp";
            serverImageText = "SMP";
        }

        Activity.Assets assets = new Activity.Assets(
                "froglight" + (Presence.onServer != ServerType.PROD ? "-" + Presence.onServer.name().toLowerCase() : ""),
                "froglight.net", null, null);

        if (serverImage != null) {
            assets.setSmallImage(serverImage);
            assets.setSmallText(serverImageText);
        } else {
            Presence.setUserAsset(assets);
        }

        activity.setAssets(assets);
    }

    public void applySecrets() {
        // requireNonNull throws NullPointerException when method_1562() returns null, so this
        // needs a live connection.
        Objects.requireNonNull(FrogMod.client.method_1562()).method_52787(PacketHandler.createSecrets(joinSecret, spectateSecret));
    }

    /**
     * Square brackets are stripped, the name is split on underscores and each part is capitalised,
     * e.g. "[survival_games]" becomes "Survival Games". Each part must be non-empty for
     * substring(0, 1). The result then has "And" replaced by "&" and "Smp" by "SMP".
     */
    private static String getServerName(String brand) {
        String[] game = brand.replace("[", "").replace("]", "").split("_");
        StringBuilder name = new StringBuilder();
        for (String part : game) {
            name.append(part.substring(0, 1).toUpperCase()).append(part.substring(1)).append(" ");
        }
        return name.toString().trim().replace("And", "&").replace("Smp", "SMP");
    }

    // The waiting area lies between x/z 700 and 1300
    private boolean isPlayerInWaitArea() {
        // If there is no client or player yet, the player counts as not waiting.
        if (client == null || client.field_1724 == null) {
            return false;
        }
        double x = client.field_1724.method_23317();
        double z = client.field_1724.method_23321();

        return x > 700 && x < 1300 && z > 700 && z < 1300;
    }

    private void getSidebar() {
        // A fresh empty list is assigned first. When the player or sidebar is missing,
        // parseSidebar then sees no lines.
        boardText = new ArrayList<>();

        if (client == null || client.field_1724 == null) {
            return;
        }

        class_269 sb = client.field_1724.field_3944.method_55823();
        if (sb != null) {
            class_266 obj = sb.method_1189(class_8646.field_45157);
            if (obj != null) {
                // boardName is overwritten only when an objective exists; otherwise the previous
                // name stays.
                boardName = KEYS.trim(KEYS.removeColor(obj.method_1114().getString()));
            }

            // The lookup is repeated here, and the result is copied into an ArrayList so the loop
            // walks a snapshot. Entries whose comp_2129() is null are skipped.
            List<class_9011> board = new ArrayList<>(sb.method_1184(sb.method_1189(class_8646.field_45157)));
            for (class_9011 element : board) {
                if (element.comp_2129() == null) {
                    continue;
                }
                boardText.add(element.comp_2129().getString());
            }
        }
    }

    private void parseSidebar() {
        // These types skip parsing, so their fields keep earlier values and this path sends no
        // update.
        if (type.toLowerCase().contains("lobby") || type.toLowerCase().contains("limbo") || type.toLowerCase().contains("builder_hub") || type.toLowerCase().contains("builder_server")) {
            return;
        }
        // Waiting comes from the player's coordinates, not the sidebar.
        boolean waiting = isPlayerInWaitArea();
        Instant started = null;
        Instant ends = null;
        String map = null;
        int players = -1;
        int maxPlayers = -1;

        for (String s : boardText) {
            try {
                String line = KEYS.removeColor(s);

                // A waiting line clears ends, but a later time line in the same pass can set it
                // again.
                if (KEYS.WAITING.match(line)) {
                    ends = null;
                }
                if (KEYS.TIME.match(line)) {
                    // Every "s" is removed first. "m:ss" then becomes seconds, e.g. "2:05" gives
                    // 120 + 5 = 125.
                    String timeString = KEYS.TIME.removeFrom(line).replace("s", "").trim();
                    if (timeString.contains(":")) {
                        int seconds = 0;
                        String[] timeParts = timeString.split(":");
                        if (timeParts.length == 2) {
                            seconds += Integer.parseInt(timeParts[0].trim()) * 60;
                            seconds += Integer.parseInt(timeParts[1].split(" ")[0].trim());

                            // A falling timer counts down to the end, a rising one counts up from the start
                            if (sidebarStorage.containsKey("time")) {
                                // The direction needs the previous run's value. The first reading
                                // therefore sets neither started nor ends, and an unchanged value
                                // sets neither.
                                if ((int) sidebarStorage.get("time") > seconds) {
                                    ends = Instant.now().plusSeconds(seconds);
                                } else if ((int) sidebarStorage.get("time") < seconds) {
                                    started = Instant.now().minusSeconds(seconds);
                                }
                            }
                            // The value is stored after the comparison, so the next run compares
                            // against this one. For example, 125 then 120 five seconds later gives
                            // ends = now + 120.
                            sidebarStorage.put("time", seconds);
                        }
                    } else {
                        // A value without a colon is read as plain seconds and treated as a
                        // countdown.
                        int seconds = Integer.parseInt(timeString.split(" ")[0]);
                        ends = Instant.now().plusSeconds(seconds);
                    }
                }
                if (KEYS.MAP.match(line)) {
                    // The text after the first colon is taken and also remembered, for runs whose
                    // sidebar lacks a map line.
                    map = line.split(":")[1].trim();
                    sidebarStorage.put("map", map);
                }
                if (KEYS.PLAYERS.match(line)) {
                    if (line.contains("/")) {
                        // A line such as "Players: 5/12" gives players 5 and maxPlayers 12. Only
                        // the maximum is kept for later runs.
                        String[] playerCount = line.split(":")[1].trim().split("/");
                        players = Integer.parseInt(playerCount[0]);
                        maxPlayers = Integer.parseInt(playerCount[1].split(" ")[0]);
                        sidebarStorage.put("maxPlayers", maxPlayers);
                    } else {
                        String playerCount = line.split(":")[1].split(" ")[0].trim();
                        players = Integer.parseInt(playerCount);
                    }
                }
                if (KEYS.HIDER.match(line)) {
                    // Hider and seeker counts are added together, e.g. 3 hiders and 2 seekers give
                    // 5. They also add to a count from an earlier players line, but a players line
                    // after them overwrites the sum.
                    String playerCount = line.split(":")[1].split(" ")[0].trim();
                    if (players == -1)
                        players = Integer.parseInt(playerCount);
                    else
                        players += Integer.parseInt(playerCount);
                }
                if (KEYS.SEEKER.match(line)) {
                    String playerCount = line.split(":")[1].split(" ")[0].trim();
                    if (players == -1)
                        players = Integer.parseInt(playerCount);
                    else
                        players += Integer.parseInt(playerCount);
                }
            } catch (NumberFormatException ignored) {
            }
        }

        if (boardName != null && boardName.contains("-")) {
            // E.g. "Froglight - Survival" becomes "Survival"; only the part after the first dash
            // is kept.
            boardName = boardName.split("-")[1].trim();
        }

        if (map == null) {
            map = (String) sidebarStorage.get("map");
        }

        if (players == -1 && client.method_1562() != null) {
            // If no line gave a count, the size of method_2880() from the connection is used.
            players = client.method_1562().method_2880().size();
        }

        if (maxPlayers == -1) {
            maxPlayers = (int) sidebarStorage.getOrDefault("maxPlayers", -1);
        }

        submitGameChanges(waiting, started, ends, map, players, maxPlayers);
    }

    /**
     * Each value is copied into its field, and Presence.update is called once if any differed.
     * started and ends change only when they move by more than one second, or when they go to
     * null. E.g. ends = T+125 and, five seconds later, T+5+120 counts as no change.
     */
    private void submitGameChanges(boolean waiting, Instant started, Instant ends, String map, int players, int maxPlayers) {
        boolean changed = false;

        if (this.waiting != waiting) {
            this.waiting = waiting;
            changed = true;
        }

        if (this.started == null) {
            if (started != null) {
                this.started = started;
                changed = true;
            }
        } else {
            if (started == null || (this.started.minusSeconds(1).isAfter(started) || this.started.plusSeconds(1).isBefore(started))) {
                this.started = started;
                changed = true;
            }
        }
        if (this.ends == null) {
            if (ends != null) {
                this.ends = ends;
                changed = true;
            }
        } else {
            if (ends == null || (this.ends.minusSeconds(1).isAfter(ends) || this.ends.plusSeconds(1).isBefore(ends))) {
                this.ends = ends;
                changed = true;
            }
        }
        if (!Objects.equals(this.map, map)) {
            this.map = map;
            changed = true;
        }
        if (this.players != players) {
            this.players = players;
            changed = true;
        }
        if (this.maxPlayers != maxPlayers) {
            this.maxPlayers = maxPlayers;
            changed = true;
        }

        if (changed) {
            Presence.update();
        }
    }
}
