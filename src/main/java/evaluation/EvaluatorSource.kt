package evaluation

import android.content.Context
import outcome.EvaluationResult

/**
 * Chooses between the two versions a [Lookup] finds for a setting.
 */
interface EvaluatorSource {
    fun evaluate(context: Context?, setting: String?, property: Lookup): EvaluationResult
}
