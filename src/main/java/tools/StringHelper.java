/*
 * Each item is written with StringBuilder.append, so its String.valueOf text is used and a null
 * item appears as "null".
 */
package tools;

import java.util.List;

/**
 * Joins list items into one line; a null or empty list gives "".
 */
public class StringHelper {

    public static String join(List<?> items, char separator) {
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // Testing the built length rather than an index puts no separator before the first
                // item. For example, [a, b, c] with ',' gives "a,b,c", but ["", b] gives "b".
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                joined.append(item);
            }
        }
        return joined.toString();
    }
}
