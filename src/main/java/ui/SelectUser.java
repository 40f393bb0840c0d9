package ui;

/**
 * One phone contact: display name and number, and whether it is ticked as a favorite.
 */
public class SelectUser {

    /**
     * Name and phone are null until set.
     */
    private String name;
    private String phone;
    private boolean checkedBox;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCheckedBox(boolean checkedBox) {
        this.checkedBox = checkedBox;
    }
}
