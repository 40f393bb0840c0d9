package com.cyvirel.sdk.base.protocol;

import android.content.Context;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.registration.AppRegistrar;
import com.cyvirel.sdk.base.events.EventLogger;
import com.cyvirel.sdk.base.protocol.model.ServerResponse;
import com.cyvirel.sdk.base.util2.StringUtils;

/**
 * Handle responses and take necessary actions such as sync times, request
 * app registrations ...
 * 
 */
public abstract class ResponseHandler<T extends ServerResponse> implements ResultListener<T> {
    private boolean timeSyncRequested;
    protected boolean registrationRequested;

    /**
     * Handle sent response
     * 
     * @param context Application context
     * @param clientInfo Client info of request
     * @param response Sent response
     * @param action post send action
     * @param listener listener passed on to the action
     * @return true if a time sync was requested, otherwise false
     */
    @Override
    public boolean handleResponse(Context context, ClientInfo clientInfo, T response,
            ResponseAction action, ResultListener<T> listener) {
        // A null response, such as one that failed to parse, takes no action and reports no time
        // sync.
        if (response == null) {
            return false;
        }
        if (StringUtils.isEmpty(response.getSummary()) == false) {
            // Only the part before the first semicolon is logged; a non-numeric value is passed on
            // as whatever toLongOrNull returns for it.
            String connStr = response.getSummary().split(";")[0];
            new EventLogger().log(context, StringUtils.toLongOrNull(connStr));
        }
        if (response.getStatusCode() == 1
                && (response.getStatusCode() == 2
                        || response.getStatusCode() == 1)) {

            // Result codes are acted on only when the status code is 1; status code 10 triggers
            // registration on its own.
            if (response.getResultCode() == ResultCode.APP_NOT_REGISTERED) {
                requestRegistration(context);
            } else if (response.getResultCode() == ResultCode.NEED_APP_RE_VERIFICATION) {
                ArgsParser.setReVerificationNeeded(context, true);
            } else if (response.getResultCode() == ResultCode.SYNC_TIME_BY_SERVER_FAILED) {
                // The flag stays set for the life of this handler, so a second sync failure is not
                // retried again and falls through to return false.
                if (!timeSyncRequested) {
                    timeSyncRequested = true;
                    // Actions that can sync time do so before retrying; any other action is simply
                    // retried.
                    if (action instanceof TimeSyncAction) {
                        ((TimeSyncAction) action).syncTimeAndRetry(context, clientInfo, listener);
                        return true;
                    } else {
                        action.retry(context, listener);
                        return true;
                    }
                }
            }
        } else if (response.getStatusCode() == 10) {
            requestRegistration(context);
        }

        return false;
    }

    /**
     * Marks the handler so subclasses can see that registration was started for this response.
     */
    private void requestRegistration(Context context) {
        registrationRequested = true;
        AppRegistrar registrar = new AppRegistrar(context);
        registrar.register();
    }

    @Override
    public void reset() {
    }
}
