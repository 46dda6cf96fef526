/*
 * The content endpoints of the stand-in backend (see StandInServer): app switches and release,
 * news and big events, activities (join, quit, rate), favourites, training (videos, levels,
 * chapters, answers checked against the stored ones), live rooms (list, detail, push, start and
 * stop), talent demands and notices, ranks, shop and addresses, the singing contest (entries and
 * votes), topics, customer service and FAQ, and the share and statistics callbacks (recorded and
 * printed).
 */
package com.garriren.hplx.server;

import static com.garriren.hplx.server.Call.fail;
import static com.garriren.hplx.server.State.array;
import static com.garriren.hplx.server.State.b;
import static com.garriren.hplx.server.State.copy;
import static com.garriren.hplx.server.State.find;
import static com.garriren.hplx.server.State.i;
import static com.garriren.hplx.server.State.list;
import static com.garriren.hplx.server.State.matches;
import static com.garriren.hplx.server.State.object;
import static com.garriren.hplx.server.State.page;
import static com.garriren.hplx.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Content {
    private static final Set<String> SHARE_TYPES = Set.of("activity", "train_video", "train_live", "blackboard");
    private static final String[] LIVE_STATUS = {"未开始", "直播中", "回放", "已结束"};

    private final State state;

    Content(State state) {
        this.state = state;
    }

    void register(Map<String, StandInServer.Endpoint> r) {
        r.put("api/app/switch", this::appSwitch);
        r.put("api/app/update", c -> release(c.get("version")));
        r.put("api/activity/list", this::activityList);
        r.put("api/activity/notifications", c -> state.activityNotice());
        r.put("api/activity/detail", this::activityDetail);
        r.put("api/activity/join", this::joinActivity);
        r.put("api/activity/quit", this::quitActivity);
        r.put("api/activity/rate", this::rateActivity);
        r.put("api/bigevent/list", this::bigEvents);
        r.put("api/news/list", this::newsList);
        r.put("api/news/detail", this::newsDetail);
        r.put("api/favorite/set", this::setFavorite);
        r.put("api/favorite/list", this::favoriteList);
        r.put("api/train/list", this::trainList);
        r.put("api/train/video_detail", this::videoDetail);
        r.put("api/train/chapter_detail", this::chapterDetail);
        r.put("api/train/chapter_list", this::chapterList);
        r.put("api/train/level_list", this::levelList);
        r.put("api/train/commit_answer", this::commitAnswer);
        r.put("api/video/list", this::videoList);
        r.put("api/topic/list", this::topicList);
        r.put("api/live/list", c -> liveList(c, false));
        r.put("api/live/video_list", c -> liveList(c, true));
        r.put("api/live/detail", c -> liveDetail(room(c.get("id"), "id")));
        r.put("api/live/push_data", this::pushData);
        r.put("api/live/start", c -> setLive(c, 1));
        r.put("api/live/stop", c -> setLive(c, 3));
        r.put("api/live/check", this::checkLive);
        r.put("api/talent/demand_list", this::demandList);
        r.put("api/talent/demand_add", this::addDemand);
        r.put("api/talent/notifications", this::notices);
        r.put("api/rank/data", this::rankData);
        r.put("api/shop/list", this::shopList);
        r.put("api/shop/address_list", this::addressList);
        r.put("api/singing/join", this::joinSinging);
        r.put("api/singing/rank", this::singingRank);
        r.put("api/singing/data", this::singingData);
        r.put("api/singing/vote", this::vote);
        r.put("api/service/custom", c -> state.service.get("custom"));
        r.put("api/service/contact", this::contact);
        r.put("api/service/feedback", this::feedback);
        r.put("api/share/callback", this::shareCallback);
        r.put("api/statistics/article", this::statistics);
    }

    // ---- app ----

    private Object appSwitch(Call c) {
        JsonObject o = state.app.getAsJsonObject("switch").deepCopy();
        o.add("version_switch", state.app.get("version_switch"));
        o.add("url", state.app.get("url"));
        o.add("start_pic", state.app.get("start_pic"));
        o.add("app_update", release(c.get("version")));
        return o;
    }

    /**
     * The newest release: the stored one, or the version the asking app runs when that is newer
     * (so an app is never offered an older version than its own).
     */
    private JsonObject release(String running) {
        JsonObject release = copy(state.app.getAsJsonObject("release"), "version", "url", "force", "size", "info");
        if (running != null && running.matches("\\d+(\\.\\d+)*") && newer(running, s(release, "version"))) {
            release.addProperty("version", running);
        }
        return release;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    // ---- activities ----

    private Object activityList(Call c) {
        JsonArray top = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject activity : state.activities) {
            JsonObject item = activityItem(activity);
            if (b(activity, "top")) {
                top.add(item);
            }
            all.add(item);
        }
        all.sort(Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
        JsonObject o = new JsonObject();
        o.add("top", c.page() == null || c.page() == 1 ? top : new JsonArray());
        o.add("list", State.array(page(all, c.page())));
        return o;
    }

    private static JsonObject activityItem(JsonObject activity) {
        JsonObject o = copy(activity, "id", "title", "pic", "status");
        o.addProperty("create_time", time(activity));
        return o;
    }

    private JsonObject activity(Call c) {
        JsonObject activity = find(state.activities, "id", c.get("id"));
        if (activity == null) {
            throw fail(404, "活动不存在");
        }
        return activity;
    }

    private Object activityDetail(Call c) {
        JsonObject activity = activity(c);
        JsonObject o = activityItem(activity);
        o.addProperty("content", s(activity, "content"));
        o.addProperty("share_url", "~/h5/activity/" + s(activity, "id") + ".html");
        String uid = c.user == null ? "" : s(c.user, "id");
        o.addProperty("is_join", object(activity, "joins").has(uid));
        o.addProperty("rate", i(object(activity, "rates"), uid));
        return o;
    }

    private Object joinActivity(Call c) {
        JsonObject user = c.needUser();
        JsonObject activity = activity(c);
        if ("已结束".equals(s(activity, "status"))) {
            throw fail(400, "活动已结束");
        }
        JsonObject joins = object(activity, "joins");
        if (joins.has(s(user, "id"))) {
            throw fail(400, "您已报名该活动");
        }
        JsonObject form = new JsonObject();
        for (String key : new String[]{"name", "mobile", "email", "idcard", "post", "remarks"}) {
            if (c.get(key) != null) {
                form.addProperty(key, c.get(key));
            }
        }
        joins.add(s(user, "id"), form);
        record(c, "join", "id", s(activity, "id"), "form", form.toString());
        StandInServer.log("user " + s(user, "id") + " joined activity " + s(activity, "id") + ": " + form);
        return "报名成功";
    }

    private Object quitActivity(Call c) {
        JsonObject user = c.needUser();
        JsonObject activity = activity(c);
        if (object(activity, "joins").remove(s(user, "id")) == null) {
            throw fail(400, "您尚未报名该活动");
        }
        StandInServer.log("user " + s(user, "id") + " quit activity " + s(activity, "id"));
        return "已取消报名";
    }

    private Object rateActivity(Call c) {
        JsonObject user = c.needUser();
        JsonObject activity = activity(c);
        int rate = c.number("rate", 0);
        if (rate < 1 || rate > 5) {
            throw fail(400, "评分须为1到5分");
        }
        object(activity, "rates").addProperty(s(user, "id"), rate);
        return "评价成功";
    }

    // ---- big events and news ----

    /**
     * A page of events, newest first, in groups of one year and day each.
     */
    private Object bigEvents(Call c) {
        List<JsonObject> events = new ArrayList<>(state.bigEvents);
        events.sort(Comparator.comparing((JsonObject o) -> s(o, "dates")).reversed());
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonObject event : page(events, c.page())) {
            String dates = s(event, "dates");
            String year = dates.substring(0, 4) + "年";
            String day = dates.substring(4, 6) + "月" + dates.substring(6, 8) + "日";
            if (group == null || !s(group, "year").equals(year) || !s(group, "date").equals(day)) {
                group = new JsonObject();
                group.addProperty("year", year);
                group.addProperty("date", day);
                group.add("list", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("list").add(copy(event, "dates", "title", "description", "type", "data"));
        }
        return groups;
    }

    private Object newsList(Call c) {
        JsonArray cate = new JsonArray();
        for (JsonObject category : list(state.newsData.get("cate"))) {
            if (!b(category, "talent")) {
                cate.add(copy(category, "id", "name"));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : state.news) {
            if ((!c.has("cate") || s(n, "cate").equals(c.get("cate"))) && matches(s(n, "title"), c.get("keyword"))) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparingLong(Content::time).reversed());
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonObject n : page(found, c.page())) {
            String date = State.DAY.format(Instant.ofEpochSecond(time(n)).atZone(State.ZONE));
            if (group == null || !s(group, "date").equals(date)) {
                group = new JsonObject();
                group.addProperty("date", date);
                group.add("list", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("list").add(newsItem(n, c.user));
        }
        JsonObject o = new JsonObject();
        o.add("cate", cate);
        o.add("list", groups);
        return o;
    }

    private JsonObject newsItem(JsonObject n, JsonObject user) {
        JsonObject o = copy(n, "id", "uid", "title", "pic");
        JsonObject author = state.users.get(s(n, "uid"));
        o.addProperty("username", s(author, "name"));
        o.addProperty("logo", s(author, "logo"));
        o.addProperty("create_time", time(n));
        o.addProperty("is_favorite", isFavorite(user, "blackboard", s(n, "id")));
        return o;
    }

    private Object newsDetail(Call c) {
        JsonObject n = find(state.news, "id", c.get("id"));
        if (n == null) {
            throw fail(404, "文章不存在");
        }
        JsonObject o = newsItem(n, c.user);
        o.addProperty("share_url", "~/h5/news/" + s(n, "id") + ".html");
        JsonArray content = new JsonArray();
        int k = 0;
        for (JsonObject block : list(n.get("content"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(++k));
            item.addProperty("content_id", s(n, "id"));
            item.addProperty("data_type", block.has("image") ? 2 : 1);
            item.addProperty("data", block.has("image") ? s(block, "image") : s(block, "text"));
            item.addProperty("tag", s(block, "tag"));
            item.addProperty("tbl", "news");
            item.addProperty("dates", time(n));
            content.add(item);
        }
        o.add("content", content);
        if (c.user != null) {
            state.learned(c.user, "BLACKBOARD", s(n, "id"), s(n, "title"), 0);
        }
        return o;
    }

    // ---- favourites ----

    private boolean isFavorite(JsonObject user, String type, String id) {
        if (user == null) {
            return false;
        }
        for (JsonObject f : list(array(user, "favorites"))) {
            if (s(f, "type").equals(type) && s(f, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private Object setFavorite(Call c) {
        JsonObject user = c.needUser();
        String type = c.get("type", "");
        String id = c.get("id");
        if (favoriteTarget(type, id) == null) {
            throw fail(404, "收藏的内容不存在");
        }
        JsonArray favorites = array(user, "favorites");
        for (int k = 0; k < favorites.size(); k++) {
            JsonObject f = favorites.get(k).getAsJsonObject();
            if (s(f, "type").equals(type) && s(f, "id").equals(id)) {
                favorites.remove(k);
                break;
            }
        }
        if (c.number("add", 1) == 1) {
            JsonObject f = new JsonObject();
            f.addProperty("type", type);
            f.addProperty("id", id);
            f.addProperty("create_time", State.now());
            JsonArray updated = new JsonArray();
            updated.add(f);
            updated.addAll(favorites);
            user.add("favorites", updated);
            return "收藏成功";
        }
        return "已取消收藏";
    }

    /**
     * The favoured item as FavoriteListItem shows it (title, pic), or null.
     */
    private JsonObject favoriteTarget(String type, String id) {
        if (type.equals("blackboard")) {
            JsonObject n = find(state.news, "id", id);
            return n == null ? null : copy(n, "title", "pic");
        }
        if (type.equals("train_video")) {
            JsonObject v = find(state.videos, "id", id);
            if (v == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", s(v, "name"));
            o.addProperty("pic", s(v, "cover_image"));
            return o;
        }
        return null;
    }

    private Object favoriteList(Call c) {
        JsonObject user = c.needUser();
        String type = c.get("type", "");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject f : list(array(user, "favorites"))) {
            JsonObject item = (type.isEmpty() || type.equals(s(f, "type"))) ? favoriteTarget(s(f, "type"), s(f, "id")) : null;
            if (item != null && matches(s(item, "title"), c.get("keyword"))) {
                item.addProperty("link_id", s(f, "id"));
                item.addProperty("create_time", f.get("create_time").getAsLong());
                result.add(item);
            }
        }
        return State.array(page(result, c.page()));
    }

    // ---- training and videos ----

    private Object trainList(Call c) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : sortedVideos()) {
            if (!c.has("cate") || s(v, "cate").equals(c.get("cate"))) {
                videos.add(trainVideo(v, c.user));
            }
        }
        List<JsonObject> levels = new ArrayList<>();
        for (JsonObject level : state.levels) {
            levels.add(copy(level, "id", "title", "pic"));
        }
        JsonObject o = new JsonObject();
        o.add("train_video", State.array(page(videos, c.page())));
        o.add("train_level", State.array(page(levels, c.page())));
        o.add("ad", state.train.get("ad"));
        o.add("cate", state.train.get("cate"));
        return o;
    }

    private List<JsonObject> sortedVideos() {
        List<JsonObject> videos = new ArrayList<>(state.videos);
        videos.sort(Comparator.comparingLong(Content::time).reversed());
        return videos;
    }

    private JsonObject trainVideo(JsonObject v, JsonObject user) {
        JsonObject o = copy(v, "id", "video_id", "name", "description", "url", "cover_image");
        o.addProperty("share_url", "~/h5/video/" + s(v, "id") + ".html");
        o.addProperty("create_time", time(v));
        o.addProperty("is_favorite", isFavorite(user, "train_video", s(v, "id")));
        return o;
    }

    private Object videoDetail(Call c) {
        JsonObject v = find(state.videos, "id", c.get("id"));
        if (v == null) {
            throw fail(404, "视频不存在");
        }
        JsonArray related = new JsonArray();
        for (JsonObject other : sortedVideos()) {
            if (other != v && s(other, "cate").equals(s(v, "cate")) && related.size() < 4) {
                related.add(trainVideo(other, c.user));
            }
        }
        if (c.user != null) {
            state.learned(c.user, "TRAIN_VIDEO", s(v, "id"), s(v, "name"), 0);
        }
        JsonObject o = new JsonObject();
        o.add("video", trainVideo(v, c.user));
        o.add("list", related);
        return o;
    }

    private Object videoList(Call c) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject v : sortedVideos()) {
            if ((!c.has("cate") || s(v, "cate").equals(c.get("cate"))) && matches(s(v, "name"), c.get("keyword"))) {
                JsonObject o = copy(v, "id", "name");
                o.addProperty("pic", s(v, "cover_image"));
                o.addProperty("public_time", time(v));
                result.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("cate", state.train.get("cate"));
        o.add("list", State.array(page(result, c.page())));
        return o;
    }

    private Object topicList(Call c) {
        JsonArray result = new JsonArray();
        for (JsonObject topic : list(state.train.get("topics"))) {
            if ((!c.has("cate") || s(topic, "cate").equals(c.get("cate"))) && (c.number("hot", 0) != 1 || i(topic, "hot") == 1)) {
                result.add(copy(topic, "name", "pic"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", result);
        return o;
    }

    /**
     * The levels of a topic (or of the topic that holds the level given), a page at a time.
     */
    private Object levelList(Call c) {
        String topic = c.get("id");
        JsonObject level = find(state.levels, "id", topic);
        if (find(list(state.train.get("topics")), "id", topic) == null && level != null) {
            topic = s(level, "topic");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject l : state.levels) {
            if (s(l, "topic").equals(topic)) {
                result.add(copy(l, "id", "title"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", State.array(page(result, c.page())));
        o.addProperty("total", result.size());
        return o;
    }

    private Object chapterList(Call c) {
        if (find(state.levels, "id", c.get("id")) == null) {
            throw fail(404, "关卡不存在");
        }
        JsonObject finished = c.user == null ? new JsonObject() : object(c.user, "finished");
        JsonArray result = new JsonArray();
        for (JsonObject chapter : state.chapters) {
            if (s(chapter, "level").equals(c.get("id"))) {
                JsonObject o = copy(chapter, "id", "sort");
                o.addProperty("uid", finished.has(s(chapter, "id")) ? s(c.user, "id") : "");
                result.add(o);
            }
        }
        return result;
    }

    private JsonObject chapter(Call c) {
        JsonObject chapter = find(state.chapters, "id", c.get("id"));
        if (chapter == null) {
            throw fail(404, "章节不存在");
        }
        return chapter;
    }

    private List<JsonObject> questions(JsonObject chapter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement id : chapter.getAsJsonArray("questions")) {
            result.add(find(state.questions, "id", id.getAsString()));
        }
        return result;
    }

    private Object chapterDetail(Call c) {
        JsonObject chapter = chapter(c);
        JsonObject o = copy(chapter, "id", "name", "sort", "point");
        JsonObject content = new JsonObject();
        content.addProperty("url", s(chapter, "video"));
        content.addProperty("cover_image", s(chapter, "cover"));
        o.add("content", content);
        JsonArray questions = new JsonArray();
        for (JsonObject q : questions(chapter)) {
            JsonObject question = copy(q, "id", "subject", "type");
            JsonArray answers = new JsonArray();
            for (Map.Entry<String, JsonElement> answer : q.getAsJsonObject("answers").entrySet()) {
                JsonObject a = new JsonObject();
                a.addProperty("id", answer.getKey());
                a.addProperty("content", answer.getValue().getAsString());
                answers.add(a);
            }
            question.add("answer_list", answers);
            questions.add(question);
        }
        o.add("question", questions);
        JsonObject finished = c.user == null ? null : object(c.user, "finished");
        if (finished != null && finished.has(s(chapter, "id"))) {
            JsonObject result = new JsonObject();
            result.addProperty("point", finished.get(s(chapter, "id")).getAsInt());
            o.add("user", result);
        }
        return o;
    }

    /**
     * Checks each answer against the stored right ones: all right gives the chapter's points (on
     * the first finish; 0 after), otherwise 400 with the numbers (from 1) of the wrong questions.
     */
    private Object commitAnswer(Call c) {
        JsonObject user = c.needUser();
        JsonObject chapter = chapter(c);
        JsonArray sent;
        try {
            sent = JsonParser.parseString(c.get("answer", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw fail(400, "答案格式错误");
        }
        JsonArray wrong = new JsonArray();
        List<JsonObject> questions = questions(chapter);
        for (int k = 0; k < questions.size(); k++) {
            Set<String> right = new HashSet<>();
            questions.get(k).getAsJsonArray("right").forEach(e -> right.add(e.getAsString()));
            Set<String> given = null;
            for (JsonElement element : sent) {
                JsonObject answer = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                if (s(answer, "question_id").equals(s(questions.get(k), "id")) && answer.has("answer_ids")) {
                    given = new HashSet<>();
                    for (JsonElement id : answer.getAsJsonArray("answer_ids")) {
                        given.add(id.getAsString());
                    }
                }
            }
            if (!right.equals(given)) {
                wrong.add(k + 1);
            }
        }
        JsonArray history = array(user, "train_history");
        history.remove(chapter.get("level"));
        JsonArray updated = new JsonArray();
        updated.add(chapter.get("level"));
        updated.addAll(history);
        user.add("train_history", updated);
        if (wrong.size() > 0) {
            JsonObject o = new JsonObject();
            o.add("err", wrong);
            throw new Call.Reply(400, "有" + wrong.size() + "道题答错了", o);
        }
        JsonObject finished = object(user, "finished");
        int point = finished.has(s(chapter, "id")) ? 0 : i(chapter, "point");
        if (!finished.has(s(chapter, "id"))) {
            finished.addProperty(s(chapter, "id"), point);
            user.addProperty("point", i(user, "point") + point);
        }
        JsonObject o = new JsonObject();
        o.addProperty("point", point);
        return o;
    }

    // ---- live ----

    private JsonObject room(String value, String key) {
        JsonObject room = find(state.lives, key, value);
        if (room == null) {
            throw fail(404, "直播不存在");
        }
        return room;
    }

    private JsonObject liveDetail(JsonObject room) {
        JsonObject o = copy(room, "name", "description", "pic", "status");
        o.addProperty("start_time", time(room));
        JsonObject video = find(state.videos, "id", s(room, "video_id"));
        o.addProperty("play_url", video == null ? "" : s(video, "url"));
        o.addProperty("rtmp_pull_url", i(room, "status") == 1 ? "rtmp://localhost/live/" + s(room, "cid") : "");
        return o;
    }

    /**
     * Lives (not started, live, ended) or, with replays, the recorded ones as the videos they are
     * kept as (the item's id opens the video).
     */
    private Object liveList(Call c, boolean replays) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject room : state.lives) {
            if ((i(room, "status") == 2) == replays && matches(s(room, "name"), c.get("keyword"))) {
                JsonObject o = copy(room, "name", "pic");
                o.addProperty("id", replays ? s(room, "video_id") : s(room, "id"));
                o.addProperty("target", "~/h5/live/" + s(room, "id") + ".html");
                o.addProperty("status_format", LIVE_STATUS[i(room, "status")]);
                result.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", State.array(page(result, c.page())));
        return o;
    }

    private JsonObject ownRoom(Call c) {
        JsonObject user = c.needUser();
        JsonObject room = find(state.lives, "id", s(user, "train_live"));
        if (room == null) {
            throw fail(400, "您没有可用的直播间");
        }
        return room;
    }

    private Object pushData(Call c) {
        JsonObject room = ownRoom(c);
        JsonObject o = new JsonObject();
        o.addProperty("cid", s(room, "cid"));
        o.addProperty("push_url", "rtmp://localhost/push/" + s(room, "cid"));
        return o;
    }

    private Object setLive(Call c, int status) {
        JsonObject room = ownRoom(c);
        if (!s(room, "cid").equals(c.get("id"))) {
            throw fail(400, "无权操作该直播间");
        }
        room.addProperty("status", status);
        if (status == 1) {
            room.addProperty("create_time", State.now());
        }
        StandInServer.log("live room " + s(room, "id") + " (" + s(room, "cid") + ") " + (status == 1 ? "started" : "stopped"));
        return liveDetail(room);
    }

    private Object checkLive(Call c) {
        for (JsonObject room : state.lives) {
            if (i(room, "status") == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("url", "~/h5/live/" + s(room, "id") + ".html");
                return o;
            }
        }
        throw fail(400, "当前没有正在进行的直播");
    }

    // ---- talent ----

    private Object demandList(Call c) {
        JsonObject user = c.needUser();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject demand : state.demands) {
            if (s(demand, "uid").equals(s(user, "id"))) {
                JsonObject o = copy(demand, "description", "remark", "status", "pic");
                o.addProperty("create_time", time(demand));
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
        return State.array(page(mine, c.page()));
    }

    private Object addDemand(Call c) {
        JsonObject user = c.needUser();
        JsonObject demand = new JsonObject();
        demand.addProperty("uid", s(user, "id"));
        demand.addProperty("name", c.need("name", "请填写单位名称"));
        demand.addProperty("contact", c.need("contact", "请填写联系方式"));
        demand.addProperty("description", c.need("description", "请填写需求描述"));
        demand.addProperty("remark", "");
        demand.addProperty("status", 0);
        JsonArray pics = new JsonArray();
        if (c.has("images")) {
            try {
                for (JsonElement url : JsonParser.parseString(c.get("images")).getAsJsonArray()) {
                    pics.add(url.getAsString());
                }
            } catch (RuntimeException e) {
                throw fail(400, "图片数据格式错误");
            }
        }
        demand.add("pic", pics);
        demand.addProperty("create_time", State.now());
        state.demands.add(demand);
        StandInServer.log("talent demand from user " + s(user, "id") + ": " + s(demand, "description"));
        return "提交成功";
    }

    private Object notices(Call c) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject notice : state.notices) {
            JsonObject o = copy(notice, "title", "description");
            o.addProperty("create_time", time(notice));
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", State.array(page(result, c.page())));
        return o;
    }

    // ---- rank ----

    /**
     * The rank categories and the list of one (null: the first; a category with children: its
     * first child). A category marked from_users ranks the users by their points.
     */
    private Object rankData(Call c) {
        List<JsonObject> categories = list(state.rank.get("cate"));
        String id = c.has("cate") ? c.get("cate") : s(categories.get(0), "id");
        JsonObject category = find(categories, "id", id);
        if (category != null && category.has("child")) {
            id = s(list(category.get("child")).get(0), "id");
        }
        JsonArray entries = new JsonArray();
        if (category != null && b(category, "from_users")) {
            List<JsonObject> users = new ArrayList<>(state.users.values());
            users.sort(Comparator.comparingInt((JsonObject u) -> i(u, "point")).reversed());
            for (JsonObject u : users) {
                JsonObject o = new JsonObject();
                o.addProperty("name", s(u, "name").isEmpty() ? "用户" + s(u, "id") : s(u, "name"));
                o.addProperty("pic", s(u, "logo"));
                o.addProperty("point", String.valueOf(i(u, "point")));
                entries.add(o);
            }
        } else if (state.rank.getAsJsonObject("lists").has(id)) {
            entries = state.rank.getAsJsonObject("lists").getAsJsonArray(id);
        } else if (category == null && !isChild(categories, id)) {
            throw fail(404, "榜单不存在");
        }
        JsonArray cate = new JsonArray();
        for (JsonObject category1 : categories) {
            cate.add(copy(category1, "id", "name", "child"));
        }
        JsonObject o = new JsonObject();
        o.add("cate", cate);
        o.add("list", entries);
        return o;
    }

    private static boolean isChild(List<JsonObject> categories, String id) {
        for (JsonObject category : categories) {
            if (find(list(category.get("child")), "id", id) != null) {
                return true;
            }
        }
        return false;
    }

    // ---- shop ----

    private Object shopList(Call c) {
        JsonObject o = new JsonObject();
        o.add("list", State.array(page(list(state.shop.get("list")), c.page())));
        o.add("ad", state.shop.get("ad"));
        return o;
    }

    private Object addressList(Call c) {
        JsonObject o = new JsonObject();
        o.add("list", array(c.needUser(), "addresses"));
        return o;
    }

    // ---- singing contest ----

    private JsonObject contest(String aid) {
        JsonObject activity = find(state.activities, "id", aid);
        if (activity == null || !b(activity, "contest")) {
            throw fail(404, "比赛不存在");
        }
        return activity;
    }

    private List<JsonObject> contestEntries(String aid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject entry : state.entries) {
            if (s(entry, "aid").equals(aid)) {
                result.add(entry);
            }
        }
        return result;
    }

    private Object joinSinging(Call c) {
        JsonObject user = c.needUser();
        JsonObject contest = contest(c.get("aid"));
        if ("已结束".equals(s(contest, "status"))) {
            throw fail(400, "比赛已结束");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", state.newId());
        entry.addProperty("aid", s(contest, "id"));
        entry.addProperty("uid", s(user, "id"));
        entry.addProperty("name", c.need("name", "请填写歌曲名称"));
        entry.addProperty("link_url", c.need("link_url", "请填写视频链接"));
        entry.addProperty("pic", c.get("image", s(user, "logo")));
        entry.addProperty("votes", 0);
        state.entries.add(entry);
        StandInServer.log("singing entry " + s(entry, "id") + " by user " + s(user, "id") + ": " + s(entry, "name"));
        return "提交成功";
    }

    private Object singingData(Call c) {
        JsonObject contest = contest(c.get("id"));
        boolean voted = false;
        JsonArray result = new JsonArray();
        for (JsonObject entry : contestEntries(s(contest, "id"))) {
            voted |= c.user != null && array(entry, "voters").contains(c.user.get("id"));
            JsonObject o = copy(entry, "id", "name", "pic");
            o.addProperty("point", i(entry, "votes"));
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_voted", voted);
        o.add("list", result);
        return o;
    }

    private Object singingRank(Call c) {
        JsonArray cate = new JsonArray();
        for (JsonObject activity : state.activities) {
            if (b(activity, "contest")) {
                JsonObject category = new JsonObject();
                category.addProperty("id", s(activity, "id"));
                category.addProperty("name", s(activity, "title"));
                cate.add(category);
            }
        }
        String aid = c.get("cate", cate.size() > 0 ? s(cate.get(0).getAsJsonObject(), "id") : "");
        List<JsonObject> ranked = contestEntries(s(contest(aid), "id"));
        ranked.sort(Comparator.comparingInt((JsonObject e) -> i(e, "votes")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject entry : ranked) {
            JsonObject o = copy(entry, "name", "pic");
            o.addProperty("point", String.valueOf(i(entry, "votes")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("cate", cate);
        o.add("list", list);
        return o;
    }

    /**
     * One vote per user in each contest; add 0 takes the user's vote for the entry back.
     */
    private Object vote(Call c) {
        JsonObject user = c.needUser();
        JsonObject entry = find(state.entries, "id", c.get("id"));
        if (entry == null || (c.has("cate") && !s(entry, "aid").equals(c.get("cate")))) {
            throw fail(404, "参赛作品不存在");
        }
        JsonArray voters = array(entry, "voters");
        if (c.number("add", 1) == 1) {
            for (JsonObject other : contestEntries(s(entry, "aid"))) {
                if (array(other, "voters").contains(user.get("id"))) {
                    throw fail(400, "您已经投过票了");
                }
            }
            voters.add(user.get("id"));
            entry.addProperty("votes", i(entry, "votes") + 1);
            StandInServer.log("user " + s(user, "id") + " voted for singing entry " + s(entry, "id"));
            return "投票成功";
        }
        if (!voters.remove(user.get("id"))) {
            throw fail(400, "您没有给该作品投票");
        }
        entry.addProperty("votes", i(entry, "votes") - 1);
        return "已取消投票";
    }

    // ---- service, share, statistics ----

    private Object contact(Call c) {
        JsonArray qa = new JsonArray();
        for (JsonObject entry : list(state.service.get("qa"))) {
            if (!c.has("cateid") || s(entry, "cate_id").equals(c.get("cateid"))) {
                qa.add(entry);
            }
        }
        JsonObject o = new JsonObject();
        o.add("cate", state.service.get("cate"));
        o.add("qa", qa);
        return o;
    }

    private Object feedback(Call c) {
        String content = c.need("content", "请输入反馈内容");
        record(c, "feedback", "content", content);
        StandInServer.log("feedback" + (c.user == null ? "" : " from user " + s(c.user, "id")) + ": " + content);
        return "感谢您的反馈";
    }

    private Object shareCallback(Call c) {
        String type = c.get("type", "");
        if (!SHARE_TYPES.contains(type)) {
            throw fail(400, "分享类型错误");
        }
        String id = c.need("id", "分享内容缺失");
        record(c, "share", "type", type, "id", id);
        StandInServer.log("share callback: type=" + type + " id=" + id + (c.user == null ? "" : " user=" + s(c.user, "id")));
        return "分享成功";
    }

    /**
     * Reading (BLACKBOARD: seconds read of 60) or watching (TRAIN_VIDEO: position of length)
     * statistics of an existing item; the user's learning history marks it learned at the end.
     */
    private Object statistics(Call c) {
        String type = c.get("type", "");
        String id = c.get("id");
        JsonObject item = type.equals("BLACKBOARD") ? find(state.news, "id", id)
                : type.equals("TRAIN_VIDEO") ? find(state.videos, "id", id) : null;
        if (item == null) {
            throw fail(400, "统计的内容不存在");
        }
        long progress = c.number("progress", 0);
        long duration = c.number("duration", 0);
        record(c, "statistics", "type", type, "id", id, "title", c.get("title"), "progress", c.get("progress"),
                "duration", c.get("duration"));
        StandInServer.log("statistics: type=" + type + " id=" + id + " title=" + c.get("title") + " progress="
                + c.get("progress") + " duration=" + c.get("duration"));
        if (c.user != null) {
            String title = type.equals("BLACKBOARD") ? s(item, "title") : s(item, "name");
            state.learned(c.user, type, id, title, duration > 0 && progress >= duration ? 1 : 0);
        }
        return "已记录";
    }

    private void record(Call c, String kind, String... pairs) {
        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.addProperty("uid", c.user == null ? "" : s(c.user, "id"));
        for (int k = 0; k + 1 < pairs.length; k += 2) {
            record.addProperty(pairs[k], pairs[k + 1]);
        }
        state.records.add(record);
    }

    /**
     * An item's time in seconds: create_time when it was made here, else its seed "time".
     */
    static long time(JsonObject item) {
        return item.has("create_time") ? item.get("create_time").getAsLong() : State.seconds(s(item, "time"));
    }
}
