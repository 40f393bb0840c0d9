package Model;

import java.io.Serializable;

/**
 * One help page: the screen key it belongs to, its title and its path on the help site.
 */
public class HelpItemsDataModel implements Serializable {

    private String key;
    private String title;
    /**
     * url is a path, not a full address, so it needs the help site's base before it is loaded.
     */
    private String url;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
