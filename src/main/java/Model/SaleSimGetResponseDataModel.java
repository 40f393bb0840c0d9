package Model;

import java.io.Serializable;

/**
 * Reply to a SIM card purchase request: how and under which code it is to be paid.
 */
public class SaleSimGetResponseDataModel implements Serializable {

    private String status;
    private String message;
    /**
     * Unlike the bill reply, this one has no state or registration data, only mode, code and
     * timeout.
     */
    private String payment_mode;
    private String payment_code;
    private String timeout;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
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
}
