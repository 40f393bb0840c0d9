/*
 * A request body naming a payment by payment_code, together with an api token. Both values are set
 * through the constructor, and the class is Serializable with only String fields.
 */
package Model;

import java.io.Serializable;

public class DeleteTransactionBodyDataModel implements Serializable {

    private String api_token;
    private String payment_code;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public DeleteTransactionBodyDataModel(String api_token, String payment_code) {
        this.api_token = api_token;
        this.payment_code = payment_code;
    }
}
