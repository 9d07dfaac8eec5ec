package tasks

/**
 * The side of a request that completes its task.
 */
class CompletionSource
