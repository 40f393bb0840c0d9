/*
 * Bound service exposing the SDK to the host app through a local Stub. Each call persists its
 * argument Bundle through ArgsParser, then either runs registration and returns its status code or
 * returns a PendingIntent that opens PaymentActivity.
 */
package com.cyvirel.sdk.api;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.registration.AppRegistrar;
import com.cyvirel.sdk.payment.helpers.IntentKeys;
import com.cyvirel.sdk.payment.payment.PaymentActivity;

/**
 * Bound service through which the host app registers the device and obtains the payment screen.
 * Both calls store the arguments they get, so later requests read them through ArgsParser.
 */
public class PaymentService extends Service {

    private final IPaymentService.Stub binder = new IPaymentService.Stub() {
        @Override
        public Bundle registerUser(Bundle args) {
            // Saved before registering so AppRegistrar can read the stored arguments.
            ArgsParser.save(PaymentService.this, args);
            Bundle result = new Bundle();
            result.putInt(Response.General.STATUS_CODE, new AppRegistrar(PaymentService.this).register());
            return result;
        }

        @Override
        public Bundle getPaymentIntent(Bundle args) {
            ArgsParser.save(PaymentService.this, args);
            Intent intent = new Intent(PaymentService.this, PaymentActivity.class);
            intent.putExtra(IntentKeys.PAYMENT_BUNDLE, args);
            Bundle result = new Bundle();
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
            // overwrite its extras, so an earlier one launches with the latest arguments.
            result.putParcelable("payment_intent", PendingIntent.getActivity(PaymentService.this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT));
            return result;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
