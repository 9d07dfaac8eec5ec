// Stand-in for Tink's shaded protobuf CodedOutputStream array encoder: writes into a byte array, c the limit, d the position.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class j {
    public final byte[] a;
    public final int c;
    public int d;

    public j(int size, byte[] buffer) {
        this.a = buffer;
        this.c = size;
    }

    public void write(byte[] bytes) throws IOException {
        if (bytes.length > c - d) {
            throw new IOException("Out of space");
        }
        System.arraycopy(bytes, 0, a, d, bytes.length);
        d += bytes.length;
    }
}
