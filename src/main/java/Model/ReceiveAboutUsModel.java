/*
 * Gson fills each field from the JSON key of the same name. social_links is a list of
 * ReceiveSocialLink and is null when the reply omits it.
 */
package Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * About-us contents: copyright, phone, web site and social links.
 */
public class ReceiveAboutUsModel implements Serializable {

    private String status;
    private String copy_right;
    private String phone;
    private String site;
    private ArrayList<ReceiveSocialLink> social_links;

    public String getStatus() {
        return status;
    }

    public String getCopy_right() {
        return copy_right;
    }

    public String getPhone() {
        return phone;
    }

    public String getSite() {
        return site;
    }

    public ArrayList<ReceiveSocialLink> getSocial_links() {
        return social_links;
    }
}
