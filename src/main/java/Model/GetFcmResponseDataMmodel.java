/*
 * A reply holding a status and a message. The fields are public and are also exposed through two
 * getters; there are no setters.
 */
package Model;

import java.io.Serializable;

public class GetFcmResponseDataMmodel implements Serializable {

    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
