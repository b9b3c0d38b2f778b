// Stand-in for the app's backend: the search paths of nc-novel-service (hot lists, keyword search
// in pages, hints while typing), answered from the Catalog's books and genres.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchRoutes {

    /** The search types the app sends (its SearchType): all, category, tag, book name, book id. */
    private static final int ALL = 0;
    private static final int CLASSIFY = 1;
    private static final int TAG = 2;
    private static final int BOOK = 3;
    private static final int ID = 4;
    private static final int HOT_COUNT = 5;
    private static final int HINT_COUNT = 10;

    private final Catalog catalog;
    private final Routes routes;

    SearchRoutes(Catalog catalog, Routes routes) {
        this.catalog = catalog;
        this.routes = routes;
    }

    void register(Map<String, Routes.Route> map) {
        map.put("nc-novel-service/search/V2/hot", call -> hotList(Comparator.comparingInt(b -> -b.readCount)));
        map.put("nc-novel-service/search/recommend",
                call -> hotList(Comparator.comparingDouble(b -> -Double.parseDouble(b.score))));
        map.put("nc-novel-service/search/book", this::search);
        map.put("nc-novel-service/search/book/hint", this::hints);
    }

    /** SearchHotV2Bean: the first books of the catalogue in this order. */
    private Routes.Answer hotList(Comparator<Catalog.Book> order) {
        List<Catalog.Book> books = new ArrayList<>(catalog.books);
        books.sort(order);
        return Routes.Answer.ok(Routes.obj("items", Routes.obj("bookInfoItems", routes.items(Routes.page(books, 0, HOT_COUNT)))));
    }

    /** One page of the books the keyword matches, in catalogue order. */
    private Routes.Answer search(StubServer.Call call) {
        String keyword = lower(call.query.get("keyword"));
        int type = call.intParam("type", ALL);
        List<Catalog.Book> found = new ArrayList<>();
        for (Catalog.Book book : catalog.books) {
            if (matches(book, keyword, type)) {
                found.add(book);
            }
        }
        return Routes.Answer.ok(Routes.obj("items", routes.items(Routes.page(found, call.intParam("offset", 0), call.intParam("limit", 20)))));
    }

    private boolean matches(Catalog.Book book, String keyword, int type) {
        switch (type) {
            case CLASSIFY:
                for (Catalog.Genre genre : catalog.genres) {
                    if (book.categoryIds.contains(genre.cid) && lower(genre.name).equals(keyword)) {
                        return true;
                    }
                }
                return false;
            case TAG:
                for (String tag : book.tags) {
                    if (lower(tag).equals(keyword)) {
                        return true;
                    }
                }
                return false;
            case BOOK:
                return lower(book.name).contains(keyword);
            case ID:
                return String.valueOf(book.id).equals(keyword);
            default:
                return lower(book.name).contains(keyword) || lower(book.author).contains(keyword);
        }
    }

    /** SearchHintBean items: book names, authors, categories and tags that hold the keyword. */
    private Routes.Answer hints(StubServer.Call call) {
        String keyword = lower(call.query.get("keyword"));
        List<Object> items = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Catalog.Book book : catalog.books) {
            hint(items, seen, book.name, BOOK, keyword);
            hint(items, seen, book.author, ALL, keyword);
            for (String tag : book.tags) {
                hint(items, seen, tag, TAG, keyword);
            }
        }
        for (Catalog.Genre genre : catalog.genres) {
            hint(items, seen, genre.name, CLASSIFY, keyword);
        }
        return Routes.Answer.ok(Routes.obj("items", Routes.page(items, 0, HINT_COUNT)));
    }

    private static void hint(List<Object> items, List<String> seen, String word, int type, String keyword) {
        if (lower(word).contains(keyword) && !seen.contains(word)) {
            seen.add(word);
            items.add(Routes.obj("keyWord", word, "type", type));
        }
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
