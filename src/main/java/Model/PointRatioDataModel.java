/*
 * Serializable wrapper around a single int ratio, set by the constructor and read or replaced
 * through its getter and setter.
 */
package Model;

import java.io.Serializable;

public class PointRatioDataModel implements Serializable{


    public int getTo_amount_ratio() {
        return to_amount_ratio;
    }

    public void setTo_amount_ratio(int to_amount_ratio) {
        this.to_amount_ratio = to_amount_ratio;
    }

    private int to_amount_ratio;

    public PointRatioDataModel(int to_amount_ratio) {
        this.to_amount_ratio = to_amount_ratio;
    }
}
