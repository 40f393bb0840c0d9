package com.cyvirel.sdk.payment;

/**
 * What the payment screen reports to; the payment presenter is one.
 */
public interface PaymentCallback {
}
