/*
 * Serializable pair of a mobile number and a flag marking the bill kind, both set by the
 * constructor.
 */
package Model;

import java.io.Serializable;

public class QuickBillDataModel implements Serializable{



    private String mobile;
    /**
     * Defaults to false when it is not set by the constructor or setMciBillKind.
     */
    private boolean mciBillKind;

    public boolean isMciBillKind() {
        return mciBillKind;
    }

    public void setMciBillKind(boolean mciBillKind) {
        this.mciBillKind = mciBillKind;
    }





    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public QuickBillDataModel(String mobile, boolean mciBillKind) {



        this.mobile = mobile;

        this.mciBillKind = mciBillKind;
    }

}
