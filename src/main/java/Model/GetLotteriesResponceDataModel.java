package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The lotteries with this user's chances in each.
 */
public class GetLotteriesResponceDataModel implements Serializable {

    private String message;
    private ArrayList<LotteriesDataModel> items;

    /**
     * Gson parses by the field name message. The getter's name plays no part in parsing.
     */
    public String getMessgae() {
        return message;
    }

    public ArrayList<LotteriesDataModel> getItems() {
        return items;
    }
}
