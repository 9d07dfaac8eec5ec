// Stand-in for Tink's shaded protobuf LiteralByteString: a ByteString over the given bytes.
package com.google.crypto.tink.shaded.protobuf;

public class g_2 extends h_2 {
    public g_2(byte[] bytes) {
        super(bytes);
    }
}
