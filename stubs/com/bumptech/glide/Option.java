// Stand-in for Glide's Option<T>: a key for a request option.
package com.bumptech.glide;

public final class Option<T> {
}
