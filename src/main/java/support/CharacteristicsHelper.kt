package support

import compat.CharacteristicsCompat

/**
 * Answers questions about a camera from its [characteristics].
 */
class CharacteristicsHelper(@JvmField val characteristics: CharacteristicsCompat)
