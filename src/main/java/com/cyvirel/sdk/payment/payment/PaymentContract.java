/*
 * Declares the presenter and view of the payment screen. The presenter receives lifecycle events
 * and user actions and, as a PaymentCallback, payment callbacks. The view shows cards, amounts,
 * progress, errors and results, and exposes the entered card fields. Through LoadingListener it
 * also accepts a busy flag.
 */
package com.cyvirel.sdk.payment.payment;

import android.os.Bundle;

import com.cyvirel.sdk.base.BaseContract;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.payment.PaymentCallback;
import com.cyvirel.sdk.payment.model.CacheInfo;
import com.cyvirel.sdk.payment.model.TransactionResult;

/**
 * @see PaymentActivity
 */
interface PaymentContract {

    interface Presenter extends PaymentCallback {

        void onStart();

        void setLoading(boolean isLoading);

        void onResume();

        void onPause();

        void onSaveState(Bundle outState);

        void onPayClick();

        void onCardSync();

        void onRetry();

        void onCancel();

        void onSelectBank();

        void onBackPressed();

        void onDestroy();

        void onFinish();

        void onSubmit();

        void onAddCard();
    }

    interface View extends BaseContract.View<Presenter>, LoadingListener {

        void showCard(TransactionResult card);

        void showKeyboard();

        void showSummary(Bundle summaryBundle);

        void showProgress();

        void hideProgress();

        void showRetry();

        /**
         * Enables or disables cancelling the payment.
         */
        void setCancelEnabled(boolean cancelEnabled);

        void setSubmitEnabled(boolean submitEnabled);

        void finishView();

        void setSelectedCard(TransactionResult card);

        void showAmount(long amount);

        void showResult(Bundle resultBundle);

        void showNoNetwork();

        /**
         * Each field setter pairs a message with the enabled state of one input, so both change in
         * a single call.
         */
        void setPanEnabled(String message, boolean enabled);

        void setCvvEnabled(String message, boolean enabled);

        void setExpiryEnabled(String message, boolean enabled);

        void setPinEnabled(String message, boolean enabled);

        void setOtpEnabled(String message, boolean enabled);

        void setAmountEnabled(String message, boolean enabled);

        /**
         * Read back the user's current input and the save-card choice.
         */
        boolean isSaveCard();

        CacheInfo getCard();

        String getPan();

        String getPin();

        String getExpiry();

        String getCvv();

        String getOtp();

        /**
         * Receives the error type and track id alongside the partial response.
         */
        void showError(ResponseAction.ErrorType errorType, String trackId,
                       BaseResponse response);

        void showCardDetails(String message, TransactionResult card);
    }
}
