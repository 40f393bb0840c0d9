package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SIM card number prefixes on sale, such as 09121.
 */
public class GetPrefixeDataModel implements Serializable {

    /**
     * Prefixes stay strings so the leading zero, as in 09121, is kept.
     */
    private ArrayList<String> items;

    public ArrayList<String> getItems() {
        return items;
    }
}
