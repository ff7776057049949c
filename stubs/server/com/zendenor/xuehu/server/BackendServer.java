// Replacement for the app's backend (test scope), with the upload, file, WeChat and web hosts: see the class comment.
package com.zendenor.xuehu.server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zendenor.xuehu.Hmac;
import com.zendenor.xuehu.MD5;
import com.zendenor.xuehu.model.Constant;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.utils.StringHelp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's backend, and for the Qiniu upload host (/upload), the file host
 * (/files/), WeChat's sns/userinfo (/wx/) and the web pages (/web/): a JDK HttpServer on 127.0.0.1
 * answering from in-memory state loaded from seed.json, with the placeholder images in img/ that the
 * seed names. Requests are read as the production config sends them (sign, XXTEA paras, userSign);
 * room messages are pushed through EMChatServer; SMS codes are logged instead of sent.
 */
public class BackendServer {
    private static final Charset UTF8 = Charset.forName("UTF-8"), BYTES = Charset.forName("ISO-8859-1");
    private static final String ACCESS_KEY = "xuehu-ak", BUCKET = "xuehu";
    private static final List<String> PUBLIC = Arrays.asList("version", "login_info", "phone_msg", "province", "city",
            "login", "index", "offline_course", "room", "client/logoff");
    private static final List<String> CLIENT_ONLY = Arrays.asList("id", "msgdirection", "islistened", "localurl", "sectionName", "itemType");
    private static class Session {
        int userId;
        String userKey;
        long expiresAt;
    }

    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return CLIENT_ONLY.contains(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private final Random random = new Random();
    private final String secretKey = UUID.randomUUID().toString();
    private final HttpServer server;
    private final Seed seed;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> purchases = new HashSet<>(), focuses = new HashSet<>();
    private final Map<String, Integer> wrongPwd = new HashMap<>();
    private final Map<Long, Set<Integer>> online = new HashMap<>();
    private final Map<Integer, List<Message>> pending = new HashMap<>();
    private final List<Message> answers = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1000;

    /** 最新版本号（version 接口），测试可改 */
    public volatile String latestVersion = "1.0.0";
    /** 登录有效时长（分钟），测试可改为 0 使下一次请求过期 */
    public volatile int expireMinutes = 7 * 24 * 60;
    /** 测试可设：以此开头的路径答 503（模拟网络故障），null 时都正常 */
    public volatile String unreachable;
    /** 测试可设：为 true 时登录不开聊天账号，聊天服务器的登录就失败 */
    public volatile boolean chatDown;

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String text = new String(read(BackendServer.class.getResourceAsStream("seed.json")), UTF8);
        seed = gson.fromJson(text.replace("{url}", url()), Seed.class);
        for (Seed.User u : seed.users) {
            u.pwd = u.pwd == null ? null : MD5.getMD5(u.pwd).toUpperCase();
        }
        for (Message m : seed.messages) {
            m.setMsgId(nextId++);
            m.setTime(String.valueOf(System.currentTimeMillis()));
            author(m, topic(String.valueOf(m.getTopicId())), user((int) m.getUserId()));
        }
        for (String name : new String[]{"banner.png", "icon.png", "course.png", "avatar.png"}) {
            files.put("app/img/" + name, read(BackendServer.class.getResourceAsStream("img/" + name)));
        }
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void useForApp() {
        System.setProperty("xuehu.serverUrl", url());
        System.setProperty("xuehu.webUrl", url() + "web/");
        System.setProperty("xuehu.qiniuServerUrl", url() + "files/");
        System.setProperty("xuehu.uploadUrl", url() + "upload");
        System.setProperty("xuehu.wxApiUrl", url() + "wx/");
        System.setProperty("xuehu.cookieDomain", "127.0.0.1");
    }

    /** 最近一次发给该手机号的验证码（代替短信网关） */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void recordPurchase(int userId, long topicId) {
        purchases.add(userId + ":" + topicId);
    }

    /** 已收到的消息（直播、提问、聊天、弹幕），按收到的顺序 */
    public synchronized List<Message> messages() {
        return new ArrayList<>(seed.messages);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (unreachable != null && path.startsWith(unreachable)) {
                send(ex, 503, "text/plain", new byte[0]);
            } else if (path.startsWith("/upload")) {
                upload(ex);
            } else if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
            } else if (path.startsWith("/wx/sns/userinfo")) {
                // Only the openid is read here. WeChat's sns/userinfo also requires an
                // access_token, and this stub never checks one. An openid that matches no seeded
                // user still gets a made-up profile, where WeChat would answer with an error code.
                // The reply also lacks the sex, province, city, country and privilege fields that
                // WeChat returns.
                final String openid = query(ex.getRequestURI().getRawQuery()).get("openid");
                Seed.User u = find(x -> openid.equals(x.openId));
                json(ex, 200, map("openid", openid, "unionid", u != null ? u.unionId : "union-" + openid,
                        "nickname", u != null ? u.name : "微信用户" + openid.substring(Math.max(0, openid.length() - 4)),
                        "headimgurl", u != null ? u.icon : ""));
            } else if (path.startsWith("/web/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + path + "</title></head><body><h1>" + path
                        + "</h1></body></html>").getBytes(UTF8));
            } else {
                json(ex, 200, api(path.substring(1), query(ex.getRequestURI().getRawQuery())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    // ———————————————————————————— 接口 ————————————————————————————

    private Map<String, Object> api(String path, Map<String, String> query) throws Exception {
        String paras = query.containsKey("paras") ? query.get("paras") : "";
        String sign = Hmac.getSignature(Constant.APPId + Constant.ClientType + Constant.APIFormat + Constant.APIVersion + paras,
                Constant.SignSecret, "HmacSHA1").toUpperCase();
        if (!sign.equals(query.get("sign"))) {
            return fail("签名错误");
        }
        // 解密后的参数串是 UrlEncode 格式（末尾是 xuehuToken=…&userId=…&timestamp=…&userSign=…），按标准解码
        String plain = paras.isEmpty() ? null : new String(Xxtea.decrypt(Base64.getDecoder().decode(paras), Constant.APPSecret.getBytes(UTF8)), UTF8);
        Map<String, String> p = query(plain);
        String auth = "-20";
        Seed.User user = null;
        Session s = sessions.get(p.get("xuehuToken"));
        if (s != null && String.valueOf(s.userId).equals(p.get("userId")) && userSign(p, s).equals(p.get("userSign"))) {
            if (s.expiresAt < System.currentTimeMillis()) {
                auth = "-7";
            } else {
                user = user(s.userId);
            }
        }
        // 未登录（不带签名块）时“我的课程”是空列表：课程页自己会打开登录；答 -20 会让首页后台的课程页在每次启动时弹出登录
        boolean anonymous = "courses/my_order_list".equals(path) && !p.containsKey("xuehuToken");
        if (user == null && !PUBLIC.contains(path) && !anonymous) {
            return reply(auth, "-7".equals(auth) ? "登录已过期" : "请先登录", null);
        }
        return endpoint(path, p, user);
    }

    private Map<String, Object> endpoint(String path, final Map<String, String> p, final Seed.User u) {
        final Seed.Topic t = topic(p.get("topicId"));
        if (path.startsWith("room") && t == null) {
            return fail("直播不存在");
        }
        // 付费直播：未购买的普通用户进不了直播间，也用不了直播间的其他接口
        if (path.startsWith("room/") && t.price > 0 && role(t, u) == 0 && !purchases.contains(u.userId + ":" + t.topicId)) {
            return reply("-21", "请先购买课程", map("courseLink", t.courseLink));
        }
        switch (path) {
            case "version":
                return ok(map("latestVersion", latestVersion, "content", "新版本 " + latestVersion, "force", 0,
                        "url", url() + "files/app/xuehu-" + latestVersion + ".apk"));
            case "login_info":
            case "room/hx_login_failed":
                System.out.println("[backend] " + path + " " + p);
                return ok(null);
            case "phone_msg": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确");
                }
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                System.out.println("[sms] " + phone + " 验证码 " + codes.get(phone));
                return reply("0", "验证码已发送", null);
            }
            case "province":
                return ok(seed.provinces);
            case "city": {
                JsonArray cities = new JsonArray();
                for (JsonElement c : seed.cities) {
                    if (c.getAsJsonObject().get("ProvinceID").getAsString().equals(p.get("provinceId"))) {
                        cities.add(c);
                    }
                }
                return ok(cities);
            }
            case "login":
                return login(p);
            case "client/logoff":
                sessions.remove(p.get("xuehuToken"));
                return ok(null);
            case "client/bind_mobile":
            case "client/modify_mobile": {
                final String mobile = p.get("mobile");
                if (!checkCode(mobile, p.get("mcode"))) {
                    return fail("验证码错误");
                }
                Seed.User other = find(x -> mobile.equals(x.mobile));
                if (other != null && other != u) {
                    return fail("该手机号已注册");
                }
                u.mobile = mobile;
                return ok(null);
            }
            case "client/set_pwd":
                u.pwd = p.get("pwd");
                return ok(null);
            case "client/unbind_mobile":
                u.mobile = null;
                return ok(null);
            case "client/bind_weixin": {
                Seed.User other = wechatUser(p.get("openId"), p.get("unionId"));
                if (other != null && other != u) {
                    return fail("该微信号已注册");
                }
                u.openId = p.get("openId");
                u.unionId = p.get("unionId");
                return ok(null);
            }
            case "client/unbind_weixin":
                u.openId = null;
                u.unionId = null;
                return ok(null);
            case "client/modify_pwd":
                if (u.pwd == null || !u.pwd.equals(p.get("oldPwd"))) {
                    return fail("原密码错误");
                }
                u.pwd = p.get("newPwd");
                return ok(null);
            case "client/verify_identity":
                if (p.containsKey("pwd") ? p.get("pwd").equals(u.pwd) : checkCode(u.mobile, p.get("mcode"))) {
                    return ok(null);
                }
                return fail("身份验证失败");
            case "client/personal_info_edit":
                u.icon = p.containsKey("headUrl") ? p.get("headUrl") : u.icon;
                u.name = p.containsKey("nickname") ? p.get("nickname") : u.name;
                u.sex = p.containsKey("sex") ? p.get("sex") : u.sex;
                u.provinceId = p.containsKey("provinceId") ? p.get("provinceId") : u.provinceId;
                u.cityId = p.containsKey("cityId") ? p.get("cityId") : u.cityId;
                u.company = p.containsKey("company") ? p.get("company") : u.company;
                u.department = p.containsKey("department") ? p.get("department") : u.department;
                u.duty = p.containsKey("duty") ? p.get("duty") : u.duty;
                return ok(null);
            case "index": {
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonElement> e : seed.home.entrySet()) {
                    if (u != null || !"tips".equals(e.getKey())) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
                data.add("offLineArea", seed.areas);
                data.add("offLineCourse", offlineCourse(p.get("areaId")));
                data.addProperty("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
                return ok(data);
            }
            case "offline_course":
                return ok(map("offLineCourse", offlineCourse(p.get("id"))));
            case "courses/my_order_list": {
                List<Object> list = new ArrayList<>();
                for (Seed.Topic topic : seed.topics) {
                    if (u != null && purchases.contains(u.userId + ":" + topic.topicId)) {
                        list.add(map("imgUrl", topic.imgUrl, "content", topic.name, "url", "http://live.example/topic?tid=" + topic.topicId));
                    }
                }
                return ok(map("list", list));
            }
            case "thirdpart/qiniu/uptoken": {
                String policy = base64Url(("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(UTF8));
                return ok(map("token", ACCESS_KEY + ":" + base64Url(hmacSha1(policy)) + ":" + policy));
            }
            case "room": {
                List<Object> shows = new ArrayList<>(), guests = new ArrayList<>();
                for (Seed.Show s : t.showList) {
                    shows.add(map("showId", s.showId, "name", s.name, "isPwd", s.pwd == null ? 0 : 1));
                }
                for (Seed.Guest g : t.guestList) {
                    Seed.User gu = user(g.userId);
                    guests.add(map("userId", g.userId, "userName", gu.name, "headUrl", gu.icon, "groupId", g.groupId, "title", g.title));
                }
                return ok(map("name", t.name, "imgUrl", t.imgUrl, "time", t.time, "state", t.state, "info", t.info,
                        "isShow", shows.isEmpty() ? 0 : 1, "showList", shows, "guestList", guests));
            }
            case "room/enter":
                return enter(t, u, p);
            case "room/update_state":
                if (!can(t, u, 11)) {
                    return fail("没有权限");
                }
                t.state = Integer.parseInt(p.get("state"));
                return ok(null);
            case "room/msg_sent": {
                int channel = Integer.parseInt(p.get("msgChannel")), type = Integer.parseInt(p.get("msgType"));
                int bit = channel == 3 ? 3 : channel < 3 && type < 3 ? channel * 4 + type : -1;
                if (bit < 0 || !can(t, u, bit)) {
                    return fail("没有发送权限");
                }
                // 弹幕评论作为该节目的聊天消息转发（聊天文字在直播间以弹幕显示）
                Message m = sent(t, u, Long.parseLong(p.get("showId")), channel == 3 && type == 0 ? 2 : channel, type, p);
                seed.messages.add(m);
                // 提问只进问题列表，其余消息推送到直播间
                if (channel != 1) {
                    push("t" + t.topicId, u, m);
                }
                return ok(map("msgId", m.getMsgId()));
            }
            case "room/page":
                return ok(map("msgList", page(seed.messages, m -> m.getTopicId() == t.topicId && m.getMsgChannel() == 0, p)));
            case "room/chat_page":
                return ok(map("msgList", page(seed.messages, m -> m.getTopicId() == t.topicId && m.getMsgChannel() == 2 && String.valueOf(m.getShowId()).equals(p.get("showId")), p)));
            case "room/question_page": {
                Predicate<Message> isQuestion = m -> m.getTopicId() == t.topicId && m.getMsgChannel() == 1;
                List<Message> hot = new ArrayList<>();
                for (Message m : seed.messages) {
                    if ("0".equals(p.get("msgId")) && isQuestion.test(m) && m.getFocusCount() > 0) {
                        hot.add(m);
                    }
                }
                Collections.sort(hot, (a, b) -> b.getFocusCount() - a.getFocusCount());
                return ok(map("hotList", hot.subList(0, Math.min(3, hot.size())), "comList", page(seed.messages, isQuestion, p)));
            }
            case "room/question_detail_page": {
                final long questionId = Long.parseLong(p.get("questionId"));
                List<Message> guestAnswers = new ArrayList<>();
                for (Message a : answers) {
                    if ("0".equals(p.get("msgId")) && a.getSourceMsgId() == questionId && a.getGroupId() != 0) {
                        guestAnswers.add(a);
                    }
                }
                return ok(map("guestanswerList", guestAnswers, "comList", page(answers, a -> a.getSourceMsgId() == questionId && a.getGroupId() == 0, p)));
            }
            case "room/question_answer":
                return answer(t, u, p);
            case "room/question_trans":
                return forward(t, u, p);
            case "room/question_focus": {
                Message q = question(t, p.get("questionId"));
                if (q == null) {
                    return fail("问题不存在");
                }
                if (!focuses.add(u.userId + ":" + q.getMsgId())) {
                    return fail("已经赞过了");
                }
                q.setFocusCount(q.getFocusCount() + 1);
                return ok(null);
            }
            case "room/live_answer": {
                final Message q = question(t, p.get("sourceMsgId"));
                List<Message> mine = pending.get(u.userId);
                if (q == null || mine == null || !mine.removeIf(f -> f.getTopicId() == t.topicId && f.getSourceMsgId() == q.getMsgId())) {
                    return fail("没有待回答的问题");
                }
                q.setIsAnswer(1);
                Message finish = message(t, 0, 7, 8, "");
                finish.setSourceMsgId((int) q.getMsgId());
                notice("t" + t.topicId + "u" + u.userId, finish);
                return ok(null);
            }
            default:
                return fail("接口不存在");
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        Seed.User u;
        int loginType;
        final String name = p.containsKey("loginName") ? p.get("loginName") : p.get("mobile");
        Predicate<Seed.User> byName = x -> name.equals(x.mobile) || name.equals(x.email);
        if (p.containsKey("loginName")) {
            u = find(byName);
            if (u == null) {
                return fail("未注册");
            }
            if (u.pwd == null || !u.pwd.equals(p.get("pwd"))) {
                return fail("密码错误");
            }
            loginType = 2;
        } else if (p.containsKey("mobile")) {
            if (!checkCode(name, p.get("mcode"))) {
                return fail("验证码错误");
            }
            u = find(byName);
            if (u == null) {
                u = newUser(name, null, null, "用户" + name.substring(name.length() - 4), null);
            }
            loginType = 0;
        } else {
            u = wechatUser(p.get("openId"), p.get("unionId"));
            if (u == null) {
                u = newUser(null, p.get("openId"), p.get("unionId"), p.get("name"), p.get("icon"));
            }
            loginType = 3;
        }
        Session s = new Session();
        s.userId = u.userId;
        s.userKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        s.expiresAt = System.currentTimeMillis() + expireMinutes * 60000L;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        register(u);
        return ok(map("userId", u.userId, "xuehuToken", token, "userKey", s.userKey, "expireTime", expireMinutes,
                "hxName", "xh" + u.userId, "hxPwd", u.hxPwd, "loginType", loginType, "mobile", u.mobile, "name", u.name,
                "icon", u.icon, "sex", u.sex, "provinceId", u.provinceId, "cityId", u.cityId, "company", u.company,
                "department", u.department, "duty", u.duty, "isBindMobile", u.mobile == null ? "0" : "1",
                "isBindWeixin", u.openId == null && u.unionId == null ? "0" : "1"));
    }

    private Map<String, Object> enter(Seed.Topic t, Seed.User u, Map<String, String> p) {
        int role = role(t, u);
        Seed.Show show = show(t, p.get("showId"));
        // 有专场的直播，普通用户须进入其中一个专场
        if (show == null && (!"0".equals(p.get("showId")) || role == 0 && !t.showList.isEmpty())) {
            return fail("专场不存在");
        }
        String key = u.userId + ":" + t.topicId;
        if (show != null && show.pwd != null && role == 0) {
            int wrong = wrongPwd.getOrDefault(key, 0);
            if (wrong >= 3 || !show.pwd.equals(p.get("pwd"))) {
                wrongPwd.put(key, ++wrong);
                return wrong >= 3 ? reply("-22", "密码错误次数过多", null) : fail("密码错误");
            }
            wrongPwd.remove(key);
        }
        Set<Integer> members = online.computeIfAbsent(t.topicId, k -> new LinkedHashSet<>());
        if (!members.contains(u.userId) && members.size() >= t.capacity) {
            return reply("-17", "直播间已满员", null);
        }
        members.add(u.userId);
        register(u);
        String room = "t" + t.topicId, own = room + "u" + u.userId;
        EMChatServer.getInstance().createChatRoom(room);
        if (role != 0) {
            EMChatServer.getInstance().createChatRoom(own);
        }
        push(room, u, message(t, 0, 5, 8, String.valueOf(members.size())));
        List<Message> trans = new ArrayList<>();
        for (Message f : pending.getOrDefault(u.userId, Collections.<Message>emptyList())) {
            if (f.getTopicId() == t.topicId) {
                trans.add(f);
            }
        }
        return ok(map("userId", String.valueOf(u.userId), "groupId", role, "authority", authority(role), "hxName", "xh" + u.userId,
                "hxPwd", u.hxPwd, "hxGroupId", room, "hxGroupIdList", role == 0 ? null : Arrays.asList(room, own),
                "onlineCount", members.size(), "openBarrage", t.state < 4 ? 1 : 0, "transList", trans));
    }

    private Map<String, Object> answer(Seed.Topic t, Seed.User u, Map<String, String> p) {
        final Message q = question(t, p.get("questionId"));
        if (q == null) {
            return fail("问题不存在");
        }
        int type = Integer.parseInt(p.get("msgType"));
        boolean live = "1".equals(p.get("answerChannel"));
        if (live && (type > 2 || !can(t, u, type))) {
            return fail("没有权限");
        }
        Message a = sent(t, u, 0, live ? 0 : 1, type, p);
        a.setSourceMsgId((int) q.getMsgId());
        answers.add(a);
        q.setAnswerCount(q.getAnswerCount() + 1);
        if (a.getGroupId() != 0) {
            q.setIsAnswer(1);
        }
        if (live) {
            // 直播中回答：作为带“回答”标记的直播消息发布；有转给本人的该问题时通知开始回答
            a.setSourceMsgType(4);
            seed.messages.add(a);
            push("t" + t.topicId, u, a);
            for (Message f : pending.getOrDefault(u.userId, Collections.<Message>emptyList())) {
                if (f.getSourceMsgId() == q.getMsgId()) {
                    Message begin = message(t, 0, 6, 8, "");
                    begin.setSourceMsgId((int) q.getMsgId());
                    notice("t" + t.topicId + "u" + u.userId, begin);
                    break;
                }
            }
        }
        return ok(map("msgId", a.getMsgId()));
    }

    private Map<String, Object> forward(Seed.Topic t, Seed.User u, Map<String, String> p) {
        if (!can(t, u, 7)) {
            return fail("没有转发权限");
        }
        Message q = question(t, p.get("sourceMsgId"));
        if (q == null) {
            return fail("问题不存在");
        }
        Seed.Guest target = null;
        for (Seed.Guest g : t.guestList) {
            if (String.valueOf(g.userId).equals(p.get("targetGuestId")) && g.groupId == 139) {
                target = g;
            }
        }
        if (target == null) {
            return fail("该嘉宾不存在");
        }
        // 转给嘉宾的待答问题（推送到嘉宾自己的聊天室），以及直播列表里带“问题”标记的副本
        Message f = message(t, 0, 4, 0, q.getMsg()), copy = message(t, 0, 0, 0, q.getMsg());
        for (Message m : Arrays.asList(f, copy)) {
            m.setSourceMsgId((int) q.getMsgId());
            m.setSourceMsgType(3);
            author(m, t, user((int) q.getUserId()));
        }
        pending.computeIfAbsent(target.userId, k -> new ArrayList<>()).add(f);
        String own = "t" + t.topicId + "u" + target.userId;
        EMChatServer.getInstance().createChatRoom(own);
        push(own, u, f);
        seed.messages.add(copy);
        push("t" + t.topicId, u, copy);
        return reply("0", "已转发", null);
    }

    // ———————————————————————————— 状态 ————————————————————————————

    private Seed.User find(Predicate<Seed.User> test) {
        for (Seed.User u : seed.users) {
            if (test.test(u)) {
                return u;
            }
        }
        return null;
    }

    private Seed.User user(final int userId) {
        return find(x -> x.userId == userId);
    }

    private Seed.User wechatUser(final String openId, final String unionId) {
        return find(x -> x.unionId != null && x.unionId.equals(unionId) || x.openId != null && x.openId.equals(openId));
    }

    private Seed.User newUser(String mobile, String openId, String unionId, String name, String icon) {
        Seed.User u = new Seed.User();
        for (Seed.User x : seed.users) {
            u.userId = Math.max(u.userId, x.userId + 1);
        }
        u.mobile = mobile;
        u.openId = openId;
        u.unionId = unionId;
        u.name = name;
        u.icon = icon;
        seed.users.add(u);
        return u;
    }

    /** 聊天账号：xh+userId，密码首次使用时生成 */
    private void register(Seed.User u) {
        if (u.hxPwd == null) {
            u.hxPwd = UUID.randomUUID().toString().substring(0, 8);
        }
        if (!chatDown) {
            EMChatServer.getInstance().register("xh" + u.userId, u.hxPwd);
        }
    }

    private boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private JsonElement offlineCourse(String areaId) {
        JsonElement courses = areaId == null ? null : seed.offLineCourse.get(areaId);
        return courses == null ? new JsonArray() : courses;
    }

    private Seed.Topic topic(String topicId) {
        for (Seed.Topic t : seed.topics) {
            if (String.valueOf(t.topicId).equals(topicId)) {
                return t;
            }
        }
        return null;
    }

    private static Seed.Show show(Seed.Topic t, String showId) {
        for (Seed.Show s : t.showList) {
            if (String.valueOf(s.showId).equals(showId)) {
                return s;
            }
        }
        return null;
    }

    private Message question(Seed.Topic t, String msgId) {
        for (Message m : seed.messages) {
            if (m.getTopicId() == t.topicId && m.getMsgChannel() == 1 && String.valueOf(m.getMsgId()).equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    /** 用户在话题中的身份（UserPermission 值），不是嘉宾为 0 */
    private static int role(Seed.Topic t, Seed.User u) {
        for (Seed.Guest g : t.guestList) {
            if (g.userId == u.userId) {
                return g.groupId;
            }
        }
        return 0;
    }

    /** 按 LiveRoomAuthority 下标的权限串 */
    private static String authority(int role) {
        return role == 141 ? "111111111111" : role != 0 ? "111111101110" : "000111101110";
    }

    private static boolean can(Seed.Topic t, Seed.User u, int bit) {
        return authority(role(t, u)).charAt(bit) == '1';
    }

    private Message message(Seed.Topic t, long showId, int channel, int type, String msg) {
        Message m = new Message();
        m.setMsgId(nextId++);
        m.setTopicId(t.topicId);
        m.setShowId(showId);
        m.setMsgChannel(channel);
        m.setMsgType(type);
        m.setMsg(msg);
        m.setTime(String.valueOf(System.currentTimeMillis()));
        return m;
    }

    private static void author(Message m, Seed.Topic t, Seed.User u) {
        m.setUserId(u.userId);
        m.setUserName(u.name);
        m.setHeadUrl(u.icon);
        m.setGroupId(role(t, u));
        Seed.Show show = show(t, String.valueOf(m.getShowId()));
        m.setShowName(show == null ? "" : show.name);
    }

    /** 用户发出的消息或回答；语音、图片的 msg 是 JSON（MessageData.parseRichMessageObject 读取） */
    private Message sent(Seed.Topic t, Seed.User u, long showId, int channel, int type, Map<String, String> p) {
        Message m = message(t, showId, channel, type, p.get("msg"));
        author(m, t, u);
        m.setSrcurl(p.get("srcurl"));
        m.setExt(p.get("ext"));
        if (type == 1) {
            m.setDuration(Integer.parseInt(p.get("duration")));
            m.setMsg(gson.toJson(map("srcurl", m.getSrcurl(), "duration", m.getDuration())));
        } else if (type == 2) {
            m.setThumburl(m.getSrcurl());
            m.setWidth(Integer.parseInt(p.get("width")));
            m.setHeight(Integer.parseInt(p.get("height")));
            m.setMsg(gson.toJson(map("srcurl", m.getSrcurl(), "thumburl", m.getSrcurl(), "compurl", m.getSrcurl(),
                    "width", p.get("width"), "height", p.get("height"))));
        }
        return m;
    }

    private void push(String room, Seed.User from, Message m) {
        EMChatServer.getInstance().sendToChatRoom(room, "xh" + from.userId, gson.toJson(m));
    }

    /** 系统通知由 admin 发出：聊天服务器不把成员自己发的消息送回给他 */
    private void notice(String room, Message m) {
        EMChatServer.getInstance().sendToChatRoom(room, "admin", gson.toJson(m));
    }

    /** roll "2"：游标之后的全部，升序；"0"/"1"：游标之前（游标为 0 时从最新起）的 pageSize 条，降序 */
    private static List<Message> page(List<Message> all, Predicate<Message> test, Map<String, String> p) {
        long cursor = Long.parseLong(p.get("msgId"));
        int size = Integer.parseInt(p.get("pageSize"));
        boolean newestFirst = !"2".equals(p.get("roll"));
        List<Message> list = new ArrayList<>();
        for (Message m : all) {
            if (test.test(m) && (cursor == 0 || (newestFirst ? m.getMsgId() < cursor : m.getMsgId() > cursor))) {
                list.add(m);
            }
        }
        if (newestFirst) {
            Collections.reverse(list);
        }
        return size > 0 && list.size() > size ? new ArrayList<>(list.subList(0, size)) : list;
    }

    // ———————————————————————————— 请求与应答 ————————————————————————————

    private static String userSign(Map<String, String> p, Session s) {
        String timestamp = p.get("timestamp");
        String sign = Hmac.getSignature(p.get("xuehuToken") + timestamp + Constant.APIVersion, s.userKey,
                Constant.SignatureType[StringHelp.stringAsciiSum(s.userKey + timestamp) % 5]);
        return (sign.length() > 32 ? sign.substring(0, 32) : sign).toUpperCase();
    }

    /** 七牛表单上传：multipart 字段 token、key、file */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(read(ex.getRequestBody()), BYTES);
        Map<String, String> form = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head > name && name >= 0) {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
            }
        }
        String token = form.containsKey("token") ? form.get("token") : "", key = form.get("key");
        String[] parts = token.split(":");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !parts[1].equals(base64Url(hmacSha1(parts[2])))
                || gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), UTF8), JsonObject.class)
                .get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            json(ex, 401, map("error", "bad token"));
        } else if (key == null || !form.containsKey("file")) {
            json(ex, 400, map("error", "key or file missing"));
        } else {
            byte[] file = form.get("file").getBytes(BYTES);
            key = new String(key.getBytes(BYTES), UTF8);
            files.put(key, file);
            // The hash here is a name-based UUID of the file bytes, not the content etag that
            // Qiniu returns. It cannot be compared with hashes from the real service.
            json(ex, 200, map("hash", UUID.nameUUIDFromBytes(file).toString(), "key", key));
        }
    }

    private byte[] hmacSha1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(UTF8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> reply(String result, String msg, Object data) {
        return map("result", result, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply("0", "成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply("-1", msg, null);
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
