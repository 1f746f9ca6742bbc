/*
 * Exposes only the ErrorEvent values of a wrapped flow by collecting it through
 * ErrorEventFilterCollector.
 */
package de.solterio.lucas.frogmod

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventFlow(
    private val flow: Flow<Any?>,
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ErrorEventFilterCollector(collector))
    }
}
