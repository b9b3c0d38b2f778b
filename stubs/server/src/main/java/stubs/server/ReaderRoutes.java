// Stand-in for the app's backend: the reader's paths. Chapter payloads are encoded with the key
// that common/init hands out (the same cipher as the app's CryptoUtils); the chapter zips they
// point at are made from the books' chapter text; paid chapters open once the user unlocked them.
package stubs.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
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

    ReaderRoutes(Routes routes, Catalog catalog, Accounts accounts) {
        this.routes = routes;
        this.catalog = catalog;
        routes.routes.put("nc-novel-service/book/V2/download", routes.withUser(this::download));
        routes.routes.put("files/chapter", this::chapterZip);
    }

    /** The encoded ZipUrlBean of one chapter the user may read; a locked one opens by auto-unlock if set. */
    private Routes.Answer download(StubServer.Call call, Accounts.User user) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        int chapter = call.intParam("chapter", 0);
        if (book == null || chapter < 1 || chapter > book.chapters.size()) {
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
        return Routes.Answer.ok(encode(GSON.toJson(zipUrl(book, chapter)), routes.sign));
    }

    private Routes.Answer chapterZip(StubServer.Call call) {
        Catalog.Book book = catalog.book(call.intParam("bookId", 0));
        int chapter = call.intParam("chapter", 0);
        if (book == null || chapter < 1 || chapter > book.chapters.size()) {
            return null;
        }
        return new Routes.Answer(0, null, null, zip(book, chapter), "application/zip");
    }

    private Object zipUrl(Catalog.Book book, int chapter) {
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
            user.bonus -= price - user.coin;
            user.coin = 0;
        } else if (type == 4 && user.freePass > 0) {
            user.freePass--;
        } else {
            return false;
        }
        return true;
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
