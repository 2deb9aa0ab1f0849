// Stand-in for protobuf's MessageLite (obfuscated M1_2): a message that serializes itself.
package com.google.protobuf;

import java.io.IOException;

public interface M1_2 {
    int getSerializedSize();

    byte[] toByteArray();

    void writeTo(B_2 output) throws IOException;

    a2_2 getParserForType();
}
