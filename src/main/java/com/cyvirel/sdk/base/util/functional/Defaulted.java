/*
 * orElse returns the wrapped value, or the given default when it is null; coalesce does both in
 * one call.
 */
package com.cyvirel.sdk.base.util.functional;

public class Defaulted<T> {
    T value;

    public Defaulted(T value) {
        this.value = value;
    }

    public static <E> E coalesce(E current, E def) {
        return new Defaulted<E>(current).orElse(def);
    }

    public T orElse(T defaultVal) {
        return value == null ? defaultVal : value;
    }
}
