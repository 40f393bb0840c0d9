/*
 * Drives the payment form through two server exchanges. onStart sends a merchant inquiry and keeps
 * its parsed reply in payment, which validation, the pay request and the summary all read, so
 * onPayClick and onSubmit rely on an inquiry having succeeded. onPayClick validates the typed card
 * and calls onSubmit, and summarize turns that reply into the result screen's arguments. Both
 * exchanges run through Exchange, which locks the form while a request is out and drops the reply
 * once onDestroy has set destroyed.
 */
package com.cyvirel.sdk.payment.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.api.Response;
import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.base.util.functional.Defaulted;
import com.cyvirel.sdk.base.util2.JsonExceptions;
import com.cyvirel.sdk.base.util2.StringUtils;
import com.cyvirel.sdk.payment.helpers.PaymentHelper;
import com.cyvirel.sdk.payment.model.CacheInfo;
import com.cyvirel.sdk.payment.model.Cvv2Requirement;
import com.cyvirel.sdk.payment.model.ErrorMessageProvider;
import com.cyvirel.sdk.payment.model.TransactionResult;
import com.cyvirel.sdk.payment.model.TransactionStatus;
import com.cyvirel.sdk.payment.request.BaseRequest;
import com.cyvirel.sdk.payment.request.InquiryMerchantRequest;
import com.cyvirel.sdk.payment.request.PayTransactionRequest;
import com.cyvirel.sdk.payment.request.SyncRequest;
import com.cyvirel.sdk.payment.request2.PaymentRequest;
import com.cyvirel.sdk.payment.response.PaymentInfoResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs the payment form: asks the server what is to be paid (merchant inquiry), checks the card
 * the user types, pays, and passes the outcome on to the result screen.
 */
final class PaymentPresenter implements PaymentContract.Presenter {

    private final Context context;
    private final PaymentContract.View view;
    /**
     * Null until an inquiry reply parses, and set back to null by a failed inquiry outcome.
     */
    private PaymentInfoResponse payment;
    /**
     * Set by onDestroy and never cleared; onPostExecute checks it on the main thread.
     */
    private boolean destroyed;

