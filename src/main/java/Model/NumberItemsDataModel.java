package Model;

import java.io.Serializable;

/**
 * A SIM card number on sale; price is in rials, digits only.
 */
public class NumberItemsDataModel implements Serializable {

    private int id;
    private String number;
    /**
     * The price is a digit string in rials. Parsing it as int overflows past 2,147,483,647, so use
     * a long.
     */
    private String price;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }
}
