/*
 * Checks certificate chains against a writable key store first and a second store as fallback, and
 * can add certificates to the first store and persist it to a file. Each store feeds an X509 trust
 * manager factory, and the managers taken from them are rebuilt whenever certificates are saved,
 * so later checks see the new entries. Saving and checking are synchronized on the instance, so a
 * check never overlaps a rebuild. A chain that both managers reject surfaces as
 * CertificateNotFoundException holding the chain.
 */
package com.cyvirel.sdk.base.security;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class KeyStoreTrustManager implements X509TrustManager {
    /**
     * Set by initTrustManagers; stays null if the factory yields no X509 manager.
     */
    private X509TrustManager keyStoreTrustManager;
    private X509TrustManager fallbackTrustManager;
    private StoreConfig storeConfig;
    private KeyStore keyStore;
    private KeyStore fallbackKeyStore;

    /**
     * A null fallbackKeyStore falls back to the system's trusted certificates.
     */
    public KeyStoreTrustManager(KeyStore keyStore, KeyStore fallbackKeyStore, StoreConfig storeConfig)
            throws KeyStoreException, NoSuchAlgorithmException {
        this.keyStore = keyStore;
        this.fallbackKeyStore = fallbackKeyStore;
        this.storeConfig = storeConfig;
        // Checks need both managers, so they are built eagerly here.
        initTrustManagers();
    }

    private void initTrustManagers() throws KeyStoreException, NoSuchAlgorithmException {
        // initialize trust manager factory with the read truststore
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(keyStore);

        // get X509 trust manager from factory
        TrustManager[] tms = tmf.getTrustManagers();
        // Only the first X509 manager the factory returns is kept.
        for (TrustManager tm : tms) {
            if (!(tm instanceof X509TrustManager))
                continue;
            keyStoreTrustManager = (X509TrustManager) tm;
            break;
        }

        TrustManagerFactory fallbackTmf = TrustManagerFactory.getInstance("X509");
        fallbackTmf.init(fallbackKeyStore);

        tms = fallbackTmf.getTrustManagers();
        for (TrustManager tm : tms) {
            if (!(tm instanceof X509TrustManager))
                continue;
            fallbackTrustManager = (X509TrustManager) tm;
            break;
        }
    }

    public synchronized void saveCertificates(X509Certificate[] x509Certificates) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        for (X509Certificate certificate : x509Certificates) {
            // The subject DN string serves as the alias, so a certificate whose subject matches an
            // existing certificate entry replaces it.
            String cn = certificate.getSubjectDN().getName();
            keyStore.setCertificateEntry(cn, certificate);
        }

        // re-initialize trust manager factory
        initTrustManagers();

        // Writes the whole store, including the new entries, to storeConfig.file, protected by
        // storeConfig.password.
        FileOutputStream fileOutputStream = new FileOutputStream(storeConfig.file);
        keyStore.store(fileOutputStream, storeConfig.password.toCharArray());
        fileOutputStream.close();
    }

    @Override
    public synchronized void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateWrapperException, CertificateNotFoundException {
        try {
            // The own store is tried first; its rejection is swallowed so the fallback gets a
            // chance.
            keyStoreTrustManager.checkClientTrusted(x509Certificates, s);
        } catch (CertificateException c) {
            try {
                fallbackTrustManager.checkClientTrusted(x509Certificates, s);
            } catch (CertificateException fallbackE) {
                // Only this exception type escapes, carrying the rejected chain; neither
                // underlying exception is attached as cause.
                throw new CertificateNotFoundException(x509Certificates);
            }
        }
    }

    @Override
    public synchronized void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateWrapperException, CertificateNotFoundException {
        // Same two-step check as checkClientTrusted, applied to server chains.
        try {
            keyStoreTrustManager.checkServerTrusted(x509Certificates, s);
        } catch (CertificateException certificateException) {
            try {
                fallbackTrustManager.checkServerTrusted(x509Certificates, s);
            } catch (CertificateException fallbackE) {
                throw new CertificateNotFoundException(x509Certificates);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports no issuers, whatever either store holds.
        return new X509Certificate[0];
    }

    /**
     * Target file and store password; both fields are read directly by saveCertificates.
     */
    public static class StoreConfig {
        File file;
        String password;
    }
}
