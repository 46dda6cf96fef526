/*
 * The account endpoints of the stand-in backend (see StandInServer): captcha, SMS codes and their
 * hashes, login by SMS, password or WeChat identity, the user's own data (profile, phone,
 * password, figure, ID card, learning and training history, deletion), party and talent identity,
 * push registration, and image upload. The SMS code it "sends" and the captcha text are printed
 * to the console.
 */
package com.garriren.hplx.server;

import static com.garriren.hplx.server.Call.fail;
import static com.garriren.hplx.server.State.array;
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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Accounts {
    /**
     * SMS types: 0 delete account, 2 login, 4 reset password, 5 bind phone, 8 bind phone for a
     * WeChat login.
     */
    private static final Set<Integer> SMS_TYPES = Set.of(0, 2, 4, 5, 8);

    private final State state;

    Accounts(State state) {
        this.state = state;
    }

    void register(Map<String, StandInServer.Endpoint> r) {
        r.put("api/captcha/new", this::newCaptcha);
        r.put("api/sms/send", this::sendSms);
        r.put("api/sms/check", this::checkSms);
        r.put("api/login/sms", this::loginBySms);
        r.put("api/login/password", this::loginByPassword);
        r.put("api/login/wechat", this::loginByWeChat);
        r.put("api/user/info", this::info);
        r.put("api/user/profile", this::profile);
        r.put("api/user/logout", this::logout);
        r.put("api/user/delete", this::deleteAccount);
        r.put("api/user/reset_password", this::resetPassword);
        r.put("api/user/bind_mobile", this::bindMobile);
        r.put("api/user/update", this::updateField);
        r.put("api/user/update_info", this::updateInfo);
        r.put("api/user/tags", c -> state.tags);
        r.put("api/user/images", this::images);
        r.put("api/user/image_style", this::saveImageStyle);
        r.put("api/user/idcard", this::idCard);
        r.put("api/user/clear_identify", this::clearIdentity);
        r.put("api/user/learn_history", this::learnHistory);
        r.put("api/train/history", this::trainHistory);
        r.put("api/party/check", this::checkPartyMember);
        r.put("api/party/register", this::registerPartyMember);
        r.put("api/party/search", this::searchParty);
        r.put("api/party/register_none", this::registerNone);
        r.put("api/talent/register", this::registerTalent);
        r.put("api/talent/register_party", this::registerPartyAndTalent);
        r.put("api/push/register", this::registerPush);
        r.put("api/push/test", this::testPush);
        r.put("api/upload/image", this::upload);
    }

    // ---- captcha and SMS ----

    private Object newCaptcha(Call c) {
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < 4; k++) {
            text.append(state.random.nextInt(10));
        }
        String hash = state.randomHex(8);
        state.captchas.put(hash, text.toString());
        state.lastCaptchaText = text.toString();
        StandInServer.log("captcha " + hash + ": " + text);
        JsonObject o = new JsonObject();
        o.addProperty("hash", hash);
        o.addProperty("url", "captcha/" + hash + ".png");
        return o;
    }

    private Object sendSms(Call c) {
        String mobile = mobile(c);
        int type = smsType(c);
        // a captcha answers once, right or wrong
        String text = c.has("captcha_hash") ? state.captchas.remove(c.get("captcha_hash")) : null;
        if (text == null || !text.equalsIgnoreCase(c.get("captcha_code", "").trim())) {
            throw fail(400, "图形验证码错误");
        }
        JsonObject owner = state.userByMobile(mobile);
        if (type == 4 && owner == null) {
            throw fail(400, "该手机号未注册");
        }
        if (type == 5 && owner != null && owner != c.user) {
            throw fail(400, "该手机号已被其他账号绑定");
        }
        String code = String.format("%06d", state.random.nextInt(1000000));
        state.smsCodes.put(mobile + "#" + type, code);
        state.lastSms.put(mobile, code);
        StandInServer.log("SMS code for " + mobile + " (type " + type + "): " + code);
        return "验证码已发送";
    }

    private Object checkSms(Call c) {
        String mobile = mobile(c);
        int type = smsType(c);
        String code = c.need("code", "请输入验证码");
        useCode(mobile, type, code);
        JsonObject o = new JsonObject();
        o.addProperty("hash", newHash(mobile, type, code));
        return o;
    }

    /**
     * Checks and uses up the SMS code last sent to the phone for the type.
     */
    private void useCode(String mobile, int type, String code) {
        String sent = state.smsCodes.get(mobile + "#" + type);
        if (sent == null) {
            throw fail(400, "请先获取短信验证码");
        }
        if (!sent.equals(code.trim())) {
            throw fail(400, "短信验证码错误");
        }
        state.smsCodes.remove(mobile + "#" + type);
    }

    private String newHash(String mobile, int type, String code) {
        String hash = state.randomHex(16);
        JsonObject record = new JsonObject();
        record.addProperty("mobile", mobile);
        record.addProperty("type", type);
        record.addProperty("code", code);
        state.hashes.put(hash, record);
        return hash;
    }

    /**
     * Uses up a hash given for the phone with one of the types; a wrong one fails the call.
     */
    private JsonObject useHash(String hash, String mobile, int... types) {
        JsonObject record = hash == null ? null : state.hashes.get(hash);
        boolean typeOk = false;
        for (int type : types) {
            typeOk |= record != null && i(record, "type") == type;
        }
        if (!typeOk || !s(record, "mobile").equals(mobile)) {
            throw fail(400, "验证信息无效，请重新获取验证码");
        }
        state.hashes.remove(hash);
        return record;
    }

    private static String mobile(Call c) {
        String mobile = c.get("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw fail(400, "请输入正确的手机号");
        }
        return mobile;
    }

    private static int smsType(Call c) {
        int type = c.number("type", -1);
        if (!SMS_TYPES.contains(type)) {
            throw fail(400, "验证码类型错误");
        }
        return type;
    }

    // ---- login ----

    private Object loginBySms(Call c) {
        String mobile = mobile(c);
        String code = c.need("code", "请输入验证码");
        useCode(mobile, 2, code);
        JsonObject user = state.userByMobile(mobile);
        if (user != null) {
            return withSession(state.userInfo(user, true), state.newSession(user));
        }
        user = newUser(mobile, "", "", 0);
        JsonObject info = withSession(state.userInfo(user, true), state.newSession(user));
        info.addProperty("hash", newHash(mobile, 2, code));
        StandInServer.log("new user " + s(user, "id") + " (" + mobile + ") by SMS login");
        throw new Call.Reply(205, "新用户，请设置登录密码", info);
    }

    private Object loginByPassword(Call c) {
        String mobile = mobile(c);
        String password = c.need("password", "请输入密码");
        JsonObject user = state.userByMobile(mobile);
        if (user == null) {
            throw fail(400, "该手机号未注册，请使用验证码登录");
        }
        if (s(user, "password").isEmpty()) {
            throw fail(400, "该账号未设置密码，请使用验证码登录");
        }
        if (!s(user, "password").equals(password)) {
            throw fail(400, "密码错误");
        }
        JsonObject info = withSession(state.userInfo(user, true), state.newSession(user));
        if (s(user, "name").isEmpty()) {
            throw new Call.Reply(205, "请完善个人资料", info);
        }
        return info;
    }

    private Object loginByWeChat(Call c) {
        String key = State.weChatKey(c.get("unionid"), c.get("openid"));
        if (key == null) {
            throw fail(400, "微信授权信息缺失");
        }
        JsonObject user = state.users.get(state.wechat.get(key));
        if (user == null && c.has("hash")) {
            String mobile = mobile(c);
            useHash(c.get("hash"), mobile, 8);
            user = state.userByMobile(mobile);
            if (user == null) {
                user = newUser(mobile, c.get("name", ""), c.get("logo", ""),
                        c.number("sex", 0));
            }
            JsonObject identity = new JsonObject();
            identity.addProperty("unionid", c.get("unionid", ""));
            identity.addProperty("openid", c.get("openid", ""));
            user.add("wechat", identity);
            String id = s(user, "id");
            state.wechat.values().removeIf(id::equals);
            state.bindWeChat(identity, id);
            StandInServer.log("WeChat identity " + key + " bound to user " + s(user, "id") + " (" + mobile + ")");
        }
        if (user == null) {
            throw new Call.Reply(205, "请绑定手机号", null);
        }
        return withSession(state.userInfo(user, true), state.newSession(user));
    }

    private JsonObject newUser(String mobile, String name, String logo, int sex) {
        JsonObject user = new JsonObject();
        user.addProperty("id", state.newId());
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("name", name);
        user.addProperty("logo", logo);
        user.addProperty("sex", sex);
        user.addProperty("remark", "");
        user.addProperty("fav_tags", "");
        user.addProperty("point", 0);
        user.addProperty("party_status", 0);
        user.addProperty("talent_status", 0);
        state.users.put(s(user, "id"), user);
        return user;
    }

    private static JsonObject withSession(JsonObject info, String sessionKey) {
        info.addProperty("session_key", sessionKey);
        return info;
    }

    // ---- the user's own data ----

    private Object info(Call c) {
        JsonObject user = c.needUser();
        if (c.has("regid")) {
            state.pushDevices.put(c.get("regid"), s(user, "id"));
        }
        return withSession(state.userInfo(user, true), c.sessionKey);
    }

    private Object profile(Call c) {
        JsonObject user = state.users.get(c.get("uid"));
        if (user == null) {
            throw fail(404, "用户不存在");
        }
        return state.userInfo(user, false);
    }

    private Object logout(Call c) {
        c.needUser();
        state.sessions.remove(c.sessionKey);
        return "已退出登录";
    }

    private Object deleteAccount(Call c) {
        JsonObject user = c.needUser();
        String mobile = mobile(c);
        if (!mobile.equals(s(user, "mobile"))) {
            throw fail(400, "请使用本账号绑定的手机号验证");
        }
        useHash(c.get("hash"), mobile, 0);
        String id = s(user, "id");
        state.users.remove(id);
        state.endSessions(id);
        state.wechat.values().removeIf(id::equals);
        StandInServer.log("user " + id + " (" + mobile + ") deleted");
        return "账号已注销";
    }

    private Object resetPassword(Call c) {
        String mobile = mobile(c);
        String password = c.need("password", "请输入密码");
        if (password.length() < 6) {
            throw fail(400, "密码至少6位");
        }
        JsonObject user = state.userByMobile(mobile);
        if (user == null) {
            throw fail(400, "该手机号未注册");
        }
        // the hash of sms/check (type 4) or of a new user's SMS login (type 2), for this code
        JsonObject record = state.hashes.get(c.get("hash"));
        if (record != null && c.has("code") && !s(record, "code").equals(c.get("code").trim())) {
            throw fail(400, "短信验证码错误");
        }
        useHash(c.get("hash"), mobile, 4, 2);
        user.addProperty("password", password);
        StandInServer.log("password of " + mobile + " set");
        return "密码设置成功";
    }

    private Object bindMobile(Call c) {
        JsonObject user = c.needUser();
        String mobile = mobile(c);
        int type = c.number("type", 5);
        if (type != 5) {
            throw fail(400, "验证码类型错误");
        }
        JsonObject owner = state.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw fail(400, "该手机号已被其他账号绑定");
        }
        useCode(mobile, type, c.need("code", "请输入验证码"));
        user.addProperty("mobile", mobile);
        return "绑定成功";
    }

    private Object updateField(Call c) {
        JsonObject user = c.needUser();
        String field = c.get("field", "");
        String value = c.get("value") == null ? "" : c.get("value").trim();
        switch (field) {
            case "name":
                if (value.isEmpty()) {
                    throw fail(400, "昵称不能为空");
                }
                user.addProperty("name", value);
                break;
            case "logo":
            case "remark":
                user.addProperty(field, value);
                break;
            case "sex":
                user.addProperty("sex", sex(value));
                break;
            default:
                throw fail(400, "不支持修改该资料");
        }
        return "修改成功";
    }

    private Object updateInfo(Call c) {
        JsonObject user = c.needUser();
        JsonObject data = parseObject(c.get("data"));
        if (data.has("name")) {
            String name = s(data, "name").trim();
            if (name.isEmpty()) {
                throw fail(400, "昵称不能为空");
            }
            user.addProperty("name", name);
        }
        for (String key : new String[]{"remark", "fav_tags"}) {
            if (data.has(key)) {
                user.addProperty(key, s(data, key));
            }
        }
        if (data.has("sex")) {
            user.addProperty("sex", sex(s(data, "sex")));
        }
        if (data.has("auth_level")) {
            if (find(list(state.tags.get("level")), "id", s(data, "auth_level")) == null) {
                throw fail(400, "徽章不存在");
            }
            user.addProperty("level", s(data, "auth_level"));
        }
        return withSession(state.userInfo(user, true), c.sessionKey);
    }

    private static int sex(String value) {
        if (!value.matches("[012]")) {
            throw fail(400, "性别取值错误");
        }
        return Integer.parseInt(value);
    }

    /**
     * The dress-up styles; in each part the style the user saved is checked (the first one where
     * the user has not saved this style).
     */
    private Object images(Call c) {
        JsonObject saved = c.user == null ? null : c.user.getAsJsonObject("style");
        JsonArray result = new JsonArray();
        for (JsonObject style : state.styles) {
            boolean mine = saved != null && s(saved, "id").equals(s(style, "id"));
            JsonObject chosen = mine ? saved.getAsJsonObject("parts") : null;
            JsonArray parts = new JsonArray();
            for (JsonObject part : list(style.get("part"))) {
                List<JsonObject> options = list(part.get("list"));
                String pick = chosen != null ? s(chosen, s(part, "id")) : options.isEmpty() ? "" : s(options.get(0), "id");
                JsonArray list = new JsonArray();
                String pic = "";
                for (JsonObject option : options) {
                    JsonObject o = copy(option, "id", "pic");
                    o.addProperty("checked", s(option, "id").equals(pick));
                    pic = s(option, "id").equals(pick) ? s(option, "pic") : pic;
                    list.add(o);
                }
                JsonObject p = copy(part, "id", "name");
                p.addProperty("pic", pic);
                p.add("list", list);
                parts.add(p);
            }
            JsonObject o = copy(style, "id");
            o.add("part", parts);
            result.add(o);
        }
        return result;
    }

    private Object saveImageStyle(Call c) {
        JsonObject user = c.needUser();
        JsonObject image = parseObject(c.get("image"));
        JsonObject style = find(state.styles, "id", s(image, "id"));
        if (style == null) {
            throw fail(400, "形象风格不存在");
        }
        JsonObject parts = new JsonObject();
        for (JsonElement element : image.has("part") ? image.getAsJsonArray("part") : new JsonArray()) {
            JsonObject pick = element.getAsJsonObject();
            JsonObject part = find(list(style.get("part")), "id", s(pick, "part_id"));
            if (part == null) {
                throw fail(400, "形象部件不存在");
            }
            String styleId = s(pick, "style_id");
            if (!styleId.isEmpty() && find(list(part.get("list")), "id", styleId) == null) {
                throw fail(400, "部件款式不存在");
            }
            parts.addProperty(s(part, "id"), styleId);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("id", s(style, "id"));
        saved.add("parts", parts);
        user.add("style", saved);
        return state.userStyle(user);
    }

    private Object idCard(Call c) {
        JsonObject user = c.needUser();
        JsonArray stored = new JsonArray();
        for (String side : new String[]{"front", "back"}) {
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(c.need(side, "请上传身份证照片").replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                throw fail(400, "身份证照片无法识别");
            }
            if (bytes.length == 0) {
                throw fail(400, "身份证照片无法识别");
            }
            stored.add("~/" + store(bytes, null, null));
        }
        user.add("idcard_images", stored);
        JsonObject o = new JsonObject();
        o.addProperty("name", s(user, "realname"));
        o.addProperty("id_card_no", s(user, "idcard"));
        return o;
    }

    private Object clearIdentity(Call c) {
        JsonObject user = c.needUser();
        user.addProperty("party_status", 0);
        user.addProperty("talent_status", 0);
        for (String key : new String[]{"ccp", "talent", "realname", "idcard", "idcard_images"}) {
            user.remove(key);
        }
        StandInServer.log("identity of user " + s(user, "id") + " cleared");
        return "清除成功";
    }

    private Object learnHistory(Call c) {
        JsonObject user = c.needUser();
        String type = c.get("type");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject entry : list(array(user, "learn_history"))) {
            if (type == null || type.isEmpty() || type.equalsIgnoreCase(s(entry, "type"))) {
                result.add(entry);
            }
        }
        return State.array(page(result, c.page()));
    }

    /**
     * The levels the user has answered in, the last answered first.
     */
    private Object trainHistory(Call c) {
        JsonObject user = c.needUser();
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement id : array(user, "train_history")) {
            JsonObject level = find(state.levels, "id", id.getAsString());
            if (level != null && matches(s(level, "title"), c.get("keyword"))) {
                JsonObject o = copy(level, "title", "pic");
                o.addProperty("level_id", s(level, "id"));
                result.add(o);
            }
        }
        return State.array(page(result, c.page()));
    }

    // ---- party and talent ----

    /** The ID card number sent, upper-cased; 400 unless it has 15 digits, or 17 and a check character. */
    private static String checkedIdCard(Call c) {
        String idCard = c.need("idcard", "请输入身份证号").toUpperCase();
        if (!idCard.matches("\\d{15}|\\d{17}[0-9X]")) {
            throw fail(400, "身份证号格式不正确");
        }
        return idCard;
    }

    private Object checkPartyMember(Call c) {
        JsonObject user = c.needUser();
        String name = c.need("name", "请输入姓名");
        String idCard = checkedIdCard(c);
        for (JsonObject other : state.users.values()) {
            if (other != user && s(other, "idcard").equals(idCard) && i(other, "party_status") == 2) {
                throw fail(400, "该身份证号已被其他账号认证");
            }
        }
        JsonObject member = null;
        for (JsonObject entry : list(state.party.get("roster"))) {
            if (s(entry, "name").equals(name) && s(entry, "idcard").equals(idCard)) {
                member = entry;
            }
        }
        user.addProperty("realname", name);
        user.addProperty("idcard", idCard);
        if (member == null) {
            throw new Call.Reply(205, "未查询到党员信息，请填写入党信息", null);
        }
        user.add("ccp", copy(member, "groupname", "enrollday"));
        user.addProperty("party_status", 2);
        StandInServer.log("user " + s(user, "id") + " verified as party member of " + s(member, "groupname"));
        return "认证成功";
    }

    private Object registerPartyMember(Call c) {
        JsonObject user = c.needUser();
        JsonObject data = parseObject(c.get("data"));
        boolean passed = i(user, "party_status") == 2;
        if (!passed && (s(data, "groupname").isEmpty() || s(data, "enrollday").isEmpty())) {
            throw fail(400, "请填写党组织和入党时间");
        }
        setParty(user, data.has("groupname") ? s(data, "groupname") : null, data.has("enrollday") ? s(data, "enrollday") : null);
        if (!passed) {
            user.addProperty("party_status", 1);
        }
        return passed ? "修改成功" : "审核已提交";
    }

    private void setParty(JsonObject user, String groupName, String enrollDay) {
        JsonObject ccp = object(user, "ccp");
        if (groupName != null) {
            if (groupName.trim().isEmpty()) {
                throw fail(400, "请填写党组织");
            }
            ccp.addProperty("groupname", groupName.trim());
        }
        if (enrollDay != null) {
            LocalDate day = State.parseDay(enrollDay);
            if (day == null || day.isAfter(LocalDate.now(State.ZONE))) {
                throw fail(400, "入党时间不正确");
            }
            ccp.addProperty("enrollday", String.format("%04d%02d%02d", day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
        }
    }

    private Object searchParty(Call c) {
        JsonArray names = new JsonArray();
        for (JsonElement group : state.party.getAsJsonArray("groups")) {
            if (matches(group.getAsString(), c.get("keyword"))) {
                names.add(group.getAsString());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("value", names.toString());
        return o;
    }

    private Object registerNone(Call c) {
        JsonObject user = c.needUser();
        if (i(user, "party_status") == 2) {
            throw fail(400, "您已通过党员认证");
        }
        user.addProperty("party_status", 4);
        return "提交成功";
    }

    private Object registerTalent(Call c) {
        JsonObject user = c.needUser();
        user.add("talent", talentForm(c));
        if (i(user, "talent_status") != 2) {
            user.addProperty("talent_status", 1);
        }
        return "审核已提交";
    }

    private Object registerPartyAndTalent(Call c) {
        JsonObject user = c.needUser();
        JsonObject talent = talentForm(c);
        String idCard = checkedIdCard(c);
        setParty(user, c.need("groupname", "请填写党组织"), c.need("enrollday", "请选择入党时间"));
        user.addProperty("realname", s(talent, "name"));
        user.addProperty("idcard", idCard);
        user.add("talent", talent);
        if (i(user, "party_status") != 2) {
            user.addProperty("party_status", 1);
        }
        if (i(user, "talent_status") != 2) {
            user.addProperty("talent_status", 1);
        }
        return "审核已提交";
    }

    private static JsonObject talentForm(Call c) {
        JsonObject talent = new JsonObject();
        talent.addProperty("name", c.need("name", "请输入姓名"));
        talent.addProperty("mobile", c.need("mobile", "请输入手机号"));
        if (State.parseDay(c.need("birthday", "请选择出生日期")) == null) {
            throw fail(400, "出生日期不正确");
        }
        talent.addProperty("birthday", c.get("birthday").trim());
        talent.addProperty("enterprise", c.get("enterprise", "").trim());
        return talent;
    }

    // ---- push ----

    private Object registerPush(Call c) {
        String regId = c.need("regid", "设备号不能为空");
        state.pushDevices.put(regId, c.user == null ? "" : s(c.user, "id"));
        StandInServer.log("push device " + regId + " registered" + (c.user == null ? "" : " for user " + s(c.user, "id")));
        return "注册成功";
    }

    private Object testPush(Call c) {
        String regId = c.need("regid", "设备号不能为空");
        String os = "2".equals(c.get("os")) ? "iOS" : "Android";
        String text = "已向" + os + "设备 " + regId + (state.pushDevices.containsKey(regId) ? "" : "（未注册）")
                + " 推送：" + value(c, "title") + " / " + value(c, "subtitle") + " / " + value(c, "text")
                + "，打开 " + value(c, "type") + "=" + value(c, "value");
        JsonObject record = new JsonObject();
        record.addProperty("kind", "push");
        for (String key : new String[]{"regid", "os", "title", "subtitle", "text", "type", "value"}) {
            record.addProperty(key, value(c, key));
        }
        state.records.add(record);
        StandInServer.log("test push: " + text);
        return text;
    }

    private static String value(Call c, String key) {
        return c.get(key) == null ? "" : c.get(key);
    }

    // ---- upload ----

    private Object upload(Call c) {
        c.needUser();
        Call.Part file = c.parts.get("file");
        if (file == null || file.bytes.length == 0) {
            throw fail(400, "请选择要上传的图片");
        }
        String path = store(file.bytes, file.fileName, file.contentType);
        StandInServer.log("upload stored at /" + path + " (" + file.bytes.length + " bytes)");
        JsonObject o = new JsonObject();
        o.addProperty("url", c.base + path);
        o.addProperty("urlfull", c.base + path);
        o.addProperty("image_id", state.uploads.size());
        throw new Call.Reply(201, "上传成功", o);
    }

    /**
     * Keeps the bytes and gives the path ("upload/<n>.<ext>") they are served at.
     */
    private String store(byte[] bytes, String fileName, String contentType) {
        String ext = "bin";
        if (bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P') {
            ext = "png";
        } else if (bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            ext = "jpg";
        } else if (fileName != null && fileName.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        } else if (contentType != null && contentType.startsWith("image/")) {
            ext = contentType.substring(6);
        }
        String path = "upload/" + (state.uploads.size() + 1) + "." + ext;
        state.uploads.put(path, bytes);
        return path;
    }

    static JsonObject parseObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json == null ? "" : json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw fail(400, "数据格式错误");
    }
}
