package spans

/**
 * Marks a run of text that is deleted whole or not at all.
 */
class MarkerSpan
