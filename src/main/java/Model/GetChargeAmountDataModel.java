/*
 * A request body with an api token and a mobile number, both given to the constructor; there is no
 * no-arg constructor.
 */
package Model;

import java.io.Serializable;

public class GetChargeAmountDataModel implements Serializable {

    private String api_token;
    /**
     * The number is stored exactly as passed, with no format check.
     */
    private String mobile;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public GetChargeAmountDataModel(String api_token, String mobile) {
        this.api_token = api_token;
        this.mobile = mobile;
    }
}
