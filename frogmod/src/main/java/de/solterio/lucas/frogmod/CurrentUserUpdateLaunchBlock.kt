/*
 * Pairs one stored event with a suspending consumer, so invoking the block hands that event to the
 * consumer directly in the caller's coroutine.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.Event
import kotlinx.coroutines.CoroutineScope

internal class CurrentUserUpdateLaunchBlock(
    private val consumer: suspend (Event) -> Unit,
    val event: Event
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        consumer(event)
    }
}