    PaymentPresenter(Context context, PaymentContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onStart() {
        InquiryMerchantRequest request = new InquiryMerchantRequest();
        // An empty sync list goes with the inquiry, since no card sync is offered on this form.
        request.setSyncRequest(new SyncRequest(new ArrayList<SyncRequest.SyncRequestItem>()));
        new Exchange(request) {
            @Override
            void onDone(ResponseAction.Outcome outcome) {
                try {
                    // A failed outcome leaves payment null, which leads to the error message and
                    // the retry button below.
                    payment = outcome.isSuccessful() ? new PaymentInfoResponse(context, response) : null;
                } catch (JsonExceptions.JsonValueException e) {
                    // Switches the error to INVALID_RESPONSE so that showError reports it through
                    // view.showError rather than as a missing network.
                    errorType = ResponseAction.ErrorType.INVALID_RESPONSE;
                }
                if (payment == null) {
                    showError();
                    view.showRetry();
                    return;
                }
                // When StringUtils.toLongOrNull yields null, coalesce substitutes 0, so an
                // unreadable amount shows as zero instead of stopping the form.
                view.showAmount(Defaulted.coalesce(StringUtils.toLongOrNull(payment.getAmount()), 0L));
                // The CVV2 field stays visible for any requirement other than
                // CVV2_NOT_REQUIRED_STATUS, which matches the check in onPayClick.
                view.setCvvEnabled(null, payment.getCvv2Requirement() != Cvv2Requirement.CVV2_NOT_REQUIRED_STATUS);
                view.setSubmitEnabled(true);
                view.showKeyboard();
            }
        }.send();
    }

    @Override
    public void onRetry() {
        // A retry repeats the whole inquiry, and a successful one replaces payment with the new
        // reply.
        onStart();
    }

    /**
     * Checks the fields in order and marks the first wrong one; the CVV2 only when the merchant
     * asks for it.
     */
    @Override
    public void onPayClick() {
        // Only the first failing field is flagged: with a 15-digit card number and an empty PIN,
        // only the card number gets an error. payment must already be set here, because the CVV2
        // branch reads it.
        if (!StringUtils.hasLengthBetween(view.getPan(), 16, 19)) {
            view.setPanEnabled(context.getString(R.string.asanpardakht_error_card_no), true);
        } else if (!StringUtils.hasLengthBetween(view.getPin(), 5, 12)) {
            view.setPinEnabled(context.getString(R.string.asanpardakht_error_pin), true);
        } else if (payment.getCvv2Requirement() != Cvv2Requirement.CVV2_NOT_REQUIRED_STATUS
                && !StringUtils.hasLengthBetween(view.getCvv(), 3, 4)) {
            view.setCvvEnabled(context.getString(R.string.asanpardakht_error_cvv2), true);
        } else if (!StringUtils.hasLengthBetween(view.getExpiry(), 4, 4)) {
            // Reached only when the first three checks pass; the expiry must be exactly four
            // characters long.
            view.setExpiryEnabled(context.getString(R.string.asanpardakht_error_expiry), true);
        } else {
            onSubmit();
        }
    }

    /**
     * Pays with the card typed in: the request's account data ("sd") is the inquiry's session data
     * followed by the card number, PIN, CVV2 and expiry, joined with ";"; the rest echoes the
     * inquiry. A payment under way cannot be cancelled.
     */
    @Override
    public void onSubmit() {
        // The card number is read once and kept final, so the reply handler masks the same number
        // that was sent.
        final String pan = view.getPan();
        PayTransactionRequest request = new PayTransactionRequest();
        // getCvv contributes an empty string when the CVV2 field is hidden.
        request.setAccountId(StringUtils.join(";", false,
                payment.getSessionData(), pan, view.getPin(), view.getCvv(), view.getExpiry()));
        request.setMerchantCode(payment.getMerchantCode());
        request.setPaymentId(payment.getPaymentId());
        request.setDeviceModel(payment.getDeviceModel());
        request.setTradeKey(payment.getTradeKey());
        // Cancel is turned off before sending, and nothing in this class turns it back on; the
        // reply moves the user on to the result screen.
        view.setCancelEnabled(false);
        new Exchange(request) {
            @Override
            void onDone(ResponseAction.Outcome outcome) {
                // A card number such as 1234567890123456 is masked as 123456******3456. onPayClick
                // has required at least 16 digits, so both substrings stay in range.
                view.showSummary(summarize(outcome, response,
                        pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4)));
            }
        }.send();
    }

    /**
     * The result screen's arguments: the transaction to show, and the result for the host app
     * with what the server sent in "ej": the unique transaction id ("ut", also shown as the
     * reference number) and, for a paid one, the host response ("hr") and its signature ("hs").
     */
    private Bundle summarize(ResponseAction.Outcome outcome, BaseResponse response, String maskedPan) {
        TransactionResult transaction = new TransactionResult();
        transaction.setDetail(new CacheInfo(0, maskedPan, null));
        transaction.setAmount(payment.getAmount());
        transaction.setMerchantName(payment.getMerchantName());
        transaction.setMerchantCode(payment.getMerchantCode());
        transaction.setPaymentId(payment.getPaymentId());
        if (outcome.isSuccessful()) {
            // A successful outcome is recorded with status code 0, whatever the response holds.
            transaction.setStatusCode(0);
            transaction.setStatus(TransactionStatus.SUCCESS);
        } else {
            if (response != null) {
                transaction.setStatusCode(response.getStatus());
                transaction.setDescription(response.getDescriptionOrDefault(context));
            }
            // When TransactionStatus.isResolved says the outcome is final, the payment is marked
            // failed. Otherwise no status is set here, and the server's description is kept in
            // ErrorMessageProvider for the result screen.
            if (TransactionStatus.isResolved(outcome, response)) {
                transaction.setStatus(TransactionStatus.FAIL);
            } else {
                ErrorMessageProvider.getInstance(context).setUnknownStatusMessage(response.getDescription());
            }
        }
        // The host result starts from the status code: 0 on success, otherwise the response's
        // status when a response came.
        Bundle result = PaymentHelper.statusResult(transaction.getStatusCode());
        JSONObject extra = response == null ? null : response.getExtraJson();
        if (extra != null) {
            // optString with a null fallback leaves a missing key as null, while optLong gives 0
            // for a missing or non-numeric "ut". So the reference number can be null while the
            // unique id is 0.
            transaction.setReferenceNumber(extra.optString("ut", null));
            result.putString(Response.General.HOST_RESPONSE, extra.optString("hr", null));
            result.putString(Response.General.HOST_RESPONSE_SIGN, extra.optString("hs", null));
            result.putLong(Response.Payment.UNIQUE_TRAN_ID, extra.optLong("ut"));
        }

        Bundle summary = new Bundle();
        summary.putParcelable(TransactionResultContract.ARG_TRANSACTION, transaction);
        summary.putBundle(TransactionResultContract.ARG_RESULT, result);
        summary.putInt(ArgsParser.THEME_ID, ArgsParser.getTheme(context));
        return summary;
    }

