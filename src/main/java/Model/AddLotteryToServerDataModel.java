/*
 * A request body that pairs an api token with a list of lottery items. It is filled through the
 * constructor or setters, and it is Serializable so it can be written to a Bundle or Intent.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

public class AddLotteryToServerDataModel implements Serializable {

    private String api_token;
    /**
     * The list is stored exactly as passed, with no copy, so later changes to the caller's list
     * show here.
     */
    private ArrayList<AddLotItemsDataModel> lotteries;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public ArrayList<AddLotItemsDataModel> getLotteries() {
        return lotteries;
    }

    public void setLotteries(ArrayList<AddLotItemsDataModel> lotteries) {
        this.lotteries = lotteries;
    }

    public AddLotteryToServerDataModel(String api_token, ArrayList<AddLotItemsDataModel> lotteries) {
        this.api_token = api_token;
        this.lotteries = lotteries;
    }
}
