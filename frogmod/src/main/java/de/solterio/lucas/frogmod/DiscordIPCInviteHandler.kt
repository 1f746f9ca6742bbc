/*
 * Handles each activity invite according to the configured auto-join mode: it either accepts the
 * invite through Discord, shows a notification, or ignores it.
 */
package de.solterio.lucas.frogmod

import de.solterio.lucas.frogmod.config.AutoJoin
import dev.cbyrne.kdiscordipc.core.event.impl.ActivityInviteEvent

class DiscordIPCInviteHandler(
    private val discordIPC: DiscordIPC,
) {
    suspend fun onInvite(event: ActivityInviteEvent) {
        val autoJoin: AutoJoin = FrogMod.config.autoJoin
        // PARTIES accepts only invites whose activity state is exactly "Party".
        if (autoJoin == AutoJoin.ALWAYS || (autoJoin == AutoJoin.PARTIES && event.data.activity.state == "Party")) {
            // The invite is dropped without error if kDiscordIPC or its activityManager is null.
            discordIPC.kDiscordIPC?.activityManager?.acceptInvite(event.data)
        } else if (autoJoin != AutoJoin.SILENT) {
            FrogMod.notifyInvite(event.data)
        }
    }
}
