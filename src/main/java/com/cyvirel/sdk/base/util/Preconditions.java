/*
 * Throws NullPointerException when the given value is null, otherwise returns silently.
 */
package com.cyvirel.sdk.base.util;

public final class Preconditions {

    public static void checkNotNull(Object value, String msg) {
        if(value != null) {
            return;
        }
        throw new NullPointerException();
    }
}
