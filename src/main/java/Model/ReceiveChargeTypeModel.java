/*
 * Serializable charge type with allowed amounts, range limits, title, code and a custom amount
 * flag.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiveChargeTypeModel implements Serializable {

    public ArrayList<Integer> valid_amounts = new ArrayList<>();
    public int min_amount;
    public int max_amount;

    public String title;

    public String code;

    public boolean custom_amount;

    /**
     * Returns title, and returns null when title is unset.
     */
    @Override
    public String toString() {
        return title;
    }
}
