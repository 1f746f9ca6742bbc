/*
 * Connects the mod to the local Discord client through KDiscordIPC, routes Discord events to
 * handler classes, and lets the rest of the mod set or clear the shown activity and accept
 * invites. init creates the client and connects it inside a GlobalScope coroutine. The kDiscordIPC
 * field is shared state: init fills it, while the error handler and shutdown set it back to null.
 * The activity methods act only while that client reports connected, and each launches its own
 * coroutine, so the caller returns before Discord receives the request.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.KDiscordIPC
import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData
import dev.cbyrne.kdiscordipc.core.event.impl.ActivityInviteEvent
import dev.cbyrne.kdiscordipc.core.event.impl.ActivityJoinEvent
import dev.cbyrne.kdiscordipc.core.event.impl.ActivityJoinRequestEvent
import dev.cbyrne.kdiscordipc.core.event.impl.CurrentUserUpdateEvent
import dev.cbyrne.kdiscordipc.core.event.impl.ErrorEvent
import dev.cbyrne.kdiscordipc.core.event.impl.ReadyEvent
import dev.cbyrne.kdiscordipc.data.activity.Activity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DiscordIPC {

    var kDiscordIPC: KDiscordIPC? = null
    /**
     * Stops a second init from starting another client; only the error handler sets it back to
     * false, and shutdown leaves it unchanged.
     */
    var discordRunning = false

    fun init(id: String) {
        if (discordRunning) return
        discordRunning = true

        GlobalScope.launch(DiscordIPCExceptionHandler(this)) {
            // The client is built inside the coroutine, so right after init returns the field can
            // still be null and isConnected reports false.
            kDiscordIPC = KDiscordIPC(id)

            // Clears the flag so init can start again, disconnects only if the client was
            // connected, then drops the client.
            kDiscordIPC?.onEvent<ErrorEvent> { event ->
                FrogMod.LOGGER.error("Discord IPC Error: {}", event.data.message)
                discordRunning = false
                if (kDiscordIPC?.connected == true) {
                    kDiscordIPC?.disconnect()
                }
                kDiscordIPC = null
            }

            kDiscordIPC?.onEvent<ReadyEvent>(DiscordIPCReadyHandler(this@DiscordIPC)::onReady)

            kDiscordIPC?.onEvent<CurrentUserUpdateEvent>(DiscordIPCUserUpdateHandler()::onUserUpdate)

            // Incoming invites follow the auto_accept setting.
            kDiscordIPC?.onEvent<ActivityInviteEvent>(DiscordIPCInviteHandler(this@DiscordIPC)::onInvite)

            kDiscordIPC?.onEvent<ActivityJoinEvent>(DiscordIPCJoinHandler()::onJoin)

            kDiscordIPC?.onEvent<ActivityJoinRequestEvent> { join ->
                FrogMod.LOGGER.info("Discord Join Request Event: {}", join)
            }

            FrogMod.LOGGER.info("Connecting to Discord...")
            // Called only after every handler is registered, so events that arrive right after
            // connecting, such as ReadyEvent, already have a handler.
            kDiscordIPC?.connect()
        }
    }

    fun shutdown() {
        kDiscordIPC?.disconnect()
        kDiscordIPC = null
        FrogMod.LOGGER.info("Discord disconnected")
    }

    fun isConnected(): Boolean {
        // A missing client counts as not connected.
        return kDiscordIPC?.connected ?: false
    }

    fun setActivity(activity: Activity) {
        if (isConnected()) {
            if (FrogMod.config.debug()) FrogMod.LOGGER.info("Setting Discord activity: {}", activity)
            GlobalScope.launch {
                // The client may have been set to null between the check and this coroutine; the
                // safe call then does nothing.
                kDiscordIPC?.activityManager?.setActivity(activity)
            }
        } else {
            if (FrogMod.config.debug()) FrogMod.LOGGER.warn("Discord is not connected, cannot set activity")
        }
    }

    fun clearActivity() {
        if (isConnected()) {
            if (FrogMod.config.debug()) FrogMod.LOGGER.info("Clearing Discord activity")
            GlobalScope.launch {
                kDiscordIPC?.activityManager?.clearActivity()
            }
        } else {
            if (FrogMod.config.debug()) FrogMod.LOGGER.warn("Discord is not connected, cannot clear activity")
        }
    }

    fun acceptInvite(request: ActivityInviteEventData) {
        if (isConnected()) {
            if (FrogMod.config.debug()) FrogMod.LOGGER.info("Accepting Discord invite: {}", request)
            GlobalScope.launch {
                kDiscordIPC?.activityManager?.acceptInvite(request)
            }
        } else {
            if (FrogMod.config.debug()) FrogMod.LOGGER.warn("Discord is not connected, cannot accept invite")
        }
    }
}
