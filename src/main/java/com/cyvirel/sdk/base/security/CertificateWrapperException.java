/*
 * Certificate exception that only wraps another throwable as its cause.
 */
package com.cyvirel.sdk.base.security;

import java.security.cert.CertificateException;

public class CertificateWrapperException extends CertificateException {

    public CertificateWrapperException(Throwable cause) {
        super(cause);
    }

}
