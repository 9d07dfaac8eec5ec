/*
 * Declares an image transcoder contract whose methods take a format, an image, an output, option
 * objects and a color space.
 */
package image.transcode;

import Y3.g_2;

import a4.t_2;

import android.graphics.ColorSpace;

public interface ImageTranscoder
{
    String a();

    boolean b(P3.c_2 format);

    M5.c_2 c(g_2 image, t_2 output, T3.e_2 primaryOptions, T3.d_2 secondaryOptions, ColorSpace colorSpace);

    boolean d(g_2 image, T3.e_2 primaryOptions, T3.d_2 secondaryOptions);
}
