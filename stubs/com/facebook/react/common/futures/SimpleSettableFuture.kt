// Stand-in for React Native's SimpleSettableFuture: a value or exception set once.
package com.facebook.react.common.futures

import java.util.concurrent.CompletableFuture

class SimpleSettableFuture<T> {
    private val future = CompletableFuture<T>()

    fun set(value: T) {
        future.complete(value)
    }

    fun setException(e: Exception) {
        future.completeExceptionally(e)
    }

    fun get(): T = future.get()
}
