// Stand-in for the app's backend (not served here): the handlers of the API calls. Each reads
// its parameters, does the work over Data and answers the data of the envelope in the shape the
// app's entity classes read (cn.telrilix.entity), or throws Fail for an error envelope.
package server;

import com.bokecc.sdk.mobile.live.LiveCloud;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Data.Book;
import server.Data.Catalog;
import server.Data.Code;
import server.Data.Course;
import server.Data.Lesson;
import server.Data.Owned;
import server.Data.Resource;
import server.Data.Section;
import server.Data.Session;
import server.Data.SmsCode;
import server.Data.User;
import server.StubServer.Req;

final class Api {

    /** An error answer: errorCode and errorMsg of the envelope. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    static final int BAD = 1001, CODE = 1002, ACCOUNT = 1003, MISSING = 1004, DENIED = 1005, EXPIRED = 9995;
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE;
    static final long TOKEN_LIFE = 2 * HOUR, CODE_LIFE = 5 * MINUTE;
    static final long TICKET_LIFE = 30 * MINUTE, LINK_LIFE = 24 * HOUR;
    static final String PASSWORD = "^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$";
    static final Map<String, String> SMS_TYPES = Map.of("1", "登录", "2", "注册", "3", "修改密码", "4", "更换手机号（验证原手机号）",
            "5", "注销账号", "6", "找回密码", "7", "更换手机号（绑定新手机号）");
    static final Set<String> FOR_REGISTERED = Set.of("3", "4", "5", "6"), FOR_NEW = Set.of("2", "7");
    static final Map<String, String> RESOURCE_TYPES = new LinkedHashMap<>();
    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm"), TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final Pattern QR_TARGET = Pattern.compile("(?:^|[/:?=&])(book|catalog|resource)[/:=]([A-Za-z0-9_-]+)");

    static {
        RESOURCE_TYPES.put("2", "视频");
        RESOURCE_TYPES.put("3", "音频");
        RESOURCE_TYPES.put("9", "PDF");
        RESOURCE_TYPES.put("10", "文本");
        RESOURCE_TYPES.put("4", "压缩包");
    }

    private final Data d;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** host:port of the server's TLS upload port, where the upload tickets point. */
    String uploadHost;

    Api(Data d) {
        this.d = d;
    }

    // ---- account ----

    /** POST sms/send (and login/sendCode) {phone, type}: issues a 6-digit code and "sends" it by printing it. */
    Object sendCode(Req r) throws Fail {
        String phone = phone(r.need("phone")), type = r.need("type");
        String purpose = SMS_TYPES.get(type);
        if (purpose == null) throw new Fail(BAD, "验证码类型错误");
        boolean known = d.userByPhone(phone) != null;
        if (!known && FOR_REGISTERED.contains(type)) throw new Fail(ACCOUNT, "该手机号未注册");
        if (known && FOR_NEW.contains(type)) throw new Fail(ACCOUNT, "该手机号已注册");
        SmsCode code = new SmsCode();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.expires = now() + CODE_LIFE;
        d.smsCodes.put(phone + "|" + type, code);
        d.lastCodes.put(phone, code.code);
        System.out.println("[SMS to " + phone + "] 您的验证码是 " + code.code + "，用于" + purpose + "，5分钟内有效，请勿泄露。");
        return null;
    }

    Object smsLogin(Req r) throws Fail {
        String phone = phone(r.need("phone"));
        useCode(phone, r.need("code"), "1");
        User u = d.userByPhone(phone);
        if (u == null) u = newUser(phone, "");
        return login(r, u);
    }

    Object oneClickLogin(Req r) throws Fail {
        String phone = d.carrierTokens.remove(r.need("loginToken"));
        if (phone == null) throw new Fail(ACCOUNT, "一键登录失败，请使用验证码登录");
        User u = d.userByPhone(phone);
        if (u == null) u = newUser(phone, "");
        return login(r, u);
    }

    Object passwordLogin(Req r) throws Fail {
        User u = d.userByPhone(r.param("username"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.param("password"))) throw new Fail(ACCOUNT, "账号或密码错误");
        return login(r, u);
    }

    Object registered(Req r) throws Fail {
        String phone = phone(r.need("phone")), password = password(r);
        if (d.userByPhone(phone) != null) throw new Fail(ACCOUNT, "该手机号已注册");
        useCode(phone, r.need("code"), "2");
        newUser(phone, password);
        return null;
    }

    /** Forgot password (code type 6) or change password (type 3): sets it and ends the user's sessions. */
    Object changePass(Req r) throws Fail {
        String phone = phone(r.need("phone")), password = password(r);
        User u = d.userByPhone(phone);
        if (u == null) throw new Fail(ACCOUNT, "该手机号未注册");
        useCode(phone, r.need("code"), "6", "3");
        u.password = password;
        endSessions(u.id);
        return "密码修改成功";
    }

    Object profile(Req r) throws Fail {
        Session s = session(r);
        return userBean(r, d.user(s.userId), s);
    }

    Object editInfo(Req r) throws Fail {
        User u = user(r);
        String name = r.param("nickName");
        if (name.length() < 2 || name.length() > 16) throw new Fail(BAD, "昵称长度为2-16个字");
        u.nickName = name;
        return null;
    }

    /** POST customer/uploadAvatar {url}: url is the key of a file this user uploaded with a ticket. */
    Object uploadAvatar(Req r) throws Fail {
        User u = user(r);
        Data.Upload up = d.uploads.get(key(r.need("url")));
        if (up == null || up.bytes == null || !up.userId.equals(u.id)) throw new Fail(MISSING, "头像文件不存在，请重新上传");
        u.avatar = up.key;
        return null;
    }

    /** GET customer/getGradeGroup: the grade groups a user can choose. */
    Object gradeGroup(Req r) throws Fail {
        user(r);
        return d.grades;
    }

    /** POST customer/saveCustomerGradeGroup {gradeId}: stores the user's grade group. */
    Object saveGradeGroup(Req r) throws Fail {
        User u = user(r);
        String id = r.need("gradeId");
        if (d.grades.stream().noneMatch(g -> g.id.equals(id))) throw new Fail(MISSING, "学段不存在");
        u.gradeId = id;
        return null;
    }

    /** GET ranking/getGoodsRankingTabList {stage}: one tab for each grade that has books. */
    Object rankingTabs(Req r) {
        List<Object> tabs = new ArrayList<>();
        for (Data.Grade g : d.grades) {
            if (d.books.stream().anyMatch(b -> b.grade.equals(g.id))) tabs.add(m("stage", g.id, "name", g.title));
        }
        return tabs;
    }

    /** GET ranking/getGoodsRankingList {stage}: the grade's books, most read first. */
    Object rankingList(Req r) {
        String stage = r.param("stage");
        List<Object> list = new ArrayList<>();
        d.books.stream().filter(b -> b.grade.equals(stage)).sorted(Comparator.comparingLong((Book b) -> b.readCount).reversed())
                .forEach(b -> list.add(m("ranking", list.size() + 1, "goodsId", b.id, "goodsName", b.name, "coverImageUrl", url(r, b.cover),
                        "author", b.author, "readCount", b.readCount, "videoCount", videoCount(b), "sellPoint", "")));
        return list;
    }

    /** GET note/getMyNotes {bookId, courseId}: the user's notes on the book or the course, grouped by course. */
    Object myNotes(Req r) throws Fail {
        User u = user(r);
        String bookId = r.param("bookId"), courseId = r.param("courseId");
        List<Object> list = new ArrayList<>();
        List<String> courses = new ArrayList<>();
        for (Data.Note n : d.notes) {
            if (!n.userId.equals(u.id) || !(bookId.isEmpty() ? n.courseId.equals(courseId) : n.bookId.equals(bookId))) continue;
            if (!courses.contains(n.courseId)) courses.add(n.courseId);
            Course c = d.course(n.courseId);
            list.add(m("noteId", n.id, "courseId", n.courseId, "courseTitle", c == null ? "" : c.name, "content", n.content,
                    "source", n.source, "isPublic", n.isPublic, "updateTime", n.updateTime));
        }
        Book b = d.book(bookId);
        Course c = d.course(courseId);
        return m("title", b != null ? b.name : c != null ? c.name : "", "courseCount", courses.size(), "noteCount", list.size(), "noteList", list);
    }

    Object deleteNote(Req r) throws Fail {
        Data.Note n = note(r);
        d.notes.remove(n);
        return n.id;
    }

    Object publicNote(Req r) throws Fail {
        String value = r.need("isPublic");
        if (!value.equals("0") && !value.equals("1")) throw new Fail(BAD, "参数错误");
        Data.Note n = note(r);
        n.isPublic = value;
        return n.id;
    }

    Object updateNote(Req r) throws Fail {
        Data.Note n = note(r);
        String content = r.need("content").trim();
        if (content.isEmpty()) throw new Fail(BAD, "笔记内容不能为空");
        n.content = content;
        n.updateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return m("id", n.id, "content", n.content, "isPublic", n.isPublic, "updateTime", n.updateTime);
    }

    /** The signed-in user's note named by "id" or "noteId". */
    private Data.Note note(Req r) throws Fail {
        User u = user(r);
        String id = r.param("noteId").isEmpty() ? r.need("id") : r.param("noteId");
        for (Data.Note n : d.notes) if (n.id.equals(id) && n.userId.equals(u.id)) return n;
        throw new Fail(MISSING, "笔记不存在");
    }

    /** GET comment/getMyCommentDetail {commentId}: one of the user's comments, with its goods. */
    Object myCommentDetail(Req r) throws Fail {
        return commentDetail(r, comment(r, r.need("commentId")));
    }

    Object anonymousComment(Req r) throws Fail {
        Data.Comment c = comment(r, r.need("id"));
        String value = r.need("anonymous");
        if (!value.equals("0") && !value.equals("1")) throw new Fail(BAD, "参数错误");
        c.anonymous = value;
        return c.anonymous;
    }

