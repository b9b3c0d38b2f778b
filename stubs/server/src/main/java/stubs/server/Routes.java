// Stand-in for the app's backend: each path the app calls (app/network/NovelApi.java), answered
// from the Catalog's data and the Accounts' in-memory state, shaped as the app's beans read it.
package stubs.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

final class Routes {

    /** What a path answers: the {code, msg, data} envelope, or raw bytes for a static file. */
    static final class Answer {
        final int code;
        final String msg;
        final Object data;
        final byte[] bytes;
        final String contentType;

        private Answer(int code, String msg, Object data, byte[] bytes, String contentType) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        static Answer ok(Object data) {
            return new Answer(0, "success", data, null, null);
        }

        static Answer fail(int code, String msg) {
            return new Answer(code, msg, null, null, null);
        }

        static Answer file(byte[] bytes, String contentType) {
            return bytes == null ? null : new Answer(0, null, null, bytes, contentType);
        }
    }

    interface Route {
        Answer answer(StubServer.Call call);
    }

    interface UserRoute {
        Answer answer(StubServer.Call call, Accounts.User user);
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    final Catalog catalog;
    private final Accounts accounts;
    private final Supplier<String> baseUrl;
    /** The chapter payload key that common/init hands out; new on every server start. */
    final String sign = randomKey(16);
    private final long startTime = System.currentTimeMillis();
    final Map<String, Route> routes = new LinkedHashMap<>();
    private final RewardsRoutes rewards;

    Routes(Catalog catalog, Accounts accounts, Supplier<String> baseUrl) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.baseUrl = baseUrl;

        routes.put("nc-user-service/common/init", this::init);
        routes.put("nc-user-service/account/guest/login", this::guestLogin);
        routes.put("nc-user-service/account/profile", withUser(this::profile));
        routes.put("nc-user-service/account/login/notify", withUser(this::loginNotify));
        routes.put("nc-user-service/activity/getPopWindow", this::popWindow);
        routes.put("nc-user-service/notify/list", this::notifyList);
        routes.put("nc-user-service/activity/signPanel", withUser(this::signPanel));
        routes.put("nc-user-service/statistics/email/click", withUser(this::emailClick));
        routes.put("nc-user-service/feedback/submit", this::feedback);
        routes.put("nc-novel-service//bookshelf/index", withUser(this::bookshelf));
        routes.put("nc-novel-service/discover/V3/index/nav/list", this::discoverTabs);
        routes.put("nc-novel-service/discover/V3/index", this::discoverIndex);
        routes.put("nc-novel-service/discover/V3/index/column/list", this::columnList);
        routes.put("nc-novel-service/discover/V3/index/column/detail", this::columnDetail);
        routes.put("nc-novel-service/discover/banner", this::banners);
        routes.put("nc-novel-service/categoryTag/index", this::genres);
        routes.put("nc-novel-service/categoryTag/list/category", this::genreBooks);
        new ReaderRoutes(this, catalog);
        new ReaderSideRoutes(this, catalog);
        new BookRoutes(this, catalog, accounts).register(routes);
        rewards = new RewardsRoutes(this, baseUrl, routes);
    }

    /** The answer for a path (without its leading slash), or null for an unknown path. */
    Answer answer(String path, StubServer.Call call) {
        if (path.startsWith("static/")) {
            byte[] bytes = path.startsWith(RewardsRoutes.UPLOADS) ? rewards.upload(path) : Catalog.staticFile(path);
            return Answer.file(bytes, "image/png");
        }
        Route route = routes.get(path);
        return route == null ? null : route.answer(call);
    }

    Route withUser(UserRoute route) {
        return call -> {
            if (call.token == null || call.token.isEmpty()) {
                return Answer.fail(401, "Please log in first");
            }
            Accounts.User user = accounts.byToken(call.token);
            if (user == null) {
                return Answer.fail(401, "Your session has expired, please log in again");
            }
            synchronized (user) {
                return route.answer(call, user);
            }
        };
    }

    // ---- nc-user-service

    private Answer init(StubServer.Call call) {
        Catalog.Config config = catalog.config;
        return Answer.ok(obj(
                "sign", sign,
                "version", config.version,
                "update", config.update,
                "downloadUrl", config.downloadUrl,
                "proxyFilter", config.proxyFilter,
                "module", config.module,
                "vest", config.vest,
                "time", System.currentTimeMillis()));
    }

    private Answer guestLogin(StubServer.Call call) {
        Catalog.Config config = catalog.config;
        Accounts.User user = accounts.createGuest(config.guestCoins, config.guestBonus, config.guestFreePass, config.guestShelf);
        return Answer.ok(obj(
                "token", user.token,
                "userId", user.id,
                "register", true,
                "awardBonus", config.guestBonus));
    }

