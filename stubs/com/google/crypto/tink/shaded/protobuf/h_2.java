// Stand-in for Tink's shaded protobuf ByteString: an immutable copy of some bytes.
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public class h_2 {
    private final byte[] bytes;

    protected h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Copies {@code size} bytes of {@code bytes} from {@code offset}. */
    public static h_2 c(int offset, int size, byte[] bytes) {
        return new h_2(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
