/*
 * A PaymentRequest whose start, success and error callbacks all do nothing, usable wherever a
 * listener is required but no reaction to the outcome is wanted.
 */
package com.cyvirel.sdk.payment.request2;

import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;

public final class EmptyRequestListener extends PaymentRequest {
    @Override
    public void onStart() {
        // Empty implementation
    }

    @Override
    public void onSuccess(String trackId, BaseResponse partialResponse) {
        // Empty implementation
    }

    @Override
    public void onError(ResponseAction.ErrorType errorType, String trackId, BaseResponse partialResponse) {
        // Empty implementation
    }
}
