/*
 * Forwards an ErrorEvent to a consumer by launching a new coroutine in the IPC client's own scope,
 * so invoke returns without waiting for the consumer.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.KDiscordIPC
import dev.cbyrne.kdiscordipc.core.event.Event
import dev.cbyrne.kdiscordipc.core.event.impl.ErrorEvent
import kotlinx.coroutines.launch

internal class ErrorEventHandler(
    private val kDiscordIPC: KDiscordIPC,
    private val consumer: suspend (Event) -> Unit
) {

    suspend operator fun invoke(event: ErrorEvent) {
        kDiscordIPC.scope.launch {
            consumer(event)
        }
    }
}
