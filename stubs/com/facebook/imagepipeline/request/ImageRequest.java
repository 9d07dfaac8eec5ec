// Stand-in for Fresco's ImageRequest: the rotation and resize options asked for.
package com.facebook.imagepipeline.request;

public class ImageRequest {
    public final T3.e_2 rotationOptions;
    public final T3.d_2 resizeOptions;

    public ImageRequest(T3.e_2 rotationOptions, T3.d_2 resizeOptions) {
        this.rotationOptions = rotationOptions;
        this.resizeOptions = resizeOptions;
    }
}