    Object deleteComment(Req r) throws Fail {
        Data.Comment c = comment(r, r.need("id"));
        d.comments.remove(c);
        return commentDetail(r, c);
    }

    /** POST comment/appendComment {commentId, appendContent, appendImageUrls}: one follow-up per comment. */
    Object appendComment(Req r) throws Fail {
        Data.Comment c = comment(r, r.need("commentId"));
        String content = r.need("appendContent").trim();
        if (!c.appendContent.isEmpty()) throw new Fail(BAD, "该评价已追评");
        if (content.length() < 5) throw new Fail(BAD, "请至少输入5个字");
        c.appendContent = content;
        c.appendDay = c.daysAgo;
        c.appendImages.clear();
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("appendImageUrls")) {
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("appendImageUrls")) c.appendImages.add(e.getAsString());
        }
        return null;
    }

    private Data.Comment comment(Req r, String id) throws Fail {
        User u = user(r);
        for (Data.Comment c : d.comments) if (c.id.equals(id) && c.userId.equals(u.id)) return c;
        throw new Fail(MISSING, "评价不存在");
    }

    private Object commentDetail(Req r, Data.Comment c) {
        Book b = c.goodsType.equals("2") ? d.book(c.goodsId) : null;
        Course k = c.goodsType.equals("1") ? d.course(c.goodsId) : null;
        List<String> images = new ArrayList<>(), appendImages = new ArrayList<>();
        c.images.forEach(i -> images.add(url(r, i)));
        c.appendImages.forEach(i -> appendImages.add(url(r, i)));
        return m("id", c.id, "goodsName", b != null ? b.name : k != null ? k.name : "", "goodsImg", url(r, b != null ? b.cover : k != null ? k.cover : ""),
                "content", c.content, "starContent", c.starContent, "starBook", c.starBook, "starTeacher", c.starTeacher, "anonymous", c.anonymous,
                "createTime", LocalDate.now().minusDays(c.daysAgo).toString(), "appendContent", c.appendContent, "appendDay", c.appendDay,
                "imageUrls", images, "appendImageUrls", appendImages);
    }

    /** Step "1" checks the current phone (code type 4); step "2" binds the new one (code type 7). */
    Object changePhone(Req r) throws Fail {
        User u = user(r);
        String phone = phone(r.need("phone")), code = r.need("code"), step = r.need("type");
        if (step.equals("1")) {
            if (!phone.equals(u.phone)) throw new Fail(ACCOUNT, "请输入当前绑定的手机号");
            useCode(phone, code, "4");
            return null;
        }
        if (!step.equals("2")) throw new Fail(BAD, "步骤错误");
        if (phone.equals(u.phone) || d.userByPhone(phone) != null) throw new Fail(ACCOUNT, "该手机号已注册");
        useCode(phone, code, "7");
        u.phone = phone;
        return null;
    }

    /** Deletes the account (code type 5); its phone can register again. */
    Object usersArchived(Req r) throws Fail {
        User u = user(r);
        String phone = phone(r.need("phone"));
        if (!phone.equals(u.phone)) throw new Fail(ACCOUNT, "请输入当前绑定的手机号");
        useCode(phone, r.need("code"), "5");
        endSessions(u.id);
        d.users.remove(u);
        for (Code c : d.codes) if (c.usedBy.equals(u.id)) c.usedBy = "archived:" + u.id;
        return null;
    }

    /** The latest version; isUpdate and isForce compare it with the caller's xAppVersion header (or version param). */
    Object appLastVersion(Req r) {
        Data.Version v = d.appVersion;
        String mine = r.header("xAppVersion").isEmpty() ? r.param("version") : r.header("xAppVersion");
        boolean update = !mine.isEmpty() && compareVersions(mine, v.version) < 0;
        boolean force = update && !v.forceBelow.isEmpty() && compareVersions(mine, v.forceBelow) < 0;
        return m("version", v.version, "isUpdate", flag(update), "isForce", flag(force), "remarks", v.remarks, "downloadType", v.downloadType);
    }

    /** Push is on for the user; the registration id comes in the X-USER-Rid header (or registrationId param). */
    Object updatePushMark(Req r) throws Fail {
        User u = user(r);
        String rid = r.header("X-USER-Rid").isEmpty() ? r.param("registrationId") : r.header("X-USER-Rid");
        if (!rid.isEmpty()) u.registrationId = rid;
        u.push = true;
        return m("isSuccess", "1", "errMsg", "", "alias", "user_" + u.id);
    }

    /** An upload ticket for this server's own upload URL: the app PUTs to https://{cosHost}{cosKey}. */
    Object stsInfo(Req r) throws Fail {
        User u = user(r);
        String ext = r.param("ext").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (ext.isEmpty() || ext.length() > 5) ext = "png";
        String folder = Map.of("1", "avatar", "2", "feedback", "4", "h5").getOrDefault(r.param("type"), "misc");
        Data.Upload up = new Data.Upload();
        up.key = "/upload/" + folder + "/" + u.id + "-" + random(8) + "." + ext;
        up.userId = u.id;
        up.type = r.param("type");
        up.authorization = "q-sign-algorithm=sha1&q-ak=stub&q-key-time=" + now() / 1000 + "&q-signature=" + random(20);
        up.securityToken = random(24);
        up.expires = now() + TICKET_LIFE;
        d.uploads.put(up.key, up);
        return m("cosHost", uploadHost, "cosKey", up.key, "authorization", up.authorization, "securityToken", up.securityToken);
    }

    Object feedbackSave(Req r) throws Fail {
        User u = user(r);
        String content = r.param("content");
        if (content.isEmpty()) throw new Fail(BAD, "请填写反馈内容");
        List<String> pictures = new ArrayList<>();
        for (String url : r.param("urls").split(",")) {
            if (url.isBlank()) continue;
            Data.Upload up = d.uploads.get(key(url.trim()));
            if (up == null || up.bytes == null) throw new Fail(MISSING, "图片未上传: " + url.trim());
            pictures.add(up.key);
        }
        String type = r.param("type");
        if (!type.isEmpty() && d.feedbackTypes.stream().noneMatch(t -> t.get("key").equals(type))) throw new Fail(BAD, "反馈类型错误");
        Map<String, Object> entry = m("userId", u.id, "content", content, "type", type, "resourceId", r.param("resourceId"), "phone", r.param("phone"),
                "allowContact", r.param("allowContact"), "source", r.param("source"), "pictures", pictures, "time", LocalDateTime.now().toString());
        d.feedback.add(entry);
        System.out.println("[feedback from " + u.id + "] " + content + (pictures.isEmpty() ? "" : " " + pictures));
        return null;
    }

    Object feedbackTypes(Req r) {
        return d.feedbackTypes;
    }

    // ---- home, search, study lists ----

    Object recommendList(Req r) throws Fail {
        User u = viewer(r);
        List<Object> sections = new ArrayList<>();
        for (Section s : d.recommend) sections.add(m("id", s.id, "title", s.title, "styleType", s.styleType, "goodsList", sectionGoods(r, u, s, "0")));
        return sections;
    }

    Object moreRecommendGoods(Req r) throws Fail {
        User u = viewer(r);
        Section s = section(r.need("id"));
        if (s == null) throw new Fail(MISSING, "推荐栏目不存在");
        return page(r, sectionGoods(r, u, s, r.param("tabId")));
    }

    Object functionalList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Data.Grade g : d.grades) list.add(m("title", g.title, "iconUrl", url(r, g.icon), "bgColor", g.bgColor, "gradeId", g.id));
        return list;
    }

    Object functionalGoodsList(Req r) throws Fail {
        String grade = r.need("gradeId");
        return page(r, goods(r, viewer(r), r.param("goodsType"), g -> grade(g).equals(grade)));
    }

    /**
     * Tabs of a list page. type "1": the goods kinds of a grade (id = gradeId); "2": the search
     * labels; "3": the goods kinds of a recommended section (id = section id); "4": the goods kinds
     * under a label (id = label id); "5": the goods kinds matching a keyword (id = keyword).
     */
    Object tabByType(Req r) throws Fail {
        String type = r.need("type"), id = r.param("id");
        switch (type) {
            case "2": {
                List<Object> tabs = new ArrayList<>();
                for (Data.Label l : d.labels) tabs.add(tab(l.id, l.title));
                return tabs;
            }
            case "1": return kindTabs(g -> grade(g).equals(id));
            case "3": {
                Section s = section(id);
                if (s == null) throw new Fail(MISSING, "推荐栏目不存在");
                return kindTabs(g -> s.goods.contains(goodsKey(g)));
            }
            case "4": return kindTabs(g -> labels(g).contains(id));
            case "5": return kindTabs(matching(id));
            default: throw new Fail(BAD, "类型错误");
        }
    }

    /** type "1": param is a label id; "2": param is a keyword. tabId "0" all, "1" courses, "2" books. */
    Object searchResult(Req r) throws Fail {
        String param = r.param("param");
        Predicate<Object> keep = r.param("type").equals("1") ? g -> labels(g).contains(param) : matching(param);
        return page(r, goods(r, viewer(r), r.param("tabId"), keep));
    }

    Object learnMyBooks(Req r) throws Fail {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Owned o : newestFirst(u.books)) {
            Book b = d.book(o.id);
            if (b != null) list.add(bookItem(r, b, u));
        }
        return list;
    }

    Object learnMyCourses(Req r) throws Fail {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Owned o : newestFirst(u.courses)) {
            Course c = d.course(o.id);
            if (c != null) list.add(courseItem(r, c, u));
        }
        return list;
    }

    /** The same lists in pages (book/getMyBookList, course/getMyCourseList). */
    @SuppressWarnings("unchecked")
    Object myBooks(Req r) throws Fail {
        return page(r, (List<Object>) learnMyBooks(r));
    }

    @SuppressWarnings("unchecked")
    Object myCourses(Req r) throws Fail {
        return page(r, (List<Object>) learnMyCourses(r));
    }

    /** The 7 days (Monday to Sunday) of the week holding startDate, with the user's live lessons. */
    Object calendarData(Req r) throws Fail {
        User u = user(r);
        LocalDate date;
        try {
            date = LocalDate.parse(r.need("startDate"));
        } catch (DateTimeParseException e) {
            throw new Fail(BAD, "日期格式应为yyyy-MM-dd");
        }
        LocalDate monday = date.with(DayOfWeek.MONDAY);
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            List<Object[]> lessons = new ArrayList<>();
            for (Course c : d.courses) {
                if (!canStudy(u, c)) continue;
                for (Lesson l : c.lessons) if (l.live != null && start(l).toLocalDate().equals(day)) lessons.add(new Object[]{c, l});
            }
            lessons.sort(Comparator.comparing(x -> start((Lesson) x[1])));
            List<Object> videos = new ArrayList<>();
            for (Object[] x : lessons) {
                Course c = (Course) x[0];
                Lesson l = (Lesson) x[1];
                videos.add(m("id", l.id, "title", l.title, "startTimeStr", start(l).format(DAY_TIME),
                        "timeStr", start(l).format(TIME) + "-" + end(l).format(TIME), "bookId", c.book, "courseId", c.id,
                        "path", c.id + "/" + l.id, "liveStatus", liveStatus(l)));
            }
            days.add(m("date", day.toString(), "day", WEEKDAYS[i], "showTime", day.toString().substring(5), "check", false, "videoList", videos));
        }
        return days;
    }

    Object toBeReceived(Req r) throws Fail {
        return m("count", String.valueOf(user(r).ordersToReceive));
    }

    Object currentWordBook(Req r) throws Fail {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (int i = u.wordBooks.size() - 1; i >= 0; i--) {
            Data.WordBook w = d.wordBook(u.wordBooks.get(i));
            if (w != null) list.add(m("id", w.id, "name", w.name, "isKao", w.isKao, "kaoCodeUrl", url(r, w.kaoCode)));
        }
        return list;
    }

    /** POST word/exportPdf {wordBookId}: the words of a word book the user has, as a PDF. */
    byte[] exportPdf(Req r) throws Fail {
        User u = user(r);
        Data.WordBook w = d.wordBook(r.need("wordBookId"));
        if (w == null) throw new Fail(MISSING, "词书不存在");
        if (!u.wordBooks.contains(w.id)) throw new Fail(DENIED, "请先激活该词书");
        List<String> lines = new ArrayList<>();
        lines.add("Word book " + w.id + ": " + w.words.size() + " words");
        lines.addAll(w.words);
        return Data.pdf(lines);
    }

    /** The customer-service WeChat QR codes, one per service type. */
    Object customerServiceQrcode(Req r) throws Fail {
        viewer(r);
        List<Object> list = new ArrayList<>();
        for (Data.KefuCode k : d.kefuCodes) list.add(m("typeName", k.typeName, "qrCode", url(r, k.qrCode)));
        return list;
    }

    /** GET textbook/getWordByPhonics {textbookId, spelling, phonetic, page, size}: the book's words that hold this phonic. */
    Object wordsByPhonics(Req r) throws Fail {
        viewer(r);
        String book = r.need("textbookId"), spelling = r.param("spelling"), phonetic = r.param("phonetic");
        List<Object> hits = new ArrayList<>();
        for (JsonObject w : textbookWords(book)) {
            for (JsonElement e : w.getAsJsonArray("phonics")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("spelling").getAsString().equalsIgnoreCase(spelling) && p.get("phonetic").getAsString().equals(phonetic)) {
                    hits.add(w);
                    break;
                }
            }
        }
        return page(r, hits);
    }

    /** GET textbook/getChapterList {textbookId, chapterId}: the book's units, the given one checked. */
    Object chapterList(Req r) throws Fail {
        viewer(r);
        String book = r.need("textbookId"), chapter = r.param("chapterId");
        List<Object> list = new ArrayList<>();
        for (JsonObject c : d.textbookChapters) {
            String id = c.get("id").getAsString(), name = c.get("name").getAsString();
            if (c.get("textbookId").getAsString().equals(book)) list.add(m("id", id, "title", name, "name", name, "check", id.equals(chapter)));
        }
        return list;
    }

    /** GET textbook/getSentenceList and getReadingSentenceList {textbookId, chapterId}: the text sentences of one unit. */
    Object sentenceList(Req r) throws Fail {
        viewer(r);
        String book = r.need("textbookId"), chapter = r.need("chapterId");
        List<Object> list = new ArrayList<>();
        for (JsonObject s : d.textbookSentences) {
            if (s.get("textbookId").getAsString().equals(book) && s.get("chapterId").getAsString().equals(chapter)) list.add(s);
        }
        return list;
    }

    /** GET textbook/getWordList {textbookId, chapterId}: the words of one unit. */
    Object unitWords(Req r) throws Fail {
        User u = viewer(r);
        String book = r.need("textbookId"), chapter = r.need("chapterId");
        List<Object> list = new ArrayList<>();
        for (JsonObject w : textbookWords(book, chapter)) list.add(marked(u, w));
        return list;
    }

    /** GET textbook/searchWords {textbookId, content, page, size}: the book's words whose spelling or meaning holds content. */
    Object searchWords(Req r) throws Fail {
        User u = viewer(r);
        String book = r.need("textbookId"), content = r.need("content").trim().toLowerCase(Locale.ROOT);
        List<Object> hits = new ArrayList<>();
        for (JsonObject w : textbookWords(book)) {
            if (w.get("word").getAsString().toLowerCase(Locale.ROOT).contains(content) || w.getAsJsonObject("explainBrief").toString().contains(content)) hits.add(marked(u, w));
        }
        return page(r, hits);
    }

    /** GET textbook/getWord {textbookId, wordId}: one word of the book with the user's marks. */
    Object textbookWord(Req r) throws Fail {
        return marked(viewer(r), textbookWord(r.need("textbookId"), r.need("wordId")));
    }

    /** POST textbook/updateLearnStatus {textbookId, wordId}: marks the word learned for the user. */
    Object updateLearnStatus(Req r) throws Fail {
        return mark(r, "learnStatus", "1");
    }

    /** POST textbook/updateMasterStatus {textbookId, wordId, status, source, catalogId}: status "1" mastered, "0" not. */
    Object updateMasterStatus(Req r) throws Fail {
        return mark(r, "masterStatus", flag(r.need("status")));
    }

    /** POST textbook/updateFavoriteStatus {textbookId, chapterId, wordId, status}: status "1" collected, "0" not. */
    Object updateFavoriteStatus(Req r) throws Fail {
        return mark(r, "favoriteStatus", flag(r.need("status")));
    }

    private Object mark(Req r, String field, String value) throws Fail {
        User u = user(r);
        setMark(u, text(textbookWord(r.need("textbookId"), r.need("wordId")), "wordId"), field, value);
        return null;
    }

    /** Sets one of the user's marks of a word; a word marked learned is learned today unless it was before. */
    static void setMark(User u, String wordId, String field, String value) {
        u.wordMarks.computeIfAbsent(wordId, k -> new HashMap<>()).put(field, value);
        if (field.equals("learnStatus")) u.learned.putIfAbsent(wordId, 0);
    }

    /** The user's mark of the word (masterStatus, favoriteStatus, ...) is "1". */
    private static boolean hasMark(User u, String wordId, String field) {
        return "1".equals(u.wordMarks.getOrDefault(wordId, Map.of()).get(field));
    }

    private static String flag(String status) throws Fail {
        if (!status.equals("0") && !status.equals("1")) throw new Fail(BAD, "状态错误");
        return status;
    }

    private JsonObject textbookWord(String book, String wordId) throws Fail {
        for (JsonObject w : textbookWords(book)) if (text(w, "wordId").equals(wordId)) return w;
        throw new Fail(MISSING, "单词不存在");
    }

    /** The word with its unit's name and, for a signed-in user, the user's marks over the defaults. */
    private JsonObject marked(User u, JsonObject w) {
        JsonObject c = w.deepCopy();
        for (JsonObject ch : d.textbookChapters) {
            if (ch.get("id").getAsString().equals(w.get("chapterId").getAsString())) c.addProperty("chapterName", ch.get("name").getAsString());
        }
        Map<String, String> marks = u == null ? null : u.wordMarks.get(w.get("wordId").getAsString());
        if (marks != null) marks.forEach(c::addProperty);
        return c;
    }

    /** Per user and test ("translation|type|book|source|chapter|reviewDate" or "spelling|..."): wordId -> {firstCorrect, currentCorrect}. */
    private final Map<String, Map<String, String[]>> tests = new java.util.HashMap<>();

    private String testKey(Req r, String kind) throws Fail {
        User u = user(r);
        return u.id + "|" + kind + r.param("type") + "|" + r.need("textbookId") + "|" + r.param("source") + "|" + r.param("chapterId") + "|" + r.param("reviewDate");
    }

    /** The words a test asks: source "1" the words of one unit, "2" the collected words, "3" the words to review on reviewDate. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> testWords(Req r) throws Fail {
        String book = r.need("textbookId"), source = r.param("source");
        if (source.equals("3")) return (List<JsonObject>) (List<?>) reviewWords(r);
        if (source.equals("2")) return (List<JsonObject>) (List<?>) collectedWords(user(r), book);
        return source.equals("1") ? textbookWords(book, r.param("chapterId")) : new ArrayList<>();
    }

    /** Days after learning on which a word comes up for review. */
    private static final int[] REVIEW_DAYS = {1, 2, 4, 7, 15};

    /** The days (up to today) on which a word the user learned comes up for review; none if not learned. */
    private static List<LocalDate> reviewDays(User u, String wordId) {
        List<LocalDate> days = new ArrayList<>();
        Integer ago = u.learned.get(wordId);
        if (ago == null) return days;
        LocalDate learnedOn = LocalDate.now().minusDays(ago);
        for (int k : REVIEW_DAYS) if (!learnedOn.plusDays(k).isAfter(LocalDate.now())) days.add(learnedOn.plusDays(k));
        return days;
    }

    /** GET word/getReviewDateList {textbookId}: the days with words to review, oldest first; today shows as 今天. */
    Object reviewDates(Req r) throws Fail {
        User u = user(r);
        String book = r.need("textbookId");
        java.util.TreeSet<LocalDate> days = new java.util.TreeSet<>();
        for (JsonObject w : textbookWords(book)) days.addAll(reviewDays(u, text(w, "wordId")));
        List<Object> list = new ArrayList<>();
        for (LocalDate day : days) {
            list.add(m("date", day.toString(), "showDate", day.equals(LocalDate.now()) ? "今天" : day.format(DateTimeFormatter.ofPattern("MM月dd日"))));
        }
        return list;
    }

    /** GET word/getReviewWordList {textbookId, reviewDate}: the book's words the user reviews on that day; without a day, the words the user collected. */
    Object reviewWords(Req r) throws Fail {
        User u = user(r);
        String book = r.need("textbookId");
        if (r.param("reviewDate").isEmpty()) return collectedWords(u, book);
        LocalDate day;
        try {
            day = LocalDate.parse(r.need("reviewDate"));
        } catch (DateTimeParseException e) {
            throw new Fail(BAD, "日期格式错误");
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject w : textbookWords(book)) if (reviewDays(u, text(w, "wordId")).contains(day)) list.add(marked(u, w));
        return list;
    }

    /** The book's words the user collected (favoriteStatus "1"), with the user's marks. */
    private List<Object> collectedWords(User u, String book) {
        List<Object> list = new ArrayList<>();
        for (JsonObject w : textbookWords(book)) if (hasMark(u, text(w, "wordId"), "favoriteStatus")) list.add(marked(u, w));
        return list;
    }

    /** GET translation|spelling/hasProgress: "1" while a test has answers and is not cleared, else "0". */
    Object testHasProgress(Req r, String kind) throws Fail {
        Map<String, String[]> t = tests.get(testKey(r, kind));
        return t == null || t.isEmpty() ? "0" : "1";
    }

    /** GET translation|spelling/getQuestionList: the test's words with the answers kept so far; reset "1" starts over. */
    Object testQuestions(Req r, String kind) throws Fail {
        String key = testKey(r, kind);
        if (r.param("reset").equals("1")) tests.remove(key);
        Map<String, String[]> t = tests.computeIfAbsent(key, k -> new LinkedHashMap<>());
        List<Object> list = new ArrayList<>();
        for (JsonObject w : testWords(r)) {
            JsonObject q = w.deepCopy();
            String[] a = t.getOrDefault(w.get("wordId").getAsString(), new String[]{"", ""});
            q.addProperty("firstCorrect", a[0]);
            q.addProperty("currentCorrect", a[1]);
            list.add(q);
        }
        return list;
    }

    /**
     * POST translation|spelling/saveAnswer {wordId, answer}: the answer is the chosen word's id
     * (translation) or the typed spelling; the first answer of a word is kept as its score.
     */
    Object testAnswer(Req r, String kind) throws Fail {
        String wordId = r.need("wordId"), answer = r.param("answer");
        JsonObject word = null;
        for (JsonObject w : testWords(r)) if (w.get("wordId").getAsString().equals(wordId)) word = w;
        if (word == null) throw new Fail(MISSING, "单词不存在");
        boolean right = kind.equals("spelling") ? word.get("word").getAsString().equalsIgnoreCase(answer) : wordId.equals(answer);
        String[] a = tests.computeIfAbsent(testKey(r, kind), k -> new LinkedHashMap<>()).computeIfAbsent(wordId, k -> new String[]{"", ""});
        if (a[0].isEmpty()) a[0] = right ? "1" : "0";
        a[1] = right ? "1" : "0";
        return a[1];
    }

    /** POST translation|spelling/clearProgress: forgets the test's answers. */
    Object testClear(Req r, String kind) throws Fail {
        tests.remove(testKey(r, kind));
        return "";
    }

    /** GET textbook/getStageAndVersion: the stages of the textbooks, each with its versions. */
    Object textbookStages(Req r) throws Fail {
        user(r);
        Map<String, Map<String, Object>> stages = new LinkedHashMap<>();
        for (Data.Textbook t : d.textbooks) {
            Map<String, Object> st = stages.computeIfAbsent(t.stage, k -> m("stage", t.stage, "stageName", t.stageName, "versionList", new ArrayList<Object>()));
            @SuppressWarnings("unchecked") List<Object> versions = (List<Object>) st.get("versionList");
            if (versions.stream().noneMatch(v -> ((Map<?, ?>) v).get("version").equals(t.version))) versions.add(m("version", t.version, "versionName", t.versionName));
        }
        return new ArrayList<>(stages.values());
    }

    /** GET textbook/getTextbookList {stage, version}: the textbooks of that stage and version with their word counts. */
    Object textbookList(Req r) throws Fail {
        user(r);
        String stage = r.need("stage"), version = r.param("version");
        List<Object> list = new ArrayList<>();
        for (Data.Textbook t : d.textbooks) {
            if (!t.stage.equals(stage) || !(version.isEmpty() || t.version.equals(version))) continue;
            JsonObject o = gson.toJsonTree(t).getAsJsonObject();
            o.addProperty("wordCount", textbookWords(t.id).size());
            list.add(o);
        }
        return list;
    }

    /** POST textbook/selectTextbook {textbookId}: the user's textbook for word study from now on. */
    Object selectTextbook(Req r) throws Fail {
        User u = user(r);
        u.textbook = textbook(r.need("textbookId")).id;
        return "";
    }

    /**
     * GET textbook/getLearnState {textbookId} (empty: the chosen one, else the first): the book with the user's counts,
     * the first unit holding a word not yet mastered as current unit, the latest review day up to today ("" if none) as
     * current review date, and the share of other users with fewer words mastered.
     */
    Object learnState(Req r) throws Fail {
        User u = user(r);
        String id = r.param("textbookId");
        Data.Textbook t = textbook(!id.isEmpty() ? id : !u.textbook.isEmpty() ? u.textbook : d.textbooks.get(0).id);
        List<JsonObject> words = textbookWords(t.id);
        int learned = 0, mastered = 0;
        String unit = "", review = "";
        for (JsonObject w : words) {
            String wordId = w.get("wordId").getAsString();
            if (u.learned.containsKey(wordId)) learned++;
            for (LocalDate day : reviewDays(u, wordId)) if (day.toString().compareTo(review) > 0) review = day.toString();
            if (hasMark(u, wordId, "masterStatus")) mastered++;
            else if (unit.isEmpty()) unit = w.get("chapterId").getAsString();
        }
        if (unit.isEmpty() && !words.isEmpty()) unit = words.get(words.size() - 1).get("chapterId").getAsString();
        int fewer = 0;
        for (User o : d.users) {
            if (o == u) continue;
            int n = 0;
            for (JsonObject w : words) if (hasMark(o, text(w, "wordId"), "masterStatus")) n++;
            if (n < mastered) fewer++;
        }
        JsonObject o = gson.toJsonTree(t).getAsJsonObject();
        o.addProperty("wordCount", String.valueOf(words.size()));
        o.addProperty("learnCount", String.valueOf(learned));
        o.addProperty("masterCount", String.valueOf(mastered));
        o.addProperty("currentUnitId", unit);
        o.addProperty("currentReviewDate", review);
        o.addProperty("defeat", (d.users.size() > 1 ? fewer * 100 / (d.users.size() - 1) : 0) + "%");
        return o;
    }

    /**
     * GET wordbook/getBenefitReminder: the word books activated since the last reminder; each grants wordBenefitDays of
     * the benefit, counted on from its current end.
     */
    Object benefitReminder(Req r) throws Fail {
        User u = user(r);
        int fresh = u.wordBooks.size() - u.announcedWordBooks;
        u.announcedWordBooks = u.wordBooks.size();
        if (fresh <= 0) return m("bookCount", 0, "isTrial", "0", "period", "", "periodUnit", "", "expireTime", "");
        int days = fresh * d.wordBenefitDays;
        u.benefitUntil = Math.max(now(), u.benefitUntil) + days * 86_400_000L;
        return m("bookCount", fresh, "isTrial", "0", "period", String.valueOf(days), "periodUnit", "天", "expireTime", benefitEnd(u, "yyyy-MM-dd"));
    }

    /** GET wordbook/getBenefitInfo: whether the word-book benefit runs now, and until when. */
    Object benefitInfo(Req r) throws Fail {
        User u = user(r);
        if (u.benefitUntil <= now()) return m("hasBenefit", "0", "expireTime", "", "expireTimeShow", "");
        return m("hasBenefit", "1", "expireTime", benefitEnd(u, "yyyy-MM-dd HH:mm:ss"), "expireTimeShow", benefitEnd(u, "yyyy年MM月dd日") + "到期");
    }

    /** GET member/getMemberCardList: the cards, each with a fresh order token for one order. */
    Object memberCards(Req r) throws Fail {
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Data.MemberCard c : d.memberCards) {
            String token = random(8);
            u.cardTokens.put(c.cardId, token);
            JsonObject o = gson.toJsonTree(c).getAsJsonObject();
            o.addProperty("orderToken", token);
            list.add(o);
        }
        return list;
    }

    Object memberPayDesc(Req r) throws Fail {
        user(r);
        return d.memberPayDesc;
    }

    Object payMethods(Req r) throws Fail {
        user(r);
        return d.payMethods;
    }

    /** POST order/confirmOrder {goodsKeys "cardId#count", goodsType "3", payType, orderToken}: a new unpaid order. */
    Object confirmOrder(Req r) throws Fail {
        User u = user(r);
        String cardId = r.need("goodsKeys").split("#")[0];
        if (!"3".equals(r.param("goodsType")) || d.memberCards.stream().noneMatch(c -> c.cardId.equals(cardId))) throw new Fail(MISSING, "商品不存在");
        String token = r.need("orderToken");
        if (!token.equals(u.cardTokens.get(cardId))) throw new Fail(BAD, "订单已提交，请勿重复下单");
        u.cardTokens.remove(cardId);
        Data.Order o = new Data.Order();
        o.orderNumber = "WB" + (100001 + d.orders.size());
        o.userId = u.id;
        o.cardId = cardId;
        o.orderToken = random(8);
        d.orders.add(o);
        return payRequest(o, r.need("payType"));
    }

    /** POST order/payForOrder {orderNumber, payType, orderToken}: pays an order still waiting for payment. */
    Object payForOrder(Req r) throws Fail {
        Data.Order o = order(r);
        if (!o.orderStatus.equals("1")) throw new Fail(DENIED, "订单状态异常");
        if (!o.orderToken.equals(r.param("orderToken"))) throw new Fail(BAD, "订单已提交，请勿重复支付");
        return payRequest(o, r.need("payType"));
    }

    Object orderDetail(Req r) throws Fail {
        Data.Order o = order(r);
        return m("orderNumber", o.orderNumber, "orderToken", o.orderToken, "orderStatus", o.orderStatus);
    }

    Object orderStatus(Req r) throws Fail {
        return m("orderStatus", order(r).orderStatus);
    }

    /** What the app hands the pay method: type "1" Alipay's order string, "2" WeChat's prepay id. */
    private Object payRequest(Data.Order o, String payType) throws Fail {
        if (d.payMethods.stream().noneMatch(p -> p.payMethodId.equals(payType))) throw new Fail(BAD, "不支持的支付方式");
        o.payType = payType;
        String price = d.memberCards.stream().filter(c -> c.cardId.equals(o.cardId)).findFirst().get().price;
        String orderStr = payType.equals("1") ? "out_trade_no=" + o.orderNumber + "&total_amount=" + price : "wx" + o.orderNumber;
        return m("orderStr", orderStr, "type", payType, "orderNumber", o.orderNumber, "appId", "", "partnerId", "", "packageValue", "",
                "nonceStr", "", "timeStamp", "", "sign", "");
    }

    private Data.Order order(Req r) throws Fail {
        User u = user(r);
        String number = r.need("orderNumber");
        return d.orders.stream().filter(o -> o.orderNumber.equals(number) && o.userId.equals(u.id)).findFirst()
                .orElseThrow(() -> new Fail(MISSING, "订单不存在"));
    }

    private Data.Textbook textbook(String id) throws Fail {
        return d.textbooks.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> new Fail(MISSING, "教材不存在"));
    }

    /** The words of a textbook, in order. */
    private List<JsonObject> textbookWords(String textbookId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : d.textbookWords) if (text(w, "textbookId").equals(textbookId)) list.add(w);
        return list;
    }

    /** The words of one unit of a textbook, in order. */
    private List<JsonObject> textbookWords(String textbookId, String chapterId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : textbookWords(textbookId)) if (text(w, "chapterId").equals(chapterId)) list.add(w);
        return list;
    }

    private static String benefitEnd(User u, String pattern) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(u.benefitUntil), java.time.ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** GET voice/getAuthInfo: the speech-evaluation app id and an authorisation URL signed for the user. */
    Object voiceAuthInfo(Req r) throws Fail {
        User u = user(r);
        return m("appId", "speech-eval", "authUrl", "http://" + r.host + "/voice/auth?user=" + u.id + "&token=" + random(12));
    }

    Object popupInfo(Req r) throws Fail {
        viewer(r);
        Data.Popup p = d.popups.get(r.param("type"));
        if (p == null) return m("isPopup", "0", "periodType", "", "period", 0, "backgroundUrl", "");
        return m("isPopup", p.isPopup, "periodType", p.periodType, "period", p.period, "backgroundUrl", url(r, p.background));
    }

    /** Body {type, records: [{customerId, resourceId, viewSumDuration, viewDuration}]}: adds up the watch time. */
    Object saveVideoViewRecord(Req r) throws Fail {
        User u = user(r);
        if (r.json == null || !r.json.isJsonObject()) throw new Fail(BAD, "缺少观看记录");
        JsonElement records = r.json.getAsJsonObject().get("records");
        if (records == null || !records.isJsonArray()) return null;
        for (JsonElement e : (JsonArray) records) {
            JsonObject rec = e.getAsJsonObject();
            String owner = text(rec, "customerId"), id = text(rec, "resourceId");
            if (!owner.isEmpty() && !owner.equals(u.id)) continue;
            if (d.lesson(id) == null && d.resource(id) == null) continue;
            int[] w = u.watched.computeIfAbsent(id, k -> new int[2]);
            w[0] += number(rec, "viewSumDuration");
            w[1] = Math.max(w[1], number(rec, "viewDuration"));
            Lesson lesson = d.lesson(id);
            if (lesson == null) for (Course c : d.courses) for (Lesson l : c.lessons) if (l.resource.equals(id)) lesson = l;
            if (lesson != null) u.lastLesson = lesson.id;
        }
        return null;
    }

    // ---- books, courses, resources ----

    Object bookDetail(Req r) throws Fail {
        User u = viewer(r);
        Book b = d.book(r.need("bookId"));
        if (b == null) throw new Fail(MISSING, "图书不存在");
        boolean own = u != null && Data.owned(u.books, b.id) != null;
        List<Object> tabs = new ArrayList<>();
        for (Data.Tab t : b.tabs) tabs.add(m("id", t.id, "type", t.type, "title", t.title));
        return m("bookId", b.id, "bookName", b.name, "coverImageUrl", url(r, b.cover), "type", "1", "isOwn", flag(own),
                "qrcodeFree", url(r, b.qrcodeFree), "classUrl", own ? b.classUrl : "", "mpOriginId", b.mpOriginId,
                "videoCount", String.valueOf(videoCount(b)), "readCount", String.valueOf(b.readCount), "price", b.price,
                "sellPrice", b.sellPrice, "tabList", tabs, "courses", courseCards(r, u, b));
    }

    /** The cards of a book's courses, the last studied one marked isLast, each with its released lessons and article. */
    private List<Object> courseCards(Req r, User u, Book b) {
        boolean own = u != null && Data.owned(u.books, b.id) != null;
        String last = "";
        if (u != null && d.courseOfLesson(u.lastLesson) != null) last = d.courseOfLesson(u.lastLesson).id;
        if (!b.courses.contains(last) && !b.courses.isEmpty()) last = b.courses.get(0);
        List<Object> cards = new ArrayList<>();
        for (String id : b.courses) {
            Course c = d.course(id);
            if (c == null) continue;
            Owned o = u == null ? null : Data.owned(u.courses, c.id);
            boolean expired = !own && o != null && expired(c, o);
            String[] live = courseLive(c);
            List<Object> videos = new ArrayList<>();
            // Lessons stand at the top level here, where isLast would open a catalogue: the mark is in the course's catalogue.
            for (Lesson l : released(c)) videos.add(video(r, null, c, l, b.id));
            Data.Article a = d.article(c.article);
            cards.add(m("courseId", c.id, "courseName", c.name, "alias", c.alias, "status", expired ? "9" : "1", "isLast", c.id.equals(last),
                    "liveStatus", live[0], "liveStartTime", live[1], "videoCount", String.valueOf(videos.size()),
                    "articleId", a == null ? "" : a.id, "articleName", a == null ? "" : a.title, "articleUrl", a == null ? "" : a.url,
                    "articleMpOriginId", a == null ? "" : a.mpOriginId, "articleReadCount", a == null ? "" : String.valueOf(a.readCount),
                    "videos", videos));
        }
        return cards;
    }

    /**
     * GET book/getTabDetails {bookId, tabId, parentId, path}: a tab of the book page, its course
     * cards (type 3), its catalogue entries below parentId (type 4, top level without one; the
     * entries on the user's last saved path marked isLast), or its text (type "1").
     */
    Object bookTabDetails(Req r) throws Fail {
        User u = viewer(r);
        Book b = d.book(r.need("bookId"));
        if (b == null) throw new Fail(MISSING, "图书不存在");
        Data.Tab tab = null;
        for (Data.Tab t : b.tabs) if (t.id.equals(r.param("tabId"))) tab = t;
        if (tab == null) throw new Fail(MISSING, "标签不存在");
        Map<String, Object> answer = m("type", tab.type, "content", "", "h5Url", "", "resourceList", new ArrayList<>(),
                "courseList", new ArrayList<>(), "videos", new ArrayList<>());
        if (tab.type.equals("3")) {
            answer.put("courseList", courseCards(r, u, b));
        } else if (tab.type.equals("4")) {
            String parent = r.param("parentId"), base = parent.isEmpty() ? "" : Data.path(b.catalog, parent, "");
            if (base == null) throw new Fail(MISSING, "目录不存在");
            List<Catalog> level = parent.isEmpty() ? b.catalog : ((Catalog) d.catalog(parent)[1]).children;
            String last = u == null ? "" : u.lastSupport.getOrDefault(b.id, "");
            List<Object> nodes = new ArrayList<>();
            for (Catalog c : level) {
                String path = base.isEmpty() ? c.id : base + "/" + c.id;
                nodes.add(m("catalogId", c.id, "name", c.name, "type", c.children.isEmpty() ? "2" : "1", "path", path,
                        "bookId", b.id, "courseId", "", "tabId", tab.id, "isLast", last.equals(path) || last.startsWith(path + "/")));
            }
            answer.put("resourceList", nodes);
        } else {
            answer.put("type", "1");
            answer.put("content", tab.content);
        }
        return answer;
    }

    /**
     * POST support/saveLastSupport {goodsId, path}: the catalogue entry of the book the user opened last; goodsId is the
     * book, or a course (its book), path the entry's catalogue path or its id.
     */
    Object saveLastSupport(Req r) throws Fail {
        User u = user(r);
        String goods = r.need("goodsId"), path = r.need("path");
        Book b = d.book(d.course(goods) != null ? d.course(goods).book : goods);
        if (b == null) throw new Fail(MISSING, "图书不存在");
        String full = Data.path(b.catalog, path.substring(path.lastIndexOf('/') + 1), "");
        if (full == null || !(path.equals(full) || !path.contains("/"))) throw new Fail(MISSING, "目录不存在");
        u.lastSupport.put(b.id, full);
        return null;
    }

    /** GET article/getDetail {articleId}: counts the read. */
    Object articleDetail(Req r) throws Fail {
        viewer(r);
        Data.Article a = d.article(r.need("articleId"));
        if (a == null) throw new Fail(MISSING, "文章不存在");
        a.readCount++;
        return m("title", a.title, "content", a.content);
    }

    /** The course by courseId, else the course of lesson resourceId, else the (last studied) course of bookId. */
    Object courseDetail(Req r) throws Fail {
        User u = viewer(r);
        Course c = d.course(r.param("courseId"));
        if (c == null) c = d.courseOfLesson(r.param("resourceId"));
        if (c == null && d.book(r.param("bookId")) != null) {
            Book b = d.book(r.param("bookId"));
            Course last = u == null ? null : d.courseOfLesson(u.lastLesson);
            c = last != null && b.courses.contains(last.id) ? last : b.courses.isEmpty() ? null : d.course(b.courses.get(0));
        }
        if (c == null) throw new Fail(MISSING, "课程不存在");
        Owned o = u == null ? null : Data.owned(u.courses, c.id);
        LocalDate until = o == null ? null : expiry(c, o);
        Book book = d.book(c.book);
        List<Object> tabs = new ArrayList<>();
        tabs.add(m("id", c.id + "-catalog", "type", "2", "title", "目录"));
        tabs.add(m("id", c.id + "-details", "type", "3", "title", "详情"));
        if (book != null) tabs.add(m("id", c.id + "-resources", "type", "4", "title", "资料"));
        return m("courseId", c.id, "name", c.name, "coverImg", url(r, c.cover), "isOwn", flag(canStudy(u, c)), "price", c.price,
                "sellPrice", c.sellPrice, "studyCount", String.valueOf(c.studyCount), "videoCount", String.valueOf(released(c).size()),
                "expiryTime", until == null ? "" : until.toString(), "qrcodeFree", book == null ? "" : url(r, book.qrcodeFree),
                "classUrl", "", "mpOriginId", "", "isAgreement", flag(u != null && unsignedFlow(u, c.id) != null), "saleType", c.saleType, "details", c.details, "tabList", tabs);
    }

    /**
     * A tab of a course (tabId "<course>-<kind>"): "catalog" the course as one chapter, whose lessons
     * book/getCatalogDetail lists; "resources" the entries of its book's catalogue (or those below
     * parentId); any other kind the course details as text.
     */
    Object courseTabDetail(Req r) throws Fail {
        User u = viewer(r);
        String tab = r.need("tabId"), parent = r.param("parentId");
        Course c = d.course(tab.substring(0, Math.max(0, tab.lastIndexOf('-'))));
        if (c == null) throw new Fail(MISSING, "课程不存在");
        List<Object> videos = new ArrayList<>(), resources = new ArrayList<>();
        if (tab.endsWith("-catalog")) {
            boolean last = u != null && c.lessons.stream().anyMatch(l -> l.id.equals(u.lastLesson));
            videos.add(m("id", c.id, "bookId", c.book, "courseId", c.id, "path", c.id, "type", "1", "title", c.name, "isLast", last));
        } else if (tab.endsWith("-resources") && d.book(c.book) != null) {
            Object[] found = parent.isEmpty() ? null : d.catalog(parent);
            for (Catalog k : found == null ? d.book(c.book).catalog : ((Catalog) found[1]).children) {
                resources.add(m("catalogId", k.id, "name", k.name, "type", k.children.isEmpty() ? "3" : "1", "path", k.id,
                        "bookId", c.book, "courseId", c.id, "tabId", tab, "isLast", false));
            }
        }
        return m("type", "1", "content", c.details, "h5Url", "", "resourceList", resources, "videos", videos);
    }

    /** The released lessons of a course chapter (catalogId is the course id). */
    Object catalogDetail(Req r) throws Fail {
        User u = viewer(r);
        Course c = d.course(r.need("catalogId"));
        if (c == null) throw new Fail(MISSING, "目录不存在");
        List<Object> list = new ArrayList<>();
        for (Lesson l : released(c)) list.add(video(r, u, c, l, c.book));
        return list;
    }

    /**
     * What a lesson plays: a video (type "1": its file, the file's md5 and, if it may be cached, a
     * download link in Base64 as code), the live room ("2") or its replay ("3").
     */
    Object toResource(Req r) throws Fail {
        User u = user(r);
        Lesson l = d.lesson(r.need("resourceId"));
        if (l == null) throw new Fail(MISSING, "课程资源不存在");
        Course c = d.courseOfLesson(l.id);
        if (!l.free && !canStudy(u, c)) throw new Fail(DENIED, "请先购买或激活本课程");
        Map<String, Object> a = m("type", "1", "videoUrl", "", "videoMd5", "", "code", "", "token", random(8), "isM3u8Play", "0",
                "players", new ArrayList<>(), "roomId", "", "ccUserId", "", "viewerName", u.nickName, "viewerToken", "", "playbackId", "");
        if (l.live != null) {
            String status = liveStatus(l);
            if (!status.equals("2") && !status.equals("4")) throw new Fail(DENIED, status.equals("1") ? "直播未开始" : "暂无回放");
            a.putAll(m("type", status.equals("2") ? "2" : "3", "roomId", "room-" + l.id, "ccUserId", "cc-" + c.id,
                    "viewerToken", random(8), "playbackId", status.equals("4") ? "rec-" + l.id : ""));
            // The live cloud lets the viewer in with what was issued; the room streams until the lesson ends.
            LiveCloud.issue((String) a.get("roomId"), (String) a.get("ccUserId"), (String) a.get("viewerToken"), (String) a.get("playbackId"),
                    status.equals("2") ? end(l).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() : 0);
            return a;
        }
        Resource res = d.resource(l.resource);
        a.put("videoUrl", url(r, res.file));
        a.put("videoMd5", md5(d.fileBytes.get(res.file)));
        if (res.download) a.put("code", Base64.getEncoder().encodeToString(downloadUrl(r, res).getBytes(StandardCharsets.UTF_8)));
        if (!res.players.isEmpty()) {
            // Several qualities: the app plays each from /play with the token and the quality's type.
            List<Object> players = new ArrayList<>();
            for (Data.Player p : res.players) players.add(m("type", p.type, "label", p.label, "isDefault", p.isDefault, "url", ""));
            a.put("isM3u8Play", "1");
            a.put("players", players);
            Data.Link play = new Data.Link();
            play.resourceId = res.id;
            play.expires = now() + TOKEN_LIFE;
            d.plays.put((String) a.get("token"), play);
        }
        return a;
    }

    /** Resources of a catalogue entry and the entries below it, grouped by kind; type "0" = all kinds. */
    Object resourceList(Req r) throws Fail {
        User u = user(r);
        Object[] found = d.catalog(r.need("catalogId"));
        if (found == null) throw new Fail(MISSING, "目录不存在");
        Book b = (Book) found[0];
        if (Data.owned(u.books, b.id) == null && b.qrcodeFree.isEmpty()) throw new Fail(DENIED, "请先购买或激活本书");
        String type = r.param("type");
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, String> kind : RESOURCE_TYPES.entrySet()) {
            if (!type.isEmpty() && !type.equals("0") && !type.equals(kind.getKey())) continue;
            List<Object> list = new ArrayList<>();
            for (String id : Data.resourcesUnder((Catalog) found[1])) {
                Resource res = d.resource(id);
                if (res != null && res.type.equals(kind.getKey())) {
                    list.add(m("relationId", res.id, "name", res.name, "type", res.type, "url", url(r, res.file), "coverImg", url(r, res.cover),
                            "duration", res.duration, "readCount", String.valueOf(res.readCount), "videoType", "0"));
                }
            }
            if (!list.isEmpty()) groups.add(m("type", kind.getKey(), "title", kind.getValue(), "list", list));
        }
        return groups;
    }

    Object resourceDetail(Req r) throws Fail {
        Resource res = usable(r, user(r), r.need("relationId"));
        List<Object> lines = new ArrayList<>();
        for (Data.Lrc l : res.lrc) {
            lines.add(m("word", l.word, "symbol", l.symbol, "explain", l.explain, "sentence", l.sentence, "audioUrl", "",
                    "translationAudioUrl", "", "start", l.start, "end", l.end));
        }
        byte[] bytes = d.fileBytes.get(res.file);
        return m("name", res.name, "url", url(r, res.file), "size", size(bytes == null ? 0 : bytes.length), "isDownload", flag(res.download),
                "audioLrc", lines.isEmpty() ? "" : gson.toJson(lines), "audioType", res.audioType);
    }

    /** A download link of this server, good for 24 hours. */
    Object downloadLink(Req r) throws Fail {
        Resource res = usable(r, user(r), r.need("relationId"));
        if (!res.download) throw new Fail(DENIED, "该资源不支持下载");
        String until = LocalDateTime.now().plusSeconds(LINK_LIFE / 1000).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return m("url", downloadUrl(r, res), "expire", "链接有效期至 " + until);
    }

    /** A fresh download link of this server (/dl/<token>/<file>) for the resource, good for LINK_LIFE. */
    private String downloadUrl(Req r, Resource res) {
        Data.Link link = new Data.Link();
        link.resourceId = res.id;
        link.expires = now() + LINK_LIFE;
        String token = random(12);
        d.links.put(token, link);
        return "http://" + r.host + "/dl/" + token + "/" + res.file;
    }

    Object incrReadCount(Req r) throws Fail {
        usable(r, user(r), r.need("relationId")).readCount++;
        return null;
    }

    // ---- activation codes and QR codes ----

    /** POST learn/scanResult {content}: activates the book or course of a code, once per code. */
    Object scanResult(Req r) throws Fail {
        return activate(r, r.need("content"), null);
    }

    Object activeBook(Req r) throws Fail {
        return activate(r, r.need("code"), "2");
    }

    Object activeCourse(Req r) throws Fail {
        return activate(r, r.need("code"), "1");
    }

    /**
     * What a scanned QR code leads to: an activation code (actionType "1"), or a text naming
     * book/<id> ("2"), catalog/<id> ("3.1" with sub-entries, in the book's resources tab; "3.2"
     * without) or resource/<id> ("4"); anything else "5".
     */
    Object qrcodeScanResult(Req r) throws Fail {
        user(r);
        String content = r.need("content");
        Map<String, Object> answer = m("actionType", "5", "resourceType", "", "relationId", "", "catalogId", "", "catalogName", "",
                "bookId", "", "tabId", "", "path", "", "codeStr", content);
        if (code(content) != null) {
            answer.put("actionType", "1");
            return answer;
        }
        Matcher x = QR_TARGET.matcher(content);
        if (!x.find()) return answer;
        String kind = x.group(1), id = x.group(2);
        if (kind.equals("book") && d.book(id) != null) {
            answer.put("actionType", "2");
            answer.put("bookId", id);
        } else if (kind.equals("catalog") && d.catalog(id) != null) {
            Object[] found = d.catalog(id);
            answer.put("actionType", ((Catalog) found[1]).children.isEmpty() ? "3.2" : "3.1");
            answer.put("bookId", ((Book) found[0]).id);
            for (Data.Tab t : ((Book) found[0]).tabs) if (t.type.equals("4")) answer.put("tabId", t.id);
            answer.put("catalogId", id);
            answer.put("catalogName", ((Catalog) found[1]).name);
            answer.put("path", id);
        } else if (kind.equals("resource") && d.resource(id) != null) {
            Object[] found = d.catalogOfResource(id);
            answer.put("actionType", "4");
            answer.put("resourceType", d.resource(id).type);
            answer.put("relationId", id);
            if (found != null) {
                answer.put("bookId", ((Book) found[0]).id);
                answer.put("catalogId", ((Catalog) found[1]).id);
                answer.put("catalogName", ((Catalog) found[1]).name);
            }
        }
        return answer;
    }

    private Object activate(Req r, String content, String onlyKind) throws Fail {
        User u = user(r);
        Code code = code(content);
        if (code == null || (onlyKind != null && !onlyKind.equals(code.goodsType))) return activation(r, "0", "激活码不存在，请核对后重新输入", null);
        if (!code.usedBy.isEmpty()) return activation(r, "0", code.usedBy.equals(u.id) ? "您已使用过该激活码" : "该激活码已被使用", null);
        boolean course = code.goodsType.equals("1");
        Owned o = Data.owned(course ? u.courses : u.books, code.goodsId);
        Course c = d.course(code.goodsId);
        boolean valid = o != null && (!course || c == null || !expired(c, o));
        if (valid) return activation(r, "2", "您已拥有该" + (course ? "课程" : "图书") + "，无需重复激活", code);
        if (o == null) {
            o = new Owned();
            o.id = code.goodsId;
            (course ? u.courses : u.books).add(o);
        }
        o.since = LocalDate.now();
        if (!code.wordBook.isEmpty() && !u.wordBooks.contains(code.wordBook)) u.wordBooks.add(code.wordBook);
        code.usedBy = u.id;
        Map<String, Object> a = activation(r, "1", "激活成功", code);
        if (!code.agreement.isEmpty()) {
            // The agreement is signed in the WeChat mini program on this flow, then saved.
            Data.Flow f = new Data.Flow();
            f.userId = u.id;
            f.agreementId = code.agreement;
            String flowId = random(8);
            d.flows.put(flowId, f);
            signing(a, code, flowId);
        }
        return a;
    }

    /** The agreement of an activation still to be signed, in the WeChat mini program on its flow. */
    private static void signing(Map<String, Object> a, Code code, String flowId) {
        a.putAll(m("isAgreement", "1", "isSign", "1", "agreementId", code.agreement, "flowId", flowId, "path", "pages/sign/index?flowId=" + flowId));
    }

    /** The id of the user's unsigned agreement flow for a course they activated, or null. */
    private String unsignedFlow(User u, String courseId) {
        for (Map.Entry<String, Data.Flow> e : d.flows.entrySet()) {
            Data.Flow f = e.getValue();
            if (!f.signed && f.userId.equals(u.id) && agreementCode(u, courseId, f.agreementId) != null) return e.getKey();
        }
        return null;
    }

    private Code agreementCode(User u, String courseId, String agreementId) {
        for (Code code : d.codes) {
            if (code.goodsId.equals(courseId) && u.id.equals(code.usedBy) && code.agreement.equals(agreementId)) return code;
        }
        return null;
    }

    /** GET course/getCourseAgreementInfo {courseId}: the course's agreement while the user's flow for it is unsigned. */
    Object courseAgreementInfo(Req r) throws Fail {
        User u = user(r);
        String courseId = r.need("courseId"), flowId = unsignedFlow(u, courseId);
        if (flowId == null) return activation(r, "1", "", null);
        Code code = agreementCode(u, courseId, d.flows.get(flowId).agreementId);
        Map<String, Object> a = activation(r, "1", "", code);
        signing(a, code, flowId);
        return a;
    }

    /** POST course/saveCourseAgreement {agreementId, flowId}: records the user's signed agreement of a flow. */
    Object saveCourseAgreement(Req r) throws Fail {
        User u = user(r);
        Data.Flow f = d.flows.get(r.need("flowId"));
        String agreementId = r.param("agreementId");
        if (f == null || !f.userId.equals(u.id) || (!agreementId.isEmpty() && !agreementId.equals(f.agreementId))) throw new Fail(MISSING, "签约记录不存在");
        f.signed = true;
        return m("isSuccess", "1", "errMsg", "协议已签署", "agreementId", f.agreementId);
    }

    private Map<String, Object> activation(Req r, String result, String message, Code code) {
        Map<String, Object> a = m("isSuccess", result, "errMsg", message, "isAgreement", "0", "isKao", "0", "isSign", "0", "type", "",
                "goodsType", "", "goodsId", "", "alias", "", "tabId", "", "wordBookId", "", "classRoomUrl", "", "classType", "",
                "mpOriginId", "", "kaoCodeUrl", "", "path", "", "agreementId", "", "flowId", "");
        if (code == null) return a;
        Course c = d.course(code.goodsId);
        Book b = d.book(code.goodsId);
        Data.WordBook w = d.wordBook(code.wordBook);
        a.put("type", code.goodsType);
        a.put("goodsType", code.goodsType);
        a.put("goodsId", code.goodsId);
        a.put("alias", code.goodsType.equals("1") && c != null ? c.alias : "book_" + code.goodsId);
        a.put("classRoomUrl", code.goodsType.equals("2") && b != null ? b.classUrl : "");
        if (w != null) {
            a.put("wordBookId", w.id);
            a.put("tabId", w.id);
            a.put("isKao", w.isKao);
            a.put("kaoCodeUrl", url(r, w.kaoCode));
        }
        return a;
    }

    /** The activation code in a text (the code itself, or a link with code=...), ignoring case, spaces and dashes. */
    private Code code(String content) {
        Matcher inLink = Pattern.compile("[?&]code=([^&#]+)").matcher(content);
        String text = inLink.find() ? inLink.group(1) : content;
        String wanted = text.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
        for (Code c : d.codes) if (c.code.replace("-", "").toUpperCase(Locale.ROOT).equals(wanted)) return c;
        return null;
    }

    // ---- sessions and codes ----

    Session session(Req r) throws Fail {
        String token = r.token();
        Session s = token.isEmpty() ? null : d.sessions.get(token);
        if (s == null || s.expires < now() || d.user(s.userId) == null) {
            if (s != null) d.sessions.remove(token);
            throw new Fail(EXPIRED, "登录已失效，请重新登录");
        }
        return s;
    }

    User user(Req r) throws Fail {
        return d.user(session(r).userId);
    }

    /** The signed-in user, or null when the call carries no token (a bad token still answers 9995). */
    User viewer(Req r) throws Fail {
        return r.token().isEmpty() ? null : user(r);
    }

    private Session newSession(String userId) {
        Session s = new Session();
        s.token = random(16);
        s.refresh = random(16);
        s.userId = userId;
        s.expires = now() + TOKEN_LIFE;
        d.sessions.put(s.token, s);
        return s;
    }

    private Object login(Req r, User u) {
        return userBean(r, u, newSession(u.id));
    }

    private Map<String, Object> userBean(Req r, User u, Session s) {
        return m("customerId", u.id, "token", s.token, "refreshToken", s.refresh, "nickName", u.nickName, "avatar", url(r, u.avatar), "phone", u.phone);
    }

    private void endSessions(String userId) {
        d.sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(d.nextUserId++);
        u.phone = phone;
        u.password = password;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        d.users.add(u);
        return u;
    }

    /** Uses up a valid code of one of the types for the phone; a code dies after 5 wrong tries. */
    private void useCode(String phone, String code, String... types) throws Fail {
        for (String type : types) {
            String key = phone + "|" + type;
            SmsCode c = d.smsCodes.get(key);
            if (c == null) continue;
            if (c.expires < now()) {
                d.smsCodes.remove(key);
            } else if (c.code.equals(code)) {
                d.smsCodes.remove(key);
                return;
            } else if (++c.tries >= 5) {
                d.smsCodes.remove(key);
            }
        }
        throw new Fail(CODE, "验证码错误或已失效");
    }

    private static String phone(String phone) throws Fail {
        if (!phone.matches("^1\\d{10}$")) throw new Fail(BAD, "请输入正确的手机号");
        return phone;
    }

    private static String password(Req r) throws Fail {
        String password = r.param("password");
        if (!password.matches(PASSWORD)) throw new Fail(BAD, "密码需为6-16位字母和数字的组合");
        return password;
    }

    // ---- goods ----

    private Map<String, Object> bookItem(Req r, Book b, User u) {
        Owned o = u == null ? null : Data.owned(u.books, b.id);
        return m("goodsType", "2", "id", b.id, "bookId", b.id, "bookName", b.name, "name", b.name, "coverImageUrl", url(r, b.cover),
                "author", b.author, "readCount", String.valueOf(b.readCount), "baseCount", String.valueOf(b.readCount),
                "videoCount", String.valueOf(videoCount(b)), "labelName", b.labelName, "customerId", u == null ? "" : u.id,
                "createTime", o == null ? "" : o.since.toString());
    }

    private Map<String, Object> courseItem(Req r, Course c, User u) {
        Owned o = u == null ? null : Data.owned(u.courses, c.id);
        LocalDate until = o == null ? null : expiry(c, o);
        String[] live = courseLive(c);
        List<Object> teachers = new ArrayList<>();
        for (Data.Teacher t : c.teachers) teachers.add(m("name", t.name, "avatarUrl", url(r, t.avatar), "type", 0, "icon", 0));
        return m("goodsType", "1", "id", c.id, "courseId", c.id, "bookId", c.book, "name", c.name, "coverImageUrl", url(r, c.cover),
                "classHours", String.valueOf(c.lessons.size()), "updatedClassHours", String.valueOf(released(c).size()), "teachers", teachers,
                "liveStatus", live[0], "startTime", live[1], "validityType", c.validityDays == 0 ? "0" : "1",
                "expiryTime", until != null ? until.toString() : c.validityDays == 0 ? "" : c.validityDays + "天",
                "isEnd", until != null && until.isBefore(LocalDate.now()), "customerId", u == null ? "" : u.id,
                "createTime", o == null ? "" : o.since.toString());
    }

    /** Courses then books that pass the filter, of the kind of tab ("0" or "" all, "1" courses, "2" books). */
    private List<Object> goods(Req r, User u, String kind, Predicate<Object> keep) {
        List<Object> list = new ArrayList<>();
        if (!kind.equals("2")) for (Course c : d.courses) if (keep.test(c)) list.add(courseItem(r, c, u));
        if (!kind.equals("1")) for (Book b : d.books) if (keep.test(b)) list.add(bookItem(r, b, u));
        return list;
    }

    private List<Object> sectionGoods(Req r, User u, Section s, String kind) {
        List<Object> list = new ArrayList<>();
        for (String key : s.goods) {
            String[] parts = key.split(":");
            if (parts[0].equals("course") && d.course(parts[1]) != null && !kind.equals("2")) list.add(courseItem(r, d.course(parts[1]), u));
            if (parts[0].equals("book") && d.book(parts[1]) != null && !kind.equals("1")) list.add(bookItem(r, d.book(parts[1]), u));
        }
        return list;
    }

    /** Tabs "全部" (when both kinds), "网课", "图书" for the kinds that have goods passing the filter. */
    private List<Object> kindTabs(Predicate<Object> keep) {
        boolean courses = d.courses.stream().anyMatch(keep), books = d.books.stream().anyMatch(keep);
        List<Object> tabs = new ArrayList<>();
        if (courses && books) tabs.add(tab("0", "全部"));
        if (courses) tabs.add(tab("1", "网课"));
        if (books) tabs.add(tab("2", "图书"));
        return tabs;
    }

    private static Map<String, Object> tab(String id, String title) {
        return m("id", id, "title", title, "name", title, "check", false);
    }

    private Predicate<Object> matching(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return g -> !k.isEmpty() && text(g).toLowerCase(Locale.ROOT).contains(k);
    }

    private String text(Object g) {
        StringBuilder s = new StringBuilder();
        if (g instanceof Course) {
            Course c = (Course) g;
            s.append(c.name);
            for (Data.Teacher t : c.teachers) s.append(' ').append(t.name);
        } else {
            Book b = (Book) g;
            s.append(b.name).append(' ').append(b.author).append(' ').append(b.labelName);
        }
        for (Data.Label l : d.labels) if (labels(g).contains(l.id)) s.append(' ').append(l.title);
        return s.toString();
    }

    private static String grade(Object g) {
        return g instanceof Course ? ((Course) g).grade : ((Book) g).grade;
    }

    private static List<String> labels(Object g) {
        return g instanceof Course ? ((Course) g).labels : ((Book) g).labels;
    }

    private static String goodsKey(Object g) {
        return g instanceof Course ? "course:" + ((Course) g).id : "book:" + ((Book) g).id;
    }

    private Section section(String id) {
        for (Section s : d.recommend) if (s.id.equals(id)) return s;
        return null;
    }

    private static Map<String, Object> page(Req r, List<Object> all) {
        int page = Math.max(1, number(r.param("page"), 1)), size = Math.min(100, Math.max(1, number(r.param("size"), 10)));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return m("rows", new ArrayList<>(all.subList(from, to)), "total", String.valueOf(all.size()), "flag", "");
    }

    private static List<Owned> newestFirst(List<Owned> list) {
        List<Owned> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing((Owned o) -> o.since).reversed());
        return copy;
    }

    // ---- lessons and access ----

    private Map<String, Object> video(Req r, User u, Course c, Lesson l, String bookId) {
        Resource res = d.resource(l.resource);
        byte[] bytes = res == null ? null : d.fileBytes.get(res.file);
        return m("id", l.id, "bookId", bookId, "courseId", c.id, "path", c.id + "/" + l.id, "type", l.type, "title", l.title,
                "isFree", flag(l.free), "isDownload", flag(res != null && res.download), "isLast", u != null && l.id.equals(u.lastLesson),
                "showCurrent", false, "liveStatus", l.live == null ? "" : liveStatus(l), "liveTime", l.live == null ? "" : start(l).format(DAY_TIME),
                "videoReadCount", res == null ? "0" : String.valueOf(res.readCount), "videoDuration", res == null ? "" : res.duration,
                "videoCoverImg", res == null ? "" : url(r, res.cover), "videoSize", bytes == null ? 0f : bytes.length / 1048576f);
    }

    private List<Lesson> released(Course c) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : c.lessons) if (!d.today.plusDays(l.releaseDay).isAfter(LocalDate.now())) list.add(l);
        return list;
    }

    private int videoCount(Book b) {
        int n = 0;
        for (String id : b.courses) if (d.course(id) != null) n += released(d.course(id)).size();
        return n;
    }

    private LocalDateTime start(Lesson l) {
        return d.today.plusDays(l.live.day).atTime(LocalTime.parse(l.live.time));
    }

    private LocalDateTime end(Lesson l) {
        return start(l).plusMinutes(l.live.minutes);
    }

    /** "1" not started, "2" live now, "3" replay being made (first hour after), "4" replay, "5" ended without replay. */
    private String liveStatus(Lesson l) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(start(l))) return "1";
        if (now.isBefore(end(l))) return "2";
        if (!l.live.replay) return "5";
        return now.isBefore(end(l).plusHours(1)) ? "3" : "4";
    }

    /** {liveStatus, startTime} of a course: "2" while a lesson is live, "1" with the next lesson's start, or "". */
    private String[] courseLive(Course c) {
        Lesson next = null;
        for (Lesson l : c.lessons) {
            if (l.live == null) continue;
            String status = liveStatus(l);
            if (status.equals("2")) return new String[]{"2", start(l).format(DAY_TIME)};
            if (status.equals("1") && (next == null || start(l).isBefore(start(next)))) next = l;
        }
        return next == null ? new String[]{"", ""} : new String[]{"1", start(next).format(DAY_TIME)};
    }

    private static LocalDate expiry(Course c, Owned o) {
        return c.validityDays == 0 || o.since == null ? null : o.since.plusDays(c.validityDays);
    }

    /** The held course's validity has run out (a course without validity days never runs out). */
    private static boolean expired(Course c, Owned o) {
        LocalDate until = expiry(c, o);
        return until != null && until.isBefore(LocalDate.now());
    }

    /** The user may study the course: owns it (not expired) or owns its book. */
    private boolean canStudy(User u, Course c) {
        if (u == null) return false;
        Owned o = Data.owned(u.courses, c.id);
        if (o != null && !expired(c, o)) return true;
        return !c.book.isEmpty() && Data.owned(u.books, c.book) != null;
    }

    /** The resource, if the user may use it: its book is owned or free by QR code, or a lesson using it is free or studied. */
    private Resource usable(Req r, User u, String id) throws Fail {
        Resource res = d.resource(id);
        if (res == null) throw new Fail(MISSING, "资源不存在");
        Object[] found = d.catalogOfResource(id);
        if (found != null) {
            Book b = (Book) found[0];
            if (!b.qrcodeFree.isEmpty() || Data.owned(u.books, b.id) != null) return res;
        }
        for (Course c : d.courses) for (Lesson l : c.lessons) if (l.resource.equals(id) && (l.free || canStudy(u, c))) return res;
        throw new Fail(DENIED, "请先购买或激活本书");
    }

    // ---- small helpers ----

    /** A file of the data, an uploaded key ("/upload/..."), or an outside URL, as a URL of this server. */
    static String url(Req r, String file) {
        if (file == null || file.isEmpty()) return "";
        if (file.startsWith("http://") || file.startsWith("https://")) return file;
        return "http://" + r.host + (file.startsWith("/") ? file : "/files/" + file);
    }

    /** The upload key of a URL or key ("http(s)://host/upload/x" -> "/upload/x"). */
    private static String key(String url) {
        String k = url.replaceFirst("^https?://[^/]+", "");
        return k.startsWith("/") ? k : "/" + k;
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String size(int bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.ROOT, "%.1fKB", bytes / 1024f);
        return String.format(Locale.ROOT, "%.1fMB", bytes / 1048576f);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i].replaceAll("\\D", ""), 0) : 0, q = i < y.length ? number(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : number(e.getAsString(), 0);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    String random(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
