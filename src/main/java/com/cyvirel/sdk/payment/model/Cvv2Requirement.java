package com.cyvirel.sdk.payment.model;

/**
 * Whether the merchant asks for the card's CVV2 ("cv" of the merchant inquiry).
 */
public enum Cvv2Requirement {
    CVV2_REQUIRED(1),
    CVV2_NOT_REQUIRED_STATUS(0);

    private final int code;

    Cvv2Requirement(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any value but the not-required code asks for the CVV2.
     */
    public static Cvv2Requirement fromValue(int value) {
        // Any other code, for example 2 or -1, also gives CVV2_REQUIRED.
        return value == CVV2_NOT_REQUIRED_STATUS.code ? CVV2_NOT_REQUIRED_STATUS : CVV2_REQUIRED;
    }
}
