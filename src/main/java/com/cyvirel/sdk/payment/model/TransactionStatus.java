package com.cyvirel.sdk.payment.model;

import android.support.annotation.Nullable;

import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.model.ServerResponse;

/**
 * Transaction status
 */
public enum TransactionStatus {
    /**
     * Transaction has been realized successfully
     */
    SUCCESS,
    /**
     * Transaction has been failed completely
     */
    FAIL,
    /**
     * Transaction status is unknown.
     */
    UNKNOWN;

    /**
     * True when the outcome succeeded, when there is no response, or when the response status is
     * final. getResultCode is only reached with a non-null response.
     */
    public static boolean isResolved(ResponseAction.Outcome outcome, @Nullable ServerResponse response) {
        return outcome.isSuccessful()
                || response == null
                || response.getResultCode().isFinal();
    }
}
