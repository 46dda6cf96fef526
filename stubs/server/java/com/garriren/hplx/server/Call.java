/*
 * One request to the stand-in backend (see StandInServer): its parameters (query string and
 * url-encoded form body together), its multipart parts, the address it came to, and the user of
 * its session key (the header "session_key"; for web pages also the query parameter or cookie of
 * that name). Endpoints end a call early with Call.fail (a reply with a code other than 200).
 */
package com.garriren.hplx.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Call {
    final HttpExchange exchange;
    final String path;
    final String base;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> parts = new HashMap<>();
    final String sessionKey;
    final JsonObject user;

    Call(HttpExchange exchange, State state) throws IOException {
        this.exchange = exchange;
        this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = exchange.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort()) + "/";
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
        }
        String key = exchange.getRequestHeaders().getFirst("session_key");
        if (key == null && !path.startsWith("api/")) {
            key = params.get("session_key");
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (key == null && cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("session_key")) {
                        key = pair[1];
                    }
                }
            }
        }
        this.sessionKey = key;
        this.user = state.userBySession(key);
    }

    /**
     * A part of a multipart body: its file name, content type and bytes.
     */
    static class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /**
     * A reply with a code other than 200 (or a failure): thrown to end the call.
     */
    static class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonElement data;

        Reply(int code, String message, JsonElement data) {
            super(message, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /**
     * The parameter, or null when it was not sent.
     */
    String get(String name) {
        return params.get(name);
    }

    /** The parameter, or the fallback when it is missing or blank. */
    String get(String name, String fallback) {
        return has(name) ? params.get(name) : fallback;
    }

    boolean has(String name) {
        String value = params.get(name);
        return value != null && !value.trim().isEmpty();
    }

    /**
     * The parameter, which must be sent and not blank; otherwise the call fails with message.
     */
    String need(String name, String message) {
        if (!has(name)) {
            throw fail(400, message);
        }
        return params.get(name).trim();
    }

    int number(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The page asked for, or null when the call has no page parameter (the whole list).
     */
    Integer page() {
        return has("page") ? number("page", 1) : null;
    }

    /**
     * The logged-in user; a call without a live session ends with 401.
     */
    JsonObject needUser() {
        if (user == null) {
            throw fail(401, "未登录或登录已过期，请重新登录");
        }
        return user;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                byte[] bytes = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, bytes, 0, bytes.length);
                String name = headerValue(headers, "name");
                if (name != null) {
                    Part part = new Part();
                    part.fileName = headerValue(headers, "filename");
                    part.bytes = bytes;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            part.contentType = line.substring(13).trim();
                        }
                    }
                    if (part.fileName == null) {
                        params.put(name, new String(bytes, StandardCharsets.UTF_8));
                    } else {
                        parts.put(name, part);
                    }
                }
            }
            start = next;
        }
    }

    /**
     * The quoted value of a Content-Disposition parameter ("name" or "filename"), or null.
     */
    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
