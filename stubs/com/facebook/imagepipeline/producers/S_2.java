// Stand-in for Fresco's resize-and-rotate transforming consumer: what its transcode job reads.
package com.facebook.imagepipeline.producers;

import image.EncodedImage;
import image.transcode.ImageTranscoderFactory;
import java.util.HashMap;
import maps.ImmutableMap;

public class S_2 {
    public final Consumer b;
    public final boolean c;
    public final ImageTranscoderFactory d;
    public final Object e;
    public final ResizeAndRotateProducer h;

    public S_2(Consumer consumer, boolean resizingEnabled, ImageTranscoderFactory transcoderFactory,
               Object producerContext, ResizeAndRotateProducer producer) {
        this.b = consumer;
        this.c = resizingEnabled;
        this.d = transcoderFactory;
        this.e = producerContext;
        this.h = producer;
    }

    /** The extra map reported with a transcode. */
    public ImmutableMap<String, String> m(EncodedImage image, T3.d_2 resizeOptions, M5.c_2 result, String transcoderId) {
        // Unlike Fresco, whose map also holds the original size and the queueing time, this stub
        // leaves both out.
        HashMap<String, String> map = new HashMap<>();
        map.put("Image format", String.valueOf(image.imageFormat));
        map.put("Requested size", resizeOptions != null ? resizeOptions.toString() : "Unspecified");
        map.put("Transcoding result", String.valueOf(result));
        map.put("Transcoder id", transcoderId);
        return new ImmutableMap<>(map);
    }
}
