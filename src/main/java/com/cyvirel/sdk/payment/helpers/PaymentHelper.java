package com.cyvirel.sdk.payment.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvirel.sdk.api.Request;
import com.cyvirel.sdk.api.Response;
import com.cyvirel.sdk.base.protocol.ResultCode;
import com.cyvirel.sdk.base.util2.StringUtils;

/**
 * Builds the result bundles the payment screen hands back to the host app, and ends the screen
 * with one.
 */
public final class PaymentHelper {

    /**
     * The user cancelled; the host app takes this code as an expected failure.
     */
    private static final int STATUS_CANCELLED = 2022;
    /**
     * The security check refused to go on.
     */
    private static final int STATUS_SECURITY_ERROR = 2023;

    /**
     * The host app reads the bundle under Response.BUNDLE_KEY of a RESULT_OK result.
     */
    public static void finishWithResult(Activity activity, Bundle resultBundle) {
        Intent data = new Intent();
        data.putExtra(Response.BUNDLE_KEY, resultBundle);
        // RESULT_OK is used for every outcome, cancel and errors included. The status code in the
        // bundle tells them apart.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static Bundle getCancelResult(Context context) {
        return statusResult(STATUS_CANCELLED);
    }

    public static Bundle getSecurityErrorResult(Context context) {
        return statusResult(STATUS_SECURITY_ERROR);
    }

    public static Bundle getInvalidRequestResult(Context context) {
        return statusResult(ResultCode.INVALID_REQUEST.getCode());
    }

    /**
     * A payment needs the host's transaction id and its signed data.
     */
    public static boolean isRequestValid(Activity activity) {
        Bundle args = activity.getIntent().getBundleExtra(IntentKeys.PAYMENT_BUNDLE);
        // The transaction id may be any type, as long as it is present. Both data strings must be
        // non-empty.
        return args.get(Request.General.HOST_TRAN_ID) != null
                && !StringUtils.isEmpty(args.getString(Request.General.HOST_DATA))
                && !StringUtils.isEmpty(args.getString(Request.General.HOST_DATA_SIGN));
    }

    public static Bundle statusResult(int statusCode) {
        Bundle result = new Bundle();
        // The bundle carries only the status code, under Response.General.STATUS_CODE.
        result.putInt(Response.General.STATUS_CODE, statusCode);
        return result;
    }
}
