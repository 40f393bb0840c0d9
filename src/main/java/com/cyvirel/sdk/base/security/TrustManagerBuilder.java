/*
 * Builds one composite trust manager step by step: certificates from Android assets, the
 * platform's default trust managers or any given managers are appended to a composite that starts
 * strict, and relaxTrust switches to accept-if-any. Each add method returns the builder for
 * chaining. Because relaxTrust may replace the composite, getTrustManager should be called after
 * the last step.
 */
package com.cyvirel.sdk.base.security;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManagerBuilder {
    /**
     * Starts strict and empty; relaxTrust may swap in a different instance.
     */
    private CompositeTrustManager trustManager = CompositeTrustManager.createStrict();
    private Context context = null;
    private KeyStoreTrustManager keystoreTrustManager = null;

    public TrustManagerBuilder() {
        this(null);
    }

    public TrustManagerBuilder(Context context) {
        this.context = context;
    }

    /**
     * Asset loading needs a Context, so builders made with the no-argument constructor fail here.
     */
    private void requireContext() {
        if (null == context) {
            throw new IllegalArgumentException("Must use constructor supplying a Context");
        }
    }

    public TrustManagerBuilder addCertificateAsset(String path) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return addCertificate(path, "X.509");
    }

    public TrustManagerBuilder addCertificate(String path, String certificateCode) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        requireContext();
        // The path is resolved inside the app's assets; CertificateLoader closes the stream.
        InputStream stream = context.getAssets().open(path);
        TrustManager[] managers = CertificateLoader.loadTrustManagers(stream, certificateCode);
        addTrustManagers(managers);
        return this;
    }

    /**
     * Managers that are not X509TrustManager are skipped without error.
     */
    public TrustManagerBuilder addTrustManagers(TrustManager[] trustManagers) {
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                trustManager.addTrustManager((X509TrustManager) manager);
            }
        }
        return this;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }

    public TrustManagerBuilder relaxTrust() {
        if (trustManager.isStrictMode()) {
            // With fewer than two managers the mode can be flipped in place; otherwise
            // setStrictMode would throw, so the strict composite becomes the single member of a
            // new lenient one. E.g. strict [A,B] becomes lenient [strict[A,B]], and managers added
            // later join the outer list as alternatives to the A-and-B pair.
            if (trustManager.getTrustManagerCount() < 2) {
                trustManager.setStrictMode(false);
            } else {
                trustManager = CompositeTrustManager.createLenient(trustManager);
            }
        }
        return this;
    }

    public TrustManagerBuilder useDefaultTrust() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trusted certificates; the
        // cast selects the KeyStore overload of init.
        defaultTrustManagerFactory.init((KeyStore) null);
        addTrustManagers(defaultTrustManagerFactory.getTrustManagers());
        return this;
    }
}
