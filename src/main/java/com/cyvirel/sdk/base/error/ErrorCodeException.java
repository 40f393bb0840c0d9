/*
 * Subtype of SdkException carrying an integer code, which stays 0 when built with the no-argument
 * constructor.
 */
package com.cyvirel.sdk.base.error;

public class ErrorCodeException extends SdkException {
    protected int code;

    public ErrorCodeException() {
    }

    public ErrorCodeException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
