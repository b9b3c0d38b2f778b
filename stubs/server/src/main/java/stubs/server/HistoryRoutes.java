// Stand-in for the app's backend: each user's reading history (nc-novel-service bookshelf/read/
// history paths). The reader reports the book it opens, with the chapter and the position in it
// when it has them; the history lists those books, the last read first.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HistoryRoutes {

    private static final class Entry {
        final int bookId;
        int chapter = 1;
        double percent;
        long readTime;

        Entry(int bookId) {
            this.bookId = bookId;
        }
    }

    private static final String UPLOAD = "nc-novel-service/bookshelf/read/history/upload";

    private final Catalog catalog;
    private final Routes routes;
    /** Per user id, the books read, the last read first. */
    private final Map<Integer, List<Entry>> histories = new ConcurrentHashMap<>();

    HistoryRoutes(Catalog catalog, Routes routes) {
        this.catalog = catalog;
        this.routes = routes;
    }

    void register(Map<String, Routes.Route> map) {
        map.put(UPLOAD, routes.withUser(this::upload));
        map.put("nc-novel-service/bookshelf/read/history", routes.withUser(this::list));
        map.put("nc-novel-service/bookshelf/read/history/del", routes.withUser(this::delete));
        map.put("nc-novel-service/bookshelf/read/history/clear", routes.withUser(this::clear));
    }

    private List<Entry> history(Accounts.User user) {
        return histories.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    /** The reader's report {bookId, chapter?, percent?}: the book moves to the top and its position is kept. */
    private Routes.Answer upload(StubServer.Call call, Accounts.User user) {
        JsonObject body = call.body;
        int bookId = body.has("bookId") ? body.get("bookId").getAsInt() : 0;
        if (catalog.book(bookId) == null) {
            return Routes.Answer.fail(404, "No such book");
        }
        List<Entry> history = history(user);
        Entry entry = new Entry(bookId);
        for (Entry old : history) {
            if (old.bookId == bookId) {
                entry = old;
            }
        }
        history.remove(entry);
        if (body.has("chapter")) {
            entry.chapter = Math.max(1, body.get("chapter").getAsInt());
            // The position the reader's book details start from.
            user.readPosition.put(bookId, new double[]{body.get("chapter").getAsInt(),
                    body.has("percent") ? body.get("percent").getAsDouble() : 0});
        }
        if (body.has("percent")) {
            entry.percent = body.get("percent").getAsDouble();
        }
        entry.readTime = System.currentTimeMillis();
        history.add(0, entry);
        return Routes.Answer.ok(null);
    }

    /** One page of ReadHistoryBean items; an item's id is its book's id. */
    private Routes.Answer list(StubServer.Call call, Accounts.User user) {
        List<Object> items = new ArrayList<>();
        for (Entry entry : Routes.page(history(user), call.intParam("offset", 0), call.intParam("limit", 20))) {
            Map<String, Object> item = routes.bookItem(catalog.book(entry.bookId));
            item.put("id", entry.bookId);
            item.put("progress", entry.chapter);
            item.put("percent", entry.percent);
            item.put("readTime", entry.readTime);
            items.add(item);
        }
        return Routes.Answer.ok(Routes.obj("items", items));
    }

    /** {id} removes one book; {idList}, a JSON array or its text, removes several. */
    private Routes.Answer delete(StubServer.Call call, Accounts.User user) {
        List<Integer> ids = new ArrayList<>();
        if (call.body.has("id")) {
            ids.add(call.body.get("id").getAsInt());
        }
        if (call.body.has("idList")) {
            JsonElement list = call.body.get("idList");
            JsonArray array = list.isJsonArray() ? list.getAsJsonArray() : JsonParser.parseString(list.getAsString()).getAsJsonArray();
            for (JsonElement id : array) {
                ids.add(id.getAsInt());
            }
        }
        history(user).removeIf(entry -> ids.contains(entry.bookId));
        return Routes.Answer.ok(null);
    }

    private Routes.Answer clear(StubServer.Call call, Accounts.User user) {
        history(user).clear();
        return Routes.Answer.ok(null);
    }
}
