// Stand-in for protobuf's Parser (obfuscated a2_2).
package com.google.protobuf;

public interface a2_2 {
}
