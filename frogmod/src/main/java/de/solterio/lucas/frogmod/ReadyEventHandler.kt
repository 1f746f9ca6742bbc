/*
 * Forwards a ReadyEvent to a consumer by launching a new coroutine in the IPC client's scope, so
 * invoke returns before the consumer finishes.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.KDiscordIPC
import dev.cbyrne.kdiscordipc.core.event.Event
import dev.cbyrne.kdiscordipc.core.event.impl.ReadyEvent
import kotlinx.coroutines.launch

internal class ReadyEventHandler(
    private val kDiscordIPC: KDiscordIPC,
    private val consumer: suspend (Event) -> Unit
) {

    suspend operator fun invoke(event: ReadyEvent) {
        kDiscordIPC.scope.launch {
            consumer(event)
        }
    }
}
