/*
 * Two public strings, type and description, that describe an error; only the default constructor
 * exists.
 */
package Model;

public class ErrorModel {
    public String type;
    public String description;
}
