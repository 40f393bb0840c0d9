package Model;

import java.io.Serializable;

/**
 * One bill to pay, by bill id and payment id.
 */
public class BillsDataModel implements Serializable {

    /**
     * Both ids are strings, so any leading zeros are sent exactly as given.
     */
    private String bill_id;
    private String payment_id;

    public BillsDataModel(String bill_id, String payment_id) {
        this.bill_id = bill_id;
        this.payment_id = payment_id;
    }
}
