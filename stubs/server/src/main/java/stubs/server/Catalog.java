// Stand-in for the app's backend: the stub server's fixed data, read from the JSON files under
// src/main/resources/stubs/server (books with chapters, genres, discover tabs, columns and banners,
// pop windows, notifications, startup config).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Catalog {

    static final class Chapter {
        String title;
        String text;
    }

    static final class Book {
        int id;
        String name;
        String author;
        String intro;
        List<Integer> categoryIds;
        List<String> tags;
        boolean complete;
        String score;
        int readCount;
        int updatedDaysAgo;
        String cover;
        int freeChapters;
        int chapterPrice;
        /** Answered with code 5003006 by the book paths. */
        boolean takenDown;
        List<Chapter> chapters;
    }

    static final class Genre {
        int cid;
        String name;
        int type;
    }

    static final class Tab {
        int homepageCode;
        String homepageName;
    }

    static final class Banner {
        int id;
        int homepageCode;
        String title;
        String cover;
        String cmd;
        int bookId;
    }

    static final class Column {
        int homepageCode;
        int placeCode;
        String name;
        int layoutType;
        List<Integer> books;
    }

    static final class Discover {
        List<Tab> tabs;
        List<Banner> banners;
        List<Column> columns;
    }

    static final class Pop {
        int id;
        int navCode;
        int styleCode;
        String cover;
        String cmd;
    }

    static final class Message {
        int id;
        int pushMessageType;
        String title;
        String content;
        String cmd;
        int minutesAgo;
    }

    static final class Config {
        String version;
        int update;
        String downloadUrl;
        boolean proxyFilter;
        String module;
        boolean vest;
        int guestCoins;
        int guestBonus;
        int guestFreePass;
        /** Bonus for the first book a user adds to the shelf. */
        int shelfAward;
        List<Integer> guestShelf;
        int emailRecallAward;
        List<Integer> signAwards;
        int batchUnlockDiscount;
    }

    private static final Gson GSON = new Gson();

    final List<Book> books = read("books.json", new TypeToken<List<Book>>() { }.getType());
    final List<Genre> genres = read("genres.json", new TypeToken<List<Genre>>() { }.getType());
    final Discover discover = read("discover.json", Discover.class);
    final List<Pop> pops = read("pop.json", new TypeToken<List<Pop>>() { }.getType());
    final List<Message> messages = read("messages.json", new TypeToken<List<Message>>() { }.getType());
    final Config config = read("config.json", Config.class);

    Book book(int id) {
        for (Book book : books) {
            if (book.id == id) {
                return book;
            }
        }
        return null;
    }

    Column column(int homepageCode, int placeCode) {
        for (Column column : discover.columns) {
            if (column.homepageCode == homepageCode && column.placeCode == placeCode) {
                return column;
            }
        }
        return null;
    }

    {
        for (Book book : books) {
            for (int n = 1; n <= book.chapters.size(); n++) {
                try (InputStream in = Catalog.class.getResourceAsStream("chapters/" + book.id + "/" + n + ".txt")) {
                    if (in != null) {
                        book.chapters.get(n - 1).text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read chapter " + n + " of book " + book.id, e);
                }
            }
        }
    }

    /** Chapter n (1-based) of the book: its text file chapters/<book>/<n>.txt, read once, else the text in books.json. */
    static String chapterText(Book book, int n) {
        return book.chapters.get(n - 1).text;
    }

    /** A file under static/ (covers, banners, pop images), or null. */
    static byte[] staticFile(String path) {
        if (!path.startsWith("static/") || path.contains("..")) {
            return null;
        }
        try (InputStream in = Catalog.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    static <T> T read(String name, Type type) {
        try (Reader reader = new InputStreamReader(Catalog.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
