/*
 * Request body for simcard/search. type is an int, so it is always sent, as 0 when no other value
 * is given.
 */
package Model;

import java.io.Serializable;

/**
 * Request for a SIM card number search.
 */
public class SetSimSearchBodyDataModel implements Serializable {

    private String api_token;
    private String search;
    private int type;

    public SetSimSearchBodyDataModel(String api_token, String search, int type) {
        this.api_token = api_token;
        this.search = search;
        this.type = type;
    }
}
