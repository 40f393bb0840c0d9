/*
 * Writes SDK errors with their throwable to the Android error log.
 */
package com.cyvirel.sdk.base.log;

import android.util.Log;

public final class SDKLog {

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
