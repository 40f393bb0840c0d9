package com.cyvirel.sdk.payment.payment;

import android.os.Bundle;

import com.cyvirel.sdk.payment.model.TransactionResult;

/**
 * @see TransactionResultFragment
 */
interface TransactionResultContract {

    /**
     * Argument keys of the result screen: the transaction shown, and the result bundle handed back
     * to the host app.
     */
    String ARG_TRANSACTION = "transaction";
    String ARG_RESULT = "result";

    interface Presenter {

        void restoreState(Bundle savedState);

        void start();

        void saveState(Bundle outState);

        void returnToParent();
    }

    interface View {

        /**
         * Called each second with the seconds left before the result goes back on its own.
         */
        void updateReturnButtonText(long seconds);

        /**
         * Receives the result bundle for the host app.
         */
        void shareResult(Bundle extras);

        void showTransaction(TransactionResult transaction);
    }
}
