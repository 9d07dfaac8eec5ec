// Stand-in for Tink's shaded protobuf AbstractMessageLite: a message's size, its writing, and the serialising error text.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class a_2 {
    /** The serialised size in bytes. */
    public abstract int a();

    /** Writes the message to {@code output}. */
    public abstract void d(CodedOutputStream output) throws IOException;

    public String b(String type) {
        return "Serializing " + getClass().getName() + " to a " + type + " threw an IOException (should never happen).";
    }
}
