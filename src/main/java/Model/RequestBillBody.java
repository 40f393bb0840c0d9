/*
 * Serializable request body pairing an api token with a list of bills, both set by the
 * constructor.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestBillBody implements Serializable{

    private String api_token;

    private ArrayList<BillsDataModel> bills;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public ArrayList<BillsDataModel> getBills() {
        return bills;
    }

    public void setBills(ArrayList<BillsDataModel> bills) {
        this.bills = bills;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show up in the body.
     */
    public RequestBillBody(String api_token, ArrayList<BillsDataModel> bills) {
        this.api_token = api_token;
        this.bills = bills;
    }
}
