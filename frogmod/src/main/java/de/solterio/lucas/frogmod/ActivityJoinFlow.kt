/*
 * Filters an untyped upstream flow so that collectors receive only ActivityJoinEvent items, in the
 * order upstream produces them.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.impl.ActivityJoinEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class ActivityJoinFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect {
            // Null and any other item types are dropped; each collect call collects upstream
            // again.
            if (it is ActivityJoinEvent) {
                collector.emit(it)
            }
        }
    }
}
