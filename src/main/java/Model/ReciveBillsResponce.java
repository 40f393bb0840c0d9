/*
 * Reply to bill/pay, filled by Gson from JSON keys that match the field names. It has no setters,
 * so any key the reply lacks leaves its field null.
 */
package Model;

import java.io.Serializable;

/**
 * Reply to a bill payment request, shaped like the other purchase replies.
 */
public class ReciveBillsResponce implements Serializable {

    private String status;
    private String message;
    private String state;
    private String payment_mode;
    private String payment_code;
    /**
     * timeout is kept as a string, exactly as received, and is not parsed into a number.
     */
    private String timeout;
    /**
     * register_data and payment_data share the type PaymentRegistrationData, but each is filled
     * from its own key.
     */
    private PaymentRegistrationData register_data;
    private PaymentRegistrationData payment_data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public String getTimeout() {
        return timeout;
    }

    public PaymentRegistrationData getRegister_data() {
        return register_data;
    }

    public PaymentRegistrationData getPayment_data() {
        return payment_data;
    }
}
