/*
 * Persists OkHttp cookies for the app. One in-memory map is the source for every lookup, and the
 * public methods synchronize on the store around it. SharedPreferences mirrors only the persistent
 * entries, under the same key string, so the map can be rebuilt at construction. Writes pass
 * through saveCookie, which decides for each cookie whether to store, persist or delete it. Reads
 * pass through validCookies, which prunes expired entries from both places before any URL filter
 * runs. Preference edits use apply, so the map changes at once while disk writes are asynchronous.
 */
package com.evrolia.mvvm.library.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A CookieStore kept in SharedPreferences. Cookies are held in memory, keyed by name, domain and
 * path (a new cookie with the same key replaces the old one); persistent cookies are also written
 * to SharedPreferences as JSON and read back on construction, while session cookies live only as
 * long as the process. Expired cookies are dropped when read or when a response expires them.
 */
public class SPCookieStore implements CookieStore {
    /**
     * Every entry in this preference file is a cookie, so the constructor treats any key it finds
     * there as one.
     */
    private static final String SP_NAME = "evrolia_cookie_store";

    private final SharedPreferences preferences;
    /**
     * The key comes from keyOf. Insertion order is kept, so listings return cookies in the order
     * they were first stored, and a replaced key keeps its place.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Entries that fail to decode or have already expired are deleted from the file. The rest
        // are loaded, reusing the stored key as the map key.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie == null || isExpired(cookie)) {
                editor.remove(entry.getKey());
            } else {
                cookies.put(entry.getKey(), cookie);
            }
        }
        // All removals made while loading are committed together in one batch.
        editor.apply();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        String key = keyOf(cookie);
        SharedPreferences.Editor editor = preferences.edit();
        if (isExpired(cookie)) {
            // A response that sets an expiry in the past deletes the cookie.
            cookies.remove(key);
            editor.remove(key);
        } else {
            cookies.put(key, cookie);
            // Session cookies stay in memory only. Removing the key also clears any persistent
            // copy saved earlier under the same name, domain and path.
            if (cookie.persistent()) {
                editor.putString(key, encode(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookieList) {
        // Each cookie is handled on its own, so one list can both add and delete cookies; a later
        // entry with the same key wins.
        for (Cookie cookie : cookieList) {
            saveCookie(url, cookie);
        }
    }

    /**
     * The cookies to send with a request to the url (domain, path and secure rules applied).
     */
    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : validCookies()) {
            // Cookie.matches applies OkHttp's domain, path and secure checks against the request
            // URL.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * The cookies that belong to the url's host, whatever their path.
     */
    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : validCookies()) {
            // Unlike loadCookie, this ignores the path and secure flag and checks only the host.
            if (domainMatch(url.host(), cookie)) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        return validCookies();
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        String key = keyOf(cookie);
        // Only the cookie's name, domain and path decide what is removed; the url argument is not
        // read.
        if (cookies.remove(key) == null) {
            return false;
        }
        preferences.edit().remove(key).apply();
        return true;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url) {
        boolean removed = false;
        SharedPreferences.Editor editor = preferences.edit();
        Iterator<Map.Entry<String, Cookie>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            // For host "a.example.com", this removes host-only cookies for "a.example.com" and
            // non-host-only cookies for "example.com".
            if (domainMatch(url.host(), entry.getValue())) {
                iterator.remove();
                editor.remove(entry.getKey());
                removed = true;
            }
        }
        editor.apply();
        return removed;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        // Clearing the whole file is enough because it holds nothing but cookies.
        preferences.edit().clear().apply();
        return true;
    }

    /**
     * All cookies not yet expired; expired ones are removed on the way.
     */
    private List<Cookie> validCookies() {
        List<Cookie> result = new ArrayList<>();
        // The editor is created only when needed, so a read that finds nothing expired writes
        // nothing.
        SharedPreferences.Editor editor = null;
        Iterator<Map.Entry<String, Cookie>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            if (isExpired(entry.getValue())) {
                iterator.remove();
                if (editor == null) {
                    editor = preferences.edit();
                }
                editor.remove(entry.getKey());
            } else {
                result.add(entry.getValue());
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private static boolean isExpired(Cookie cookie) {
        // Times are wall-clock milliseconds. The comparison is strict, so a cookie whose expiresAt
        // equals the current time still counts as valid.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static boolean domainMatch(String host, Cookie cookie) {
        String domain = cookie.domain();
        if (host.equals(domain)) {
            return true;
        }
        return !cookie.hostOnly() && host.endsWith("." + domain);
    }

    private static String keyOf(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * Every field that decode reads is written here under the same name, so a stored cookie can be
     * rebuilt.
     */
    private static String encode(Cookie cookie) {
        try {
            JSONObject object = new JSONObject();
            object.put("name", cookie.name());
            object.put("value", cookie.value());
            object.put("expiresAt", cookie.expiresAt());
            object.put("domain", cookie.domain());
            object.put("path", cookie.path());
            object.put("secure", cookie.secure());
            object.put("httpOnly", cookie.httpOnly());
            object.put("hostOnly", cookie.hostOnly());
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(object.getString("name"))
                    .value(object.getString("value"))
                    .expiresAt(object.getLong("expiresAt"))
                    .path(object.getString("path"));
            String domain = object.getString("domain");
            // The hostOnly flag picks the builder call, so the rebuilt cookie keeps its original
            // domain-matching rule.
            if (object.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (object.getBoolean("secure")) {
                builder.secure();
            }
            if (object.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
