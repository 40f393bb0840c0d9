/*
 * Turns one encoded certificate read from a stream into trust managers that accept chains anchored
 * at that certificate. The certificate is parsed with a factory of the caller-named type, put
 * alone into a fresh in-memory key store, and handed to a trust manager factory of the platform
 * default algorithm.
 */
package com.cyvirel.sdk.base.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class CertificateLoader {

    public static TrustManager[] loadTrustManagers(InputStream certInputStream, String certCode) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Load CA Certificates from Input Stream
        CertificateFactory certificateFactory = CertificateFactory.getInstance(certCode);
        Certificate ca;
        try {
            // generateCertificate reads a single certificate, so only the first one in the stream
            // is trusted.
            ca = certificateFactory.generateCertificate(certInputStream);
        } finally {
            // The stream is closed even when parsing throws, so the caller hands ownership of it
            // to this method.
            certInputStream.close();
        }
        // Create a KeyStore containing our trusted cas
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null input creates an empty key store instead of reading one from a stream.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the cas in our KeyStore
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        return tmf.getTrustManagers();
    }
}
