// Stand-in for Gson's ObjectConstructor.
package com.google.gson.internal;

public interface n_2<T> {
    T f();
}
