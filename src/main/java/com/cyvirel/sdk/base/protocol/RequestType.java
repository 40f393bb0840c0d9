package com.cyvirel.sdk.base.protocol;

/**
 * Operations of the payment server.
 */
public enum RequestType {
    /**
     * Op codes run from 1 to 6 and are distinct. Only the first two are registration operations,
     * sent as a RegistrationRequest.
     */
    REGISTER_APPLICATION(1, true),
    RE_VERIFICATION_APPLICATION(2, true),
    INQUIRY_MERCHANT(3, false),
    PAY_TRANSACTION(4, false),
    INQUIRY_TRANSACTION(5, false),
    GET_TRUST_CODE(6, false);

    private final int opCode;
    private final boolean registration;

    RequestType(int opCode, boolean registration) {
        this.opCode = opCode;
        this.registration = registration;
    }

    public int getOpCode() {
        return opCode;
    }

    /**
     * True for the operations that register the app; they are sent as a RegistrationRequest,
     * which describes the device and the SDK in full.
     */
    public boolean requiresRegistration() {
        return registration;
    }
}
