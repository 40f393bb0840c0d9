/*
 * Base for payment request listeners that adds one step after the shared response handling.
 */
package com.cyvirel.sdk.payment.request2;

import android.content.Context;

import com.cyvirel.sdk.base.ClientInfo;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.ResponseHandler;
import com.cyvirel.sdk.base.protocol.ResultListener;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.payment.db.PaymentStorage;

public abstract class PaymentRequest<T extends BaseResponse>
        extends ResponseHandler<T> {

    @Override
    public boolean handleResponse(Context context, ClientInfo clientInfo,
                                  T response, ResponseAction responseAction,
                                  ResultListener<T> resultListener) {
        // The base handler runs first; if the inherited registrationRequested flag is then set,
        // the payment storage is cleared. The base handler's boolean is returned unchanged.
        boolean retried = super.handleResponse(context, clientInfo, response,
                responseAction, resultListener);
        if (registrationRequested) {
            new PaymentStorage(context).clear();
        }
        return retried;
    }
}
