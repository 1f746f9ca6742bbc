/*
 * Runs a suspending event handler in the IPC client's coroutine scope instead of the caller's
 * coroutine.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.KDiscordIPC
import dev.cbyrne.kdiscordipc.core.event.Event
import kotlinx.coroutines.launch

class ActivityJoinConsumer(
    private val ipc: KDiscordIPC,
    private val consumer: suspend (Event) -> Unit,
) {
    suspend operator fun invoke(event: Event) {
        // invoke returns as soon as the job starts, without waiting for consumer to finish.
        ipc.scope.launch {
            consumer(event)
        }
    }
}
