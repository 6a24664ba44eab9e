// Stand-in for the app's backend (not served here): a small HTTP server answering the app's
// ServerApi calls in the BaseBean envelope {success, errorCode, errorMsg, data} over the data of
// data.json, serving the data's files, taking the uploads of its upload tickets (over TLS on a second
// loopback port, with the self-signed certificate for localhost in localhost.p12, password changeit,
// which the test JVM trusts), and printing the SMS codes it issues as an SMS gateway would send them.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One call of the API: answers the data of the envelope, or throws Api.Fail. */
    interface Handler {
        Object handle(Req r) throws Api.Fail;
    }

    /** A request as the handlers see it: query, form and top-level JSON fields in one map. */
    static final class Req {
        final String method, path, host;
        final Map<String, String> params = new HashMap<>();
        final Headers headers;
        final byte[] body;
        JsonElement json;

        Req(HttpExchange ex, String path, String host) throws IOException {
            this.method = ex.getRequestMethod();
            this.path = path;
            this.host = host;
            this.headers = ex.getRequestHeaders();
            this.body = ex.getRequestBody().readAllBytes();
            parseForm(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type").toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (type.contains("json") && !text.isBlank()) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) throws Api.Fail {
            String v = param(name);
            if (v.isEmpty()) throw new Api.Fail(Api.BAD, "缺少参数 " + name);
            return v;
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }

        /** The session token: "Authorization: Bearer <token>" (or a bare "token" header). */
        String token() {
            String auth = header("Authorization");
            if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) return auth.substring(7).trim();
            return header("token");
        }
    }

    private final Data data;
    private final Api api;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, Data data) throws IOException {
        this.data = data;
        this.api = new Api(data);
        // The routing table: "METHOD path" (relative to the base URL) -> handler.
        route("POST sms/send", api::sendCode);
        route("POST login/sendCode", api::sendCode);
        route("POST login/smsLogin", api::smsLogin);
        route("POST login/oneClickLogin", api::oneClickLogin);
        route("POST login/passwordLogin", api::passwordLogin);
        route("POST login/registered", api::registered);
        route("POST login/changePass", api::changePass);
        route("POST login/updatePushMark", api::updatePushMark);
        route("GET customer/profile", api::profile);
        route("POST customer/editInfo", api::editInfo);
        route("POST customer/uploadAvatar", api::uploadAvatar);
        route("POST customer/changPhone", api::changePhone);
        route("POST customer/usersArchived", api::usersArchived);
        route("GET customer/getAppLastVersion", api::appLastVersion);
        route("GET getSTSInfo", api::stsInfo);
        route("POST feedback/saveData", api::feedbackSave);
        route("GET feedback/getTypeList", api::feedbackTypes);
        route("GET recommend/getRecommendList", api::recommendList);
        route("GET recommend/getMoreRecommendGoods", api::moreRecommendGoods);
        route("GET recommend/getSearchResult", api::searchResult);
        route("GET recommend/getPopupInfo", api::popupInfo);
        route("GET functional/getFunctionalList", api::functionalList);
        route("GET functional/getTabByType", api::tabByType);
        route("GET functional/getFunctionalGoodsList", api::functionalGoodsList);
        route("GET learn/getMyBookList", api::learnMyBooks);
        route("GET learn/getMyCourseList", api::learnMyCourses);
        route("GET learn/getCalendarData", api::calendarData);
        route("GET book/getMyBookList", api::myBooks);
        route("GET course/getMyCourseList", api::myCourses);
        route("POST learn/scanResult", api::scanResult);
        route("POST book/activeBook", api::activeBook);
        route("POST course/activeCourse", api::activeCourse);
        route("POST qrcode/scanResult", api::qrcodeScanResult);
        route("POST course/saveCourseAgreement", api::saveCourseAgreement);
        route("GET course/getCourseAgreementInfo", api::courseAgreementInfo);
        route("GET order/getToBeReceived", api::toBeReceived);
        route("GET word/getCurrentWordBook", api::currentWordBook);
        route("GET qrcode/getCustomerServiceQrcode", api::customerServiceQrcode);
        route("GET textbook/getWordByPhonics", api::wordsByPhonics);
        route("GET textbook/getChapterList", api::chapterList);
        route("GET textbook/getSentenceList", api::sentenceList);
        route("GET textbook/getReadingSentenceList", api::sentenceList);
        route("GET textbook/getWordList", api::unitWords);
        route("GET textbook/searchWords", api::searchWords);
        route("GET textbook/getWord", api::textbookWord);
        route("POST textbook/updateLearnStatus", api::updateLearnStatus);
        route("POST textbook/updateMasterStatus", api::updateMasterStatus);
        route("POST textbook/updateFavoriteStatus", api::updateFavoriteStatus);
        route("GET word/getReviewDateList", api::reviewDates);
        route("GET word/getReviewWordList", api::reviewWords);
        route("GET translation/hasProgress", r -> api.testHasProgress(r, "translation"));
        route("GET translation/getQuestionList", r -> api.testQuestions(r, "translation"));
        route("POST translation/saveAnswer", r -> api.testAnswer(r, "translation"));
        route("POST translation/clearProgress", r -> api.testClear(r, "translation"));
        route("GET spelling/hasProgress", r -> api.testHasProgress(r, "spelling"));
        route("GET spelling/getQuestionList", r -> api.testQuestions(r, "spelling"));
        route("POST spelling/saveAnswer", r -> api.testAnswer(r, "spelling"));
        route("POST spelling/clearProgress", r -> api.testClear(r, "spelling"));
        route("GET textbook/getTextbookChapterList", api::chapterList);
        route("GET textbook/getStageAndVersion", api::textbookStages);
        route("GET textbook/getTextbookList", api::textbookList);
        route("POST textbook/selectTextbook", api::selectTextbook);
        route("GET textbook/getLearnState", api::learnState);
        route("GET wordbook/getBenefitReminder", api::benefitReminder);
        route("GET wordbook/getBenefitInfo", api::benefitInfo);
        route("GET member/getMemberCardList", api::memberCards);
        route("GET member/getPayDesc", api::memberPayDesc);
        route("GET pay/getPayMethod", api::payMethods);
        route("POST order/confirmOrder", api::confirmOrder);
        route("POST order/payForOrder", api::payForOrder);
        route("GET order/getOrderDetail", api::orderDetail);
        route("GET order/getOrderStatus", api::orderStatus);
        route("GET voice/getAuthInfo", api::voiceAuthInfo);
        route("POST course/saveVideoViewRecord", api::saveVideoViewRecord);
        route("GET book/detail", api::bookDetail);
        route("GET course/getDetail", api::courseDetail);
        route("GET book/getTabDetails", api::bookTabDetails);
        route("POST support/saveLastSupport", api::saveLastSupport);
        route("GET article/getDetail", api::articleDetail);
        route("GET course/getTabDetail", api::courseTabDetail);
        route("GET book/getCatalogDetail", api::catalogDetail);
        route("POST course/toResource", api::toResource);
        route("GET support/getResourceList", api::resourceList);
        route("GET support/getResourceDetail", api::resourceDetail);
        route("GET support/getDownloadLink", api::downloadLink);
        route("POST support/incrReadCount", api::incrReadCount);
        route("GET customer/getGradeGroup", api::gradeGroup);
        route("GET ranking/getGoodsRankingTabList", api::rankingTabs);
        route("GET ranking/getGoodsRankingList", api::rankingList);
        route("GET note/getMyNotes", api::myNotes);
        route("POST note/deleteNote", api::deleteNote);
        route("POST note/publicNote", api::publicNote);
        route("POST note/updateNote", api::updateNote);
        route("GET comment/getMyCommentDetail", api::myCommentDetail);
        route("POST comment/anonymousComment", api::anonymousComment);
        route("POST comment/deleteComment", api::deleteComment);
        route("POST comment/appendComment", api::appendComment);
        route("POST customer/saveCustomerGradeGroup", api::saveGradeGroup);

        http = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(executor);
        https.createContext("/", this::serve);
        https.start();
        api.uploadHost = "localhost:" + https.getAddress().getPort();
    }

    /** The TLS context of the upload port, with the key of localhost.p12. */
    private static SSLContext tls() throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(Data.file("localhost.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    /** Starts the server on the port (0 = a free one) over the shipped data.json. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Data.load());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (ConfigKeys.HOST_URL), ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued to the phone (any purpose), as the printed SMS shows it; null if none. */
    public String lastCode(String phone) {
        synchronized (data) {
            return data.lastCodes.get(phone);
        }
    }

    /** Seconds of the lesson or resource that the watch records of the user (by phone) add up to. */
    public int watchedSeconds(String phone, String id) {
        synchronized (data) {
            int[] w = data.userByPhone(phone).watched.get(id);
            return w == null ? 0 : w[0];
        }
    }

    /** The feedback received so far (userId, content, type, resourceId, pictures, ...). */
    public List<Map<String, Object>> feedback() {
        synchronized (data) {
            return new ArrayList<>(data.feedback);
        }
    }

    /** The textbook the user chose for word study ("" if none). */
    public String textbook(String phone) {
        synchronized (data) {
            return data.userByPhone(phone).textbook;
        }
    }

    /** Marks textbook words as mastered by the user, as the study screens' mastered marks do. */
    public void master(String phone, String... wordIds) {
        synchronized (data) {
            for (String id : wordIds) Api.setMark(data.userByPhone(phone), id, "masterStatus", "1");
        }
    }

    /** The statuses of the user's orders ("1" waiting for payment, "2" paid, "4" cancelled), oldest first. */
    public List<String> orderStatuses(String phone) {
        synchronized (data) {
            String id = data.userByPhone(phone).id;
            return data.orders.stream().filter(o -> o.userId.equals(id)).map(o -> o.orderStatus).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The grade group the user last saved ("" if none). */
    public String gradeId(String phone) {
        synchronized (data) {
            return data.userByPhone(phone).gradeId;
        }
    }

    /** A note's {content, isPublic}, or null once it is deleted. */
    public String[] note(String id) {
        synchronized (data) {
            return data.notes.stream().filter(n -> n.id.equals(id)).map(n -> new String[] {n.content, n.isPublic}).findFirst().orElse(null);
        }
    }

    /** A comment's {anonymous, appendContent}, or null once it is deleted. */
    public String[] comment(String id) {
        synchronized (data) {
            return data.comments.stream().filter(c -> c.id.equals(id)).map(c -> new String[] {c.anonymous, c.appendContent}).findFirst().orElse(null);
        }
    }

    /** Ends every session now, so the next call that needs login answers 9995. */
    public void expireSessions() {
        synchronized (data) {
            data.sessions.values().forEach(s -> s.expires = 0);
        }
    }

    /** Publishes a newer app version (as a release would), so the version check offers an update. */
    public void publishVersion(String version) {
        synchronized (data) {
            data.appVersion.version = version;
        }
    }

    /** The push registration id the phone's user uploaded with push on; null if none. */
    public String pushRegistration(String phone) {
        synchronized (data) {
            Data.User u = data.userByPhone(phone);
            return u == null || !u.push ? null : u.registrationId;
        }
    }

    /** A fresh one-click login token for the phone, as the carrier gateway would issue it (single use). */
    public String carrierToken(String phone) {
        synchronized (data) {
            String token = "jv-" + api.random(12);
            data.carrierTokens.put(token, phone);
            return token;
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
            if (path.startsWith("files/") || path.startsWith("upload/") || path.startsWith("dl/") || path.equals("play")) {
                serveFile(ex, path);
                return;
            }
            Req req = new Req(ex, path, host);
            if (req.method.equals("POST") && path.equals("word/exportPdf")) {
                sendPdf(ex, req);
                return;
            }
            Handler handler = routes.get(req.method + " " + path);
            Map<String, Object> answer;
            int status = 200;
            if (handler == null) {
                status = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path)) ? 405 : 404;
                answer = envelope(false, status, "接口不存在: " + req.method + " /" + path, null);
            } else {
                try {
                    Object result;
                    synchronized (data) {
                        result = handler.handle(req);
                    }
                    answer = envelope(true, 0, "", result);
                } catch (Api.Fail f) {
                    answer = envelope(false, f.code, f.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = envelope(false, 500, "服务器内部错误: " + e, null);
                }
            }
            // Files the data names by key ("/files/<name>", as word audio) are answered as URLs of this server.
            String json = gson.toJson(answer).replace("\"/files/", "\"http://" + host + "/files/");
            send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** POST word/exportPdf answers the file itself, or HTTP 500 with the error message as text. */
    private void sendPdf(HttpExchange ex, Req req) throws IOException {
        byte[] pdf;
        try {
            synchronized (data) {
                pdf = api.exportPdf(req);
            }
        } catch (Api.Fail f) {
            send(ex, 500, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"words-" + req.param("wordBookId") + ".pdf\"");
        send(ex, 200, "application/pdf", pdf);
    }

    private static Map<String, Object> envelope(boolean success, int code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("errorCode", code);
        m.put("errorMsg", message);
        m.put("data", result);
        return m;
    }

    /** GET /files/<name> (data files), PUT and GET /upload/... (upload tickets), GET /dl/<token>/<name> (download links), GET /play (qualities). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        byte[] bytes = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean attachment = false;
        synchronized (data) {
            if (path.startsWith("upload/") && method.equals("PUT")) {
                Data.Upload up = data.uploads.get("/" + path);
                byte[] body = ex.getRequestBody().readAllBytes();
                Headers h = ex.getRequestHeaders();
                // An upload ticket takes one PUT only. A second PUT to the same key, or a PUT
                // after the ticket expires, gets 403, whereas COS lets a PUT overwrite an existing
                // key. The Authorization and x-cos-security-token headers must also equal the
                // ticket's stored strings exactly, whereas COS checks a signature that it computes
                // over the request.
                boolean allowed = up != null && up.bytes == null && up.expires > System.currentTimeMillis()
                        && up.authorization.equals(h.getFirst("Authorization"))
                        && up.securityToken.equals(h.getFirst("x-cos-security-token"));
                if (!allowed) {
                    // Refusals here, and the NoSuchKey answer below, have plain-text bodies,
                    // whereas COS answers with an XML error document that carries the error code.
                    send(ex, 403, "text/plain; charset=utf-8", "AccessDenied: no valid upload ticket for this key".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                up.bytes = body;
                // The ETag is the hex of Arrays.hashCode over the body, not the MD5 of the body
                // that COS returns for a simple upload, so it cannot be checked against an MD5 the
                // client computes itself.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("files/")) {
                bytes = data.fileBytes.get(name);
            } else if (path.startsWith("upload/")) {
                Data.Upload up = data.uploads.get("/" + path);
                bytes = up == null ? null : up.bytes;
            } else if (path.equals("play")) {
                // A quality's stream: token (from toResource) and type of the quality in the query.
                Map<String, String> q = new HashMap<>();
                for (String kv : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
                    String[] pair = kv.split("=", 2);
                    q.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
                Data.Link play = data.plays.get(q.getOrDefault("token", ""));
                Data.Resource res = play == null || play.expires < System.currentTimeMillis() ? null : data.resource(play.resourceId);
                if (res != null) for (Data.Player p : res.players) if (p.type.equals(q.get("type"))) bytes = data.fileBytes.get(p.file);
            } else {
                String[] parts = path.split("/");
                Data.Link link = parts.length > 1 ? data.links.get(parts[1]) : null;
                Data.Resource res = link == null || link.expires < System.currentTimeMillis() ? null : data.resource(link.resourceId);
                if (res != null) {
                    bytes = data.fileBytes.get(res.file);
                    name = res.file;
                    attachment = true;
                }
            }
        }
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Headers out = ex.getResponseHeaders();
        out.set("Accept-Ranges", "bytes");
        if (attachment) out.set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ends = range.substring(6).split("-", -1);
            int first, last;
            if (ends[0].isEmpty()) {
                first = Math.max(0, bytes.length - Integer.parseInt(ends[1]));
                last = bytes.length - 1;
            } else {
                first = Integer.parseInt(ends[0]);
                last = ends[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(ends[1]));
            }
            if (first >= bytes.length || first > last) {
                out.set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            out.set("Content-Range", "bytes " + first + "-" + last + "/" + bytes.length);
            bytes = Arrays.copyOfRange(bytes, first, last + 1);
            status = 206;
        }
        if (method.equals("HEAD")) {
            out.set("Content-Type", contentType(name));
            out.set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        send(ex, status, contentType(name), bytes);
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            case "zip": return "application/zip";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Runs the server on the port of the first argument (default 8080) until the process ends. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in backend listening on " + server.baseUrl() + ", uploads on https://" + server.api.uploadHost + "/");
        new CountDownLatch(1).await();
    }
}