    /** Read as AccountBean and as ProfileBean. */
    private Answer profile(StubServer.Call call, Accounts.User user) {
        return Answer.ok(obj(
                "userId", user.id,
                "nickname", user.nickname,
                "avatar", user.avatar,
                "birthday", user.birthday,
                "gender", user.gender,
                "email", user.email,
                "contactEmail", user.email,
                "emailRegister", !user.guest,
                "phone", "",
                "coin", user.coin,
                "bonus", user.bonus,
                "freePass", user.freePass,
                "todayTotal", 0,
                "vip", false,
                "vipExpireAt", 0,
                "coinVip", false,
                "coinVipExpireAt", 0,
                "isAuthor", false));
    }

    /** WelcomeReward: the email-recall award granted since the last call, once. */
    private Answer loginNotify(StubServer.Call call, Accounts.User user) {
        Map<String, Object> reward = obj();
        if (user.pendingRecallAward > 0) {
            reward.put("emailRecallAward", user.pendingRecallAward);
            user.pendingRecallAward = 0;
        }
        return Answer.ok(reward);
    }

    private Answer popWindow(StubServer.Call call) {
        int navCode = call.intParam("navCode", 0);
        List<Object> items = new ArrayList<>();
        for (Catalog.Pop pop : catalog.pops) {
            if (pop.navCode == navCode) {
                items.add(obj("id", pop.id, "styleCode", pop.styleCode, "cover", url(pop.cover), "cmd", pop.cmd));
            }
        }
        return Answer.ok(obj("items", items));
    }

