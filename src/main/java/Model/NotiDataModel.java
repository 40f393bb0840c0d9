package Model;

import java.io.Serializable;

/**
 * One received push message, kept in the preferences; type 1 is a plain message, any other type
 * carries points in data. readed is 0 until the message is opened.
 */
public class NotiDataModel implements Serializable {

    private int id;
    private String body;
    /**
     * data carries points only when type is not 1. For a plain message it may be null.
     */
    private PointDataModel data;
    private int type;
    private String title;
    /**
     * 0 means unread. setReaded changes only this object, so the stored list must be saved again
     * for the change to last.
     */
    private int readed;

    public NotiDataModel(int id, String body, PointDataModel data, int type, String title, int readed) {
        this.id = id;
        this.body = body;
        this.data = data;
        this.type = type;
        this.title = title;
        this.readed = readed;
    }

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public PointDataModel getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }
}
