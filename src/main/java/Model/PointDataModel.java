/*
 * Serializable bean of point figures and text: a point value, a message, total and daily point
 * counts, and extra info. The constructor sets all five at once, and each has its own getter and
 * setter.
 */
package Model;

import java.io.Serializable;

public class PointDataModel implements Serializable{


    /**
     * The int fields default to 0, not null, so a zero here cannot be told apart from an unset
     * value.
     */
    private int point;
    private String message;
    private int total_point;
    private int day_point;
    private String other_info;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal_point() {
        return total_point;
    }

    public void setTotal_point(int total_point) {
        this.total_point = total_point;
    }

    public int getDay_point() {
        return day_point;
    }

    public void setDay_point(int day_point) {
        this.day_point = day_point;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    /**
     * The argument order must match: point, message, total_point, day_point, other_info; the ints
     * and strings alternate, so swapped values of the same type compile without error.
     */
    public PointDataModel(int point, String message, int total_point, int day_point, String other_info) {
        this.point = point;
        this.message = message;
        this.total_point = total_point;
        this.day_point = day_point;
        this.other_info = other_info;
    }
}
