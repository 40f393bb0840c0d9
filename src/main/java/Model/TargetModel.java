/*
 * Serializable selectable target with title, code and a request flag.
 */
package Model;

import java.io.Serializable;

public class TargetModel implements Serializable {

    public String title;
    public String code;

    public boolean request;
    public boolean isSelected = false;

}
