/*
 * Serializable base response with status, message, new-user flag and api token.
 */
package Model;

import java.io.Serializable;

public class ReceiveBaseModel implements Serializable {


    public String status;
    public String message;


    public boolean is_new_user;


    public String api_token;




}
