// Stand-in for Fresco's BaseConsumer status helpers.
package com.facebook.imagepipeline.producers;

public class c_2 {
    /** Whether the status flags mark the last result. */
    public static boolean a(int status) {
        return (status & 1) == 1;
    }
}
