/*
 * Narrows a nullable event stream to current-user updates: each upstream item is type-checked, and
 * only CurrentUserUpdateEvent instances are re-emitted, in upstream order.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.Event
import dev.cbyrne.kdiscordipc.core.event.impl.CurrentUserUpdateEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentUserUpdateFlow(
    private val upstream: Flow<Event?>
) : Flow<Event> {

    /**
     * @see [Flow.collect]
     */
    override suspend fun collect(collector: FlowCollector<Event>) {
        upstream.collect {
            // Null items and every other event type fail this check and are silently dropped, so
            // collectors never receive null.
            if (it is CurrentUserUpdateEvent)
                collector.emit(it)
        }
    }
}
