/*
 * Charge response holding payment codes, states, mode, timeout and two registration data blocks.
 */
package Model;

public class ReceiveChargeModel {

    public String message;

    public String payment_code;

    public String result_pay_code;

    public String status;

    public String state;

    /**
     * Shares the PaymentRegistrationData type with payment_data.
     */
    public PaymentRegistrationData register_data;

    public PaymentRegistrationData payment_data;

    public String payment_mode;

    public String timeout;
}
