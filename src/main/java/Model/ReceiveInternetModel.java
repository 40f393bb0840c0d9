/*
 * Serializable response for an internet package purchase. It carries the payment code, timeout,
 * message, payment mode, state, result code and status as strings, a list of offered packages, and
 * two PaymentRegistrationData blocks. All ten values are set by one constructor and each is also
 * reachable through a getter and setter. No annotations are present, so any JSON mapping by field
 * name relies on these exact underscore names.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiveInternetModel implements Serializable{


    private String payment_code;

    private String timeout;

    private String message;

    private String payment_mode;

    private String state;

    private String result_pay_code;

    private String status;

    /**
     * Has no default list, so it is null unless the constructor or setPackages supplies one.
     */
    private ArrayList<InternetPackModel> packages;

    /**
     * register_data and payment_data share one type; which block a caller reads decides which
     * values it gets.
     */
    private PaymentRegistrationData register_data;

    private PaymentRegistrationData payment_data;

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResult_pay_code() {
        return result_pay_code;
    }

    public void setResult_pay_code(String result_pay_code) {
        this.result_pay_code = result_pay_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so a caller that changes the returned list changes this
     * model's packages too.
     */
    public ArrayList<InternetPackModel> getPackages() {
        return packages;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here.
     */
    public void setPackages(ArrayList<InternetPackModel> packages) {
        this.packages = packages;
    }

    public PaymentRegistrationData getRegister_data() {
        return register_data;
    }

    public void setRegister_data(PaymentRegistrationData register_data) {
        this.register_data = register_data;
    }

    public PaymentRegistrationData getPayment_data() {
        return payment_data;
    }

    public void setPayment_data(PaymentRegistrationData payment_data) {
        this.payment_data = payment_data;
    }

    /**
     * Ten arguments, seven of them strings in a row, so the order must match: payment_code,
     * timeout, message, payment_mode, state, result_pay_code, status, then packages,
     * register_data, payment_data; swapped strings compile silently.
     */
    public ReceiveInternetModel(String payment_code, String timeout, String message, String payment_mode, String state, String result_pay_code, String status, ArrayList<InternetPackModel> packages, PaymentRegistrationData register_data, PaymentRegistrationData payment_data) {
        this.payment_code = payment_code;
        this.timeout = timeout;
        this.message = message;
        this.payment_mode = payment_mode;
        this.state = state;
        this.result_pay_code = result_pay_code;
        this.status = status;
        this.packages = packages;
        this.register_data = register_data;
        this.payment_data = payment_data;
    }
}
