// Stand-in for protobuf's CodedOutputStream (obfuscated B_2): a sink for a message's bytes.
package com.google.protobuf;

import java.util.logging.Logger;

public abstract class B_2 {
    public static final Logger d = Logger.getLogger(B_2.class.getName());

    public abstract void write(byte[] value, int offset, int length);
}
