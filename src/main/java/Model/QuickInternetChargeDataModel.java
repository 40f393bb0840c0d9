/*
 * Serializable bean describing a quick internet charge: a duration number, a volume number, a
 * mobile number and a kind flag. The constructor sets all four, and each has a getter and setter.
 */
package Model;

import java.io.Serializable;

public class QuickInternetChargeDataModel implements Serializable{

    private int durationNum;
    private int valumNum;
    private String mobile;
    /**
     * Exposed through isKind and setKind, following the boolean getter convention.
     */
    private boolean kind;



    /**
     * Both ints come first, so passing the volume before the duration compiles but stores them
     * swapped.
     */
    public QuickInternetChargeDataModel(int durationNum, int valumNum, String mobile, boolean kind) {
        this.durationNum = durationNum;
        this.valumNum = valumNum;
        this.mobile = mobile;
        this.kind = kind;
    }

    public int getDurationNum() {
        return durationNum;
    }

    public void setDurationNum(int durationNum) {
        this.durationNum = durationNum;
    }

    public int getValumNum() {
        return valumNum;
    }

    public void setValumNum(int valumNum) {
        this.valumNum = valumNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isKind() {
        return kind;
    }

    public void setKind(boolean kind) {
        this.kind = kind;
    }
}
