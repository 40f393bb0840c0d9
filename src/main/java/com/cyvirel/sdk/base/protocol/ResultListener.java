package com.cyvirel.sdk.base.protocol;

import android.content.Context;

import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;

/**
 * Receives the course of one request sent by a {@link ResponseAction}: onStart, then
 * handleResponse for any parsed response, then onSuccess or onError (unless handleResponse
 * retried the request, in which case the retry reports).
 */
public interface ResultListener<T> {

    /**
     * @return true when the request was sent again from here
     */
    boolean handleResponse(Context context, ClientInfo clientInfo, T response,
                           ResponseAction action, ResultListener<T> listener);

    /**
     * Called before the request is sent again.
     */
    void reset();

    /**
     * Runs on the sending thread, once per send, so again after reset for a retry.
     */
    void onStart();

    /**
     * Called only for a parsed reply with status 0, so the response is never null here.
     */
    void onSuccess(String trackId, BaseResponse response);

    /**
     * The response is null when none was received or it could not be read.
     */
    void onError(ResponseAction.ErrorType errorType, String trackId, BaseResponse response);
}
