package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SIM card numbers on sale under one prefix.
 */
public class GetNumbersResponseDataModel implements Serializable {

    /**
     * This is empty when no number is on sale, and null when the key is absent.
     */
    private ArrayList<NumberItemsDataModel> items;

    public ArrayList<NumberItemsDataModel> getItems() {
        return items;
    }
}
