/*
 * Holds a help page for the guide dialog. key and description are stored, but only title and url
 * have getters.
 */
package Model;

import java.io.Serializable;

/**
 * The help page shown in the guide dialog.
 */
public class GuideResponseDataModel implements Serializable {

    private String title;
    private String url;
    private String key;
    private String description;

    public GuideResponseDataModel(String title, String url, String key, String description) {
        this.title = title;
        this.url = url;
        this.key = key;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
