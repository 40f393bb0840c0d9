/*
 * Holds the secure token in a static field for the whole process, and hands it to the security
 * check together with the device's rooted state.
 */
package com.cyvirel.sdk.payment;

import android.content.Context;
import android.os.Bundle;

import com.cyvirel.sdk.base.security.SecurityGuard;

/**
 * State of the payment in progress.
 */
public final class PaymentSession {
    /**
     * Stays null until it is set, and while it is null SecurityGuard.verify rejects the
     * parameters.
     */
    private static String secureToken;

    public static void setSecureToken(String token) {
        secureToken = token;
    }

    public static Bundle getSecurityParams(Context context) {
        return SecurityGuard.params(secureToken);
    }
}
