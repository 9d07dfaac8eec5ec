/*
 * A single-method handler given an Intent; as a fun interface it can be written as a lambda.
 */
package intents

import android.content.Intent

fun interface IntentHandler {
    fun handle(intent: Intent)
}
