// Stand-in for Tink's shaded protobuf InvalidProtocolBufferException: bytes that do not parse as the message.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class C_2 extends IOException {
    public C_2(String message) {
        super(message);
    }
}