    @Override
    public void onCancel() {
        // Cancel ends the screen at once with PaymentHelper's cancel result and sends no request.
        view.showResult(PaymentHelper.getCancelResult(context));
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Exchange calls this with true in send and with false in onPostExecute.
        view.setBusy(isLoading);
        if (isLoading) {
            view.showProgress();
        } else {
            view.hideProgress();
        }
    }

    /**
     * A reply arriving after the screen is gone is dropped.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
    }

    // The form keeps no state across pauses, and offers no saved cards, card sync or bank choice;
    // back is handled by the activity.

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveState(Bundle outState) {
    }

    @Override
    public void onCardSync() {
    }

    @Override
    public void onSelectBank() {
    }

    @Override
    public void onAddCard() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onFinish() {
        // Unlike onCancel, this finishes the activity without passing any result from here.
        view.finishView();
    }

    /**
     * Sends one request in the background and reports its outcome on the main thread.
     */
    private abstract class Exchange extends AsyncTask<Void, Void, ResponseAction.Outcome> {
        private final BaseRequest request;
        /**
         * The request callback fills these in, and onDone and showError read them after the
         * outcome comes back; errorType stays null on success.
         */
        ResponseAction.ErrorType errorType;
        String trackId;
        BaseResponse response;

        Exchange(BaseRequest request) {
            this.request = request;
            // Every request gets the protocol version from the screen's arguments before it is
            // sent.
            request.setProtocolVersion(ArgsParser.getProtocolVersion(context));
        }

        abstract void onDone(ResponseAction.Outcome outcome);

        void showError() {
            // Only a NETWORK error gets the no-network message. Any other, including the
            // INVALID_RESPONSE set in onStart, goes to view.showError with the track id and
            // response.
            if (errorType == ResponseAction.ErrorType.NETWORK) {
                view.showNoNetwork();
            } else {
                view.showError(errorType, trackId, response);
            }
        }

        void send() {
            setLoading(true);
            // Runs on the thread pool instead of AsyncTask's default serial executor, so this
            // exchange does not wait behind other AsyncTasks.
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }

        @Override
        protected ResponseAction.Outcome doInBackground(Void... params) {
            // The callback only records what arrived; all view work is left to onPostExecute on
            // the main thread.
            return request.fetchJsonResult(context).execute(context, new PaymentRequest<BaseResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String id, BaseResponse result) {
                    trackId = id;
                    response = result;
                }

                @Override
                public void onError(ResponseAction.ErrorType type, String id, BaseResponse result) {
                    errorType = type;
                    trackId = id;
                    response = result;
                }
            });
        }

        @Override
        protected void onPostExecute(ResponseAction.Outcome outcome) {
            // After onDestroy, both the progress reset and onDone are skipped, so nothing touches
            // the view.
            if (!destroyed) {
                setLoading(false);
                onDone(outcome);
            }
        }
    }
}
