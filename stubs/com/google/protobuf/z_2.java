// Stand-in for protobuf's CodedOutputStream.ArrayEncoder (obfuscated z_2): writes into buffer[offset, offset+length).
package com.google.protobuf;

public final class z_2 extends B_2 {
    private final byte[] buffer;
    private final int limit;
    private int position;

    public z_2(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        position = offset;
        limit = offset + length;
    }

    @Override
    public void write(byte[] value, int offset, int length) {
        System.arraycopy(value, offset, buffer, position, length);
        position += length;
    }

    /** Bytes still free. */
    public int m0() {
        return limit - position;
    }
}
