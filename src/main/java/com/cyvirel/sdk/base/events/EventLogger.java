package com.cyvirel.sdk.base.events;

import android.content.Context;
import android.util.Log;

/**
 * Logs the event id the server reports in a response summary.
 */
public class EventLogger {

    public void log(Context context, Long eventId) {
        // A null event id logs nothing.
        if (eventId != null) {
            Log.i("PaymentSdk", "Server event " + eventId);
        }
    }
}
