/*
 * The web pages of the stand-in backend (see StandInServer), as simple HTML: web/agreement.html
 * and web/privacy.html, the named pages of pages.json under h5/<name>.html, and the page of each
 * news item, video, activity and live room (h5/news/<id>.html, ...), which the API gives as
 * share_url or target. A page says who is logged in when it gets a live session key (query
 * parameter or cookie "session_key"); its buttons call the app's JavaScript bridge "android". A named
 * page may also list links (text, href) and buttons (text, the bridge call and its JSON params).
 */
package com.garriren.hplx.server;

import static com.garriren.hplx.server.State.find;
import static com.garriren.hplx.server.State.i;
import static com.garriren.hplx.server.State.list;
import static com.garriren.hplx.server.State.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pages {
    private static final Pattern ITEM = Pattern.compile("h5/(news|video|activity|live)/([0-9]+)\\.html");
    private static final String[] LIVE_STATUS = {"直播未开始", "正在直播", "直播回放", "直播已结束"};

    private final State state;

    Pages(State state) {
        this.state = state;
    }

    /**
     * The HTML of the page at the call's path, or null when there is none.
     */
    String page(Call c) {
        String name = null;
        if (c.path.equals("web/agreement.html") || c.path.equals("web/privacy.html")) {
            name = c.path.substring(4, c.path.length() - 5);
        } else if (c.path.matches("h5/[a-z0-9-]+\\.html")) {
            name = c.path.substring(3, c.path.length() - 5);
        }
        if (name != null) {
            JsonObject page = state.pages.getAsJsonObject(name);
            if (page == null) {
                return null;
            }
            List<String> body = new ArrayList<>();
            for (JsonElement line : page.getAsJsonArray("body")) {
                body.add("<p>" + escape(line.getAsString()) + "</p>");
            }
            for (JsonObject link : list(page.get("links"))) {
                body.add("<p><a href=\"" + State.absolute(s(link, "href"), c.base) + "\">" + escape(s(link, "text")) + "</a></p>");
            }
            for (JsonObject button : list(page.get("buttons"))) {
                body.add("<p><button onclick=\"android." + s(button, "call") + "(JSON.stringify("
                        + escape(State.absolute(button.get("params"), c.base).toString()) + "))\">" + escape(s(button, "text")) + "</button></p>");
            }
            return html(s(page, "title"), body, null, c);
        }
        Matcher m = ITEM.matcher(c.path);
        if (!m.matches()) {
            return null;
        }
        String id = m.group(2);
        List<String> body = new ArrayList<>();
        switch (m.group(1)) {
            case "news": {
                JsonObject n = find(state.news, "id", id);
                if (n == null) {
                    return null;
                }
                for (JsonObject block : list(n.get("content"))) {
                    body.add(block.has("image") ? "<img src=\"" + State.absolute(s(block, "image"), c.base) + "\" width=\"100%\">"
                            : "<p>" + escape(s(block, "text")) + "</p>");
                }
                return html(s(n, "title"), body, share("blackboard", id, s(n, "title"), s(n, "pic"), c), c);
            }
            case "video": {
                JsonObject v = find(state.videos, "id", id);
                if (v == null) {
                    return null;
                }
                body.add("<video src=\"" + State.absolute(s(v, "url"), c.base) + "\" poster=\""
                        + State.absolute(s(v, "cover_image"), c.base) + "\" controls width=\"100%\"></video>");
                body.add("<p>" + escape(s(v, "description")) + "</p>");
                return html(s(v, "name"), body, share("train_video", id, s(v, "name"), s(v, "cover_image"), c), c);
            }
            case "activity": {
                JsonObject a = find(state.activities, "id", id);
                if (a == null) {
                    return null;
                }
                body.add("<p>" + escape(s(a, "status")) + "</p>");
                body.add(s(a, "content"));
                return html(s(a, "title"), body, share("activity", id, s(a, "title"), s(a, "pic"), c), c);
            }
            default: {
                JsonObject room = find(state.lives, "id", id);
                if (room == null) {
                    return null;
                }
                body.add("<p>" + LIVE_STATUS[i(room, "status")] + "</p>");
                body.add("<p>" + escape(s(room, "description")) + "</p>");
                return html(s(room, "name"), body, share("train_live", id, s(room, "name"), s(room, "pic"), c), c);
            }
        }
    }

    private static String share(String type, String id, String title, String pic, Call c) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        params.addProperty("type", type);
        params.addProperty("title", title);
        params.addProperty("contentDescription", title);
        params.addProperty("imageUrl", State.absolute(pic, c.base));
        params.addProperty("shareUrl", c.base + c.path);
        return "<button onclick=\"android.goShare(JSON.stringify(" + escape(params.toString()) + "))\">分享</button>";
    }

    private static String html(String title, List<String> body, String share, Call c) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(title)).append("</title></head><body>\n")
                .append("<h2>").append(escape(title)).append("</h2>\n");
        for (String line : body) {
            sb.append(line).append('\n');
        }
        sb.append("<p>");
        if (c.user != null) {
            sb.append("当前用户：").append(escape(s(c.user, "name").isEmpty() ? s(c.user, "mobile") : s(c.user, "name")));
        } else {
            sb.append("<button onclick='android.goLogin()'>登录</button>");
        }
        sb.append("</p>\n<p>");
        if (share != null) {
            sb.append(share).append(' ');
        }
        sb.append("<button onclick='android.goBack()'>返回</button></p>\n</body></html>\n");
        return sb.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
