package Model;

import java.io.Serializable;

/**
 * Subject and text offered when the user shares the app.
 */
public class ShareAppDataModel implements Serializable {

    /**
     * Either field may be null when its key is missing from the reply.
     */
    private String share_title;
    private String share_message;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_message() {
        return share_message;
    }
}
