/*
 * Stand-in for the app's backend (the main, user, shop and exam hosts of app.net.ApiUrls): the
 * in-memory state and the rules behind StubServer. It is seeded from seed.json beside this file.
 * Accounts with SMS codes (printed, never sent), profiles, the course catalogue, orders (a
 * zero-price order is paid at once; others stay unpaid, as the payment stand-ins answer unpaid),
 * addresses, comments, notices, feedback, papers with scoring, reports and rankings, study progress.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class StubState {

    public static int PAGE_SIZE = 10;
    /** Size in bytes of every file served under /files/ (and of each bitrate in fileSizeList). */
    public static final int FILE_SIZE = 256 * 1024;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A refused request: the server answers it with this message and a failure code. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(500, msg);
        }
    }

    public static class User {
        public String userId, mobile, password, nickname, avatar, gender, examSchoolId, examSchoolName,
                examMajorId, examMajorName, userClass, professionIds, teacherId;
        /** Seed only: the ids of the courses owned. */
        public List<String> courses;
        /** Course id -> day it was bought (yyyy-MM-dd). */
        public Map<String, String> owned = new LinkedHashMap<>();
        public Set<String> studied = new LinkedHashSet<>();
        public String lastSection;
        public Set<String> readNotices = new HashSet<>();
    }

    public static class Order {
        public String requestId, userId, status, payType, addressId, logistics, createTime, payTime;
        public int sellType;
        public List<String> goodsIds;
        public double orderAmount, couponAmount, amount;
        public boolean sent;
        /** Seed only: day offset of createTime. */
        public int day;
    }

    public static class Address {
        public String id, userId, receiver, mobile, provinceId, provinceName, cityId, cityName, areaId, areaName, address;
        public int isFirst;
    }

    public static class PaperRecord {
        public String recordId, userId, paperId, comment;
        public int useTime;
        public Map<String, String> answers = new LinkedHashMap<>();
        public Map<String, Double> scores = new HashMap<>();
        public Map<String, String> imgUrls = new HashMap<>();
        public Map<String, String> videoUrls = new HashMap<>();
        public double score;
        public int correctNum, objectiveNum;
        public long seq;
    }

    public static class Comment {
        public String id, type, otherId, userId, content, createTime;
        public List<Map<String, String>> replies = new ArrayList<>();
        public int day;
    }

    public static class Notice {
        public String id, kind, toUserId, type, title, info, image, moreUrl, otherId, createTime;
        public int day;
    }

    static class Seed {
        List<User> users;
        List<String> avatars;
        JsonArray categories, teachers, courses, goods, unites, papers;
        List<PaperRecord> paperRecords;
        List<Notice> notices;
        List<Comment> comments;
        List<Order> orders;
        List<Address> addresses;
        JsonObject version, startImage, promptImage, oss, pay;
    }

    final Gson gson = new Gson();
    final LocalDate today = LocalDate.now();
    final long startMillis = System.currentTimeMillis();
    final Random random = new Random();
    int nextId = 1000;
    long recordSeq;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public final List<PaperRecord> paperRecords = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    public final List<Map<String, String>> questionFeedbacks = new ArrayList<>();
    public final List<Map<String, String>> mails = new ArrayList<>();
    /** "type:mobile" -> the code last sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public volatile String lastSmsCode;
    /** Bodies received by HTTP PUT (the OSS stand-in's uploads), by path. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    List<String> avatars;
    JsonArray categories;
    /** Public so that tests can change what the start, the prompt poster and the version check see. */
    public JsonObject version, startImage, promptImage, oss, pay;
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    final Map<String, JsonObject> chapters = new LinkedHashMap<>();
    final Map<String, JsonObject> sections = new LinkedHashMap<>();
    final Map<String, String> sectionCourse = new HashMap<>();
    final Map<String, String> sectionChapter = new HashMap<>();
    final Map<String, JsonObject> teachers = new LinkedHashMap<>();
    final Map<String, JsonObject> unites = new LinkedHashMap<>();
    final Map<String, JsonObject> papers = new LinkedHashMap<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    final Map<String, JsonElement> assetCache = new HashMap<>();

    // ---------------------------------------------------------------- seed

    /** Loads seed.json: -Dstubserver.seed, else stubs/server/stubserver/seed.json from the working folder up. */
    public static StubState load() {
        String path = System.getProperty("stubserver.seed");
        File file = path != null ? new File(path) : null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/stubserver/seed.json");
            if (f.isFile()) {
                file = f;
            }
        }
        try {
            if (file != null) {
                try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    return new StubState(r);
                }
            }
            InputStream in = StubState.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found (set -Dstubserver.seed=...)");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new StubState(r);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubState(Reader seedJson) {
        Seed seed = gson.fromJson(seedJson, Seed.class);
        avatars = seed.avatars;
        categories = seed.categories;
        version = seed.version;
        startImage = seed.startImage;
        promptImage = seed.promptImage;
        oss = seed.oss;
        pay = seed.pay;
        for (JsonElement e : seed.teachers) {
            teachers.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.goods) {
            goods.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.unites) {
            unites.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement ce : seed.courses) {
            JsonObject course = ce.getAsJsonObject();
            courses.put(str(course, "id"), course);
            int sort = 0;
            for (JsonElement che : course.getAsJsonArray("chapters")) {
                JsonObject chapter = che.getAsJsonObject();
                chapters.put(str(chapter, "id"), chapter);
                for (JsonElement se : chapter.getAsJsonArray("sections")) {
                    JsonObject s = se.getAsJsonObject();
                    s.addProperty("sort", ++sort);
                    sections.put(str(s, "id"), s);
                    sectionCourse.put(str(s, "id"), str(course, "id"));
                    sectionChapter.put(str(s, "id"), str(chapter, "id"));
                }
            }
        }
        for (JsonElement pe : seed.papers) {
            JsonObject paper = pe.getAsJsonObject();
            papers.put(str(paper, "id"), paper);
            for (JsonElement se : paper.getAsJsonArray("sections")) {
                for (JsonElement qe : se.getAsJsonObject().getAsJsonArray("questions")) {
                    questions.put(str(qe.getAsJsonObject(), "id"), qe.getAsJsonObject());
                }
            }
        }
        for (User u : seed.users) {
            for (String c : u.courses) {
                u.owned.put(c, DAY.format(today.minusDays(10)));
            }
            u.courses = null;
            users.put(u.userId, u);
        }
        for (Address a : seed.addresses) {
            addresses.put(a.id, a);
        }
        for (Order o : seed.orders) {
            o.requestId = newId("R");
            o.createTime = STAMP.format(today.plusDays(o.day).atTime(10, 0));
            price(o);
            if ("SUCCESS".equals(o.status)) {
                o.payTime = o.createTime;
            }
            orders.put(o.requestId, o);
        }
        for (Comment c : seed.comments) {
            c.createTime = STAMP.format(today.plusDays(c.day).atTime(12, 0));
            comments.add(c);
        }
        for (Notice n : seed.notices) {
            n.createTime = STAMP.format(today.plusDays(n.day).atTime(8, 30));
            notices.add(n);
        }
        for (PaperRecord r : seed.paperRecords) {
            grade(r);
            paperRecords.add(r);
        }
    }

    // ---------------------------------------------------------------- test API

    /** The user with this mobile number, or null. */
    public synchronized User user(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The code last "sent" to this mobile number (any purpose), or null. */
    public synchronized String smsCode(String mobile) {
        String code = smsCodes.get("register:" + mobile);
        return code != null ? code : smsCodes.get("forget:" + mobile);
    }

    public synchronized List<Order> ordersOf(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(userId)) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized boolean owns(String userId, String courseId) {
        User u = users.get(userId);
        return u != null && u.owned.containsKey(courseId);
    }

    /** Pays an unpaid order as a payment service would (no stand-in does: they answer unpaid). */
    public synchronized void markPaid(String requestId) {
        Order o = orders.get(requestId);
        if (o == null || !"INIT".equals(o.status)) {
            throw new Fail("订单状态已变更");
        }
        paid(o, "alipay");
    }

    // ---------------------------------------------------------------- main host

    Object appVersion(Map<String, String> p) {
        return version;
    }

    Object mobileCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            throw new Fail("请输入正确的手机号");
        }
        String type = "forget".equals(p.get("type")) ? "forget" : "register";
        if (type.equals("register") && user(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        if (type.equals("forget") && user(mobile) == null) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(type + ":" + mobile, code);
        lastSmsCode = code;
        System.out.println("[stub-server] SMS to " + mobile + " (" + type + "): " + code);
        return "";
    }

    Object voucher(Map<String, String> p) {
        JsonObject o = oss.deepCopy();
        o.addProperty("expiration", LocalDateTime.now(ZoneOffset.UTC).plusHours(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
        return o;
    }

    Object navigation(Map<String, String> p) {
        User u = users.get(nz(p.get("userId")));
        List<String> mine = u == null ? Collections.<String>emptyList() : split(u.professionIds);
        JsonArray list = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("isUserProfession", mine.contains(str(c, "id")));
            list.add(c);
        }
        return list;
    }

    Object startImage(Map<String, String> p) {
        return startImage;
    }

    Object promptImage(Map<String, String> p) {
        return promptImage;
    }

    Object downData(Map<String, String> p) {
        String mailTo = nz(p.get("mailTo"));
        if (!mailTo.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("请输入正确的邮箱");
        }
        Map<String, String> mail = new LinkedHashMap<>(p);
        mails.add(mail);
        System.out.println("[stub-server] mail to " + mailTo + ": " + p.get("fileName"));
        return "";
    }

    // ---------------------------------------------------------------- user host

    Object noticeNum(Map<String, String> p) {
        User u = signedIn(p);
        JsonObject o = new JsonObject();
        o.addProperty("sysNum", String.valueOf(unread(u, "sys")));
        o.addProperty("userNum", String.valueOf(unread(u, "user")));
        return o;
    }

    Object notice(Map<String, String> p) {
        User u = signedIn(p);
        String kind = "user".equals(p.get("type")) ? "user" : "sys";
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (visible(n, u, kind)) {
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((Notice n) -> n.createTime).reversed());
        int page = page(p);
        JsonArray items = new JsonArray();
        for (Notice n : slice(list, page)) {
            u.readNotices.add(n.id);
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("type", n.type);
            o.addProperty("title", n.title);
            o.addProperty("info", n.info);
            o.addProperty("image", n.image);
            o.addProperty("moreUrl", n.moreUrl);
            o.addProperty("otherId", n.otherId);
            o.addProperty("createTime", n.createTime);
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("noticeList", items);
        o.add("page", pageOf(list.size(), page));
        return o;
    }

    Object register(Map<String, String> p) {
        String mobile = p.get("username");
        if (!isMobile(mobile)) {
            throw new Fail("请输入正确的手机号");
        }
        if (user(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode("register", mobile, p.get("code"));
        String password = nz(p.get("password"));
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail("密码长度为6-20位有效字符或数字");
        }
        User u = new User();
        u.userId = newId("");
        u.mobile = mobile;
        u.password = password;
        u.nickname = "";
        u.avatar = "";
        u.gender = "";
        u.examSchoolId = u.examSchoolName = u.examMajorId = u.examMajorName = u.userClass = "";
        u.professionIds = nz(p.get("professionIds"));
        u.teacherId = "0";
        users.put(u.userId, u);
        return loginEntity(u);
    }

    Object login(Map<String, String> p) {
        User u = user(nz(p.get("username")));
        if (u == null || !u.password.equals(p.get("password"))) {
            throw new Fail("账号或密码错误");
        }
        if (isEmpty(u.professionIds) && !isEmpty(p.get("professionIds"))) {
            u.professionIds = p.get("professionIds");
        }
        return loginEntity(u);
    }

    Object userInfo(Map<String, String> p) {
        User u = signedIn(p);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("mobile", u.mobile);
        o.addProperty("avatar", u.avatar);
        o.addProperty("nickname", u.nickname);
        o.addProperty("gender", u.gender);
        o.addProperty("examSchoolId", u.examSchoolId);
        o.addProperty("examSchoolName", u.examSchoolName);
        o.addProperty("examMajorId", u.examMajorId);
        o.addProperty("examMajorName", u.examMajorName);
        o.addProperty("userClass", u.userClass);
        o.addProperty("professionIds", u.professionIds);
        o.addProperty("professionNames", professionNames(u.professionIds));
        return o;
    }

    Object professionIds(Map<String, String> p) {
        User u = users.get(nz(p.get("userId")));
        if (u != null && p.containsKey("professionIds")) {
            u.professionIds = p.get("professionIds");
        }
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        List<String> ids = u == null ? Collections.<String>emptyList() : split(u.professionIds);
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("professionId", str(c, "id"));
            item.addProperty("professionName", str(c, "name"));
            all.add(item);
        }
        for (String id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("professionId", id);
            item.addProperty("professionName", categoryName(id));
            mine.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("allList", all);
        o.add("userList", mine);
        return o;
    }

    /** Both the one-field update and the whole form: every profile key present is applied. */
    Object updateInfo(Map<String, String> p) {
        User u = signedIn(p);
        Map<String, String> fields = new HashMap<>(p);
        String key = p.containsKey("key") ? p.get("key") : p.get("type");
        if (key != null && p.containsKey("value")) {
            fields.put(key, p.get("value"));
        }
        if (fields.containsKey("nickname")) {
            String name = fields.get("nickname").trim();
            if (name.isEmpty()) {
                throw new Fail("昵称不能为空");
            }
            u.nickname = name;
        }
        if (fields.containsKey("avatar")) {
            u.avatar = fields.get("avatar");
        }
        if (fields.containsKey("gender")) {
            u.gender = fields.get("gender");
        }
        if (fields.containsKey("userClass")) {
            u.userClass = fields.get("userClass");
        }
        if (fields.containsKey("professionIds")) {
            u.professionIds = fields.get("professionIds");
        }
        String school = fields.containsKey("examSchool") ? fields.get("examSchool") : fields.get("examSchoolId");
        if (school != null) {
            u.examSchoolId = school;
            u.examSchoolName = assetName("school.txt", school, fields.getOrDefault("examSchoolName", school));
        }
        String major = fields.containsKey("examMajor") ? fields.get("examMajor") : fields.get("examMajorId");
        if (major != null) {
            u.examMajorId = major;
            u.examMajorName = assetName("subject.txt", major, fields.getOrDefault("examMajorName", major));
        }
        return "";
    }

    Object avatars(Map<String, String> p) {
        return avatars;
    }

    Object updatePassword(Map<String, String> p) {
        String mobile = p.get("mobile");
        User u = user(nz(mobile));
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode("forget", mobile, p.get("code"));
        String password = nz(p.get("newPwd"));
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail("密码长度为6-20位有效字符或数字");
        }
        u.password = password;
        return "";
    }

    Object feedback(Map<String, String> p) {
        User u = signedIn(p);
        if (nz(p.get("content")).trim().isEmpty()) {
            throw new Fail("请输入反馈内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", u.userId);
        f.put("content", p.get("content"));
        f.put("createTime", STAMP.format(LocalDateTime.now()));
        feedbacks.add(f);
        return "";
    }

    Object addressList(Map<String, String> p) {
        User u = signedIn(p);
        List<Address> list = addressesOf(u);
        return list;
    }

    Object address(Map<String, String> p) {
        User u = signedIn(p);
        List<Address> list = addressesOf(u);
        return list.isEmpty() ? new JsonObject() : list.get(0);
    }

    Object modifyAddress(Map<String, String> p) {
        User u = signedIn(p);
        Address a;
        if (!isEmpty(p.get("id"))) {
            a = addresses.get(p.get("id"));
            if (a == null || !a.userId.equals(u.userId)) {
                throw new Fail("地址不存在");
            }
        } else {
            a = new Address();
            a.id = newId("");
            a.userId = u.userId;
        }
        if (isEmpty(p.get("receiver"))) {
            throw new Fail("请输入收货人");
        }
        if (!isMobile(p.get("mobile"))) {
            throw new Fail("请输入正确的手机号");
        }
        if (isEmpty(p.get("address"))) {
            throw new Fail("请输入详细地址");
        }
        a.receiver = p.get("receiver");
        a.mobile = p.get("mobile");
        a.address = p.get("address");
        a.cityId = nz(p.get("cityId"));
        a.areaId = nz(p.get("areaId"));
        a.provinceId = nz(p.containsKey("provinceId") ? p.get("provinceId") : assetParentId("address.txt", a.cityId));
        a.provinceName = nz(p.containsKey("provinceName") ? p.get("provinceName") : assetName("address.txt", a.provinceId, ""));
        a.cityName = nz(p.containsKey("cityName") ? p.get("cityName") : assetName("address.txt", a.cityId, ""));
        a.areaName = nz(p.containsKey("areaName") ? p.get("areaName") : assetName("address.txt", a.areaId, ""));
        a.isFirst = "1".equals(p.get("isFirst")) || addressesOf(u).isEmpty() ? 1 : 0;
        if (a.isFirst == 1) {
            for (Address other : addresses.values()) {
                if (other.userId.equals(u.userId)) {
                    other.isFirst = 0;
                }
            }
        }
        addresses.put(a.id, a);
        return a;
    }

    /** Deletes the address, or makes it the default when isFirst=1 is sent. */
    Object addressStatus(Map<String, String> p) {
        User u = signedIn(p);
        String id = p.containsKey("userAddressId") ? p.get("userAddressId") : p.get("id");
        Address a = addresses.get(nz(id));
        if (a == null || !a.userId.equals(u.userId)) {
            throw new Fail("地址不存在");
        }
        if ("1".equals(p.get("isFirst"))) {
            for (Address other : addressesOf(u)) {
                other.isFirst = 0;
            }
            a.isFirst = 1;
        } else {
            addresses.remove(a.id);
            List<Address> rest = addressesOf(u);
            if (a.isFirst == 1 && !rest.isEmpty()) {
                rest.get(0).isFirst = 1;
            }
        }
        return a;
    }

    Object addComment(Map<String, String> p) {
        User u = signedIn(p);
        String content = nz(p.get("content")).trim();
        if (content.isEmpty()) {
            throw new Fail("请输入评价内容");
        }
        if (isEmpty(p.get("type")) || isEmpty(p.get("otherId"))) {
            throw new Fail("评价对象为空");
        }
        Comment c = new Comment();
        c.id = newId("");
        c.type = p.get("type");
        c.otherId = p.get("otherId");
        c.userId = u.userId;
        c.content = content;
        c.createTime = STAMP.format(LocalDateTime.now());
        comments.add(c);
        return commentEntity(c);
    }

    Object commentList(Map<String, String> p) {
        String type = nz(p.get("type"));
        String otherId = nz(p.get("otherId"));
        String me = nz(p.get("queryUserId"));
        List<Comment> list = new ArrayList<>();
        JsonArray top = new JsonArray();
        for (Comment c : commentsOf(type, otherId)) {
            if (!me.isEmpty() && me.equals(c.userId)) {
                top.add(commentEntity(c));
            }
            list.add(c);
        }
        int page = page(p);
        JsonArray items = new JsonArray();
        for (Comment c : slice(list, page)) {
            items.add(commentEntity(c));
        }
        JsonObject o = new JsonObject();
        o.add("commentTopList", page == 1 ? top : new JsonArray());
        o.add("commentList", items);
        o.add("page", pageOf(list.size(), page));
        return o;
    }

    // ---------------------------------------------------------------- shop host

    Object express(Map<String, String> p) {
        User u = signedIn(p);
        Order o = orderOf(u, p.get("requestId"));
        Address a = addresses.get(nz(o.addressId));
        JsonArray list = new JsonArray();
        for (int i = 0; i < o.goodsIds.size(); i++) {
            JsonObject g = goods.get(o.goodsIds.get(i));
            if (!"book".equals(str(g, "type"))) {
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("detailId", o.requestId + "-" + (i + 1));
            e.addProperty("goodsName", str(g, "name"));
            e.addProperty("receiver", a == null ? "" : a.receiver);
            e.addProperty("mobile", a == null ? "" : a.mobile);
            e.addProperty("address", a == null ? "" : fullAddress(a));
            e.addProperty("isSend", o.sent);
            e.addProperty("logistics", o.sent ? nz(o.logistics) : "");
            list.add(e);
        }
        return list;
    }

    Object createOrder(Map<String, String> p) {
        User u = signedIn(p);
        List<String> ids = split(p.get("goodsIds"));
        if (ids.isEmpty()) {
            throw new Fail("请选择商品");
        }
        boolean book = false;
        for (String id : ids) {
            JsonObject g = goods.get(id);
            if (g == null || num(g, "sellType") == 1) {
                throw new Fail("商品不存在");
            }
            if ("book".equals(str(g, "type"))) {
                book = true;
            } else if (u.owned.containsKey(str(g, "courseId"))) {
                throw new Fail("您已购买过" + str(g, "name"));
            }
        }
        String addressId = p.get("addressId");
        if (book && (isEmpty(addressId) || addresses.get(addressId) == null)) {
            throw new Fail("请填写收货地址");
        }
        Order o = new Order();
        o.requestId = newId("R");
        o.userId = u.userId;
        o.goodsIds = ids;
        o.sellType = "1".equals(p.get("sellType")) ? 1 : 2;
        o.addressId = book ? addressId : null;
        o.createTime = STAMP.format(LocalDateTime.now());
        price(o);
        o.status = "INIT";
        orders.put(o.requestId, o);
        boolean free = o.amount <= 0;
        if (free) {
            paid(o, "free");
        }
        JsonObject e = orderEntity(o);
        e.addProperty("optionStatus", free ? "y" : "n");
        return e;
    }

    Object orderList(Map<String, String> p) {
        User u = signedIn(p);
        boolean sentOnly = "true".equals(p.get("isSend")) || "1".equals(p.get("isSend"));
        List<Order> list = new ArrayList<>();
        for (Order o : ordersOf(u.userId)) {
            if (!sentOnly || o.sent) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.createTime).reversed());
        int page = page(p);
        JsonArray items = new JsonArray();
        for (Order o : slice(list, page)) {
            items.add(orderEntity(o));
        }
        JsonObject o = new JsonObject();
        o.add("trxOrderList", items);
        o.add("page", pageOf(list.size(), page));
        return o;
    }

    Object goodsList(Map<String, String> p) {
        User u = users.get(nz(p.get("userId")));
        boolean all = "1".equals(p.get("type"));
        String category = nz(p.get("id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (g.has("listed") && !g.get("listed").getAsBoolean()) {
                continue;
            }
            if (all || category.equals(str(g, "professionId"))) {
                list.add(g);
            }
        }
        int page = page(p);
        JsonArray items = new JsonArray();
        for (JsonObject g : slice(list, page)) {
            items.add(goodsItem(g, u));
        }
        JsonObject o = new JsonObject();
        o.add("goodsList", items);
        o.add("page", pageOf(list.size(), page));
        return o;
    }

    Object subjectGoods(Map<String, String> p) {
        User u = users.get(nz(p.get("userId")));
        JsonObject g = goods.get(nz(p.get("goodsId")));
        String uniteId = p.containsKey("parentId") && unites.containsKey(p.get("parentId"))
                ? p.get("parentId") : g == null ? null : str(g, "uniteId");
        JsonObject unite = uniteId == null ? null : unites.get(uniteId);
        if (g == null || unite == null) {
            throw new Fail("该课程暂无联报活动");
        }
        JsonObject o = new JsonObject();
        JsonArray select = new JsonArray();
        JsonArray designated = new JsonArray();
        for (JsonElement e : unite.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject model = new JsonObject();
            model.addProperty("subjectId", str(s, "subjectId"));
            model.addProperty("subjectName", str(s, "subjectName"));
            model.addProperty("isSubject", s.get("isSubject").getAsBoolean());
            // The subject of the goods on show holds that goods alone; the others offer all theirs.
            boolean mine = str(s, "subjectId").equals(str(g, "subjectId"));
            JsonArray list = new JsonArray();
            if (mine) {
                list.add(goodsItem(g, u));
            } else {
                for (JsonElement id : s.getAsJsonArray("goodsIds")) {
                    list.add(goodsItem(goods.get(id.getAsString()), u));
                }
            }
            model.add("goodsList", list);
            if (mine) {
                o.add("thisSubjectModel", model);
            } else if (s.get("isSubject").getAsBoolean()) {
                designated.add(model);
            } else {
                select.add(model);
            }
        }
        if (!o.has("thisSubjectModel")) {
            throw new Fail("该课程暂无联报活动");
        }
        o.add("ruleList", unite.getAsJsonArray("rules").deepCopy());
        o.add("selectSubjectList", select);
        o.add("isSubjectList", designated);
        return o;
    }

    Object goodsInfo(Map<String, String> p) {
        JsonObject g = goods.get(nz(p.get("id")));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        User u = users.get(nz(p.get("userId")));
        JsonObject info = goodsItem(g, u);
        info.addProperty("content", str(g, "content"));
        info.addProperty("parentId", str(g, "uniteId"));
        info.addProperty("sellType", g.has("uniteId") ? 1 : 2);
        if (g.has("uniteId")) {
            info.addProperty("discountPrice", maxRulePrice(unites.get(str(g, "uniteId"))));
        }
        JsonArray alias = new JsonArray();
        if (g.has("aliasIds")) {
            for (JsonElement id : g.getAsJsonArray("aliasIds")) {
                alias.add(goodsItem(goods.get(id.getAsString()), u));
            }
        }
        info.add("aliasList", alias);
        String courseId = str(g, "courseId");
        JsonObject course = courses.get(courseId);
        JsonArray free = new JsonArray();
        JsonArray chapterList = new JsonArray();
        boolean buy = false;
        if (course != null) {
            buy = u != null && u.owned.containsKey(courseId);
            for (JsonElement che : course.getAsJsonArray("chapters")) {
                JsonObject chapter = chapterEntity(che.getAsJsonObject(), u);
                chapterList.add(chapter);
                for (JsonElement s : chapter.getAsJsonArray("childSections")) {
                    if (s.getAsJsonObject().get("isRecommend").getAsInt() == 1) {
                        free.add(s);
                    }
                }
            }
        }
        info.addProperty("isBuy", buy);
        info.addProperty("isHaveFreeSection", free.size() > 0);
        info.add("freeCourseSectionList", free);
        info.add("courseSectionList", chapterList);
        JsonArray latest = new JsonArray();
        List<Comment> list = commentsOf("goods", courseId);
        for (int i = 0; i < list.size() && i < 5; i++) {
            latest.add(commentEntity(list.get(i)));
        }
        info.add("commentList", latest);
        info.addProperty("commentNum", list.size());
        JsonObject o = new JsonObject();
        o.add("goodsInfo", info);
        return o;
    }

    Object updateOrder(Map<String, String> p) {
        User u = signedIn(p);
        List<String> ids = split(p.containsKey("requestIds") ? p.get("requestIds") : p.get("requestId"));
        if (ids.isEmpty()) {
            throw new Fail("订单不存在");
        }
        for (String id : ids) {
            Order o = orderOf(u, id);
            if (!"INIT".equals(o.status)) {
                throw new Fail("该订单无法取消");
            }
        }
        for (String id : ids) {
            orders.get(id).status = "CANCEL";
        }
        return "";
    }

    Object subGoods(Map<String, String> p) {
        JsonObject g = goods.get(nz(p.get("id")));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        User u = users.get(nz(p.get("userId")));
        JsonObject o = goodsItem(g, u);
        JsonArray list = new JsonArray();
        if (g.has("subGoodsIds")) {
            for (JsonElement id : g.getAsJsonArray("subGoodsIds")) {
                list.add(goodsItem(goods.get(id.getAsString()), u));
            }
        }
        o.add("goodsList", list);
        return o;
    }

    /** A section plays when it is free or the user owns its course. */
    Object checkSection(Map<String, String> p) {
        JsonObject s = sections.get(nz(p.get("sectionId")));
        if (s == null) {
            throw new Fail("课程不存在");
        }
        User u = users.get(nz(p.get("userId")));
        String courseId = sectionCourse.get(str(s, "id"));
        JsonObject course = courses.get(courseId);
        boolean ok = bool(s, "free") || (u != null && u.owned.containsKey(courseId));
        JsonObject o = new JsonObject();
        o.addProperty("isOk", ok);
        o.addProperty("sectionId", str(s, "id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("platform", num(course, "platform"));
        o.addProperty("type", Integer.parseInt(str(s, "type")));
        o.addProperty("liveStatus", str(s, "liveStatus"));
        o.addProperty("backType", num(s, "backType"));
        o.addProperty("nickName", u == null ? "" : u.nickname);
        o.addProperty("avatar", u == null ? "" : u.avatar);
        o.addProperty("version", num(s, "versionOfBack"));
        if (ok) {
            String vid = str(s, "videoUrl");
            String roomId = str(s, "roomId");
            o.addProperty("videoId", vid);
            o.addProperty("videoUrl", vid);
            o.addProperty("mobileVideoUrl", vid.isEmpty() ? "" : "{base}/files/video/" + vid);
            o.addProperty("token", "stub-video-token-" + str(s, "id"));
            o.addProperty("roomId", roomId);
            o.addProperty("sessionId", str(s, "sessionId"));
            o.addProperty("sign", roomId.isEmpty() ? "" : "stub-sign-" + roomId);
            o.addProperty("roomToken", roomId.isEmpty() ? "" : "stub-room-token-" + roomId);
            o.addProperty("appSecret", "stub-app-secret");
            o.addProperty("code", "0");
        }
        return o;
    }

    Object payInfo(Map<String, String> p) {
        Order o = orders.get(nz(p.get("requestId")));
        if (o == null) {
            throw new Fail("订单不存在");
        }
        if (!"INIT".equals(o.status)) {
            throw new Fail("订单状态已变更");
        }
        String amount = money(o.amount);
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", str(pay, "appid"));
        wx.addProperty("partnerid", str(pay, "partnerid"));
        wx.addProperty("prepayid", "wx" + o.requestId);
        wx.addProperty("noncestr", Long.toHexString(random.nextLong()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("paySign", "STUBSIGN");
        JsonObject e = new JsonObject();
        e.addProperty("aliPayOrderInfo", "out_trade_no=" + o.requestId + "&total_amount=" + amount + "&subject=" + o.requestId);
        e.add("wxPayMap", wx);
        return e;
    }

    Object courseInfo(Map<String, String> p) {
        User u = signedIn(p);
        String courseId = nz(p.get("courseId"));
        JsonObject course = courses.get(courseId);
        if (course == null) {
            throw new Fail("课程不存在");
        }
        JsonObject c = courseItem(course, u);
        JsonArray chapterList = new JsonArray();
        for (JsonElement che : course.getAsJsonArray("chapters")) {
            chapterList.add(chapterEntity(che.getAsJsonObject(), u));
        }
        c.add("sectionList", chapterList);
        c.addProperty("qq", str(course, "qq"));
        c.addProperty("publicUrl", str(course, "publicUrl"));
        c.add("sectionTeachList", course.getAsJsonArray("teachList").deepCopy());
        c.addProperty("requestId", "");
        for (Order o : ordersOf(u.userId)) {
            if ("SUCCESS".equals(o.status) && orderHasBook(o) && orderHasCourse(o, courseId)) {
                c.addProperty("requestId", o.requestId);
            }
        }
        JsonArray todayList = new JsonArray();
        for (JsonObject s : sectionsOf(courseId)) {
            if (num(s, "day") == 0) {
                todayList.add(sectionEntity(s, u));
            }
        }
        JsonObject o = new JsonObject();
        o.add("course", c);
        o.add("todayCourseList", todayList);
        // The outline and services tabs read these beside "course", not inside it.
        for (String key : new String[]{"sectionList", "sectionTeachList", "requestId", "authTime", "authDay"}) {
            if (c.has(key)) {
                o.add(key, c.get(key).deepCopy());
            }
        }
        return o;
    }

    Object calendar(Map<String, String> p) {
        User u = signedIn(p);
        int year = Integer.parseInt(nz(p.get("year")).isEmpty() ? String.valueOf(today.getYear()) : p.get("year"));
        int month = Integer.parseInt(nz(p.get("month")).isEmpty() ? String.valueOf(today.getMonthValue()) : p.get("month"));
        Map<Integer, JsonArray> days = new TreeMap<>();
        Map<Integer, Boolean> done = new HashMap<>();
        for (String courseId : u.owned.keySet()) {
            for (JsonObject s : sectionsOf(courseId)) {
                LocalDate d = today.plusDays(num(s, "day"));
                if (d.getYear() == year && d.getMonthValue() == month) {
                    days.computeIfAbsent(d.getDayOfMonth(), k -> new JsonArray()).add(sectionEntity(s, u));
                    done.merge(d.getDayOfMonth(), u.studied.contains(str(s, "id")), Boolean::logicalAnd);
                }
            }
        }
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (Map.Entry<Integer, JsonArray> e : days.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("studyStatus", done.get(e.getKey()) ? 1 : 0);
            day.add("sectionList", e.getValue());
            map.put(String.valueOf(e.getKey()), day);
        }
        return map;
    }

    Object hasToday(Map<String, String> p) {
        User u = signedIn(p);
        for (String courseId : u.owned.keySet()) {
            for (JsonObject s : sectionsOf(courseId)) {
                if (num(s, "day") == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** My courses: today's lessons grouped by time slot, and the courses owned. */
    Object today(Map<String, String> p) {
        User u = signedIn(p);
        Map<String, JsonArray> slots = new TreeMap<>();
        JsonArray courseList = new JsonArray();
        for (String courseId : u.owned.keySet()) {
            JsonObject course = courses.get(courseId);
            if (course == null) {
                continue;
            }
            courseList.add(courseItem(course, u));
            for (JsonObject s : sectionsOf(courseId)) {
                if (num(s, "day") == 0) {
                    String time = str(s, "start") + "-" + str(s, "end");
                    slots.computeIfAbsent(time, k -> new JsonArray()).add(sectionEntity(s, u));
                }
            }
        }
        JsonArray todayCourse = new JsonArray();
        for (Map.Entry<String, JsonArray> e : slots.entrySet()) {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", e.getKey());
            slot.add("sectionModelList", e.getValue());
            todayCourse.add(slot);
        }
        JsonObject o = new JsonObject();
        o.add("todayCourse", todayCourse);
        o.add("courseList", courseList);
        return o;
    }

    Object studyFinish(Map<String, String> p) {
        User u = signedIn(p);
        String sectionId = nz(p.get("sectionId"));
        if (!sections.containsKey(sectionId)) {
            throw new Fail("课程不存在");
        }
        u.studied.add(sectionId);
        u.lastSection = sectionId;
        return "";
    }

    /** The chapters of a course with the lessons that can be downloaded (recorded, or replays). */
    Object downList(Map<String, String> p) {
        User u = signedIn(p);
        JsonObject course = courses.get(nz(p.get("courseId")));
        if (course == null) {
            throw new Fail("课程不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement che : course.getAsJsonArray("chapters")) {
            JsonObject chapter = chapterEntity(che.getAsJsonObject(), u);
            JsonArray keep = new JsonArray();
            for (JsonElement se : chapter.getAsJsonArray("childSections")) {
                JsonObject s = se.getAsJsonObject();
                if ("2".equals(str(s, "type")) || "back".equals(str(s, "liveStatus"))) {
                    keep.add(s);
                }
            }
            if (keep.size() > 0) {
                chapter.add("childSections", keep);
                list.add(chapter);
            }
        }
        return list;
    }

    /** The download token of one lesson (POST /app/course/{courseSectionId}). */
    Object courseSection(String sectionId) {
        if (!sections.containsKey(sectionId)) {
            throw new Fail("课程不存在");
        }
        return "stub-download-token-" + sectionId;
    }

    /** The section whose field (videoUrl, roomId) holds this value, or null. */
    JsonObject sectionWith(String field, String value) {
        for (JsonObject s : sections.values()) {
            if (!value.isEmpty() && value.equals(str(s, field))) {
                return s;
            }
        }
        return null;
    }

    /** A Polyv video's data (GET /polyv/videojson/{vid}): duration "hh:mm:ss" and the size of each definition; null for a vid no section has. */
    JsonObject polyvVideo(String vid) {
        JsonObject s = sectionWith("videoUrl", vid);
        if (s == null) {
            return null;
        }
        String[] minutesSeconds = str(s, "duration").split(":"); // the seed's durations are "mm:ss"
        int minutes = Integer.parseInt(minutesSeconds[0]);
        JsonObject o = new JsonObject();
        o.addProperty("vid", vid);
        o.addProperty("dfNum", 3);
        o.addProperty("duration", String.format("%02d:%02d:%s", minutes / 60, minutes % 60, minutesSeconds[1]));
        JsonArray sizes = new JsonArray();
        for (int i = 0; i < 3; i++) {
            sizes.add(FILE_SIZE);
        }
        o.add("fileSize", sizes);
        return o;
    }

    /**
     * Whether a lesson file of the download stand-ins is served: 404 for a Polyv vid
     * (/polyv/{vid}), BaiJiaYun video (/bjy/video/{id}) or room (/bjy/playback/{room}/{session})
     * no section has; 403 for a BaiJiaYun token other than the section's download token.
     */
    int downloadStatus(String path, String token) {
        String[] parts = path.split("/");
        if ("polyv".equals(parts[1])) {
            return parts.length == 3 && sectionWith("videoUrl", parts[2]) != null ? 200 : 404;
        }
        JsonObject s = parts.length < 4 ? null : sectionWith("video".equals(parts[2]) ? "videoUrl" : "roomId", parts[3]);
        if (s == null) {
            return 404;
        }
        return courseSection(str(s, "id")).equals(token) ? 200 : 403;
    }

    // ---------------------------------------------------------------- exam host

    Object paperData(Map<String, String> p) {
        JsonObject paper = papers.get(nz(p.get("paperId")));
        if (paper == null) {
            throw new Fail("试卷不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement se : paper.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject();
            JsonObject practice = new JsonObject();
            practice.addProperty("id", str(s, "id"));
            practice.addProperty("name", str(s, "name"));
            practice.addProperty("title", str(s, "title"));
            practice.addProperty("paperId", str(paper, "id"));
            StringBuilder scores = new StringBuilder();
            JsonArray qs = new JsonArray();
            for (JsonElement qe : s.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                scores.append(scores.length() > 0 ? "," : "").append(str(q, "id")).append('#').append(str(q, "score"));
                qs.add(questionEntity(q, null, false));
            }
            practice.addProperty("question", scores.toString());
            practice.add("questionList", qs);
            list.add(practice);
        }
        return list;
    }

    Object questionFeedback(Map<String, String> p) {
        User u = signedIn(p);
        if (!questions.containsKey(nz(p.get("questionId")))) {
            throw new Fail("试题不存在");
        }
        if (isEmpty(p.get("contentError")) && isEmpty(p.get("analyzeError"))) {
            throw new Fail("请填写纠错内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", u.userId);
        f.put("questionId", p.get("questionId"));
        f.put("contentError", nz(p.get("contentError")));
        f.put("analyzeError", nz(p.get("analyzeError")));
        questionFeedbacks.add(f);
        return "";
    }

    Object ranking(Map<String, String> p) {
        User u = signedIn(p);
        JsonObject paper = papers.get(nz(p.get("paperId")));
        if (paper == null) {
            throw new Fail("试卷不存在");
        }
        List<PaperRecord> best = new ArrayList<>(bestRecords(str(paper, "id")).values());
        best.sort(Comparator.comparingDouble((PaperRecord r) -> -r.score).thenComparingInt(r -> r.useTime));
        JsonObject o = new JsonObject();
        o.addProperty("paperName", str(paper, "name"));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        List<PaperRecord> school = new ArrayList<>();
        List<PaperRecord> major = new ArrayList<>();
        for (PaperRecord r : best) {
            User other = users.get(r.userId);
            if (!isEmpty(u.examSchoolName) && u.examSchoolName.equals(other.examSchoolName)) {
                school.add(r);
            }
            if (!isEmpty(u.examMajorName) && u.examMajorName.equals(other.examMajorName)) {
                major.add(r);
            }
        }
        o.add("totalList", rankList(best));
        o.addProperty("ranking", rankOf(best, u.userId));
        o.addProperty("total", best.size());
        o.add("examSchoolList", rankList(school));
        o.addProperty("examSchoolRanking", rankOf(school, u.userId));
        o.addProperty("examSchoolTotal", school.size());
        o.add("examMajorList", rankList(major));
        o.addProperty("examMajorRanking", rankOf(major, u.userId));
        o.addProperty("examMajorTotal", major.size());
        PaperRecord mine = bestRecords(str(paper, "id")).get(u.userId);
        o.addProperty("userScore", mine == null ? 0 : mine.score);
        o.addProperty("useTime", mine == null ? 0 : minutes(mine.useTime));
        return o;
    }

    Object userPapers(Map<String, String> p) {
        User u = signedIn(p);
        JsonArray list = new JsonArray();
        for (String id : split(p.get("paperId"))) {
            JsonObject paper = papers.get(id);
            if (paper == null) {
                continue;
            }
            PaperRecord r = latestRecord(u.userId, id);
            JsonObject e = new JsonObject();
            e.addProperty("id", id);
            e.addProperty("name", str(paper, "name"));
            e.addProperty("finish", r == null ? 0 : 1);
            e.addProperty("accuracy", r == null ? "0" : accuracy(r));
            list.add(e);
        }
        return list;
    }

    /** Submits a paper: record[i].questionId / .userAnswer / .score / .imgUrl / .videoUrl. */
    Object recordModify(Map<String, String> p) {
        User u = signedIn(p);
        JsonObject paper = papers.get(nz(p.get("paperId")));
        if (paper == null) {
            throw new Fail("试卷不存在");
        }
        PaperRecord r = new PaperRecord();
        r.userId = u.userId;
        r.paperId = str(paper, "id");
        r.useTime = (int) Math.max(1, parseDouble(p.get("useTime"), 1));
        for (int i = 0; p.containsKey("record[" + i + "].questionId"); i++) {
            String prefix = "record[" + i + "].";
            String qid = p.get(prefix + "questionId");
            r.answers.put(qid, nz(p.get(prefix + "userAnswer")));
            if (!isEmpty(p.get(prefix + "score")) && !"null".equals(p.get(prefix + "score"))) {
                r.scores.put(qid, parseDouble(p.get(prefix + "score"), 0));
            }
            if (!isEmpty(p.get(prefix + "imgUrl"))) {
                r.imgUrls.put(qid, p.get(prefix + "imgUrl"));
            }
            if (!isEmpty(p.get(prefix + "videoUrl"))) {
                r.videoUrls.put(qid, p.get(prefix + "videoUrl"));
            }
        }
        grade(r);
        paperRecords.add(r);
        return r.recordId;
    }

    Object paperReport(Map<String, String> p) {
        User u = signedIn(p);
        JsonObject paper = papers.get(nz(p.get("paperId")));
        if (paper == null) {
            throw new Fail("试卷不存在");
        }
        PaperRecord r = latestRecord(u.userId, str(paper, "id"));
        if (r == null) {
            throw new Fail("暂无答题记录");
        }
        Map<String, PaperRecord> latest = latestRecords(r.paperId);
        double mine = accuracyValue(r);
        double sum = 0;
        int lower = 0;
        for (PaperRecord other : latest.values()) {
            sum += accuracyValue(other);
            if (!other.userId.equals(u.userId) && accuracyValue(other) < mine) {
                lower++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("paperRecordId", r.recordId);
        o.addProperty("paperName", str(paper, "name"));
        o.addProperty("accuracy", accuracy(r));
        o.addProperty("averageAccuracy", money(latest.isEmpty() ? 0 : sum / latest.size()));
        o.addProperty("accuracyTop", money(latest.size() <= 1 ? 0 : lower * 100.0 / (latest.size() - 1)));
        o.addProperty("correctNum", r.correctNum);
        o.addProperty("useTime", r.useTime / 60 + "分" + r.useTime % 60 + "秒");
        o.addProperty("comment", nz(r.comment));
        o.addProperty("isComment", !isEmpty(r.comment));
        JsonArray middle = new JsonArray();
        for (JsonElement se : paper.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject();
            JsonObject practice = new JsonObject();
            practice.addProperty("id", str(s, "id"));
            practice.addProperty("name", str(s, "name"));
            practice.addProperty("title", str(s, "title"));
            practice.addProperty("paperId", str(paper, "id"));
            JsonArray qs = new JsonArray();
            for (JsonElement qe : s.getAsJsonArray("questions")) {
                qs.add(questionEntity(qe.getAsJsonObject(), r, true));
            }
            practice.add("questionList", qs);
            middle.add(practice);
        }
        o.add("paperMiddleList", middle);
        return o;
    }

    // ---------------------------------------------------------------- web pages

    /** The title and text of a page the app opens in a WebView, or null when there is none. */
    String[] page(String path, Map<String, String> query) {
        if (path.startsWith("/app/user/notice/content/")) {
            String id = path.substring("/app/user/notice/content/".length());
            for (Notice n : notices) {
                if (n.id.equals(id)) {
                    return new String[]{n.title, n.info};
                }
            }
            return null;
        }
        if (path.startsWith("/app/share/goods/info/")) {
            JsonObject g = goods.get(path.substring("/app/share/goods/info/".length()));
            return g == null ? null : new String[]{str(g, "name"), str(g, "labels") + " ¥" + str(g, "labelPrice")};
        }
        if (path.equals("/app/user/order/logistics")) {
            String detailId = nz(query.get("detailId"));
            Order o = orders.get(detailId.contains("-") ? detailId.substring(0, detailId.lastIndexOf('-')) : detailId);
            return new String[]{"物流详情", o == null ? "暂无物流信息" : o.sent ? nz(o.logistics) : "商品待发货"};
        }
        if (path.equals("/app/get/aboutUs")) {
            return new String[]{"关于我们", "在线课程与考试学习平台。"};
        }
        if (path.equals("/A.html")) {
            return new String[]{"用户协议", "使用本应用即表示同意本协议。"};
        }
        if (path.equals("/app/paper/ranking/share") || path.equals("/app/user/paperRecord/share")) {
            return new String[]{"成绩分享", "一起来参加考试吧"};
        }
        if (path.startsWith("/web/")) {
            return new String[]{path.substring(5), "活动页面"};
        }
        return null;
    }

    // ---------------------------------------------------------------- entities

    JsonObject loginEntity(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("mobile", u.mobile);
        o.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("teacherId", u.teacherId);
        o.addProperty("avatar", u.avatar);
        o.addProperty("nickname", u.nickname);
        o.addProperty("examSchoolName", u.examSchoolName);
        o.addProperty("examMajorName", u.examMajorName);
        o.addProperty("userClass", u.userClass);
        o.addProperty("professionIds", u.professionIds);
        // isPerfect: the profile still has to be completed (the app then opens its profile form)
        o.addProperty("isPerfect", isEmpty(u.nickname) || isEmpty(u.examSchoolName) || isEmpty(u.professionIds));
        return o;
    }

    JsonObject goodsItem(JsonObject g, User u) {
        JsonObject o = new JsonObject();
        String id = str(g, "id");
        for (String key : new String[]{"name", "labelPrice", "price", "labels", "type", "logo", "logoType", "deliveryTime", "courseId", "subjectId"}) {
            o.addProperty(key, str(g, key));
        }
        o.addProperty("id", id);
        o.addProperty("goodsName", str(g, "name"));
        o.addProperty("sellType", num(g, "sellType"));
        o.addProperty("professionName", categoryName(str(g, "professionId")));
        o.addProperty("studyNum", num(g, "studyNum") + buyers(g));
        o.addProperty("limitSellNum", num(g, "limitSellNum"));
        long left = num(g, "limitSeconds") * 1000L - (System.currentTimeMillis() - startMillis);
        o.addProperty("discountType", left > 0 ? num(g, "discountType") : 0);
        o.addProperty("limitTime", Math.max(0, left));
        JsonObject course = courses.get(str(g, "courseId"));
        o.addProperty("classHour", course == null ? 0 : sectionsOf(str(course, "id")).size());
        o.add("teacherList", teacherList(g.getAsJsonArray("teacherIds")));
        o.addProperty("isBuy", u != null && course != null && u.owned.containsKey(str(course, "id")));
        return o;
    }

    JsonObject courseItem(JsonObject course, User u) {
        String id = str(course, "id");
        List<JsonObject> all = sectionsOf(id);
        int studied = 0;
        int papers = 0;
        int finishedPapers = 0;
        for (JsonObject s : all) {
            if (u.studied.contains(str(s, "id"))) {
                studied++;
            }
            for (String pid : split(str(s, "paperId"))) {
                papers++;
                finishedPapers += latestRecord(u.userId, pid) != null ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("courseId", id);
        o.addProperty("name", str(course, "name"));
        o.addProperty("courseName", str(course, "name"));
        o.addProperty("professionName", str(course, "professionName"));
        o.addProperty("platform", num(course, "platform"));
        o.addProperty("classHour", all.size());
        o.addProperty("studyHour", studied);
        o.addProperty("finishHour", studied);
        o.addProperty("isFinish", studied == all.size());
        o.addProperty("paperNum", papers);
        o.addProperty("finishPaperNum", finishedPapers);
        o.addProperty("showTime", 0);
        LocalDate bought = LocalDate.parse(u.owned.containsKey(id) ? u.owned.get(id) : DAY.format(today));
        LocalDate end = bought.plusDays(num(course, "authDay"));
        o.addProperty("authTime", DAY.format(end));
        o.addProperty("authDay", (int) Math.max(0, end.toEpochDay() - today.toEpochDay()));
        o.addProperty("loseTime", DAY.format(end));
        o.add("teacherList", teacherList(course.getAsJsonArray("teacherIds")));
        return o;
    }

    JsonObject chapterEntity(JsonObject chapter, User u) {
        JsonArray children = new JsonArray();
        int studied = 0;
        for (JsonElement se : chapter.getAsJsonArray("sections")) {
            children.add(sectionEntity(se.getAsJsonObject(), u));
            if (u != null && u.studied.contains(str(se.getAsJsonObject(), "id"))) {
                studied++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(chapter, "id"));
        o.addProperty("name", str(chapter, "name"));
        o.addProperty("classHour", children.size());
        o.addProperty("finishHour", studied);
        o.add("childSections", children);
        return o;
    }

    JsonObject sectionEntity(JsonObject s, User u) {
        String id = str(s, "id");
        JsonObject course = courses.get(sectionCourse.get(id));
        JsonObject chapter = chapters.get(sectionChapter.get(id));
        LocalDate day = today.plusDays(num(s, "day"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(s, "name"));
        o.addProperty("courseId", str(course, "id"));
        o.addProperty("courseName", str(course, "name"));
        o.addProperty("parentId", str(chapter, "id"));
        o.addProperty("parentName", str(chapter, "name"));
        o.addProperty("platform", num(course, "platform"));
        o.addProperty("type", str(s, "type"));
        o.addProperty("liveStatus", str(s, "liveStatus"));
        o.addProperty("backType", num(s, "backType"));
        o.addProperty("videoUrl", str(s, "videoUrl"));
        o.addProperty("roomId", str(s, "roomId"));
        o.addProperty("sessionId", str(s, "sessionId"));
        o.addProperty("versionOfBack", num(s, "versionOfBack"));
        o.addProperty("duration", str(s, "duration"));
        o.addProperty("time", DAY.format(day));
        o.addProperty("startTimeStr", day.format(DateTimeFormatter.ofPattern("MM-dd")) + " " + str(s, "start"));
        o.addProperty("endTimeStr", str(s, "end"));
        o.addProperty("isTodayLive", num(s, "day") == 0);
        o.addProperty("isRecommend", bool(s, "free") ? 1 : 0);
        o.addProperty("sort", num(s, "sort"));
        JsonObject teacher = teacherOf(course);
        o.addProperty("teacherName", teacher == null ? "" : str(teacher, "name"));
        o.addProperty("studyStatus", u != null && u.studied.contains(id) ? 2 : 0);
        o.addProperty("isLastStudy", u != null && id.equals(u.lastSection));
        o.addProperty("paperId", str(s, "paperId"));
        List<String> paperIds = split(str(s, "paperId"));
        int finished = 0;
        Set<String> doers = new HashSet<>();
        for (String pid : paperIds) {
            if (u != null && latestRecord(u.userId, pid) != null) {
                finished++;
            }
            doers.addAll(latestRecords(pid).keySet());
        }
        o.addProperty("paperNum", paperIds.size());
        o.addProperty("finishPaperNum", finished);
        o.addProperty("finishNum", doers.size());
        o.addProperty("commentNum", commentsOf("section", id).size());
        JsonArray sizes = new JsonArray();
        for (int i = 0; i < 3; i++) {
            sizes.add(FILE_SIZE);
        }
        o.add("fileSizeList", sizes);
        return o;
    }

    JsonObject orderEntity(Order o) {
        JsonObject e = new JsonObject();
        e.addProperty("requestId", o.requestId);
        e.addProperty("trxStatus", o.status);
        e.addProperty("type", orderHasBook(o) ? "book" : "course");
        e.addProperty("sellType", o.sellType);
        e.addProperty("orderAmount", money(o.orderAmount));
        e.addProperty("couponAmount", money(o.couponAmount));
        e.addProperty("couponInfo", o.couponAmount > 0 ? "联报优惠" : "");
        e.addProperty("amount", money(o.amount));
        e.addProperty("createTime", o.createTime);
        e.addProperty("payTime", nz(o.payTime));
        e.addProperty("payType", nz(o.payType));
        e.addProperty("optionStatus", "SUCCESS".equals(o.status) ? "y" : "n");
        JsonArray details = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < o.goodsIds.size(); i++) {
            JsonObject g = goods.get(o.goodsIds.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("id", o.requestId + "-" + (i + 1));
            d.addProperty("goodsId", str(g, "id"));
            d.addProperty("goodsName", str(g, "name"));
            d.addProperty("goodsPrice", str(g, "labelPrice"));
            d.addProperty("type", str(g, "type"));
            details.add(d);
            names.append(names.length() > 0 ? "、" : "").append(str(g, "name"));
        }
        e.addProperty("goodsName", names.toString());
        e.add("detailList", details);
        return e;
    }

    JsonObject commentEntity(Comment c) {
        User author = users.get(c.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("username", author == null ? "" : author.nickname);
        o.addProperty("avatar", author == null ? "" : author.avatar);
        o.addProperty("content", c.content);
        o.addProperty("createTimeStr", c.createTime.substring(0, 16));
        JsonArray children = new JsonArray();
        for (Map<String, String> r : c.replies) {
            JsonObject child = new JsonObject();
            child.addProperty("username", r.get("username"));
            child.addProperty("content", r.get("content"));
            child.addProperty("createTimeStr", c.createTime.substring(0, 16));
            child.addProperty("avatar", "");
            children.add(child);
        }
        o.add("childList", children);
        return o;
    }

    JsonObject questionEntity(JsonObject q, PaperRecord r, boolean withAnswer) {
        JsonObject o = new JsonObject();
        String id = str(q, "id");
        o.addProperty("id", Long.parseLong(id));
        o.addProperty("type", num(q, "type"));
        o.addProperty("showType", str(q, "showType"));
        o.addProperty("content", str(q, "content"));
        o.addProperty("options", str(q, "options"));
        o.addProperty("extendType", num(q, "extendType"));
        o.addProperty("extendContent", str(q, "extendContent"));
        int done = 0;
        int wrong = 0;
        for (PaperRecord other : paperRecords) {
            if (other.answers.containsKey(id) && !other.answers.get(id).isEmpty()) {
                done++;
                if (num(q, "type") != 3 && !sameAnswer(other.answers.get(id), str(q, "answer"))) {
                    wrong++;
                }
            }
        }
        o.addProperty("doNum", done);
        o.addProperty("errorNum", wrong);
        if (withAnswer) {
            o.addProperty("answer", str(q, "answer"));
            o.addProperty("analyze", str(q, "analyze"));
            o.addProperty("analyzeSectionId", str(q, "analyzeSectionId"));
            o.addProperty("videoImg", str(q, "videoImg"));
            String answer = r.answers.containsKey(id) ? r.answers.get(id) : "";
            o.addProperty("userAnswer", answer);
            o.addProperty("imgUrl", nz(r.imgUrls.get(id)));
            o.addProperty("videoUrl", nz(r.videoUrls.get(id)));
            o.addProperty("correct", num(q, "type") == 3 || sameAnswer(answer, str(q, "answer")) ? 0 : 1);
            o.addProperty("isSubmit", true);
        }
        return o;
    }

    JsonArray teacherList(JsonArray ids) {
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject t = teachers.get(id.getAsString());
                if (t != null) {
                    list.add(t.deepCopy());
                }
            }
        }
        return list;
    }

    JsonArray rankList(List<PaperRecord> sorted) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            PaperRecord r = sorted.get(i);
            User other = users.get(r.userId);
            JsonObject e = new JsonObject();
            e.addProperty("ranking", i + 1);
            e.addProperty("nickname", other.nickname);
            e.addProperty("avatar", other.avatar);
            e.addProperty("userScore", r.score);
            e.addProperty("useTime", minutes(r.useTime));
            list.add(e);
        }
        return list;
    }

    // ---------------------------------------------------------------- rules

    /** Order amount: the goods' prices, less the joint-enrolment rules for a joint order. */
    void price(Order o) {
        double total = 0;
        Set<String> subjects = new LinkedHashSet<>();
        JsonObject unite = null;
        for (String id : o.goodsIds) {
            JsonObject g = goods.get(id);
            total += parseDouble(str(g, "labelPrice"), 0);
            if (g.has("uniteId")) {
                unite = unites.get(str(g, "uniteId"));
                subjects.add(str(g, "subjectId"));
            }
        }
        double off = 0;
        if (o.sellType == 1 && unite != null && subjects.size() >= 2) {
            for (JsonElement e : unite.getAsJsonArray("rules")) {
                JsonObject rule = e.getAsJsonObject();
                if ("report".equals(str(rule, "type"))) {
                    if (subjects.size() >= num(rule, "subjectNum")) {
                        off = Math.max(off, parseDouble(str(rule, "price"), 0));
                    }
                }
            }
            for (JsonElement e : unite.getAsJsonArray("rules")) {
                JsonObject rule = e.getAsJsonObject();
                if ("subject".equals(str(rule, "type")) && subjects.contains(str(rule, "subjectId"))) {
                    off += parseDouble(str(rule, "price"), 0);
                }
            }
        }
        o.orderAmount = total;
        o.couponAmount = Math.min(off, total);
        o.amount = total - o.couponAmount;
    }

    /** Marks an order paid: its courses become the user's, and the user gets a notice. */
    void paid(Order o, String payType) {
        o.status = "SUCCESS";
        o.payType = payType;
        o.payTime = STAMP.format(LocalDateTime.now());
        User u = users.get(o.userId);
        for (String id : o.goodsIds) {
            String courseId = str(goods.get(id), "courseId");
            if (!courseId.isEmpty()) {
                u.owned.put(courseId, DAY.format(today));
            }
        }
        Notice n = new Notice();
        n.id = newId("N");
        n.kind = "user";
        n.toUserId = u.userId;
        n.type = "text";
        n.title = "课程开通成功";
        n.info = "订单 " + o.requestId + " 已开通, 快去学习吧。";
        n.image = n.moreUrl = n.otherId = "";
        n.createTime = STAMP.format(LocalDateTime.now());
        notices.add(n);
    }

    void grade(PaperRecord r) {
        if (r.recordId == null) {
            r.recordId = newId("P");
        }
        r.seq = ++recordSeq;
        JsonObject paper = papers.get(r.paperId);
        r.score = 0;
        r.correctNum = 0;
        r.objectiveNum = 0;
        for (JsonElement se : paper.getAsJsonArray("sections")) {
            for (JsonElement qe : se.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                String id = str(q, "id");
                double full = parseDouble(str(q, "score"), 0);
                if (num(q, "type") == 3) {
                    Double given = r.scores.get(id);
                    // the app sends every question's score; an unanswered subjective one earns nothing
                    boolean answered = !isEmpty(r.answers.get(id)) || r.imgUrls.containsKey(id) || r.videoUrls.containsKey(id);
                    r.score += given == null || !answered ? 0 : Math.max(0, Math.min(full, given));
                } else {
                    r.objectiveNum++;
                    if (sameAnswer(r.answers.get(id), str(q, "answer"))) {
                        r.correctNum++;
                        r.score += full;
                    }
                }
            }
        }
    }

    static boolean sameAnswer(String given, String answer) {
        return given != null && !normal(given).isEmpty() && normal(given).equals(normal(answer));
    }

    static String normal(String answer) {
        char[] c = answer.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    double accuracyValue(PaperRecord r) {
        return r.objectiveNum == 0 ? 0 : r.correctNum * 100.0 / r.objectiveNum;
    }

    String accuracy(PaperRecord r) {
        return money(accuracyValue(r));
    }

    PaperRecord latestRecord(String userId, String paperId) {
        return latestRecords(paperId).get(userId);
    }

    Map<String, PaperRecord> latestRecords(String paperId) {
        Map<String, PaperRecord> map = new LinkedHashMap<>();
        for (PaperRecord r : paperRecords) {
            if (r.paperId.equals(paperId)) {
                map.put(r.userId, r);
            }
        }
        return map;
    }

    Map<String, PaperRecord> bestRecords(String paperId) {
        Map<String, PaperRecord> map = new LinkedHashMap<>();
        for (PaperRecord r : paperRecords) {
            PaperRecord old = map.get(r.userId);
            if (r.paperId.equals(paperId) && (old == null || r.score > old.score
                    || (r.score == old.score && r.useTime < old.useTime))) {
                map.put(r.userId, r);
            }
        }
        return map;
    }

    static int rankOf(List<PaperRecord> sorted, String userId) {
        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.get(i).userId.equals(userId)) {
                return i + 1;
            }
        }
        return 0;
    }

    static int minutes(int seconds) {
        return (seconds + 59) / 60;
    }

    void checkCode(String type, String mobile, String code) {
        String sent = smsCodes.get(type + ":" + mobile);
        if (isEmpty(code)) {
            throw new Fail("请输验证码");
        }
        if (sent == null || !sent.equals(code)) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(type + ":" + mobile);
    }

    User signedIn(Map<String, String> p) {
        User u = users.get(nz(p.get("userId")));
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    Order orderOf(User u, String requestId) {
        Order o = orders.get(nz(requestId));
        if (o == null || !o.userId.equals(u.userId)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    boolean orderHasBook(Order o) {
        for (String id : o.goodsIds) {
            if ("book".equals(str(goods.get(id), "type"))) {
                return true;
            }
        }
        return false;
    }

    boolean orderHasCourse(Order o, String courseId) {
        for (String id : o.goodsIds) {
            if (courseId.equals(str(goods.get(id), "courseId"))) {
                return true;
            }
        }
        return false;
    }

    int buyers(JsonObject g) {
        int n = 0;
        for (Order o : orders.values()) {
            if ("SUCCESS".equals(o.status) && o.goodsIds.contains(str(g, "id"))) {
                n++;
            }
        }
        return n;
    }

    String maxRulePrice(JsonObject unite) {
        double max = 0;
        for (JsonElement e : unite.getAsJsonArray("rules")) {
            max = Math.max(max, parseDouble(str(e.getAsJsonObject(), "price"), 0));
        }
        return money(max);
    }

    List<Address> addressesOf(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses.values()) {
            if (a.userId.equals(u.userId)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt((Address a) -> -a.isFirst));
        return list;
    }

    static String fullAddress(Address a) {
        return nz(a.provinceName) + " " + nz(a.cityName) + " " + nz(a.areaName) + " " + nz(a.address);
    }

    List<Comment> commentsOf(String type, String otherId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.type.equals(type) && c.otherId.equals(otherId)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Comment c) -> c.createTime).reversed());
        return list;
    }

    List<JsonObject> sectionsOf(String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : sections.values()) {
            if (courseId.equals(sectionCourse.get(str(s, "id")))) {
                list.add(s);
            }
        }
        return list;
    }

    JsonObject teacherOf(JsonObject course) {
        JsonArray ids = course.getAsJsonArray("teacherIds");
        return ids == null || ids.size() == 0 ? null : teachers.get(ids.get(0).getAsString());
    }

    boolean visible(Notice n, User u, String kind) {
        return n.kind.equals(kind) && ("sys".equals(kind) || u.userId.equals(n.toUserId));
    }

    int unread(User u, String kind) {
        int n = 0;
        for (Notice notice : notices) {
            if (visible(notice, u, kind) && !u.readNotices.contains(notice.id)) {
                n++;
            }
        }
        return n;
    }

    String categoryName(String id) {
        for (JsonElement e : categories) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    String professionNames(String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : split(ids)) {
            b.append(b.length() > 0 ? "," : "").append(categoryName(id));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- app assets (names by id)

    /**
     * The name of the entry with this id in one of the app's asset lists (src/main/assets, or
     * -Dstubserver.assets): region names for addresses, school and major names for profiles.
     */
    String assetName(String file, String id, String fallback) {
        JsonObject o = assetFind(asset(file), id, null, new JsonObject[1]);
        if (o == null) {
            return fallback;
        }
        return o.has("areaName") ? str(o, "areaName") : o.has("name") ? str(o, "name") : fallback;
    }

    String assetParentId(String file, String id) {
        JsonObject[] parent = new JsonObject[1];
        JsonObject o = assetFind(asset(file), id, null, parent);
        return o == null || parent[0] == null ? "" : str(parent[0], "id");
    }

    JsonElement asset(String file) {
        if (!assetCache.containsKey(file)) {
            JsonElement e = null;
            File f = new File(System.getProperty("stubserver.assets", "src/main/assets"), file);
            try {
                if (f.isFile()) {
                    e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                }
            } catch (Exception ignored) {
                // not a JSON list: names stay as sent
            }
            assetCache.put(file, e);
        }
        return assetCache.get(file);
    }

    static JsonObject assetFind(JsonElement e, String id, JsonObject owner, JsonObject[] parent) {
        if (e == null || isEmpty(id)) {
            return null;
        }
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                JsonObject found = assetFind(child, id, owner, parent);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").isJsonPrimitive() && id.equals(o.get("id").getAsString())) {
                parent[0] = owner;
                return o;
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    JsonObject found = assetFind(entry.getValue(), id, o, parent);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- small helpers

    String newId(String prefix) {
        return prefix + (++nextId);
    }

    static int page(Map<String, String> p) {
        return (int) Math.max(1, parseDouble(p.get("page.currentPage"), 1));
    }

    static <T> List<T> slice(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    static JsonObject pageOf(int total, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", page);
        o.addProperty("pageSize", PAGE_SIZE);
        o.addProperty("totalResultSize", total);
        o.addProperty("totalPageSize", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE));
        return o;
    }

    static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static double parseDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        for (String part : nz(s).split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int num(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }
}
