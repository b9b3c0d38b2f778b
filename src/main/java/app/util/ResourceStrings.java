/*
 * String helpers: a resource lookup through the application context, a comparison of dotted
 * version numbers, and the stored discover tab names.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

public class ResourceStrings {

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * True when the dotted version server is higher than local, e.g. "2.6.0" over "2.5.2". Missing
     * parts count as 0 and a part that is not a number as 0.
     */
    public static boolean isNewVersion(String server, String local) {
        String[] serverParts = server.split("\\.");
        String[] localParts = local.split("\\.");
        int length = Math.max(serverParts.length, localParts.length);
        // Runs to the longer length and pads the shorter version with zeros. For "2.5" against
        // "2.5.1" it compares 2=2, 5=5, then 0<1, so the result is false; for "2.6.0" against
        // "2.5.2" it stops at 6>5.
        for (int i = 0; i < length; i++) {
            int s = i < serverParts.length ? toInt(serverParts[i]) : 0;
            int l = i < localParts.length ? toInt(localParts[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        // Equal versions, including "2.5" against "2.5.0", do not count as new.
        return false;
    }

    /**
     * The discover tab names last shown, as kept under discover_tab_name; empty before the first
     * load.
     */
    public static String getDiscoverTabName() {
        return SpUtils.getString("discover_tab_name", "");
    }

    private static int toInt(String part) {
        try {
            // trim lets " 3" count as 3; "3a" and "" fail to parse and become 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
