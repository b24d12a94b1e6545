/*
 * Joins id, a hyphen and label in that order: id "42" with label "cast" gives "42-cast".
 */
package formatting;

/**
 * Ids of lines derived from another item: the item's id with the line's label.
 */
public class InfoLineFormatter {

    public static String format(String label, String id) {
        return id + "-" + label;
    }
}
