/*
 * Request body for one page of transactions. Gson omits null fields by default, so a null filter
 * is not sent at all. page is an int and is always sent, as 0 when unset.
 */
package Model;

import java.io.Serializable;

/**
 * Request for one page of transactions; empty filters match everything.
 */
public class PagingRequestModel implements Serializable {

    private int page;
    private String type;
    private String status;
    private String date;
    private String amount;
    private String api_token;

    public PagingRequestModel(int page, String type, String status, String date, String amount, String api_token) {
        this.page = page;
        this.type = type;
        this.status = status;
        this.date = date;
        this.amount = amount;
        this.api_token = api_token;
    }
}
