/*
 * Holds a payment code and timeout string, set together by one constructor or left null by the
 * other.
 */
package Model;

public class PaymentModel  {




    public String paymentCode;
    public String timeout;

    public PaymentModel(String paymentCode, String timeout){
        this.paymentCode=paymentCode;
        this.timeout=timeout;

    }

    public PaymentModel() {
    }

}
