// Stand-in for the app's backend: the rewards tasks, the coin products and their orders, the
// profile with its uploaded avatar, the reading-preference tags, and the rewards and game H5 pages.
// Data from rewards.json, state in each Accounts.User.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import static stubs.server.Routes.obj;

final class RewardsRoutes {

    /** Where uploaded images are served from. */
    static final String UPLOADS = "static/upload/";

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    static final class Data {
        Map<String, Integer> taskAwards;
        int videoAward;
        List<Map<String, Object>> products;
        List<Map<String, Object>> tags;
    }

    private final Data data;
    private final Supplier<String> baseUrl;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger nextNumber = new AtomicInteger(1);

    RewardsRoutes(Routes routes, Supplier<String> baseUrl, Map<String, Routes.Route> table) {
        this.baseUrl = baseUrl;
        data = Catalog.read("rewards.json", Data.class);
        for (String task : data.taskAwards.keySet()) {
            table.put("nc-user-service/task/" + task + "/done", routes.withUser((call, user) -> task(task, user)));
        }
        // A video of the reader names its book and unlocks a chapter (the reader's routes); one of
        // the rewards page names none and pays its bonus.
        Routes.Route readerVideo = table.get("nc-user-service/ad/video/finish");
        Routes.Route rewardsVideo = routes.withUser(this::videoFinish);
        table.put("nc-user-service/ad/video/finish", call -> call.intParam("bookId", 0) == 0
                ? rewardsVideo.answer(call) : readerVideo.answer(call));
        table.put("nc-user-service/account/getVerifyEmail", routes.withUser(this::verifyEmail));
        table.put("nc-user-service/account/profile/update", routes.withUser(this::updateProfile));
        table.put("vendor-service/storage/upload/ncImg", routes.withUser(this::uploadImage));
        table.put("nc-user-service/account/product", call -> Routes.Answer.ok(obj("items", data.products)));
        table.put("nc-user-service/pay/getOrder", routes.withUser(this::order));
        table.put("nc-user-service/pay/googlePay", routes.withUser(this::googlePay));
        table.put("nc-novel-service/categoryTag/listAllTag", call -> Routes.Answer.ok(obj("items", data.tags)));
        table.put("nc-user-service/account/get/preference", routes.withUser(
                (call, user) -> Routes.Answer.ok(obj("tagIdList", user.preferenceTags))));
        table.put("nc-user-service/account/set/preference", routes.withUser(this::setPreference));
        table.put("", call -> page("static/web/index.html"));
        table.put("games/liberty_bell2/index.html", call -> page("static/games/liberty_bell2.html"));
        table.put("games/luck77/index.html", call -> page("static/games/luck77.html"));
    }

    byte[] upload(String path) {
        return uploads.get(path);
    }

    private static Routes.Answer page(String path) {
        return Routes.Answer.file(Catalog.staticFile(path), "text/html; charset=utf-8");
    }

    /** A task pays its award once; done again it pays nothing. AddBookshelf for the five-star one. */
    private Routes.Answer task(String task, Accounts.User user) {
        int award = user.tasksDone.add(task) ? data.taskAwards.get(task) : 0;
        user.bonus += award;
        return Routes.Answer.ok(obj("awardAmount", award, "awardType", 2));
    }

    /** VideoRewardBean: each watched video of the rewards page pays its bonus. */
    private Routes.Answer videoFinish(StubServer.Call call, Accounts.User user) {
        user.bonus += data.videoAward;
        return Routes.Answer.ok(obj("award", String.valueOf(data.videoAward), "awardType", 2));
    }

    /** Code 1008009: no email to verify yet. */
    private Routes.Answer verifyEmail(StubServer.Call call, Accounts.User user) {
        if (user.email.isEmpty()) {
            return Routes.Answer.fail(1008009, "Please bind your email first");
        }
        return Routes.Answer.ok(obj("email", user.email));
    }

    private Routes.Answer updateProfile(StubServer.Call call, Accounts.User user) {
        String nickname = string(call.body, "nickname").trim();
        String email = string(call.body, "email").trim();
        if (nickname.isEmpty()) {
            return Routes.Answer.fail(1008001, "Nickname cannot be empty");
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return Routes.Answer.fail(1008002, "Please enter a valid email address");
        }
        user.nickname = nickname;
        user.email = email;
        user.avatar = string(call.body, "avatar");
        user.birthday = string(call.body, "birthday");
        user.gender = call.body.has("gender") ? call.body.get("gender").getAsInt() : 0;
        return Routes.Answer.ok(null);
    }

    /** FilePathBean: the multipart part "image" is kept and served back under UPLOADS. */
    private Routes.Answer uploadImage(StubServer.Call call, Accounts.User user) {
        byte[] image = multipartPart(call, "image");
        if (image == null || image.length == 0) {
            return Routes.Answer.fail(400, "No image");
        }
        String path = UPLOADS + user.id + "-" + nextNumber.getAndIncrement() + ".png";
        uploads.put(path, image);
        return Routes.Answer.ok(obj("fullPath", baseUrl.get() + path));
    }

    /** An order for one product (query vo); its number is the answer's data. */
    private Routes.Answer order(StubServer.Call call, Accounts.User user) {
        String productId = call.query.getOrDefault("vo", "");
        if (product(productId) == null) {
            return Routes.Answer.fail(404, "No such product");
        }
        String orderNo = "TU" + user.id + "-" + nextNumber.getAndIncrement();
        return Routes.Answer.ok(orderNo);
    }

    /**
     * A Google Play purchase of one of the products, with or without an order (the top-up screen
     * opens one; the reader buys without): its coins and gift bonus are added.
     */
    private Routes.Answer googlePay(StubServer.Call call, Accounts.User user) {
        String productId = string(call.body, "productId");
        Map<String, Object> product = product(productId);
        if (string(call.body, "purchaseToken").isEmpty() || product == null) {
            return Routes.Answer.fail(1009001, "No such purchase");
        }
        user.coin += ((Number) product.get("baseCoins")).intValue();
        user.bonus += Integer.parseInt((String) product.get("handselCoins"));
        return Routes.Answer.ok(obj("coin", user.coin, "bonus", user.bonus));
    }

    private Routes.Answer setPreference(StubServer.Call call, Accounts.User user) {
        user.preferenceTags.clear();
        if (call.body.has("tagIdList")) {
            for (JsonElement id : call.body.getAsJsonArray("tagIdList")) {
                user.preferenceTags.add(id.getAsInt());
            }
        }
        return Routes.Answer.ok(null);
    }

    private Map<String, Object> product(String productId) {
        for (Map<String, Object> product : data.products) {
            if (product.get("productId").equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    private static byte[] multipartPart(StubServer.Call call, String name) {
        String type = call.contentType == null ? "" : call.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                byte[] part = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(raw, headersEnd + 4, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
