// Stand-in for Fresco's resize-and-rotate producer: b is its byte buffer factory.
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.memory.PooledByteBufferFactory;

public class ResizeAndRotateProducer {
    public final PooledByteBufferFactory b;

    public ResizeAndRotateProducer(PooledByteBufferFactory bufferFactory) {
        this.b = bufferFactory;
    }
}
