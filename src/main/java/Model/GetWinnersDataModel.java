/*
 * An empty Serializable type with no fields or methods.
 */
package Model;

import java.io.Serializable;

public class GetWinnersDataModel implements Serializable {
}
