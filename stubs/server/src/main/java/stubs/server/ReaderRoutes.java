// Stand-in for the app's backend: the reader's paths. Chapter payloads are encoded with the key
// that common/init hands out (the same cipher as the app's CryptoUtils); the chapter zips they
// point at are made from the books' chapter text; paid chapters open once the user unlocked them.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ReaderRoutes {

    /** The backend's codes for a chapter that is locked, and for an auto-unlock the balance cannot pay. */
    static final int LOCKED = 5003022;
    static final int BALANCE_LOW = 5003024;

    private static final Gson GSON = new Gson();

    private final Routes routes;
    private final Catalog catalog;

    ReaderRoutes(Routes routes, Catalog catalog) {
        this.routes = routes;
        this.catalog = catalog;
        routes.routes.put("nc-novel-service/book/V2/download", routes.withUser(this::download));
        routes.routes.put("files/chapter", this::chapterZip);
        routes.routes.put("nc-novel-service/book/v2/catalogues", this::catalogues);
        routes.routes.put("nc-novel-service/book/detail", routes.withUser(this::detail));
        routes.routes.put("nc-novel-service/book/chapter/unlock/info", routes.withUser(this::unlockInfo));
        routes.routes.put("nc-novel-service/book/chapter/unlock/switch", routes.withUser(this::unlockSwitch));
        routes.routes.put("nc-novel-service/book/unlock", routes.withUser(this::unlockChapter));
        routes.routes.put("nc-novel-service/book/user/can/use/bonus/unlock", routes.withUser(this::canUseBonus));
        routes.routes.put("nc-user-service/account/freePass/count", routes.withUser(this::freePassCount));
        routes.routes.put("nc-user-service/account/read/product", call -> Routes.Answer.ok(
                Routes.obj("type", 1, "productId", "coins_099", "price", "0.99")));
        routes.routes.put("nc-user-service/ad/video/start", routes.withUser((call, user) -> Routes.Answer.ok(null)));
        routes.routes.put("nc-user-service/ad/video/finish", routes.withUser(this::videoFinish));
        routes.routes.put("nc-user-service/activity/read/task/done", routes.withUser(this::readTime));
        routes.routes.put("nc-user-service/activity/read/statistic", routes.withUser((call, user) -> Routes.Answer.ok(
                Routes.obj("todayReadTime", user.todayReadTime))));
        routes.routes.put("nc-user-service/task/read/task/list", call -> Routes.Answer.ok(Routes.obj("items", READ_TASKS)));
        routes.routes.put("nc-user-service/feedback/bookDetail", routes.withUser((call, user) -> routes.feedback(call, user.id)));
    }

    /** Today's reading tasks: seconds to read and the bonus each earns. */
    private static final List<Object> READ_TASKS = List.of(readTask(600, 10), readTask(1800, 30), readTask(3600, 60));

    private static Object readTask(int seconds, int bonus) {
        return Routes.obj("needTime", seconds, "awardList", List.of(Routes.obj("awardType", 1, "awardAmount", bonus)));
    }

    /** CataloguesBean of the chapters from minChapter on, each with the opening of its text as preview. */
    private Routes.Answer catalogues(StubServer.Call call) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        if (book == null) {
            return Routes.Answer.fail(404, "No such book");
        }
        List<Object> chapters = new ArrayList<>();
        for (int n = Math.max(1, call.intParam("minChapter", 0)); n <= book.chapters.size(); n++) {
            String text = Catalog.chapterText(book, n);
            chapters.add(Routes.obj("chapter", n, "name", book.chapters.get(n - 1).title, "free", n <= book.freeChapters,
                    "needCoin", book.chapterPrice, "needBonus", book.chapterPrice,
                    "previewContent", text.substring(0, Math.min(PREVIEW_LENGTH, text.length()))));
        }
        return Routes.Answer.ok(chapters);
    }

    private static final int PREVIEW_LENGTH = 300;

    /** BookDetailsBean: the book, whether it is on the user's shelf, and what readerDetails adds. */
    private Routes.Answer detail(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        if (book == null) {
            return Routes.Answer.fail(404, "No such book");
        }
        Map<String, Object> item = routes.bookItem(book);
        item.put("onBookshelf", user.shelf.stream().anyMatch(entry -> entry.bookId == book.id));
        item.put("freeChapter", book.freeChapters);
        item.put("isFree", book.freeChapters >= book.chapters.size());
        readerDetails(item, book, user);
        return Routes.Answer.ok(item);
    }

    /** What the reader reads in a book's details: the user's position, video unlocks, and which chapters are open. */
    static void readerDetails(Map<String, Object> item, Catalog.Book book, Accounts.User user) {
        double[] position = user.readPosition.getOrDefault(book.id, new double[]{1, 0});
        item.put("progress", (int) position[0]);
        item.put("percent", position[1]);
        item.put("countAdUnlocked", user.adUnlocks.getOrDefault(book.id, 0));
        List<Object> chapters = new ArrayList<>();
        for (int n = 1; n <= book.chapters.size(); n++) {
            chapters.add(Routes.obj("chapter", n, "name", book.chapters.get(n - 1).title, "free", isOpen(book, user, n),
                    "needCoin", book.chapterPrice, "needBonus", book.chapterPrice));
        }
        item.put("catalogues", chapters);
    }

    private Routes.Answer unlockInfo(StubServer.Call call, Accounts.User user) {
        return Routes.Answer.ok(Routes.obj("autoUnlock", user.autoUnlock.contains(call.intParam("bookId", 0))));
    }

    private Routes.Answer unlockSwitch(StubServer.Call call, Accounts.User user) {
        int bookId = call.intParam("bookId", 0);
        if (call.intParam("switchOn", 0) == 1) {
            user.autoUnlock.add(bookId);
        } else {
            user.autoUnlock.remove(bookId);
        }
        return Routes.Answer.ok(null);
    }

    /** Unlocks one chapter, paid the way type names (0 coins, 1 bonus, 3 coins then bonus, 4 a free pass). */
    private Routes.Answer unlockChapter(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = bookOfChapter(call);
        int chapter = call.intParam("chapter", 0);
        if (book == null) {
            return Routes.Answer.fail(404, "No such chapter");
        }
        if (!isOpen(book, user, chapter)) {
            if (!pay(user, book, call.intParam("type", 0))) {
                return Routes.Answer.fail(BALANCE_LOW, "Your balance is not enough");
            }
            unlock(user, book, chapter);
        }
        return Routes.Answer.ok(Routes.obj("coin", user.coin, "bonus", user.bonus, "freePass", user.freePass));
    }

    private Routes.Answer canUseBonus(StubServer.Call call, Accounts.User user) {
        return Routes.Answer.ok(true);
    }

    private Routes.Answer freePassCount(StubServer.Call call, Accounts.User user) {
        return Routes.Answer.ok(Routes.obj("general", user.freePass, "special", 0));
    }

    /** A rewarded video was watched to its end: the chapter opens, up to AD_UNLOCKS a book. */
    private Routes.Answer videoFinish(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = bookOfChapter(call);
        int chapter = call.intParam("chapter", 0);
        if (book == null) {
            return Routes.Answer.fail(404, "No such chapter");
        }
        int watched = user.adUnlocks.getOrDefault(book.id, 0);
        if (watched >= AD_UNLOCKS) {
            return Routes.Answer.fail(BALANCE_LOW, "No more video unlocks for this book");
        }
        user.adUnlocks.put(book.id, watched + 1);
        unlock(user, book, chapter);
        return Routes.Answer.ok(Routes.obj("countAdUnlocked", watched + 1, "awardType", 0));
    }

    static final int AD_UNLOCKS = 3;

    /** Seconds read since the last report count towards today's reading tasks. */
    private Routes.Answer readTime(StubServer.Call call, Accounts.User user) {
        JsonObject body = call.body;
        user.todayReadTime += body.has("readTime") ? body.get("readTime").getAsInt() : 0;
        return Routes.Answer.ok(null);
    }

    /** The encoded ZipUrlBean of one chapter the user may read; a locked one opens by auto-unlock if set. */
    private Routes.Answer download(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = bookOfChapter(call);
        int chapter = call.intParam("chapter", 0);
        if (book == null) {
            return Routes.Answer.fail(404, "No such chapter");
        }
        if (!isOpen(book, user, chapter)) {
            if (!user.autoUnlock.contains(book.id)) {
                return Routes.Answer.fail(LOCKED, "This chapter is locked");
            }
            if (!pay(user, book, user.coin >= book.chapterPrice ? 0 : 3)) {
                return Routes.Answer.fail(BALANCE_LOW, "Your balance is not enough");
            }
            unlock(user, book, chapter);
        }
        return Routes.Answer.ok(encode(GSON.toJson(zipUrl(routes, book, chapter)), routes.sign));
    }

    private Routes.Answer chapterZip(StubServer.Call call) {
        Catalog.Book book = bookOfChapter(call);
        int chapter = call.intParam("chapter", 0);
        if (book == null) {
            return null;
        }
        return Routes.Answer.file(zip(book, chapter), "application/zip");
    }

    /** The call's book (query bookId), or null if it has no such book or no chapter of the query's number. */
    private Catalog.Book bookOfChapter(StubServer.Call call) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        int chapter = call.intParam("chapter", 0);
        return book == null || chapter < 1 || chapter > book.chapters.size() ? null : book;
    }

    /** The ZipUrlBean of one chapter: the stand-in's URL of its zip, and the zip's CRC. */
    static Object zipUrl(Routes routes, Catalog.Book book, int chapter) {
        CRC32 crc = new CRC32();
        crc.update(zip(book, chapter));
        return Routes.obj("chapter", chapter, "name", book.chapters.get(chapter - 1).title,
                "url", routes.url("files/chapter?bookId=" + book.id + "&chapter=" + chapter),
                "crc", crc.getValue(), "unzipCode", "", "encryptVersion", 0);
    }

    static boolean isOpen(Catalog.Book book, Accounts.User user, int chapter) {
        return chapter <= book.freeChapters || user.unlocked.getOrDefault(book.id, Set.of()).contains(chapter);
    }

    static void unlock(Accounts.User user, Catalog.Book book, int chapter) {
        user.unlocked.computeIfAbsent(book.id, id -> new HashSet<>()).add(chapter);
    }

    /** Takes one chapter's price: 0 coins, 1 bonus, 3 coins then bonus, 4 a free pass; false if it cannot. */
    static boolean pay(Accounts.User user, Catalog.Book book, int type) {
        int price = book.chapterPrice;
        if (type == 0 && user.coin >= price) {
            user.coin -= price;
        } else if (type == 1 && user.bonus >= price) {
            user.bonus -= price;
        } else if (type == 3 && user.coin + user.bonus >= price) {
            payCoinsThenBonus(user, price);
        } else if (type == 4 && user.freePass > 0) {
            user.freePass--;
        } else {
            return false;
        }
        return true;
    }

    /** Takes the amount from the coins first and the rest from the bonus. */
    static void payCoinsThenBonus(Accounts.User user, int amount) {
        int fromCoins = Math.min(user.coin, amount);
        user.coin -= fromCoins;
        user.bonus -= amount - fromCoins;
    }

    /** The chapter's text as a zip of one entry, made the same way each time so its CRC holds. */
    static byte[] zip(Catalog.Book book, int chapter) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(chapter + ".txt");
            entry.setTime(0);
            out.putNextEntry(entry);
            out.write(Catalog.chapterText(book, chapter).getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** AES/CBC/PKCS5Padding under the first 16 bytes of the key's SHA-256; a random IV first; Base64. */
    static String encode(String text, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, 16 + sealed.length);
            System.arraycopy(sealed, 0, all, 16, sealed.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
