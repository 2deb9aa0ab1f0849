// Stand-in for firebase-database-collection's ImmutableSortedMap (only its Builder's identity translator).
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap<K, V> {
    public static class Builder {
        public interface KeyTranslator<C, D> {
            D translate(C key);
        }

        public static Object a(Object key) { return key; }
    }
}
