// Stand-in for the TUTK SDK's bounded map (not served by any registry): a map in insertion order
// that drops its oldest entry once it holds more than maxSize.
package com.tutk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoundedMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public BoundedMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
