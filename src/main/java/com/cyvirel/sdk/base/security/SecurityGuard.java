package com.cyvirel.sdk.base.security;

import android.os.Bundle;

import com.cyvirel.sdk.base.crypto.SecurityCheckException;
import com.cyvirel.sdk.base.util.SystemUtils;
import com.cyvirel.sdk.base.util2.StringUtils;

/**
 * Refuses to go on without a secure token or on a rooted device.
 */
public final class SecurityGuard {
    private static final String TOKEN = "token";
    private static final String ROOTED = "rooted";

    /**
     * The parameters verify checks: the given token and the device's current rooted state.
     */
    public static Bundle params(String secureToken) {
        Bundle params = new Bundle();
        params.putString(TOKEN, secureToken);
        // The rooted state is taken when the params are built, not when verify runs.
        params.putBoolean(ROOTED, SystemUtils.check());
        return params;
    }

    public static void verify(Bundle params) {
        // A null token fails here as well as an empty one.
        if (StringUtils.isEmpty(params.getString(TOKEN))) {
            throw new SecurityCheckException("Secure token is missing", true);
        }
        // Checked after the token, so a missing token is the reported reason when both checks
        // fail.
        if (params.getBoolean(ROOTED)) {
            throw new SecurityCheckException("Device is rooted", true);
        }
    }
}
