// Stand-in for Fresco's pooled byte buffer factory: the pool its buffers come from.
package com.facebook.imagepipeline.memory;

public class PooledByteBufferFactory {
    public final Object pool;

    public PooledByteBufferFactory(Object pool) {
        this.pool = pool;
    }
}
