/*
 * One static list for the whole process; getIds returns the list itself, not a copy, so callers
 * change it directly.
 */
package storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the inbox messages read while the app runs; DiscoverTabPresenter passes them when it
 * counts the unread messages.
 */
public final class MessageIdCache {

    private static final List<Integer> ids = new ArrayList<>();

    public static List<Integer> getIds() {
        return ids;
    }
}
