// Stand-in for the app's backend: the in-memory users of the stub server. Guest login makes a user
// and a token; every later call names its user by the `token` header.
package stubs.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    static final class ShelfEntry {
        final int libraryId;
        final int bookId;
        int lastChapter;
        final long addTime;

        ShelfEntry(int libraryId, int bookId, long addTime) {
            this.libraryId = libraryId;
            this.bookId = bookId;
            this.addTime = addTime;
        }
    }

    static final class User {
        final int id;
        final String token;
        final boolean guest;
        String nickname;
        String email = "";
        String avatar = "";
        String birthday = "";
        int gender;
        /** Rewards tasks done (each pays once), preference tag ids. */
        final Set<String> tasksDone = new HashSet<>();
        final List<Integer> preferenceTags = new ArrayList<>();
        int coin;
        int bonus;
        int freePass;
        final List<ShelfEntry> shelf = new ArrayList<>();
        /** Email-recall awards granted but not yet announced by account/login/notify. */
        int pendingRecallAward;
        final Set<String> recallRecords = new HashSet<>();
        /** Per book: the paid chapters this user unlocked, and whether they unlock on their own. */
        final Map<Integer, Set<Integer>> unlocked = new ConcurrentHashMap<>();
        final Set<Integer> autoUnlock = new HashSet<>();
        /** Per book: the chapter and the share of it last read; rewarded videos watched. Seconds read today. */
        final Map<Integer, double[]> readPosition = new ConcurrentHashMap<>();
        final Map<Integer, Integer> adUnlocks = new ConcurrentHashMap<>();
        int todayReadTime;

        User(int id, String token, boolean guest) {
            this.id = id;
            this.token = token;
            this.guest = guest;
        }
    }

    static final class Feedback {
        final int userId;
        final int type;
        final String desc;
        final String body;
        final long time;

        Feedback(int userId, int type, String desc, String body, long time) {
            this.userId = userId;
            this.type = type;
            this.desc = desc;
            this.body = body;
            this.time = time;
        }
    }

    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private int nextUserId = 1001;
    private int nextLibraryId = 1;
    final List<Feedback> feedback = new ArrayList<>();

    synchronized User createGuest(int coins, int bonus, int freePass, List<Integer> shelfBooks) {
        int id = nextUserId++;
        User user = new User(id, UUID.randomUUID().toString().replace("-", ""), true);
        user.nickname = "Guest " + id;
        user.coin = coins;
        user.bonus = bonus;
        user.freePass = freePass;
        long now = System.currentTimeMillis();
        for (int bookId : shelfBooks) {
            user.shelf.add(new ShelfEntry(nextLibraryId++, bookId, now));
        }
        byToken.put(user.token, user);
        return user;
    }

    /** Puts the book on the user's shelf unless it is there already; the entry either way. */
    synchronized ShelfEntry addToShelf(User user, int bookId) {
        for (ShelfEntry entry : user.shelf) {
            if (entry.bookId == bookId) {
                return entry;
            }
        }
        ShelfEntry entry = new ShelfEntry(nextLibraryId++, bookId, System.currentTimeMillis());
        user.shelf.add(entry);
        return entry;
    }

    /** The user the token names, or null for a missing or unknown token. */
    User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    synchronized void addFeedback(Feedback item) {
        feedback.add(item);
    }
}
