/*
 * Logs each current-user update reported by Discord, then calls Presence.update.
 */
package de.solterio.lucas.frogmod

import de.solterio.lucas.frogmod.discord.Presence
import dev.cbyrne.kdiscordipc.core.event.impl.CurrentUserUpdateEvent

class DiscordIPCUserUpdateHandler() {
    suspend fun onUserUpdate(event: CurrentUserUpdateEvent) {
        FrogMod.LOGGER.info("Discord user updated ({})", event.data)
        Presence.update()
    }
}
