/*
 * Charge request fields added to BaseModel.
 */
package Model;

public class SendChargeModel extends BaseModel{

    public String mobile;

    public int payment_type;

    public String type;

    public String payment_code;

    /**
     * Defaults to "0" as a string.
     */
    public String amount = "0";


}
