// Stand-in for Gson's LinkedTreeMap: insertion order, null values allowed.
package com.google.gson.internal;

import java.util.LinkedHashMap;

public class m_2<K, V> extends LinkedHashMap<K, V> {
    public m_2(boolean allowNullValues) {}
}
