/*
 * Filters an untyped upstream flow so that collectors receive only ActivityInviteEvent items, in
 * the order upstream produces them.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.impl.ActivityInviteEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ActivityInviteFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect {
            // Null and any other item types are dropped; each collect call collects upstream
            // again.
            if (it is ActivityInviteEvent) {
                collector.emit(it)
            }
        }
    }
}
