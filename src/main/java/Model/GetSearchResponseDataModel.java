/*
 * Gson fills the fields by name. When the reply has no items key, getItems returns null rather
 * than an empty list.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SIM card numbers found by a search.
 */
public class GetSearchResponseDataModel implements Serializable {

    private String status;
    private ArrayList<NumberItemsDataModel> items;

    public String getStatus() {
        return status;
    }

    public ArrayList<NumberItemsDataModel> getItems() {
        return items;
    }
}
