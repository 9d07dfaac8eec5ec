// Stand-in for Fresco's BaseProducerContext: the image request and the producer listener.
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.request.ImageRequest;

public class d_2 {
    public final ImageRequest a;
    public final ProducerListener c;

    public d_2(ImageRequest request, ProducerListener listener) {
        this.a = request;
        this.c = listener;
    }
}
