// Stand-in for Fresco's producer listener: c() start, i() success, k() failure of a producer.
package com.facebook.imagepipeline.producers;

import java.util.Map;

public interface ProducerListener {
    void c(Object context, String producerName);

    void i(Object context, String producerName, Map<String, String> extraMap);

    void k(Object context, String producerName, Throwable failure, Map<String, String> extraMap);
}
