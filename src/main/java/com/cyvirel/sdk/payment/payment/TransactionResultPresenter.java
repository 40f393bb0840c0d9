/*
 * Shows the transaction from the screen's arguments and hands the result bundle back to the host,
 * either when a one-second countdown reaches zero or earlier through returnToParent. The remaining
 * seconds are saved and restored across recreation, so restoreState must run before start for the
 * label and timer to resume from the saved count.
 */
package com.cyvirel.sdk.payment.payment;

import android.os.Bundle;
import android.os.Handler;

import com.cyvirel.sdk.payment.model.TransactionResult;

/**
 * Shows the transaction and counts down 30 seconds; on return, or when the time is up, the result
 * bundle goes back to the host app.
 */
final class TransactionResultPresenter implements TransactionResultContract.Presenter {

    private static final String STATE_SECONDS_LEFT = "seconds_left";

    private final TransactionResultContract.View view;
    private final TransactionResult transaction;
    private final Bundle result;
    private final Handler handler = new Handler();
    private long secondsLeft = 30;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 30, the first tick shows 29 and the thirtieth tick reaches 0 and
            // returns, about 30 seconds after start; a restored count of 5 returns after five
            // ticks.
            secondsLeft--;
            if (secondsLeft > 0) {
                view.updateReturnButtonText(secondsLeft);
                handler.postDelayed(this, 1000);
            } else {
                returnToParent();
            }
        }
    };

    TransactionResultPresenter(TransactionResultContract.View view, Bundle args) {
        this.view = view;
        this.transaction = args.getParcelable(TransactionResultContract.ARG_TRANSACTION);
        this.result = args.getBundle(TransactionResultContract.ARG_RESULT);
    }

    @Override
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            secondsLeft = savedState.getLong(STATE_SECONDS_LEFT, secondsLeft);
        }
    }

    @Override
    public void start() {
        view.showTransaction(transaction);
        view.updateReturnButtonText(secondsLeft);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putLong(STATE_SECONDS_LEFT, secondsLeft);
    }

    @Override
    public void returnToParent() {
        // Removing the pending tick stops the timer from sharing the result a second time after an
        // early return.
        handler.removeCallbacks(tick);
        view.shareResult(result);
    }
}
