/*
 * Lets callers that cannot suspend hand each event to a suspending consumer by launching a new
 * coroutine on the KDiscordIPC scope.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.KDiscordIPC
import dev.cbyrne.kdiscordipc.core.event.Event

import kotlinx.coroutines.launch

class DiscordIPCEventSubscriber(
    private val kDiscordIPC: KDiscordIPC,
    private val consumer: suspend (Event) -> Unit
) {
    fun onEvent(event: Event) {
        kDiscordIPC.scope.launch {
            consumer(event)
        }
    }
}
