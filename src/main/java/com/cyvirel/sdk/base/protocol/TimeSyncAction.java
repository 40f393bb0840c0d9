package com.cyvirel.sdk.base.protocol;

import android.content.Context;

import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.protocol.model.ProtocolRequest;

/**
 * A {@link ResponseAction} that can set the SDK's clock to the server's before retrying. Every
 * request is stamped with {@link #now()}, which the server checks against its own time.
 */
public class TimeSyncAction extends ResponseAction {
    /**
     * Shared by every request in the process. It stays 0 until the first sync, so until then now()
     * is the device clock.
     */
    private static long offsetMs;

    private TimeSyncAction(ProtocolRequest request) {
        super(request);
    }

    public static TimeSyncAction from(ProtocolRequest request) {
        return new TimeSyncAction(request);
    }

    /**
     * The current time by the server's clock as of the last sync.
     */
    public static long now() {
        return System.currentTimeMillis() + offsetMs;
    }

    /**
     * Takes the server time ("tr") of the last response as the clock, then sends again.
     */
    public <T> Outcome syncTimeAndRetry(Context context, ClientInfo clientInfo, ResultListener<T> listener) {
        // Example: server tr 1,000,500 and local 1,000,000 give an offset of 500. A reply without
        // "tr" parses as 0, which pulls now() back to about 0.
        offsetMs = response.getTransactionTime() - System.currentTimeMillis();
        return retry(context, listener);
    }
}
