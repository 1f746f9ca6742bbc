/*
 * Filters a nullable event stream down to ready notifications, passing each ReadyEvent through in
 * upstream order.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.Event
import dev.cbyrne.kdiscordipc.core.event.impl.ReadyEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyEventFlow(
    private val upstream: Flow<Event?>
) : Flow<ReadyEvent> {

    /**
     * @see [Flow.collect]
     */
    override suspend fun collect(collector: FlowCollector<ReadyEvent>) {
        upstream.collect {
            // The smart cast after this check lets the event be emitted as ReadyEvent; nulls and
            // other types are skipped.
            if (it is ReadyEvent)
                collector.emit(it)
        }
    }
}
