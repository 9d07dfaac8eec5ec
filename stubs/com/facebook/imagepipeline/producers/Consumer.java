// Stand-in for Fresco's Consumer: g() takes a new result with its status flags, e() a failure.
package com.facebook.imagepipeline.producers;

import image.EncodedImage;

public interface Consumer {
    void g(int status, EncodedImage result);

    void e(Throwable failure);
}
