package app.workfuture

import java.util.concurrent.CompletableFuture

/** A work result: true when the work asks to be rescheduled. */
class ResultFuture : CompletableFuture<Boolean>()
