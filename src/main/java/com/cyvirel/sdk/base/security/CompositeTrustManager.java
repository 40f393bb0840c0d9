/*
 * Combines several X509 trust managers into one and checks chains against them in insertion order.
 * In strict mode every manager must accept a chain and the first rejection is rethrown; in lenient
 * mode the first acceptance wins, and only when all managers refuse is the last rejection thrown.
 * Managers can be added at any time, but the mode locks once two or more are present. Accepted
 * issuers are merged across all managers without duplicates.
 */
package com.cyvirel.sdk.base.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that wraps other, "chained" trust managers.
 * Can be in strict or lenient mode. Lenient mode falls back
 * to 'next' chained managers in certain exceptional cases.
 *
 */
public class CompositeTrustManager implements X509TrustManager {
    private ArrayList<X509TrustManager> trustManagers = new ArrayList<>();
    private boolean strictMode;

    /**
     * Use createStrict() or createLenient() instead of directly creating.
     * @param trustManagers Managers to start with; entries must not be null.
     *                      It's safe to pass null here.
     * @param strictMode strict mode
     */
    protected CompositeTrustManager(X509TrustManager[] trustManagers, boolean strictMode) {
        // The mode is set before any managers are added because setStrictMode refuses changes once
        // two managers exist.
        setStrictMode(strictMode);
        if (null != trustManagers) {
            addTrustManagers(trustManagers);
        }
    }

    public static CompositeTrustManager createStrict(X509TrustManager... trustManagers) {
        return new CompositeTrustManager(trustManagers, true);
    }

    public static CompositeTrustManager createLenient(X509TrustManager... trustManagers) {
        return new CompositeTrustManager(trustManagers, false);
    }

    public void addTrustManager(X509TrustManager trustManager) {
        trustManagers.add(trustManager);
    }

    public void setStrictMode(boolean strictMode) {
        // With 0 or 1 manager both modes give the same verdict, so switching is harmless;
        // TrustManagerBuilder.relaxTrust wraps the composite instead when this would throw.
        if (trustManagers.size() > 1) {
            throw new IllegalStateException("Cannot change mode once 2+ managers added");
        }
        this.strictMode = strictMode;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public int getTrustManagerCount() {
        return trustManagers.size();
    }

    public void addTrustManagers(X509TrustManager[] managers) {
        for (X509TrustManager manager : managers) {
            trustManagers.add(manager);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException lastException = null;
        // An empty list throws nothing, so with no managers every chain passes.
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkClientTrusted(chain, authType);
                // Lenient: one accepting manager is enough, and later managers are not consulted.
                if (!strictMode) {
                    return;
                }
            } catch (CertificateException exception) {
                lastException = exception;
                // Strict: stop at the first rejecting manager.
                if (strictMode) {
                    throw lastException;
                }
            }
        }
        // Only reachable with an exception in lenient mode when no manager accepted; e.g. with
        // managers A and B both rejecting, B's exception is thrown.
        if (null != lastException) {
            throw lastException;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException lastException = null;
        // Same rules as checkClientTrusted, applied to server chains.
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkServerTrusted(chain, authType);
                if (!strictMode) {
                    return;
                }
            } catch (CertificateException exception) {
                lastException = exception;
                if (strictMode) {
                    throw lastException;
                }
            }
        }
        if (null != lastException) {
            throw lastException;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        HashSet<X509Certificate> issuers = new HashSet<>();
        for (X509TrustManager manager : trustManagers) {
            X509Certificate[] managerIssuers = manager.getAcceptedIssuers();
            // The HashSet drops certificates equal to ones already gathered from earlier managers.
            for(X509Certificate managerIssuer : managerIssuers){
                issuers.add(managerIssuer);
            }
        }
        // Array order follows the set's iteration, not manager order.
        return issuers.toArray(new X509Certificate[issuers.size()]);
    }
}
