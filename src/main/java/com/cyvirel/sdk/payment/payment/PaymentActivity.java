/*
 * Hosts the payment flow. onCreate stores the secure token, verifies both security parameter sets
 * and applies the configured theme. On a fresh start it either shows PaymentFragment and starts
 * PaymentTracker, or finishes with an invalid-request result. Once the transaction result fragment
 * replaces it, back presses are refused; before that, two back presses within 2000 ms cancel the
 * payment.
 */
package com.cyvirel.sdk.payment.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.api.Request;
import com.cyvirel.sdk.api.Response;
import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.BaseActivity;
import com.cyvirel.sdk.base.FragmentHelper;
import com.cyvirel.sdk.base.crypto.SecurityCheckException;
import com.cyvirel.sdk.base.security.SecurityGuard;
import com.cyvirel.sdk.payment.PaymentConfig;
import com.cyvirel.sdk.payment.PaymentSession;
import com.cyvirel.sdk.payment.helpers.IntentKeys;
import com.cyvirel.sdk.payment.helpers.MessageUtils;
import com.cyvirel.sdk.payment.helpers.PaymentHelper;
import com.cyvirel.sdk.payment.helpers.PaymentTracker;

/**
 * hold {@link PaymentFragment}, {@link TransactionResultFragment} and show fragments during
 * transaction.
 */
public final class PaymentActivity extends BaseActivity {

    /**
     * Set when the transaction result fragment is shown and not cleared anywhere in this class;
     * while true, back presses only show a message.
     */
    private boolean fragmentShown;


    /**
     * True for 2000 ms after a first back press; a second press inside that window cancels.
     */
    private boolean exitPending;

    /**
     * The outcome travels in the bundle under Response.BUNDLE_KEY; the result code is RESULT_OK
     * even for a cancel.
     */
    private void finishWithResult(Bundle resultBundle) {
        Intent data = new Intent();
        data.putExtra(Response.BUNDLE_KEY, resultBundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Shows the TransactionResultFragment with the given summary as arguments.
     */
    public void showTransactionResultFragment(Bundle paymentSummary) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        TransactionResultFragment fragment = new TransactionResultFragment();
        fragment.setArguments(paymentSummary);

        ft.replace(R.id.lyt_fragment, fragment);
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, where commit would throw.
        ft.commitAllowingStateLoss();
        fragmentShown = true;
    }

    @Override
    public void onBackPressed() {
        if (fragmentShown) { //Result fragment is in foreground
            MessageUtils.showMessage(this,
                    this.getString(R.string.asanpardakht_text_payment_process_must_be_finalize));
        } else {
            if (exitPending) {
                finishWithResult(PaymentHelper.getCancelResult(getApplicationContext()));
            } else {
                exitPending = true;
                // Example: a press at 0 ms sets the flag. A second press at 1500 ms finishes with
                // the cancel result, but one at 2500 ms finds the flag reset and starts a new
                // window.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);

                MessageUtils.showMessage(this, getString(R.string.asanpardakht_text_press_back_again));
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Parse and validate arguments
        Bundle argsBundle = getIntent().getBundleExtra(IntentKeys.PAYMENT_BUNDLE);
        // The token is stored in both ArgsParser and PaymentSession before either security check
        // reads its parameters.
        String secureToken = argsBundle.getString(Request.General.SECURE_TOKEN, "");
        ArgsParser.setSecureToken(secureToken);
        PaymentSession.setSecureToken(secureToken);
        try {
            SecurityGuard.verify(ArgsParser.getSecurityParams(this));
            SecurityGuard.verify(PaymentSession.getSecurityParams(this));
        } catch (SecurityCheckException sce) {
            // On a failed check the activity finishes with a security error; super.onCreate still
            // runs, as the platform requires.
            super.onCreate(savedInstanceState);
            PaymentHelper.finishWithResult(this,
                    PaymentHelper.getSecurityErrorResult(getApplicationContext()));
            return;
        }

        // setTheme comes before super.onCreate and setContentView so the theme applies to the
        // inflated layout.
        int styleRes = new PaymentConfig().withTheme(ArgsParser.getTheme(this)).getStyleRes();
        setTheme(styleRes);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.asanpardakht_activity_payment);

        // After recreation, restored fragments are removed, and the next block runs only on a
        // fresh start, so no fragment is added back.
        if (savedInstanceState != null) {
            FragmentHelper.removeAllFragments(getSupportFragmentManager());
        }

        if (savedInstanceState == null) {
            if (PaymentHelper.isRequestValid(this)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                PaymentFragment fragment = new PaymentFragment();
                ft.replace(R.id.lyt_fragment, fragment);
                ft.commit();

                // Tracking starts only when the payment fragment is actually added.
                PaymentTracker.getInstance(this.getApplicationContext()).start();
            } else {
                PaymentHelper.finishWithResult(this, PaymentHelper.getInvalidRequestResult(getApplicationContext()));
            }
        }
    }
}
