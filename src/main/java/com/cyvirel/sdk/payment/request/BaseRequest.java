/*
 * Common base for payment requests: each subclass fixes a request type and supplies its own JSON
 * params and legacy extra params, while this class holds the shared header values and builds the
 * protocol request. createFactory picks a registration request or a plain protocol request from
 * the request type. fetchResult and fetchJsonResult each build one request from a fresh factory
 * and pass it to a response action. The factory reads the fields when newRequest runs, so setters
 * called up to then still count; only the app version name is captured earlier, when the factory
 * is made.
 */
package com.cyvirel.sdk.payment.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvirel.sdk.base.protocol.RequestFactory;
import com.cyvirel.sdk.base.protocol.RequestType;
import com.cyvirel.sdk.base.protocol.ResponseAction;
import com.cyvirel.sdk.base.protocol.TimeSyncAction;
import com.cyvirel.sdk.base.protocol.model.ProtocolRequest;
import com.cyvirel.sdk.base.protocol.model.RegistrationRequest;
import com.cyvirel.sdk.base.util2.StringUtils;
import com.cyvirel.sdk.payment.PaymentConfig;
import com.cyvirel.sdk.payment.model.RequestHeaderBuilder;

import org.json.JSONObject;

public abstract class BaseRequest {
    /**
     * Fixed per subclass through the constructor; its opcode and its requiresRegistration answer
     * decide what createFactory builds.
     */
    private final RequestType requestType;
    /**
     * Stays 0 when setProtocolVersion is never called, and is copied into every request the
     * factory builds.
     */
    private int protocolVersion;
    private String token;
    private String deviceId;
    private String terminalId;
    /**
     * Read only in the registration branch, and set through setAccountId unless a subclass
     * overrides that setter.
     */
    private String accountId;

    BaseRequest(RequestType type) {
        this.requestType = type;
    }

    public abstract JSONObject getJsonParams();

    /**
     * Get a list of extra params
     * @deprecated use {@link #getJsonParams()} instead
     *
     * @return list of extra params
     */
    @Deprecated
    public abstract String[] getExtraParams();


    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int pVersion) {
        this.protocolVersion = pVersion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public RequestFactory createFactory(final Context context){
        // Read once here, so every request from this factory carries the version name from the
        // time the factory was created.
        final String versionName = getVersionName(context);
        // When true, the factory builds a RegistrationRequest that can carry an app order;
        // otherwise it builds a plain ProtocolRequest.
        if(requestType.requiresRegistration()) {
            return new RequestFactory() {
                @Override
                public ProtocolRequest newRequest() {
                    return createRequest();
                }
                public RegistrationRequest createRequest() {
                    RegistrationRequest registrationRequest =
                            RegistrationRequest.create(context, new PaymentConfig(), requestType.getOpCode(), 0L);
                    // An account id that is null or not a number gives null, and then no app
                    // order is set.
                    Long appOrder = StringUtils.toLongOrNull(accountId);
                    if (appOrder != null){
                        registrationRequest.setAppOrder(appOrder);
                    }

                    registrationRequest.setProtocolVersion(protocolVersion);
                    // Token, device id and terminal id are read through the getters at call time,
                    // so values set after createFactory still reach the header.
                    registrationRequest.setHeader(new RequestHeaderBuilder(getToken(), getDeviceId(),
                            getTerminalId(), versionName).build());

                    // Both the JSON params and the deprecated extra params are set, so every
                    // subclass implements both, and several return an empty value for the one they
                    // do not use.
                    registrationRequest.setJsonParams(getJsonParams());
                    registrationRequest.setExtraParams(getExtraParams());

                    return registrationRequest;
                }
            };
        } else{
            return new RequestFactory() {
                @Override
                public ProtocolRequest newRequest() {
                    // Mirrors the registration branch without the app order, so a change to header
                    // or parameter handling has to be made in both branches.
                    ProtocolRequest protocolRequest =
                            ProtocolRequest.create(context, new PaymentConfig(), requestType.getOpCode());

                    protocolRequest.setProtocolVersion(protocolVersion);
                    protocolRequest.setHeader(new RequestHeaderBuilder(getToken(), getDeviceId(),
                            getTerminalId(), versionName).build());

                    protocolRequest.setJsonParams(getJsonParams());
                    protocolRequest.setExtraParams(getExtraParams());

                    return protocolRequest;
                }
            };
        }
    }

    public final ResponseAction fetchResult(Context context){
        // Each call makes a new factory and a new request, so calling it twice builds two separate
        // requests.
        return ResponseAction.from(createFactory(context).newRequest());
    }

    public final TimeSyncAction fetchJsonResult(Context context){
        // Builds the request exactly as fetchResult does; only the wrapping action differs.
        return TimeSyncAction.from(createFactory(context).newRequest());
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = "";
        try {
            // Any exception, such as the package not being found, is swallowed and the empty
            // string is returned.
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        return versionName;
    }

    /**
     * The account id is sent as the app order of a registration request. PayTransactionRequest
     * overrides this method to store the value as session data instead.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
