// Stand-in for the app's backend (not served here): the data the stand-in server works over,
// read from data.json, the files it serves (made from the data at start), and the state that
// calls change while it runs (sessions, SMS codes, uploads, activations), kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Data {

    // ---- what data.json holds ----

    static final class Version { String version = "", forceBelow = "", remarks = "", downloadType = "1"; }

    static final class Owned { String id = ""; int daysAgo; transient LocalDate since; }

    static final class User {
        String id = "", phone = "", password = "", nickName = "", avatar = "";
        List<Owned> books = new ArrayList<>(), courses = new ArrayList<>();
        List<String> wordBooks = new ArrayList<>();
        /** Textbook word id -> days ago the user learned it (review dates follow from it). */
        Map<String, Integer> learned = new HashMap<>();
        int ordersToReceive;
        String gradeId = "";
        transient String registrationId = "", lastLesson = "";
        transient boolean push;
        /** resource or lesson id -> {seconds watched in all, furthest position}. */
        transient Map<String, int[]> watched = new HashMap<>();
        /** book id -> catalogue path of the resources opened last (saveLastSupport). */
        transient Map<String, String> lastSupport = new HashMap<>();
        /** textbook word id -> its marks (learnStatus, masterStatus, favoriteStatus) for this user. */
        transient Map<String, Map<String, String>> wordMarks = new HashMap<>();
        /** The textbook chosen for word study (selectTextbook). */
        transient String textbook = "";
        /** Word-book benefit: paid or granted until (ms, 0 none); activated word books already announced. */
        transient long benefitUntil;
        transient int announcedWordBooks;
        /** member card id -> the order token handed out with the card list (one order per token). */
        transient Map<String, String> cardTokens = new HashMap<>();
    }

    static final class Grade { String id = "", title = "", subTitle = "", icon = "", bgColor = ""; }

    static final class Label { String id = "", title = ""; }

    static final class Tab { String id = "", type = "", title = "", content = ""; }

    static final class Catalog {
        String id = "", name = "";
        List<String> resources = new ArrayList<>();
        List<Catalog> children = new ArrayList<>();
    }

    static final class Book {
        String id = "", name = "", author = "", cover = "", grade = "", labelName = "", price = "", sellPrice = "";
        String qrcodeFree = "", classUrl = "", mpOriginId = "";
        int readCount;
        List<String> labels = new ArrayList<>(), courses = new ArrayList<>();
        List<Tab> tabs = new ArrayList<>();
        List<Catalog> catalog = new ArrayList<>();
    }

    static final class Teacher { String name = "", avatar = ""; }

    static final class Live { int day; String time = "19:00"; int minutes = 60; boolean replay; }

    static final class Lesson {
        String id = "", title = "", type = "3", resource = "";
        boolean free;
        int releaseDay;
        Live live;
    }

    static final class Course {
        String id = "", name = "", cover = "", book = "", grade = "", alias = "", price = "", sellPrice = "";
        String saleType = "1", details = "", article = "";
        int validityDays, studyCount;
        List<String> labels = new ArrayList<>();
        List<Teacher> teachers = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lrc { String word = "", symbol = "", explain = "", sentence = "", start = "", end = ""; }

    static final class Resource {
        String id = "", name = "", type = "", file = "", cover = "", duration = "", audioType = "";
        boolean download;
        int readCount;
        List<Lrc> lrc = new ArrayList<>();
        /** Qualities of a video, each its own file, played through /play; none: the file alone. */
        List<Player> players = new ArrayList<>();
    }

    static final class Player { String type = "", label = "", isDefault = "0", file = ""; }

    static final class Article { String id = "", title = "", content = "", url = "", mpOriginId = ""; int readCount; }

    static final class WordBook { String id = "", name = "", isKao = "0", kaoCode = ""; List<String> words = new ArrayList<>(); }

    static final class KefuCode { String typeName = "", qrCode = ""; }

    /** agreement: the id of the course agreement the holder signs after activating (empty: none). */
    static final class Code { String code = "", goodsType = "", goodsId = "", wordBook = "", usedBy = "", agreement = ""; }

    static final class Section { String id = "", title = "", styleType = "2"; List<String> goods = new ArrayList<>(); }

    static final class Note { String id = "", userId = "", bookId = "", courseId = "", content = "", isPublic = "0", source = "", updateTime = ""; }

    static final class Comment {
        String id = "", userId = "", goodsType = "2", goodsId = "", content = "", starContent = "", starBook = "", starTeacher = "", anonymous = "0";
        String appendContent = "";
        int daysAgo, appendDay;
        List<String> images = new ArrayList<>(), appendImages = new ArrayList<>();
    }

    static final class Textbook {
        String id = "", name = "", stage = "", stageName = "", subject = "", version = "", versionName = "", grade = "", volume = "", publisher = "", coverUrl = "";
    }

    static final class MemberCard { String cardId = "", title = "", price = "", originalPrice = "", originalPriceValue = "", description = "", detail = ""; int days; }

    static final class PayMethod { String payMethodId = "", payName = "", logoUrl = "", isDefault = "0"; }

    /** orderStatus: "1" waiting for payment, "2" paid, "4" cancelled. */
    static final class Order { String orderNumber = "", userId = "", cardId = "", payType = "", orderToken = "", orderStatus = "1"; }

    static final class Popup { String isPopup = "0", periodType = "1", background = ""; long period; }

    Version appVersion = new Version();
    List<User> users = new ArrayList<>();
    List<Grade> grades = new ArrayList<>();
    List<Label> labels = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Resource> resources = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<WordBook> wordBooks = new ArrayList<>();
    List<KefuCode> kefuCodes = new ArrayList<>();
    /** Textbook words in the shape the app reads them, each with its textbookId. */
    List<JsonObject> textbookWords = new ArrayList<>();
    /** Units of the textbooks and the text sentences of each unit. */
    List<JsonObject> textbookChapters = new ArrayList<>(), textbookSentences = new ArrayList<>();
    /** Textbooks of the word module by stage and version; member cards of the word-book benefit. */
    List<Textbook> textbooks = new ArrayList<>();
    List<MemberCard> memberCards = new ArrayList<>();
    List<PayMethod> payMethods = new ArrayList<>();
    List<String> memberPayDesc = new ArrayList<>();
    /** Days of word-book benefit that each activated word book grants. */
    int wordBenefitDays;
    List<Code> codes = new ArrayList<>();
    List<Section> recommend = new ArrayList<>();
    Map<String, Popup> popups = new HashMap<>();
    List<Note> notes = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    /** Problem types of the course feedback: key, label. */
    List<Map<String, String>> feedbackTypes = new ArrayList<>();
    Map<String, JsonObject> files = new LinkedHashMap<>();

    // ---- state kept while the server runs ----

    static final class Session { String token, refresh, userId; long expires; }

    static final class SmsCode { String code; long expires; int tries; }

    static final class Upload { String key, userId, authorization, securityToken, type; long expires; byte[] bytes; }

    static final class Link { String resourceId; long expires; }

    /** A signing flow of a course agreement, opened by an activation. */
    static final class Flow { String userId, agreementId; boolean signed; }

    transient LocalDate today;
    transient Map<String, byte[]> fileBytes;
    transient Map<String, Session> sessions;
    transient Map<String, SmsCode> smsCodes;
    transient Map<String, String> lastCodes;
    transient Map<String, Upload> uploads;
    transient Map<String, Link> links;
    /** Play tokens that toResource issued for a video's qualities: token -> the resource. */
    transient Map<String, Link> plays;
    transient Map<String, Flow> flows;
    transient List<Map<String, Object>> feedback;
    transient List<Order> orders = new ArrayList<>();
    /** One-click login tokens the carrier gateway handed out (StubServer.carrierToken): token -> phone (single use). */
    transient Map<String, String> carrierTokens = new HashMap<>();
    transient int nextUserId;

    // ---- loading ----

    /** Reads stubs/server/data.json, found above the working folder or the class folder. */
    static Data load() throws IOException {
        Data d = new Gson().fromJson(Files.readString(file("data.json")), Data.class);
        d.init();
        return d;
    }

    /** A file of stubs/server, found above the working folder or the class folder. */
    static Path file(String name) throws IOException {
        for (Path start : startFolders()) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path f = p.resolve("stubs/server/" + name);
                if (Files.isRegularFile(f)) return f;
            }
        }
        throw new IOException(name + " of the stand-in server not found");
    }

    private static List<Path> startFolders() {
        List<Path> list = new ArrayList<>();
        list.add(Paths.get(System.getProperty("user.dir")).toAbsolutePath());
        try {
            list.add(Paths.get(Data.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        return list;
    }

    private void init() throws IOException {
        today = LocalDate.now();
        sessions = new HashMap<>();
        smsCodes = new HashMap<>();
        lastCodes = new HashMap<>();
        uploads = new HashMap<>();
        links = new HashMap<>();
        plays = new HashMap<>();
        flows = new HashMap<>();
        feedback = new ArrayList<>();
        nextUserId = 10001;
        for (User u : users) {
            u.watched = new HashMap<>();
            u.lastSupport = new HashMap<>();
            u.registrationId = "";
            u.lastLesson = "";
            for (Owned o : u.books) o.since = today.minusDays(o.daysAgo);
            for (Owned o : u.courses) o.since = today.minusDays(o.daysAgo);
            u.announcedWordBooks = u.wordBooks.size(); // the word books held before: their benefit, if any, was granted then
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
        fileBytes = new HashMap<>();
        for (Map.Entry<String, JsonObject> e : files.entrySet()) fileBytes.put(e.getKey(), make(e.getValue()));
    }

    // ---- look-ups ----

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Book book(String id) {
        for (Book b : books) if (b.id.equals(id)) return b;
        return null;
    }

    Course course(String id) {
        for (Course c : courses) if (c.id.equals(id)) return c;
        return null;
    }

    Resource resource(String id) {
        for (Resource r : resources) if (r.id.equals(id)) return r;
        return null;
    }

    Article article(String id) {
        for (Article a : articles) if (a.id.equals(id)) return a;
        return null;
    }

    WordBook wordBook(String id) {
        for (WordBook w : wordBooks) if (w.id.equals(id)) return w;
        return null;
    }

    /** The course that holds a lesson, or null. */
    Course courseOfLesson(String lessonId) {
        for (Course c : courses) for (Lesson l : c.lessons) if (l.id.equals(lessonId)) return c;
        return null;
    }

    Lesson lesson(String id) {
        for (Course c : courses) for (Lesson l : c.lessons) if (l.id.equals(id)) return l;
        return null;
    }

    /** A catalogue entry of any book, with the book it belongs to: {Book, Catalog} or null. */
    Object[] catalog(String id) {
        return catalogWhere(c -> c.id.equals(id));
    }

    /** The catalogue entry that lists a resource, with its book: {Book, Catalog} or null. */
    Object[] catalogOfResource(String resourceId) {
        return catalogWhere(c -> c.resources.contains(resourceId));
    }

    /** The first catalogue entry of any book (depth first) that passes the test, with its book: {Book, Catalog} or null. */
    private Object[] catalogWhere(Predicate<Catalog> test) {
        for (Book b : books) {
            Catalog c = find(b.catalog, test);
            if (c != null) return new Object[]{b, c};
        }
        return null;
    }

    private static Catalog find(List<Catalog> list, Predicate<Catalog> test) {
        for (Catalog c : list) {
            if (test.test(c)) return c;
            Catalog in = find(c.children, test);
            if (in != null) return in;
        }
        return null;
    }

    /** The path of a catalogue entry in the list ("k1/k11"), or null. */
    static String path(List<Catalog> list, String id, String prefix) {
        for (Catalog c : list) {
            if (c.id.equals(id)) return prefix + c.id;
            String in = path(c.children, id, prefix + c.id + "/");
            if (in != null) return in;
        }
        return null;
    }

    /** Resource ids of a catalogue entry and of all entries below it, in order. */
    static List<String> resourcesUnder(Catalog c) {
        List<String> ids = new ArrayList<>(c.resources);
        for (Catalog child : c.children) ids.addAll(resourcesUnder(child));
        return ids;
    }

    static Owned owned(List<Owned> list, String id) {
        for (Owned o : list) if (o.id.equals(id)) return o;
        return null;
    }

    // ---- files made from their description ----

    private static byte[] make(JsonObject spec) throws IOException {
        if (spec.has("base64")) return Base64.getDecoder().decode(spec.get("base64").getAsString());
        if (spec.has("text")) return spec.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
        if (spec.has("pdf")) {
            List<String> lines = new ArrayList<>();
            spec.getAsJsonArray("pdf").forEach(e -> lines.add(e.getAsString()));
            return pdf(lines);
        }
        if (spec.has("zip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8)) {
                for (String name : spec.getAsJsonObject("zip").keySet()) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(spec.getAsJsonObject("zip").get(name).getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        }
        if (spec.has("png")) return png(Integer.parseInt(spec.get("png").getAsString().substring(1), 16), 96, 128);
        throw new IOException("unknown file kind: " + spec);
    }

    /** A one-page PDF with the lines in Helvetica (Latin-1 text). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 20 TL 60 770 Td\n");
        for (String line : lines) {
            String safe = line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(safe).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain PNG of one colour. */
    static byte[] png(int rgb, int width, int height) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(body.length);
        d.write(name);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
