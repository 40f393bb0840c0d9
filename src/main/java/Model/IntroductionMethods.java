package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ways a user may have heard of the app, as offered in the profile.
 */
public class IntroductionMethods implements Serializable {

    /**
     * The items keep the server's order and are null when the key is absent.
     */
    private ArrayList<String> items;

    public ArrayList<String> getItems() {
        return items;
    }
}
