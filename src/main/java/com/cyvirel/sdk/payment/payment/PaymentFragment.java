/*
 * Serves as the view half of the payment form. initViews finds the widgets, routes the three
 * buttons to a PaymentPresenter it creates, and starts that presenter, which then drives the
 * screen through the view methods below. The presenter reads the typed card back through the
 * getters and hands the outcome either to the activity's result screen or straight back to the
 * host. Fields are hidden or flagged through one helper, and the busy state locks the inputs and
 * the submit button while a request runs. The methods for saved cards, one-time passwords and an
 * editable amount do nothing on this form.
 */
package com.cyvirel.sdk.payment.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.BaseFragment;
import com.cyvirel.sdk.base.config.LayoutHelper;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.ResultCode;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.base.util2.StringUtils;
import com.cyvirel.sdk.base.util2.TextFormatter;
import com.cyvirel.sdk.base.widgets.edittext.ApLabelEditText;
import com.cyvirel.sdk.payment.PaymentConfig;
import com.cyvirel.sdk.payment.helpers.MessageUtils;
import com.cyvirel.sdk.payment.helpers.PaymentHelper;
import com.cyvirel.sdk.payment.model.CacheInfo;
import com.cyvirel.sdk.payment.model.TransactionResult;
import com.cyvirel.sdk.payment.watcher.CardNumberWatcher;

/**
 * The card form: shows the amount and takes the card number, PIN, CVV2 and expiry of a new card.
 * Saved cards, card sync and one-time passwords are not offered here.
 */
