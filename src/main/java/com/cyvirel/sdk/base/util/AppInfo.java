package com.cyvirel.sdk.base.util;

import android.content.Context;

import com.cyvirel.sdk.payment.request.BaseRequest;

/**
 * Reads through payment.request.BaseRequest, a different class from protocol.model.BaseRequest.
 */
public final class AppInfo {

    /**
     * The host app's version name, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        return BaseRequest.getVersionName(context);
    }
}
