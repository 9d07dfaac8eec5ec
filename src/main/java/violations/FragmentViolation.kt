package violations

/** A fragment strict-mode policy violation, thrown when the policy's penalty is death. */
open class FragmentViolation(message: String) : RuntimeException(message)
