/*
 * Starts presence detection after a play join. method_11120 clears the init flag, then either sets
 * up presence at once when the login hook already set a server type, or polls for a development
 * proxy; in both cases it schedules an update check five seconds later. Detection and presence
 * setup run on java.util.Timer threads that cancel themselves after their one useful run.
 * initPresence is guarded by init, so within one onGameJoin call only one presence timer is
 * started.
 */
package de.solterio.lucas.frogmod.mixin.presence;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.discord.ServerType;
import de.solterio.lucas.frogmod.packet.PacketHandler;
import de.solterio.lucas.frogmod.util.CommandSuggestions;
import de.solterio.lucas.frogmod.util.Updater;

import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.class_2678;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    /**
     * Set by initPresence and cleared on each join, so repeated calls within one join do not start
     * a second polling timer.
     */
    @Unique
    private boolean init = false;

    @Inject(method = "method_11120",
            at = @At("HEAD")
    )
    public void onGameJoin(class_2678 packet, CallbackInfo ci) {
        init = false;

        if (Presence.isOnServer()) {
            initPresence();
        } else {
            checkFroglightServer();
        }

        // init updater
        Timer timer = new Timer();
        // The task cancels its own timer, so the timer thread ends after this single run instead
        // of idling.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Updater.checkAllForUpdates();
            }
        }, 5000L);
    }

    @Unique
    private void checkFroglightServer() {
        if (!FrogMod.ENABLED) return;
        // Retries end with this handler's connection.
        if (!((class_634) (Object) this).method_48296().method_10758()) return;

        // retry until player, brand and tab list footer are available
        if (FrogMod.client.field_1724 == null || FrogMod.brand == null || FrogMod.client.field_1705.method_1750().field_2154 == null) {
            // Each retry builds a fresh Timer, checks once after 1000 ms and calls this method
            // again; retries continue only while the two checks above pass.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    checkFroglightServer();
                }
            }, 1000L);
            return;
        }

        // Only the two brand prefixes checked here, each with its trailing space, qualify, and
        // then only when the footer text contains "Development Network"; otherwise the server type
        // is left as it is.
        if (FrogMod.brand.startsWith("TJCProxy ") || FrogMod.brand.startsWith("Froxy ")) {
            String footer = FrogMod.client.field_1705.method_1750().field_2154.getString();
            if (footer.contains("Development Network")) {
                // DEV must be set before initPresence, because its timer task cancels itself at
                // once if no server type is set.
                Presence.onServer = ServerType.DEV;
                initPresence();

                // The host part of FrogMod.connection is saved as the development token, which
                // TitleScreenMixin uses both to show the DEV button and as the address it connects
                // to.
                String address = FrogMod.connection.method_10755().toString();
                if (address.contains("/")) {
                    address = address.split("/")[0];
                }
                FrogMod.config.saveDevelopmentToken(address);
                TabManager.init();
            }
        }
    }

    @Unique
    private void initPresence() {
        if (!FrogMod.ENABLED) return;
        if (init) return;
        init = true;

        Presence.info = null;

        Presence.update();

        // Polling starts after 1s and repeats every 500ms until the player and brand exist, then
        // it runs once and cancels its timer.
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Once the server type is cleared, e.g. by a disconnect hook, polling stops
                // without sending anything.
                if (!Presence.isOnServer()) {
                    timer.cancel();
                    return;
                }
                if (FrogMod.client.field_1724 == null || FrogMod.brand == null) return;
                // If method_1562 returns null, the packets are skipped, but the presence is still
                // set and the timer is still cancelled, so they are never retried.
                if (FrogMod.client.method_1562() != null) {
                    FrogMod.client.method_1562().method_52787(PacketHandler.createHello());

                    // sendPacketOnJoin is a one-shot slot: it is sent after the hello packet and
                    // then cleared, so a later join does not send it again.
                    if (FrogMod.sendPacketOnJoin != null) {
                        FrogMod.client.method_1562().method_52787(FrogMod.sendPacketOnJoin);
                        FrogMod.sendPacketOnJoin = null;
                    }

                    if (FrogMod.config.getBoolean("help_to_improve")) {
                        PacketHandler.sendInfo(Presence.onServer);
                    }

                    boolean canNick = checkCanNick();
                    // The config is written only when the value changes, e.g. a stored false
                    // combined with a "nick " suggestion now present writes true.
                    if (canNick != FrogMod.config.canSeeShowNickedSkin()) {
                        FrogMod.config.setCanSeeShowNickedSkin(canNick);
                    }
                }
                Presence.server(FrogMod.brand, FrogMod.client);
                Presence.update();
                timer.cancel();
            }
        }, 1000, 500);
    }

    @Unique
    private boolean checkCanNick() {
        // True when CommandSuggestions.get returns a present value for the prefix "nick ",
        // trailing space included.
        return CommandSuggestions.get("nick ").isPresent();
    }

}
