package com.cyvirel.sdk.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of {@link PaymentService}. The service runs in the host app's process, so the binder
 * handed to a client is the local {@link Stub} itself.
 */
public interface IPaymentService extends IInterface {

    /**
     * Registers the device with the payment server; blocks on the network, so it must not be
     * called on the main thread. The result holds {@link Response.General#STATUS_CODE}, 0 on
     * success.
     */
    Bundle registerUser(Bundle args) throws RemoteException;

    /**
     * Returns, under "payment_intent", the PendingIntent that starts the payment screen with the
     * given payment arguments.
     */
    Bundle getPaymentIntent(Bundle args) throws RemoteException;

    /**
     * Only local callers are served: the stub adds no transaction handling of its own, so a client
     * reaches the methods through queryLocalInterface.
     */
    abstract class Stub extends Binder implements IPaymentService {
        private static final String DESCRIPTOR = "com.cyvirel.sdk.api.IPaymentService";

        public Stub() {
            // Registers this stub under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaymentService asInterface(IBinder binder) {
            // A null binder gives null, and so does a binder from another process, since it has no
            // local interface here.
            return binder == null ? null : (IPaymentService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
