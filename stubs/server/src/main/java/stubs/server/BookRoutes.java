// Stand-in for the app's backend: the paths of the book detail screen, the column lists and the
// library's guessed books, answered from the Catalog's books and the user's shelf in Accounts.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class BookRoutes {

    /** The code the book paths answer for a book that has been taken down. */
    static final int TAKEN_DOWN = 5003006;

    private final Routes routes;
    private final Catalog catalog;
    private final Accounts accounts;

    BookRoutes(Routes routes, Catalog catalog, Accounts accounts) {
        this.routes = routes;
        this.catalog = catalog;
        this.accounts = accounts;
    }

    /** Registered after the reader's routes: the book's details and catalogue are the reader's. */
    void register(Map<String, Routes.Route> map) {
        Routes.Route details = offered(map.get("nc-novel-service/book/detail"));
        map.put("nc-novel-service/book/detail", details);
        map.put("nc-novel-service/book/v2/detail", details);
        map.put("nc-novel-service/book/detailList", call -> {
            Routes.Answer answer = details.answer(call);
            return answer.code == 0 ? Routes.Answer.ok(List.of(answer.data)) : answer;
        });
        map.put("nc-novel-service/book/catalogue/list", offered(map.get("nc-novel-service/book/v2/catalogues")));
        map.put("nc-novel-service/book/batchUnlockButton", this::batchUnlockButton);
        map.put("nc-novel-service/discover/V3/after/recommend", this::alike);
        map.put("nc-novel-service/discover/V3/pass/card/recommend", this::alike);
        map.put("nc-novel-service/discover/V3/column/detail", this::columnPage);
        map.put("nc-novel-service/bookshelf/add", routes.withUser(this::addToShelf));
        map.put("nc-novel-service/bookshelf/del", routes.withUser(this::removeFromShelf));
        map.put("nc-novel-service/book/library/recommend", routes.withUser(this::guess));
    }

    /** The route for the books on offer; a taken-down book gets its code instead. */
    private Routes.Route offered(Routes.Route route) {
        return call -> {
            Catalog.Book book = catalog.book(call.intParam("bookId", 0));
            return book != null && book.takenDown ? missing(book) : route.answer(call);
        };
    }

    /** BatchUnlockButton: offered when more than one chapter is locked. */
    private Routes.Answer batchUnlockButton(StubServer.Call call) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        Routes.Answer missing = missing(book);
        if (missing != null) {
            return missing;
        }
        boolean offered = book.chapters.size() - book.freeChapters > 1;
        return Routes.Answer.ok(Routes.obj("discount", offered ? catalog.config.batchUnlockDiscount : 0,
                "showOff", offered, "showDownload", offered));
    }

    /** LastReadRecommend: the other books that share a genre with the given one, most read first. */
    private Routes.Answer alike(StubServer.Call call) {
        Catalog.Book given = catalog.book(call.intParam("bookId", 0));
        List<Catalog.Book> found = new ArrayList<>();
        for (Catalog.Book book : shown()) {
            if (given == null || book.id != given.id && book.categoryIds.stream().anyMatch(given.categoryIds::contains)) {
                found.add(book);
            }
        }
        found.sort(Comparator.comparingInt(b -> -b.readCount));
        return Routes.Answer.ok(Routes.obj("items", routes.items(Routes.page(found, 0, 6))));
    }

    /** ColumnBookInfo: one page of a column's books; offset (empty at first) is the cursor. */
    private Routes.Answer columnPage(StubServer.Call call) {
        Catalog.Column column = catalog.column(call.intParam("homepageCode", 0), call.intParam("placeCode", 0));
        if (column == null) {
            return Routes.Answer.fail(404, "No such column");
        }
        int start = call.intParam("offset", 0);
        List<Object> items = Routes.page(routes.books(column.books), start, call.intParam("limit", 30));
        return Routes.Answer.ok(Routes.obj("bookInfoItems", items, "offset", (double) (start + items.size())));
    }

    /** AddBookshelf: the book goes on the user's shelf (once); the user's first add pays the shelf award. */
    private Routes.Answer addToShelf(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = catalog.book(intOf(call.body.get("bookId")));
        Routes.Answer missing = missing(book);
        if (missing != null) {
            return missing;
        }
        accounts.addToShelf(user, book.id);
        int award = user.tasksDone.add("add/bookshelf") ? catalog.config.shelfAward : 0;
        user.bonus += award;
        return Routes.Answer.ok(Routes.obj("awardAmount", award, "awardType", 1));
    }

    /** RemoveBean: takes off the shelf the book named by bookId and every entry named in delVOs. */
    private Routes.Answer removeFromShelf(StubServer.Call call, Accounts.User user) {
        JsonObject body = call.body;
        int bookId = intOf(body.get("bookId"));
        List<Integer> libraryIds = new ArrayList<>();
        if (body.has("delVOs") && body.get("delVOs").isJsonArray()) {
            for (JsonElement entry : body.getAsJsonArray("delVOs")) {
                libraryIds.add(intOf(entry.getAsJsonObject().get("libraryId")));
            }
        }
        user.shelf.removeIf(entry -> entry.bookId == bookId || libraryIds.contains(entry.libraryId));
        return Routes.Answer.ok(null);
    }

    /** GuessData: books that are not on the user's shelf, most read first. */
    private Routes.Answer guess(StubServer.Call call, Accounts.User user) {
        List<Catalog.Book> found = new ArrayList<>();
        for (Catalog.Book book : shown()) {
            if (user.shelf.stream().noneMatch(entry -> entry.bookId == book.id)) {
                found.add(book);
            }
        }
        found.sort(Comparator.comparingInt(b -> -b.readCount));
        return Routes.Answer.ok(Routes.obj("items", routes.items(Routes.page(found, 0, 9))));
    }

    /** The books still on offer. */
    private List<Catalog.Book> shown() {
        List<Catalog.Book> books = new ArrayList<>();
        for (Catalog.Book book : catalog.books) {
            if (!book.takenDown) {
                books.add(book);
            }
        }
        return books;
    }

    /** The answer for an unknown or taken-down book, or null when the book is on offer. */
    private static Routes.Answer missing(Catalog.Book book) {
        if (book == null) {
            return Routes.Answer.fail(404, "No such book");
        }
        return book.takenDown ? Routes.Answer.fail(TAKEN_DOWN, "This book has been taken down") : null;
    }

    private static int intOf(JsonElement value) {
        return value == null || value.isJsonNull() ? 0 : (int) Double.parseDouble(value.getAsString());
    }
}
