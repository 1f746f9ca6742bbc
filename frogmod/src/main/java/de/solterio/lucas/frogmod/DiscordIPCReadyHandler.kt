/*
 * When Discord reports it is ready, logs the connection and calls Presence.update. It then
 * subscribes to current-user updates and to activity join-request, join, invite and spectate
 * events.
 */
package de.solterio.lucas.frogmod

import de.solterio.lucas.frogmod.discord.Presence
import dev.cbyrne.kdiscordipc.core.event.DiscordEvent
import dev.cbyrne.kdiscordipc.core.event.impl.ReadyEvent

class DiscordIPCReadyHandler(
    private val discordIPC: DiscordIPC,
) {
    suspend fun onReady(event: ReadyEvent) {
        FrogMod.LOGGER.info("Discord connected ({})", event.data)
        Presence.update()
        // Each of these subscribe calls is skipped without error while kDiscordIPC is null.
        discordIPC.kDiscordIPC?.subscribe(DiscordEvent.CurrentUserUpdate)
        discordIPC.kDiscordIPC?.subscribe(DiscordEvent.ActivityJoinRequest)
        discordIPC.kDiscordIPC?.subscribe(DiscordEvent.ActivityJoin)
        discordIPC.kDiscordIPC?.subscribe(DiscordEvent.ActivityInvite)
        discordIPC.kDiscordIPC?.subscribe(DiscordEvent.ActivitySpectate)
    }
}
