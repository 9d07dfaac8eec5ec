package outcome

/**
 * The two versions found and the choice: -1 for the first, 1 for the second, 0 for neither.
 */
class EvaluationResult {
    @JvmField
    var first: Int = 0

    @JvmField
    var second: Int = 0

    @JvmField
    var result: Int = 0
}
