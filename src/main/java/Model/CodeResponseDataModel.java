/*
 * A Serializable holder for a message, a status and an integer new_point, with getter and setter
 * pairs. The no-arg constructor leaves both strings null and new_point at 0.
 */
package Model;

import java.io.Serializable;

public class CodeResponseDataModel implements Serializable {

    private String message;
    private int new_point;
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNew_point() {
        return new_point;
    }

    public void setNew_point(int new_point) {
        this.new_point = new_point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CodeResponseDataModel(String message, int new_point, String status) {
        this.message = message;
        this.new_point = new_point;
        this.status = status;
    }

    public CodeResponseDataModel() {
    }
}
