/*
 * Single-method interface handing on one EventRecord; usable as a Kotlin lambda.
 */
package modules

import events.EventRecord

fun interface ModuleDispatcher {
    fun dispatch(record: EventRecord)
}
