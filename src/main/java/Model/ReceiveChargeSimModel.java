package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Charge types on offer, from the configuration or from the charge type call.
 */
public class ReceiveChargeSimModel implements Serializable {

    private String status;
    private String message;
    /**
     * This same shape parses both the configuration reply and the charge type reply, so changing a
     * field affects both.
     */
    private ArrayList<ReceiveChargeTypeModel> types;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ReceiveChargeTypeModel> getTypes() {
        return types;
    }
}
