/*
 * Holds place names for a picker plus the index of the chosen one.
 */
package chad.data;

public class PlaceList {
    public String[] names;
    public int selected;
}
