/*
 * Single callback telling a listener whether work is in progress.
 */
package com.cyvirel.sdk.payment.payment;

public interface LoadingListener {

    void setBusy(boolean isBusy);
}
