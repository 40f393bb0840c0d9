/*
 * Security exception that carries a critical flag beside its message, read back through
 * isCritical.
 */
package com.cyvirel.sdk.base.crypto;

public class SecurityCheckException extends SecurityException {
    private final boolean critical;

    public SecurityCheckException(String detailMessage, boolean critical) {
        super(detailMessage);
        this.critical = critical;
    }

    public boolean isCritical() {
        return critical;
    }
}
