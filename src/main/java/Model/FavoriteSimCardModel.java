/*
 * Holds the same two strings as FavoriteModel, favorite_name and favorite_num, declared in the
 * opposite order.
 */
package Model;

public class FavoriteSimCardModel {

    public String favorite_name;
    public String favorite_num;
}
