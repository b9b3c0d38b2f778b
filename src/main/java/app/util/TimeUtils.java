/*
 * Date arithmetic on epoch milliseconds.
 */
package app.util;

import java.util.Calendar;

public class TimeUtils {

    /** True when both times fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Comparing the year together with the day of year keeps the same day number in different
        // years apart; 23:30 and 00:10 the next morning are different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole hours from time2 to time1 (negative when time1 is earlier). */
    public static long hoursBetween(long time1, long time2) {
        // Integer division truncates toward zero: 5,399,999 ms gives 1 hour, and -5,399,999 gives
        // -1, not -2.
        return (time1 - time2) / (60 * 60 * 1000L);
    }
}
