// Stand-in for protobuf's ExtensionRegistryLite (obfuscated L0_2).
package com.google.protobuf;

public class L0_2 {
    private static final L0_2 EMPTY = new L0_2();

    /** The shared empty registry. */
    public static L0_2 b() {
        return EMPTY;
    }
}
