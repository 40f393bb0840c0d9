package Model;

import java.io.Serializable;

/**
 * How many chances to add in one lottery.
 */
public class AddLotItemsDataModel implements Serializable {

    /**
     * Gson sends these field names as the JSON keys, so renaming a field changes the key.
     */
    private int id;
    private int count;

    public AddLotItemsDataModel(int id, int count) {
        this.id = id;
        this.count = count;
    }
}
