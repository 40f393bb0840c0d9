package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Help pages, one per screen key.
 */
public class ConfigeHelpDataModel implements Serializable {

    /**
     * This stays null when the reply has no items key.
     */
    private ArrayList<HelpItemsDataModel> items;

    public ArrayList<HelpItemsDataModel> getItems() {
        return items;
    }
}
