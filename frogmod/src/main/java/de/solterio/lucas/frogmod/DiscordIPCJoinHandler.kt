/*
 * Logs the join secret when debug is on, then passes it to FrogMod.processSecret tagged "join".
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.impl.ActivityJoinEvent

class DiscordIPCJoinHandler() {
    suspend fun onJoin(event: ActivityJoinEvent) {
        if (FrogMod.config.debug()) FrogMod.LOGGER.info("Discord activity join event: {}", event.data.secret)
        FrogMod.processSecret("join", event.data.secret)
    }
}
