/*
 * Null-safe emptiness and null tests in which null counts as empty: isEmpty(null) is true and
 * isNotEmpty(null) is false. Only length is checked, so " " is not empty. Maps have isEmpty but no
 * isNotEmpty overload.
 */
package com.belvirex.basic.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for strings, collections and maps.
 */
public final class Check {

    private Check() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
