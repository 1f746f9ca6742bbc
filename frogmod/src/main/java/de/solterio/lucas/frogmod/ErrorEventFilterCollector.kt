/*
 * Wraps a FlowCollector so that only ErrorEvent instances are passed on to it; every other value
 * is dropped without error.
 */
package de.solterio.lucas.frogmod

import dev.cbyrne.kdiscordipc.core.event.impl.ErrorEvent

import kotlinx.coroutines.flow.FlowCollector

class ErrorEventFilterCollector<T>(
    private val collector: FlowCollector<T>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ErrorEvent)
            return collector.emit(value)
    }
}
