/*
 * Writes one info line to the log with the stored host id each time start is called.
 */
package com.cyvirel.sdk.payment.helpers;

import android.content.Context;
import android.util.Log;

import com.cyvirel.sdk.base.ArgsParser;

/**
 * Notes the start of a payment in the log.
 */
public final class PaymentTracker {
    private final Context context;

    private PaymentTracker(Context context) {
        this.context = context;
    }

    public static PaymentTracker getInstance(Context context) {
        // Each call builds a new object, so instances share no state.
        return new PaymentTracker(context);
    }

    public void start() {
        Log.i("PaymentSdk", "Payment started for host " + ArgsParser.getHostId(context));
    }
}
