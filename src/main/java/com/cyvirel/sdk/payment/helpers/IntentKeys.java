package com.cyvirel.sdk.payment.helpers;

/**
 * Extra keys of the intent that starts the payment screen.
 */
public final class IntentKeys {
    /**
     * PaymentHelper.isRequestValid reads the bundle stored under this key.
     */
    public static final String PAYMENT_BUNDLE = "payment_bundle";
}