public final class PaymentFragment extends BaseFragment<PaymentContract.Presenter>
        implements PaymentContract.View {

    private PaymentContract.Presenter presenter;
    private TextView amountText;
    private ApLabelEditText panInput;
    private ApLabelEditText pinInput;
    private ApLabelEditText cvvInput;
    private ApLabelEditText expiryInput;
    private View progress;
    private View submitButton;
    private View retryButton;
    private View cancelButton;

    @Override
    protected int getLayoutId() {
        // The theme passed in the screen's arguments decides which layout is inflated, and that
        // layout must contain every id looked up in initViews.
        return new PaymentConfig().getTheme(ArgsParser.getTheme(getContext())).getLayout();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        amountText = (TextView) rootView.findViewById(R.id.txt_payment_amount);
        panInput = (ApLabelEditText) rootView.findViewById(R.id.edt_payment_card_no);
        // The watcher is attached to the inner text field, and getPan later passes that field's
        // text through StringUtils.digitsOnly before the number is checked or sent.
        panInput.getInnerInput().addTextChangedListener(new CardNumberWatcher(panInput));
        pinInput = (ApLabelEditText) rootView.findViewById(R.id.edt_payment_pin);
        cvvInput = (ApLabelEditText) rootView.findViewById(R.id.edt_payment_cvv2);
        expiryInput = (ApLabelEditText) rootView.findViewById(R.id.edt_payment_expiry);
        progress = rootView.findViewById(R.id.prg_payment);
        submitButton = rootView.findViewById(R.id.btn_payment_submit);
        retryButton = rootView.findViewById(R.id.btn_payment_retry);
        cancelButton = rootView.findViewById(R.id.btn_payment_cancel);
        // One listener serves all three buttons. Any click that is neither submit nor retry is
        // taken as cancel, which holds only because no other view is given this listener.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == submitButton) {
                    presenter.onPayClick();
                } else if (v == retryButton) {
                    presenter.onRetry();
                } else {
                    presenter.onCancel();
                }
            }
        };
        submitButton.setOnClickListener(onClick);
        retryButton.setOnClickListener(onClick);
        cancelButton.setOnClickListener(onClick);
        LayoutHelper.apply(rootView);

        // The presenter gets the application context and is created only after every view is
        // found, because onStart at once calls back into the view to lock the form and show
        // progress.
        presenter = new PaymentPresenter(getContext().getApplicationContext(), this);
        presenter.onStart();
    }

    @Override
    public void onDestroyView() {
        // Marking the presenter destroyed before the views go away makes any reply still in flight
        // be dropped instead of updating this view.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void setBusy(boolean isBusy) {
        // Only the four inputs and the submit button are locked; the retry and cancel buttons keep
        // their current state.
        panInput.getInnerInput().setEnabled(!isBusy);
        pinInput.getInnerInput().setEnabled(!isBusy);
        cvvInput.getInnerInput().setEnabled(!isBusy);
        expiryInput.getInnerInput().setEnabled(!isBusy);
        submitButton.setEnabled(!isBusy);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showKeyboard() {
        panInput.getInnerInput().requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(panInput.getInnerInput(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void showAmount(long amount) {
        // The long is turned into its decimal string before formatting; the presenter passes 0
        // when the inquiry's amount is not a number.
        amountText.setText(TextFormatter.formatAmount(getContext(), String.valueOf(amount)));
    }

    @Override
    public void showRetry() {
        // After a failed inquiry, retry takes the submit button's place; setSubmitEnabled swaps
        // them back.
        submitButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        // Showing submit always hides retry, so a successful retry of the inquiry restores the
        // normal form.
        retryButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(submitEnabled);
    }

    @Override
    public void setCancelEnabled(boolean cancelEnabled) {
        cancelButton.setEnabled(cancelEnabled);
    }

    @Override
    public void setPanEnabled(String message, boolean enabled) {
        setFieldState(panInput, message, enabled);
    }

    @Override
    public void setPinEnabled(String message, boolean enabled) {
        setFieldState(pinInput, message, enabled);
    }

    @Override
    public void setCvvEnabled(String message, boolean enabled) {
        setFieldState(cvvInput, message, enabled);
    }

    @Override
    public void setExpiryEnabled(String message, boolean enabled) {
        setFieldState(expiryInput, message, enabled);
    }

    /**
     * A disabled field is hidden; a message is shown as the field's error and focuses it.
     */
    private void setFieldState(ApLabelEditText field, String message, boolean enabled) {
        field.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // A null message clears any earlier error, so the presenter's setCvvEnabled(null, ...)
        // after the inquiry shows the field with no error.
        field.getInnerInput().setError(message);
        if (message != null) {
            field.getInnerInput().requestFocus();
        }
    }

    @Override
    public String getPan() {
        // The presenter checks the length of this digits-only value, and the same value goes into
        // the pay request and the masked number.
        return StringUtils.digitsOnly(panInput.getInnerInput().getText());
    }

    @Override
    public String getPin() {
        return pinInput.getInnerInput().getText().toString();
    }

    @Override
    public String getCvv() {
        // A hidden CVV2 field gives an empty string even if it still holds text from earlier.
        return cvvInput.getVisibility() == View.VISIBLE ? cvvInput.getInnerInput().getText().toString() : "";
    }

    @Override
    public String getExpiry() {
        return expiryInput.getInnerInput().getText().toString();
    }

    @Override
    public void showError(ResponseAction.ErrorType errorType, String trackId, BaseResponse response) {
        // When no response was received, this falls back to the message for ResultCode.UNKNOWN.
        MessageUtils.showMessage(getContext(), response != null
                ? response.getDescriptionOrDefault(getContext())
                : ResultCode.getMessage(getContext(), ResultCode.UNKNOWN.getCode()));
    }

    @Override
    public void showNoNetwork() {
        MessageUtils.showMessage(getContext(), getString(R.string.asanpardakht_error_no_network));
    }

    /**
     * The hosting activity must be a PaymentActivity, which swaps in the result screen with the
     * bundle built by the presenter.
     */
    @Override
    public void showSummary(Bundle summaryBundle) {
        ((PaymentActivity) getActivity()).showTransactionResultFragment(summaryBundle);
    }

    @Override
    public void showResult(Bundle resultBundle) {
        // Ends the screen at once with the given result; cancel comes through here, while a
        // finished payment goes through showSummary.
        PaymentHelper.finishWithResult(getActivity(), resultBundle);
    }

    @Override
    public void finishView() {
        getActivity().finish();
    }

    // A new card is typed in each time; there are no saved cards, one-time passwords or amount to
    // edit on this form.

    @Override
    public boolean isSaveCard() {
        return false;
    }

    @Override
    public CacheInfo getCard() {
        return null;
    }

    @Override
    public String getOtp() {
        return "";
    }

    @Override
    public void showCard(TransactionResult card) {
    }

    @Override
    public void setSelectedCard(TransactionResult card) {
    }

    @Override
    public void showCardDetails(String message, TransactionResult card) {
    }

    @Override
    public void setOtpEnabled(String message, boolean enabled) {
    }

    @Override
    public void setAmountEnabled(String message, boolean enabled) {
    }
}
