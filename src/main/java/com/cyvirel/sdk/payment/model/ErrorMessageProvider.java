package com.cyvirel.sdk.payment.model;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Keeps the server's explanation of the last payment whose outcome is unknown, for the result
 * screen to show.
 */
public final class ErrorMessageProvider {

    /**
     * There is one instance per process. The stored message stays until the next unknown payment
     * overwrites it.
     */
    private static ErrorMessageProvider instance;

    private String unknownStatusMessage;

    /**
     * Synchronized, so two first calls made on different threads still share one instance.
     */
    public static synchronized ErrorMessageProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorMessageProvider();
        }
        return instance;
    }

    /**
     * Null when the server gave none.
     */
    @Nullable
    public String getUnknownStatusMessage() {
        return unknownStatusMessage;
    }

    public void setUnknownStatusMessage(@Nullable String unknownStatusMessage) {
        this.unknownStatusMessage = unknownStatusMessage;
    }
}