    /** Messages of one type newer than timeStamp, newest first. */
    private Answer notifyList(StubServer.Call call) {
        int type = call.intParam("pushMessageType", 0);
        long after = call.longParam("timeStamp", 0L);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Catalog.Message message : catalog.messages) {
            long time = startTime - message.minutesAgo * 60_000L;
            if (message.pushMessageType == type && time > after) {
                found.add(obj("id", message.id, "pushMessageType", message.pushMessageType, "title", message.title,
                        "content", message.content, "cmd", message.cmd, "notifyTime", time));
            }
        }
        found.sort(Comparator.comparingLong(m -> -(long) m.get("notifyTime")));
        return Answer.ok(obj("items", page(found, call.intParam("offset", 0), call.intParam("limit", 20))));
    }

    private Answer signPanel(StubServer.Call call, Accounts.User user) {
        List<Object> days = new ArrayList<>();
        List<Integer> awards = catalog.config.signAwards;
        for (int i = 0; i < awards.size(); i++) {
            days.add(obj("day", i + 1, "award", awards.get(i), "signed", false, "today", i == 0));
        }
        return Answer.ok(obj("signedToday", false, "signDays", 0, "items", days));
    }

    /** The app reports a click on a recall email; the award is granted once per email record. */
    private Answer emailClick(StubServer.Call call, Accounts.User user) {
        String record = call.body.has("emailRecordId") ? call.body.get("emailRecordId").getAsString() : "";
        if (record.isEmpty() || !user.recallRecords.add(record)) {
            return Answer.ok(false);
        }
        int award = catalog.config.emailRecallAward;
        user.bonus += award;
        user.pendingRecallAward += award;
        return Answer.ok(true);
    }

    private Answer feedback(StubServer.Call call) {
        Accounts.User user = accounts.byToken(call.token);
        return feedback(call, user == null ? 0 : user.id);
    }

    /** Keeps the call's feedback (type, desc and the whole body) as the user's. */
    Answer feedback(StubServer.Call call, int userId) {
        JsonObject body = call.body;
        String desc = body.has("desc") ? body.get("desc").getAsString() : "";
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        accounts.addFeedback(new Accounts.Feedback(userId, type, desc, body.toString(),
                System.currentTimeMillis()));
        return Answer.ok(null);
    }

    // ---- nc-novel-service

    /** LibraryData: the user's shelf, newest first. */
    private Answer bookshelf(StubServer.Call call, Accounts.User user) {
        List<Object> items = new ArrayList<>();
        for (int i = user.shelf.size() - 1; i >= 0; i--) {
            Accounts.ShelfEntry entry = user.shelf.get(i);
            Catalog.Book book = catalog.book(entry.bookId);
            Map<String, Object> item = bookItem(book);
            item.put("libraryId", entry.libraryId);
            item.put("chapter", entry.lastChapter);
            item.put("chapterCount", book.chapters.size());
            item.put("addTime", entry.addTime);
            items.add(item);
        }
        return Answer.ok(obj("items", items));
    }

    private Answer discoverTabs(StubServer.Call call) {
        List<Object> tabs = new ArrayList<>();
        for (Catalog.Tab tab : catalog.discover.tabs) {
            tabs.add(obj("homepageCode", tab.homepageCode, "homepageName", tab.homepageName));
        }
        return Answer.ok(tabs);
    }

    /** DiscoverModel: every column of one tab with its books. */
    private Answer discoverIndex(StubServer.Call call) {
        int code = call.intParam("homePageCode", 0);
        List<Object> items = new ArrayList<>();
        for (Catalog.Column column : catalog.discover.columns) {
            if (column.homepageCode == code) {
                items.add(obj("name", column.name, "placeCode", column.placeCode, "layoutType", column.layoutType,
                        "bookInfoItems", books(column.books)));
            }
        }
        return Answer.ok(obj("items", items));
    }

    /** DiscoverColumnBean: one tab's banners and its columns (without their books). */
    private Answer columnList(StubServer.Call call) {
        int code = call.intParam("homePageCode", 0);
        List<Object> banners = new ArrayList<>();
        for (Catalog.Banner banner : catalog.discover.banners) {
            if (banner.homepageCode == code) {
                banners.add(banner(banner));
            }
        }
        List<Object> columns = new ArrayList<>();
        for (Catalog.Column column : catalog.discover.columns) {
            if (column.homepageCode == code) {
                columns.add(obj("homepageCode", column.homepageCode, "placeCode", column.placeCode,
                        "columnDetails", obj("name", column.name, "placeCode", column.placeCode,
                                "layoutType", column.layoutType)));
            }
        }
        return Answer.ok(obj("banners", banners, "list", columns));
    }

    /** DiscoverColumnBean.ColumnDetails: one column with its books. */
    private Answer columnDetail(StubServer.Call call) {
        Catalog.Column column = catalog.column(call.intParam("homepageCode", 0), call.intParam("placeCode", 0));
        if (column == null) {
            return Answer.fail(404, "No such column");
        }
        return Answer.ok(obj("name", column.name, "placeCode", column.placeCode, "layoutType", column.layoutType,
                "offset", (double) column.books.size(), "bookInfoItems", books(column.books)));
    }

    private Answer banners(StubServer.Call call) {
        List<Object> banners = new ArrayList<>();
        for (Catalog.Banner banner : catalog.discover.banners) {
            banners.add(banner(banner));
        }
        return Answer.ok(banners);
    }

    /** Read as CommonBeanWrapper of GenresTagBean and of CategoryTagBean. */
    private Answer genres(StubServer.Call call) {
        List<Object> items = new ArrayList<>();
        for (Catalog.Genre genre : catalog.genres) {
            items.add(obj("cid", genre.cid, "name", genre.name, "type", genre.type));
        }
        return Answer.ok(obj("items", items));
    }

    /**
     * DiscoverItemV3Bean: one page of a genre's books, most read first. offset is empty for the
     * first page; the answer's offset asks for the next one.
     */
    private Answer genreBooks(StubServer.Call call) {
        int cid = call.intParam("cid", 0);
        int start = call.intParam("offset", 0);
        int limit = call.intParam("limit", 30);
        List<Catalog.Book> found = new ArrayList<>();
        for (Catalog.Book book : catalog.books) {
            if (book.categoryIds.contains(cid)) {
                found.add(book);
            }
        }
        found.sort(Comparator.comparingInt(b -> -b.readCount));
        List<Object> items = items(page(found, start, limit));
        return Answer.ok(obj("bookInfoItems", items, "offset", (double) (start + items.size())));
    }

    // ---- shapes

    /** One book as the list beans read it (DiscoverItemBean, ColumnBookInfo.ColumnBookItem). */
    Map<String, Object> bookItem(Catalog.Book book) {
        return obj(
                "bookId", book.id,
                "bookName", book.name,
                "cover", url(book.cover),
                "author", book.author,
                "intro", book.intro,
                "types", book.tags,
                "stateName", book.complete ? "Completed" : "Ongoing",
                "score", book.score,
                "nowReadCount", readCount(book.readCount),
                "updateTime", startTime - book.updatedDaysAgo * DAY);
    }

    List<Object> items(List<Catalog.Book> books) {
        List<Object> items = new ArrayList<>();
        for (Catalog.Book book : books) {
            items.add(bookItem(book));
        }
        return items;
    }

    List<Object> books(List<Integer> ids) {
        List<Object> items = new ArrayList<>();
        for (int id : ids) {
            items.add(bookItem(catalog.book(id)));
        }
        return items;
    }

    private Map<String, Object> banner(Catalog.Banner banner) {
        return obj("id", banner.id, "title", banner.title, "cover", url(banner.cover), "cmd", banner.cmd,
                "bookId", banner.bookId);
    }

    String url(String path) {
        return baseUrl.get() + path;
    }

    private static String readCount(int count) {
        return count >= 1000 ? String.format(Locale.ROOT, "%.1fK", count / 1000.0) : String.valueOf(count);
    }

    static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + Math.max(limit, 0), list.size())));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String randomKey(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < length; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }
}
