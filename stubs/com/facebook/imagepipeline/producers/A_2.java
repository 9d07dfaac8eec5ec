// Stand-in for Fresco's job-scheduler job: runs on an encoded image with its status flags.
package com.facebook.imagepipeline.producers;

import image.EncodedImage;

public interface A_2 {
    void j(EncodedImage encodedImage, int status);
}
