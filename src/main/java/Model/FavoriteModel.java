/*
 * Pairs a favourite number with a display name as two public strings.
 */
package Model;

public class FavoriteModel {

    public String favorite_num;
    public String favorite_name;
}
