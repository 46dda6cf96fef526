/*
 * The stand-in backend's state (part of the stand-in for the app's backend, see StandInServer):
 * the seed data read from the class path folder "server-data/" (one JSON file per area), the
 * users with their sessions, SMS codes, hashes and captchas, the uploads, and the JSON helpers the
 * endpoints share (field reads, paging, times, the user as UserInfo sends it). Everything lives in
 * this one instance; the endpoints run one at a time under its lock.
 *
 * In the seed files a string that starts with "~/" is an address on this server: it is written
 * out with the address the request came to (see absolute).
 */
package com.garriren.hplx.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class State {
    static final int PAGE_SIZE = 10;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter SEED_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    final SecureRandom random = new SecureRandom();
    private final StringBuilder seed = new StringBuilder();

    // seed data
    final JsonObject app = load("app.json").getAsJsonObject();
    final JsonObject tags = load("tags.json").getAsJsonObject();
    final JsonObject party = load("party.json").getAsJsonObject();
    final JsonObject newsData = load("news.json").getAsJsonObject();
    final JsonObject train = load("train.json").getAsJsonObject();
    final JsonObject rank = load("rank.json").getAsJsonObject();
    final JsonObject shop = load("shop.json").getAsJsonObject();
    final JsonObject service = load("service.json").getAsJsonObject();
    final JsonObject pages = load("pages.json").getAsJsonObject();
    final List<JsonObject> styles = list(load("styles.json"));
    final List<JsonObject> activities = list(load("activities.json"));
    final List<JsonObject> bigEvents = list(load("bigevents.json"));
    final List<JsonObject> lives = list(load("live.json"));
    final List<JsonObject> entries = list(load("singing.json"));
    final List<JsonObject> news = list(newsData.get("list"));
    final List<JsonObject> videos = list(train.get("videos"));
    final List<JsonObject> levels = list(train.get("levels"));
    final List<JsonObject> chapters = list(train.get("chapters"));
    final List<JsonObject> questions = list(train.get("questions"));
    final List<JsonObject> demands;
    final List<JsonObject> notices;
    final String seedText;

    // users and what they hold
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // session key -> user id
    final Map<String, String> wechat = new HashMap<>();        // "unionid:..." / "openid:..." -> user id
    final Map<String, String> smsCodes = new HashMap<>();      // phone + "#" + type -> code
    final Map<String, String> lastSms = new HashMap<>();       // phone -> last code sent
    final Map<String, JsonObject> hashes = new HashMap<>();    // hash -> {mobile, type, code}
    final Map<String, String> captchas = new HashMap<>();      // captcha hash -> text
    String lastCaptchaText;
    final Map<String, byte[]> uploads = new HashMap<>();       // "upload/<n>.<ext>" -> bytes
    final List<JsonObject> records = new ArrayList<>();        // statistics, shares, pushes, feedback
    final Map<String, String> pushDevices = new HashMap<>();   // regid -> user id ("" logged out)
    private int nextId = 100;

    State() {
        for (JsonObject user : list(load("users.json"))) {
            users.put(s(user, "id"), user);
            JsonObject identity = user.getAsJsonObject("wechat");
            if (identity != null) {
                bindWeChat(identity, s(user, "id"));
            }
        }
        JsonObject talent = load("talent.json").getAsJsonObject();
        demands = list(talent.get("demands"));
        notices = list(talent.get("notices"));
        seedText = seed.toString();
    }

    /**
     * A seed file, parsed; its text is also kept in seedText.
     */
    private JsonElement load(String name) {
        try (InputStream in = State.class.getClassLoader().getResourceAsStream("server-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("server-data/" + name + " is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            seed.append(text);
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    // ---- users ----

    JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (s(user, "mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    JsonObject userBySession(String key) {
        String id = key == null ? null : sessions.get(key);
        return id == null ? null : users.get(id);
    }

    String newSession(JsonObject user) {
        String key = randomHex(16);
        sessions.put(key, s(user, "id"));
        return key;
    }

    void endSessions(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    static String weChatKey(String unionId, String openId) {
        if (unionId != null && !unionId.isEmpty()) {
            return "unionid:" + unionId;
        }
        return openId != null && !openId.isEmpty() ? "openid:" + openId : null;
    }

    void bindWeChat(JsonObject identity, String userId) {
        wechat.put(weChatKey(s(identity, "unionid"), s(identity, "openid")), userId);
    }

    /**
     * The user as UserInfo reads it. own: the user's own info (with phone, live remind, live
     * room and notices); otherwise the public profile.
     */
    JsonObject userInfo(JsonObject u, boolean own) {
        JsonObject o = copy(u, "id", "name", "logo", "sex", "remark", "fav_tags", "point", "party_status", "talent_status");
        JsonObject level = find(list(tags.get("level")), "id", s(u, "level"));
        if (level != null) {
            o.add("level", copy(level, "name", "pic"));
        }
        JsonObject ccp = u.getAsJsonObject("ccp");
        if (ccp != null) {
            JsonObject c = copy(ccp, "groupname", "enrollday");
            LocalDate day = parseDay(s(ccp, "enrollday"));
            LocalDate today = LocalDate.now(ZONE);
            int years = day == null ? 0 : Math.max(0, day.until(today).getYears());
            c.addProperty("fullday", years);
            c.addProperty("is_birthday", day != null && years > 0
                    && day.getMonth() == today.getMonth() && day.getDayOfMonth() == today.getDayOfMonth());
            o.add("ccp", c);
        }
        JsonObject style = userStyle(u);
        if (style != null) {
            o.add("style", style);
        }
        if (own) {
            o.addProperty("mobile", s(u, "mobile"));
            JsonObject remind = find(lives, "id", s(u, "remind_live"));
            int status = remind == null ? -1 : i(remind, "status");
            o.addProperty("play_url", status == 0 || status == 1 ? "~/h5/live/" + s(remind, "id") + ".html" : "");
            if (u.has("train_live")) {
                o.addProperty("train_live", s(u, "train_live"));
            }
            o.add("activity_notice", activityNotice());
        }
        return o;
    }

    /**
     * The notices of the activities that have not ended.
     */
    JsonArray activityNotice() {
        JsonArray notice = new JsonArray();
        for (JsonObject activity : activities) {
            if (!"已结束".equals(s(activity, "status"))) {
                notice.add(copy(activity, "id", "title"));
            }
        }
        return notice;
    }

    /**
     * The figure the user saved: the style id and each part with the picture chosen for it.
     */
    JsonObject userStyle(JsonObject u) {
        JsonObject saved = u.getAsJsonObject("style");
        JsonObject style = saved == null ? null : find(styles, "id", s(saved, "id"));
        if (style == null) {
            return null;
        }
        JsonObject chosen = saved.getAsJsonObject("parts");
        JsonArray parts = new JsonArray();
        for (JsonObject part : list(style.get("part"))) {
            JsonObject p = copy(part, "id", "name");
            JsonObject option = find(list(part.get("list")), "id", chosen == null ? "" : s(chosen, s(part, "id")));
            p.addProperty("pic", option == null ? "" : s(option, "pic"));
            parts.add(p);
        }
        JsonObject o = copy(style, "id");
        o.add("part", parts);
        return o;
    }

    /**
     * Adds or refreshes an entry of the user's learning history (newest first); status 1 (learned
     * to the end) is kept once reached.
     */
    void learned(JsonObject u, String type, String cid, String title, int status) {
        JsonArray history = array(u, "learn_history");
        for (int k = 0; k < history.size(); k++) {
            JsonObject old = history.get(k).getAsJsonObject();
            if (s(old, "type").equals(type) && s(old, "cid").equals(cid)) {
                status = Math.max(status, i(old, "status"));
                history.remove(k);
                break;
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("cid", cid);
        entry.addProperty("title", title);
        entry.addProperty("status", status);
        JsonArray updated = new JsonArray();
        updated.add(entry);
        updated.addAll(history);
        u.add("learn_history", updated);
    }

    // ---- JSON helpers ----

    static List<JsonObject> list(JsonElement element) {
        List<JsonObject> result = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(item.getAsJsonObject());
            }
        }
        return result;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray result = new JsonArray();
        items.forEach(result::add);
        return result;
    }

    /**
     * The array under key, added to the object when it has none.
     */
    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key).deepCopy());
            }
        }
        return o;
    }

    static JsonObject find(List<JsonObject> items, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject item : items) {
            if (s(item, key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    static boolean matches(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || text.toLowerCase().contains(keyword.toLowerCase());
    }

    /**
     * One page (from 1) of a list, PAGE_SIZE items; null gives the whole list, a page past the end
     * an empty one.
     */
    static <T> List<T> page(List<T> all, Integer page) {
        if (page == null) {
            return all;
        }
        long from = (Math.max(page, 1) - 1L) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + PAGE_SIZE)));
    }

    /**
     * A seed time "yyyy-MM-dd HH:mm" (China time) in seconds.
     */
    static long seconds(String seedTime) {
        return LocalDateTime.parse(seedTime, SEED_TIME).atZone(ZONE).toEpochSecond();
    }

    static long now() {
        return java.time.Instant.now().getEpochSecond();
    }

    /**
     * A day given as yyyyMMdd or yyyy-MM-dd (any separators), or null.
     */
    static LocalDate parseDay(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        if (digits.length() != 8) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                    Integer.parseInt(digits.substring(6)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A copy of the JSON with every "~/path" string turned into base + path.
     */
    static JsonElement absolute(JsonElement e, String base) {
        if (e == null) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(absolute(item, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("~/")) {
            return new JsonPrimitive(base + e.getAsString().substring(2));
        }
        return e;
    }

    static String absolute(String s, String base) {
        return s.startsWith("~/") ? base + s.substring(2) : s;
    }
}
