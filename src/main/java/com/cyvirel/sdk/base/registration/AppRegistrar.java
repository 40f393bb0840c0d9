/*
 * Registers the device and reads back the app id. It picks a registration or a re-verification
 * request from a stored flag, fills it with device and build details, and sends it. The handler's
 * callbacks write the outcome into a one-element array, which register returns once the call ends.
 */
package com.cyvirel.sdk.base.registration;

import android.content.Context;
import android.os.Build;

import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.crypto.DeviceInfo;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.ResponseHandler;
import com.cyvirel.sdk.base.protocol.ResultCode;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.base.util.SystemUtils;
import com.cyvirel.sdk.payment.request.ReVerificationRequest;
import com.cyvirel.sdk.payment.request.RegisterApplicationRequest;

/**
 * Registers this app and device with the payment server from the stored arguments.
 */
public class AppRegistrar {
    private final Context context;

    public AppRegistrar(Context context) {
        this.context = context;
    }

    /**
     * Sends a registration, or a re-verification when the server asked for one, and stores the app
     * id the server gives. Blocks on the network.
     *
     * @return 0 when registered, otherwise the server's result code (UNKNOWN without one)
     */
    public int register() {
        // The flag is read once and captured here, so the success handler clears it only when this
        // call really was a re-verification.
        final boolean reVerification = ArgsParser.isReVerificationNeeded(context);
        RegisterApplicationRequest request =
                reVerification ? new ReVerificationRequest() : new RegisterApplicationRequest();
        request.setProtocolVersion(ArgsParser.getProtocolVersion(context));
        request.setApplicationId(context.getPackageName());
        request.setPlatformVersion(Build.VERSION.SDK_INT);
        request.setAndroidVersion(Build.VERSION.RELEASE);
        request.setRooted(SystemUtils.check());
        request.setImei(ArgsParser.getDeviceId(context));
        request.setSerialNumber(Build.SERIAL);
        request.setDeviceModel(DeviceInfo.deviceModel());
        request.setPhoneNumber(ArgsParser.getSubscriberId(context));

        // The handler cannot assign a local variable, so it writes into a one-element array
        // instead. The array is read right after execute returns, which means the callbacks must
        // already have run by then. The value starts as UNKNOWN so that an error with no response
        // keeps it.
        final int[] status = {ResultCode.UNKNOWN.getCode()};
        request.fetchJsonResult(context).execute(context, new ResponseHandler<BaseResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String trackId, BaseResponse response) {
                // optString gives "" when the server's extra data has no "ai", so an empty app id
                // is stored in that case.
                ArgsParser.setAppId(context, response.getExtraJson().optString("ai"));
                if (reVerification) {
                    // The flag is cleared only on success, so a failed re-verification is
                    // attempted again on the next register.
                    ArgsParser.setReVerificationNeeded(context, false);
                }
                status[0] = 0;
            }

            @Override
            public void onError(ResponseAction.ErrorType errorType, String trackId, BaseResponse response) {
                // A status of 0 from the server is not taken here, since 0 means success to
                // callers; UNKNOWN is kept instead.
                if (response != null && response.getStatus() != 0) {
                    status[0] = response.getStatus();
                }
            }
        });
        return status[0];
    }
}
