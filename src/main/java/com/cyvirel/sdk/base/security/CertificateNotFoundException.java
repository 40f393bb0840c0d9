/*
 * Certificate exception with a fixed message that keeps the rejected certificate chain in a
 * package-visible field.
 */
package com.cyvirel.sdk.base.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateNotFoundException extends CertificateException {

    X509Certificate[] certificates = null;

    public CertificateNotFoundException(X509Certificate[] certificates) {
        super("Certificate not found in keystore");
        this.certificates = certificates;
    }
}
