// Stand-in for the app's backend: the reader's side paths. The share task, the quick-pay offer,
// and batch unlocks whose chapter payloads are encoded like book/V2/download's.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReaderSideRoutes {

    /** The share task's bonus, paid once per user. */
    static final int SHARE_AWARD = 10;
    /** The batches on offer: unlockType, chapters (-1 every locked one left), discount in percent. */
    private static final int[][] BATCHES = {{1, 1, 0}, {10, 10, 10}, {0, -1, 20}};

    private static final Gson GSON = new Gson();

    private final Routes routes;
    private final Catalog catalog;

    ReaderSideRoutes(Routes routes, Catalog catalog) {
        this.routes = routes;
        this.catalog = catalog;
        Map<String, Routes.Route> table = routes.routes;
        table.put("nc-user-service/task/share/done", routes.withUser(this::shareDone));
        table.put("nc-user-service/pay/showBikiniBottom", routes.withUser(this::quickPay));
        table.put("nc-novel-service/book/batchUnlockConsume", routes.withUser(this::batchConsume));
        table.put("nc-novel-service/book/V2/batchUnlock", routes.withUser(this::batchUnlock));
    }

    /** AddBookshelf: the share task pays its award the first time only. */
    private Routes.Answer shareDone(StubServer.Call call, Accounts.User user) {
        int award = user.tasksDone.add("share/done") ? SHARE_AWARD : 0;
        user.bonus += award;
        return Routes.Answer.ok(Routes.obj("awardAmount", award, "awardType", 1));
    }

    /** BikiniBottomBean: the quick-pay offer is shown to every user, with their coin balance. */
    private Routes.Answer quickPay(StubServer.Call call, Accounts.User user) {
        return Routes.Answer.ok(Routes.obj("show", true, "coin", user.coin));
    }

    /** UnlockConsume list: the batches that still have locked chapters from startChapterIndex on. */
    private Routes.Answer batchConsume(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        if (book == null) {
            return Routes.Answer.fail(404, "No such book");
        }
        List<Integer> locked = locked(book, user, call.intParam("startChapterIndex", 1));
        List<Object> items = new ArrayList<>();
        for (int[] batch : BATCHES) {
            int count = batch[1] < 0 ? locked.size() : batch[1];
            if (!locked.isEmpty() && (batch[1] < 0 || count < locked.size())) {
                items.add(Routes.obj("unlockType", batch[0], "unlockChapterNum", batch[1], "discount", batch[2],
                        "chapterNum", count, "coinConsume", price(book, count, batch[2])));
            }
        }
        return Routes.Answer.ok(items);
    }

    /** The batch's chapters, paid in coins and then bonus, as their encoded ZipUrlBean list, last chapter first. */
    private Routes.Answer batchUnlock(StubServer.Call call, Accounts.User user) {
        JsonObject body = call.body;
        Catalog.Book book = catalog.book(body.has("bookId") ? body.get("bookId").getAsInt() : 0);
        int type = body.has("unlockType") ? body.get("unlockType").getAsInt() : -1;
        int[] batch = null;
        for (int[] each : BATCHES) {
            if (each[0] == type) {
                batch = each;
            }
        }
        if (book == null || batch == null) {
            return Routes.Answer.fail(404, "No such batch");
        }
        List<Integer> locked = locked(book, user, body.has("startChapterIndex") ? body.get("startChapterIndex").getAsInt() : 1);
        List<Integer> chapters = locked.subList(0, batch[1] < 0 ? locked.size() : Math.min(batch[1], locked.size()));
        if (chapters.isEmpty()) {
            return Routes.Answer.fail(400, "These chapters are unlocked already");
        }
        int cost = price(book, chapters.size(), batch[2]);
        if (user.coin + user.bonus < cost) {
            return Routes.Answer.fail(ReaderRoutes.BALANCE_LOW, "Your balance is not enough");
        }
        ReaderRoutes.payCoinsThenBonus(user, cost);
        List<Object> zips = new ArrayList<>();
        for (int i = chapters.size() - 1; i >= 0; i--) {
            int chapter = chapters.get(i);
            ReaderRoutes.unlock(user, book, chapter);
            zips.add(ReaderRoutes.zipUrl(routes, book, chapter));
        }
        return Routes.Answer.ok(ReaderRoutes.encode(GSON.toJson(zips), routes.sign));
    }

    private static List<Integer> locked(Catalog.Book book, Accounts.User user, int from) {
        List<Integer> locked = new ArrayList<>();
        for (int chapter = Math.max(from, 1); chapter <= book.chapters.size(); chapter++) {
            if (!ReaderRoutes.isOpen(book, user, chapter)) {
                locked.add(chapter);
            }
        }
        return locked;
    }

    private static int price(Catalog.Book book, int chapters, int discount) {
        return chapters * book.chapterPrice * (100 - discount) / 100;
    }
}
