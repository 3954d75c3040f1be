// Stand-in for the app's REST back end (api/user/auth hosts), Aliyun STS and OSS: an HTTP/1.1 proxy-side server serving stubs/seed.json plus per-user state.
package com.evbebex.wangzhe.dagongzhushou.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Requests arrive through the JVM proxy settings: absolute-form http requests, and CONNECT tunnels that are
 * ended here with TLS (a keytool-made certificate for auth.service.example, *.service.example and the OSS
 * hosts; {@link #trustStore()} is the matching trust store). API hosts get the JSON envelope
 * {Code, Message, Data}; every other host is the object store that the OSS SDK PUTs into and images come from.
 */
public class StubServer {

    private static final Set<String> API_HOSTS = new HashSet<>(Arrays.asList("api.service.example",
            "user.base.service.example", "user.service.example", "auth.service.example", "localhost", "127.0.0.1"));
    private static final Set<String> NEEDS_USER = new HashSet<>(Arrays.asList("DGZS_Revo_Gene/GetMbrList",
            "DGZS_Revo_Gene/SetEntMbr", "DGZS_Revo_Gene/SetSpMbr", "DGZS_Jff/GetEnrollList", "DGZS_Jff/SetCountDown",
            "DGZS_Jff/ModCountDown", "DGZS_Jff/GetCountDown", "DGZS_Jff/ReceiveMoney", "DGZS_Jff/DeleteCountDown",
            "DGZS_Jff/GetRetFeeHis", "DGZS_Jff/RetFeeAuth", "DGZS_Ugc/CommitDgzsUgc", "DGZS_Ugc/GetDgzsUgcHis",
            "DGZS_Jff/GetPersonInfo", "DGZS_Jff/UpPersonInfo"));
    private static final char[] PASS = "changeit".toCharArray();
    /** Seed picture colours: one per field that names pictures (logo, banner, factory picture), in order of first use. */
    private static final int[] PICTURE_COLOURS = {0x3F7FD0, 0x4CAF50, 0xF39C12, 0x9B59B6, 0xE74C3C, 0x26A6A6};
    private static StubServer running;
    private static long clockOffset;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final JsonObject cfg;
    private final Map<Long, JsonObject> ents = new LinkedHashMap<>();
    private final Map<Long, JsonObject> sps = new LinkedHashMap<>();
    private final List<JsonObject> recruits = new ArrayList<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final Map<String, Long> stsExpiry = new ConcurrentHashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final ServerSocket server;
    private final SSLContext tls;
    private final Path trustStore;
    private long nextId = 1;

    private static class User {
        long id;
        String mobile;
        String token;
        JsonObject profile;
        Map<String, Long> follows = new LinkedHashMap<>();
        List<JsonObject> alerts = new ArrayList<>();
        List<JsonObject> ugc = new ArrayList<>();
    }

    private static class Session {
        long uid;
        long expires;
        boolean revoked;
    }

    private static class Captcha {
        String day;
        String code;
        long sentAt;
        int count;
    }

    private static class Reply {
        int status;
        String type;
        byte[] body;
        String headers;

        Reply(int status, String type, byte[] body, String headers) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.headers = headers;
        }
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) throws Exception {
        stop();
        clockOffset = 0;
        running = new StubServer(port);
        return running.server.getLocalPort();
    }

    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        try {
            running.server.close();
        } catch (IOException ignored) {
        }
        running.pool.shutdownNow();
        for (Socket s : running.open) {
            running.close(s);
        }
        running = null;
    }

    /** Trust store (JKS, password changeit) holding the server's certificate, for javax.net.ssl.trustStore. */
    public static synchronized String trustStore() {
        return running == null ? null : running.trustStore.toString();
    }

    /** The SMS code last sent to that phone and not used yet (what the user reads on the phone), or null. */
    public static synchronized String smsCode(String phone) {
        if (running == null) {
            return null;
        }
        synchronized (running) {
            Captcha c = running.captchas.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** Moves the server's clock on, as if that many seconds had passed. */
    public static synchronized void passTime(long seconds) {
        clockOffset += seconds;
    }

    /** Lets every live token run out, so the next call with one answers 990009. */
    public static synchronized void expireTokens() {
        if (running != null) {
            synchronized (running) {
                for (Session s : running.sessions.values()) {
                    s.expires = Math.min(s.expires, now() - 1);
                }
            }
        }
    }

    /** Publishes a release in place of the stored one: the version check then answers with it (updateType 3 forces it). */
    public static synchronized void publish(String version, int updateType) {
        if (running != null) {
            synchronized (running) {
                JsonObject v = running.seed.getAsJsonObject("version");
                v.addProperty("MaxVersion", version);
                v.addProperty("UpdateType", updateType);
                v.addProperty("SoftWareUrl", "http://download.service.example/dgzs/dgzs-" + version + ".apk");
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on 127.0.0.1:" + port + "; app JVM: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + port + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port + " -Djavax.net.ssl.trustStore="
                + trustStore() + " -Djavax.net.ssl.trustStorePassword=changeit");
        Thread.currentThread().join();
    }

    private StubServer(int port) throws Exception {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("factories")) {
            ents.put(lng(e.getAsJsonObject(), "EntId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("intermediaries")) {
            sps.put(lng(e.getAsJsonObject(), "SpId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("recruits")) {
            recruits.add(e.getAsJsonObject());
        }
        seedPictures(null, seed, new HashMap<>());
        String dir = System.getProperty("dgzs.tls.dir");
        Path tlsDir = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("dgzs-stub-tls");
        trustStore = tlsDir.resolve("stub-truststore.jks");
        tls = makeTls(tlsDir.resolve("stub-server.p12"), trustStore);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stub-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** -Ddgzs.seed, else stubs/seed.json in the working directory or one of its parents. */
    private static Path seedPath() throws Exception {
        String p = System.getProperty("dgzs.seed");
        if (p != null) {
            return Paths.get(p);
        }
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.exists(d.resolve("stubs/seed.json"))) {
                return d.resolve("stubs/seed.json");
            }
        }
        throw new FileNotFoundException("stubs/seed.json");
    }

    /** JDK 17 has no public API to make a certificate, so the JDK's keytool makes one (kept if the folder has it). */
    private static SSLContext makeTls(Path keyStore, Path trustStore) throws Exception {
        if (!Files.exists(keyStore)) {
            Path tool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
            Process p = new ProcessBuilder(Files.exists(tool) ? tool.toString() : "keytool", "-genkeypair", "-alias", "stub",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=auth.service.example",
                    "-ext", "SAN=dns:auth.service.example,dns:*.service.example,dns:oss-cn-shanghai.aliyuncs.com,"
                    + "dns:*.oss-cn-shanghai.aliyuncs.com,dns:*.appvendor.example", "-storetype", "PKCS12",
                    "-keystore", keyStore.toString(), "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            while (p.getInputStream().read() != -1) {
                // drains keytool's output
            }
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, PASS);
        }
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("stub", keys.getCertificate("stub"));
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            trust.store(out, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, PASS);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---- HTTP/1.1 ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            open.add(s);
            try {
                pool.execute(() -> {
                    try {
                        exchange(s, new BufferedInputStream(s.getInputStream()), s.getOutputStream(), null);
                    } catch (Exception ignored) {
                        // the client went away
                    } finally {
                        close(s);
                    }
                });
            } catch (RuntimeException stopped) {
                close(s);
                return;
            }
        }
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void exchange(Socket socket, InputStream in, OutputStream out, String tunnelHost) throws Exception {
        for (String line; (line = readLine(in)) != null; ) {
            String[] req = line.split(" ");
            if (req.length < 3) {
                continue;
            }
            Map<String, String> h = new HashMap<>();
            for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
                int i = l.indexOf(':');
                if (i > 0) {
                    h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
                }
            }
            if ("CONNECT".equals(req[0])) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                byte[] early = new byte[in.available()];
                new DataInputStream(in).readFully(early);
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, new ByteArrayInputStream(early), true);
                exchange(ssl, new BufferedInputStream(ssl.getInputStream()), ssl.getOutputStream(), req[1].split(":")[0]);
                return;
            }
            byte[] body = readBody(in, h);
            URI uri = URI.create(req[1]);
            String host = uri.getHost() != null ? uri.getHost()
                    : tunnelHost != null ? tunnelHost : h.getOrDefault("host", "").replaceAll(":\\d+$", "");
            Reply r;
            if (API_HOSTS.contains(host)) {
                String route = uri.getPath().trim().replaceAll("^[/ ]+", "");
                JsonObject res;
                synchronized (this) {
                    res = "GET".equals(req[0]) ? ("GlobalConfig/ServTimeStamp".equals(route)
                            ? ok(obj("TimeStamp", now())) : result(404, "no such call", null)) : api(route, body);
                }
                r = new Reply(200, "application/json; charset=UTF-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8), "");
            } else {
                r = oss(req[0], uri.getPath(), h, body);
            }
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            out.write(("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\nDate: " + http.format(new Date()) + "\r\n" + r.headers
                    + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(r.body);
            out.flush();
            if ("close".equalsIgnoreCase(h.get("connection"))) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return c == -1 && b.length() == 0 ? null : b.toString();
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                byte[] chunk = new byte[n];
                data.readFully(chunk);
                all.write(chunk);
            }
            for (String t; (t = readLine(in)) != null && !t.isEmpty(); ) {
                // trailers are skipped
            }
            return all.toByteArray();
        }
        byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0"))];
        data.readFully(body);
        return body;
    }

    // ---- OSS: objects by key, whatever bucket host they came through ----

    private Reply oss(String method, String path, Map<String, String> h, byte[] body) throws Exception {
        String key = path.replaceAll("^/+", "");
        if ("PUT".equals(method)) {
            // Only the Authorization header's OSS prefix is checked and the signature is never
            // verified, whereas OSS itself rejects a request whose signature does not match with
            // SignatureDoesNotMatch.
            if (!h.getOrDefault("authorization", "").startsWith("OSS")) {
                return ossError(403, "AccessDenied", key);
            }
            // A security token this server did not issue, or no token at all, is let through here;
            // OSS refuses STS credentials whose security token is missing or unknown.
            Long expires = stsExpiry.get(h.getOrDefault("x-oss-security-token", ""));
            if (expires != null && expires < now()) {
                return ossError(403, "SecurityTokenExpired", key);
            }
            objects.put(key, body);
            objectTypes.put(key, h.getOrDefault("content-type", "application/octet-stream"));
            return new Reply(200, "application/octet-stream", new byte[0], "ETag: \"" + md5(body) + "\"\r\nx-oss-request-id: "
                    + token() + "\r\n");
        }
        // Only PUT and GET are served, so HEAD, DELETE and every other method answer 405 here,
        // while OSS supports HEAD and DELETE on objects.
        if (!"GET".equals(method)) {
            return ossError(405, "MethodNotAllowed", key);
        }
        if (!objects.containsKey(key) && key.contains("/")) {
            key = key.substring(key.indexOf('/') + 1);
        }
        byte[] b = objects.get(key);
        return b == null ? ossError(404, "NoSuchKey", key) : new Reply(200, objectTypes.get(key), b, "ETag: \"" + md5(b) + "\"\r\n");
    }

    /** Puts a small solid JPEG in the object store for every picture key of the seed, coloured by the field that names it. */
    private void seedPictures(String field, JsonElement e, Map<String, Integer> colours) throws IOException {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                seedPictures(m.getKey(), m.getValue(), colours);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                seedPictures(field, x, colours);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches(".+\\.(jpg|png)")) {
            int[] pixels = new int[320 * 240];
            Arrays.fill(pixels, colours.computeIfAbsent(field, k -> PICTURE_COLOURS[colours.size() % PICTURE_COLOURS.length]));
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 320, 240, pixels, 0, 320);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            for (String key : e.getAsString().split(",")) {
                objects.put(key, jpeg.toByteArray());
                objectTypes.put(key, "image/jpeg");
            }
        }
    }

    private Reply ossError(int status, String code, String key) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + token() + "</RequestId><HostId>" + key + "</HostId></Error>";
        return new Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8), "x-oss-request-id: " + token() + "\r\n");
    }

    // ---- API ----

    private JsonObject api(String route, byte[] body) {
        JsonObject env;
        JsonObject d;
        try {
            env = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement data = env.get("Data");
            String text = data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            d = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return result(400, "bad request", null);
        }
        if (Math.abs(lng(env, "TimeStamp") - now()) > lng(cfg, "timeWindowSeconds")) {
            return result(990001, "请求时间无效", null);
        }
        String token = str(env, "Token");
        long uid = lng(env, "Uid");
        switch (route) {
            case "VCodeManager/GetVCode":
                return captcha(str(d, "SPhone"));
            case "WDGP_Login_V2/WDGP_ULGN_Login":
                return login(str(d, "Mobile"), str(d, "CertCode"));
            case "Login_V2/TokenCheck":
                return tokenCheck(uid, str(d, "Token"));
            default:
        }
        Session s = sessions.get(token);
        User u = null;
        if (!token.isEmpty() || uid != 0) {
            if (s != null && s.uid == uid && s.revoked) {
                return result(990002, "登录状态已失效", null);
            } else if (s != null && s.uid == uid && s.expires < now()) {
                return result(990009, "登录已过期", null);
            } else if (s != null && s.uid == uid) {
                u = users.get(uid);
            }
        }
        if (u == null && NEEDS_USER.contains(route)) {
            return result(990008, "请先登录", null);
        }
        double[] at = {num(d, "Lat", "Latitude"), num(d, "Long", "Longitude")};
        String kw = str(d, "KeyWords");
        switch (route) {
            case "DGZS_Follow/GetCityList":
                return cities();
            case "DGZS_Revo_Gene/GetEntList":
                return ok(obj("EntList", factoryList(u, at, kw, lng(d, "RangeType"))));
            case "DGZS_Revo_Gene/GetSpList":
                return ok(obj("SpList", spList(u, at, (int) lng(d, "ScopeType"), (int) lng(d, "PageNum"), (int) lng(d, "PageSize"))));
            case "DGZS_Follow/GetEntDetail":
                return factoryDetail(u, ents.get(lng(d, "EntId", "EntID")));
            case "DGZS_Revo_Gene/PopularSp":
                return ents.containsKey(lng(d, "EntId", "EntID", "Id")) ? ok(obj("PopSp", popular(u, lng(d, "EntId", "EntID", "Id"))))
                        : result(404, "企业不存在", null);
            case "DGZS_Revo_Gene/DetailSp":
                return spDetail(u, sps.get(lng(d, "SpId", "SpID")), at);
            case "DGZS_Revo_Gene/DetailHiring":
                return sps.containsKey(lng(d, "SpId", "SpID", "Id")) ? ok(obj("DataList", hiring(u, lng(d, "SpId", "SpID", "Id"), false)))
                        : result(404, "门店不存在", null);
            case "DGZS_Revo_Gene/DetailYellowPic":
                return yellowPics(lng(d, "SpId", "SpID"), (int) lng(d, "TimeRemark"));
            case "DGZS_Follow/SearchSpAndEntList":
                return searchNames();
            case "DGZS_Revo_Gene/GetKeyWordsList":
                return search(u, at, kw);
            case "DGZS_Revo_Gene/GetSpKeyWordsList": {
                JsonArray list = spList(u, at, -1, 0, 0);
                JsonArray hits = new JsonArray();
                for (JsonElement e : list) {
                    if (matches(sps.get(lng(e.getAsJsonObject(), "SpId")), kw, "SpShortName", "StoreName", "LaborName")) {
                        hits.add(e);
                    }
                }
                return ok(obj("SpKeyWordsList", hits, "TotalCount", hits.size()));
            }
            case "DGZS_Revo_Gene/SearchingPage":
                return hotSearch();
            case "DGZS_Follow/PutSearchResult":
                searchCounts.merge((lng(d, "TargetType") == 2 ? "0:" : "1:") + lng(d, "TargetId"), 1, Integer::sum);
                return ok(null);
            case "JFF_Comm/GetVersionCheck":
                return ok(seed.get("version"));
            case "Aliyun/WD_ALI_GetAliSTS": {
                String sts = token() + token();
                stsExpiry.put(sts, now() + lng(cfg, "stsLifetimeSeconds"));
                return ok(obj("AccessKeyId", "STS." + token().substring(0, 16), "AccessKeySecret", token(),
                        "SecurityToken", sts, "Expiration", iso(stsExpiry.get(sts))));
            }
            case "Aliyun/WD_ALI_GetEndPoint":
                return ok(str(cfg, "ossEndpoint"));
            case "DGZS_Revo_Gene/GetMbrList":
                return follows(u, at, kw);
            case "DGZS_Revo_Gene/SetEntMbr":
                return follow(u, 0, lng(d, "EntID", "EntId"), lng(d, "Type") == 1);
            case "DGZS_Revo_Gene/SetSpMbr":
                return follow(u, 1, lng(d, "SpID", "SpId"), lng(d, "Type") == 1);
            case "DGZS_Jff/GetEnrollList":
                return enrolments(str(d, "Mobile").isEmpty() ? u.mobile : str(d, "Mobile"));
            case "DGZS_Jff/GetPersonInfo":
                return ok(u.profile);
            case "DGZS_Jff/UpPersonInfo":
                return updatePerson(u, d);
            case "DGZS_Ugc/CommitDgzsUgc":
                return commitUgc(u, d);
            case "DGZS_Ugc/GetDgzsUgcHis":
                return ok(obj("RecordCount", u.ugc.size(), "RecordList", page(u.ugc, (int) lng(d, "IRecordIndex"), (int) lng(d, "IRecordSize"))));
            default:
                return route.startsWith("DGZS_Jff/") ? fee(u, route.substring(9), d) : result(404, "no such call", null);
        }
    }

    // ---- login, tokens ----

    private JsonObject captcha(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return result(303, "手机号码格式不正确", null);
        }
        String day = day(0);
        Captcha c = captchas.get(phone);
        if (c == null || !c.day.equals(day)) {
            c = new Captcha();
            c.day = day;
            captchas.put(phone, c);
        } else if (c.count >= lng(cfg, "captchaDailyLimit")) {
            return result(301, "短信验证码发送次数已超过上限", null);
        } else if (now() - c.sentAt < lng(cfg, "captchaIntervalSeconds")) {
            return result(302, String.valueOf(lng(cfg, "captchaIntervalSeconds") - (now() - c.sentAt)), null);
        }
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.sentAt = now();
        c.count++;
        System.out.println("[stub server] SMS code for " + phone + ": " + c.code);
        return ok(c.code);
    }

    private JsonObject login(String mobile, String code) {
        Captcha c = captchas.get(mobile);
        if (c == null || c.code == null || !c.code.equals(code) || now() - c.sentAt > lng(cfg, "captchaValidSeconds")) {
            return result(303, "验证码错误或已过期", null);
        }
        c.code = null;
        User u = null;
        for (User x : users.values()) {
            if (x.mobile.equals(mobile)) {
                u = x;
            }
        }
        boolean created = u == null;
        if (created) {
            u = new User();
            u.id = 10000 + users.size() + 1;
            u.mobile = mobile;
            u.profile = obj("BlueCollarAAvatarURL", "", "BlueCollarAddr", "", "BlueCollarGender", 0, "BlueCollarIdCardNo", "",
                    "BlueCollarMobile", mobile, "BlueCollarNickName", "", "BlueCollarQQ", "", "BlueCollarRealName", "",
                    "BlueCollarWechat", "");
            users.put(u.id, u);
        }
        JsonObject t = issueToken(u);
        t.addProperty("UserID", u.id);
        t.addProperty("UUID", u.id);
        t.add("RealName", u.profile.get("BlueCollarRealName"));
        t.addProperty("CertStatus", str(u.profile, "BlueCollarIdCardNo").isEmpty() ? 0 : 1);
        t.addProperty("IsCheckIDCard", !str(u.profile, "BlueCollarIdCardNo").isEmpty());
        t.addProperty("RegisterStatus", created);
        return ok(t);
    }

    /** The old token (even an expired one) of that Uid gets a new one and is revoked; a revoked one is refused. */
    private JsonObject tokenCheck(long uid, String old) {
        Session s = sessions.get(old);
        if (s == null || s.uid != uid) {
            return result(990008, "登录信息无效", null);
        }
        if (s.revoked) {
            return result(990002, "登录状态已失效", null);
        }
        return ok(issueToken(users.get(uid)));
    }

    private JsonObject issueToken(User u) {
        if (u.token != null) {
            sessions.get(u.token).revoked = true;
        }
        Session s = new Session();
        s.uid = u.id;
        s.expires = now() + lng(cfg, "tokenLifetimeSeconds");
        u.token = token();
        sessions.put(u.token, s);
        return obj("Token", u.token, "TokenExpireTimeStamp", s.expires, "ServerTimeStamp", System.currentTimeMillis());
    }

    // ---- cities, factories, intermediaries, search ----

    private JsonObject cities() {
        List<JsonObject> all = list(seed.getAsJsonArray("cities"));
        all.sort(Comparator.comparing(c -> str(c, "Pinyin")));
        JsonArray allCities = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject c : all) {
            allCities.add(pick(c, "CityId,CityName"));
        }
        for (JsonObject c : list(seed.getAsJsonArray("cities"))) {
            if (flag(c, "Hot")) {
                hot.add(pick(c, "CityId,CityName"));
            }
        }
        return ok(obj("AllCityList", allCities, "HotCityList", hot, "RecommendCityList", hot, "timestamp", System.currentTimeMillis()));
    }

    private JsonObject factory(User u, JsonObject f) {
        JsonObject o = pick(f, "EntId,EntShortName,EntLogo,EntScale,EntTotalRecv,SumWageMin,SumWageMax,EntLong,EntLat,EntAddr");
        o.addProperty("EntAttSts", followed(u, 0, lng(f, "EntId")));
        JsonArray hot = new JsonArray();
        for (JsonObject r : recruitsOf("EntId", lng(f, "EntId"))) {
            if (flag(r, "HotPush")) {
                JsonObject s = sps.get(lng(r, "SpId"));
                JsonObject x = pick(s, "SpRateIndex,SpSendTotal,SpShortName");
                x.addProperty("SpAttSts", followed(u, 1, lng(s, "SpId")));
                hot.add(x);
            }
        }
        o.add("HotPushSpList", hot);
        return o;
    }

    private JsonObject intermediary(User u, JsonObject s, double[] at) {
        JsonObject o = pick(s, "SpId,SpShortName,SpLogo,SpSendTotal,SpRateIndex,SpMobile,SpGroupQq,SpLat,SpLong,SpAddr,SpMbrCard");
        double m = distance(at[0], at[1], num(s, "SpLat"), num(s, "SpLong"));
        o.addProperty("SpAttSts", followed(u, 1, lng(s, "SpId")));
        o.addProperty("SpScope", m >= 0 && m <= 3000 ? 0 : 1);
        JsonArray hot = new JsonArray();
        for (JsonObject r : recruitsOf("SpId", lng(s, "SpId"))) {
            if (flag(r, "HotPush")) {
                hot.add(pick(ents.get(lng(r, "EntId")), "EntScale,EntTotalRecv,EntShortName"));
            }
        }
        o.add("HotPushEntList", hot);
        return o;
    }

    /** RangeType is the list's sort: 0 nearest first, otherwise best rated first. The whole list; the app pages it. */
    private JsonArray factoryList(User u, double[] at, String kw, long sort) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject f : ents.values()) {
            if (matches(f, kw, "EntShortName", "EnterpriseName")) {
                hits.add(f);
            }
        }
        hits.sort(sort == 0 ? Comparator.comparingDouble(f -> far(at, f, "EntLat", "EntLong"))
                : Comparator.comparingDouble(f -> -num(f, "EntRateIndex")));
        JsonArray out = new JsonArray();
        for (JsonObject f : hits) {
            out.add(factory(u, f));
        }
        return out;
    }

    /** ScopeType 0: within 3 km, paged here; 1: the rest, whole (the app pages it); -1: all. Nearest first. */
    private JsonArray spList(User u, double[] at, int scope, int pageNum, int pageSize) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject s : sps.values()) {
            double m = distance(at[0], at[1], num(s, "SpLat"), num(s, "SpLong"));
            if (scope == -1 || (scope == 0) == (m >= 0 && m <= 3000)) {
                hits.add(s);
            }
        }
        hits.sort(Comparator.comparingDouble((JsonObject s) -> far(at, s, "SpLat", "SpLong")).thenComparingDouble(s -> -num(s, "SpRateIndex")));
        if (scope != 1 && scope != -1) {
            int size = pageSize > 0 ? pageSize : 20;
            hits = page(hits, (Math.max(pageNum, 1) - 1) * size, size);
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : hits) {
            out.add(intermediary(u, s, at));
        }
        return out;
    }

    private JsonObject factoryDetail(User u, JsonObject f) {
        if (f == null) {
            return result(404, "企业不存在", null);
        }
        JsonObject o = pick(f, "EntShortName,EnterpriseName,EntScale,EntTotalRecv,EntDesc,SumWageMin,SumWageMax,Latitude=EntLat,"
                + "Longitude=EntLong,Address=EntAddr,EnterpriseTopPrice,EnterpriseBoyTopPrice=EnterpriseTopPrice,"
                + "EnterpriseGirlTopPrice=EnterpriseTopPrice,RecruitTagList,Remuneration,ShowPictureCategorys");
        o.addProperty("EntAttSts", followed(u, 0, lng(f, "EntId")));
        JsonArray sp = popular(u, lng(f, "EntId"));
        o.add("HotPushSpList", sp);
        o.addProperty("RelTotalSpNum", sp.size());
        List<String> tags = new ArrayList<>();
        for (JsonObject t : list(f.getAsJsonArray("RecruitTagList"))) {
            tags.add(str(t, "TagID"));
        }
        o.addProperty("RecruitTagConfIDs", String.join(",", tags));
        return ok(o);
    }

    /** Intermediaries recruiting for the factory, best rated first; HotPushSpDissIndex is their distance to it in km. */
    private JsonArray popular(User u, long entId) {
        JsonObject f = ents.get(entId);
        List<JsonObject> rs = recruitsOf("EntId", entId);
        rs.sort(Comparator.comparingDouble(r -> -num(sps.get(lng(r, "SpId")), "SpRateIndex")));
        JsonArray out = new JsonArray();
        for (JsonObject r : rs) {
            JsonObject s = sps.get(lng(r, "SpId"));
            JsonObject o = pick(s, "HotPushCompRateIndex=SpRateIndex,SpRateIndex,SpShortName,SpSendTotal,SpId,SpGroupQq,SpMobile");
            o.addProperty("HotPushSpDissIndex", km(distance(num(f, "EntLat"), num(f, "EntLong"), num(s, "SpLat"), num(s, "SpLong"))));
            o.add("NewestHir", r.get("PrcRemark"));
            o.addProperty("SpAttSts", followed(u, 1, lng(s, "SpId")));
            out.add(o);
        }
        return out;
    }

    private JsonObject spDetail(User u, JsonObject s, double[] at) {
        if (s == null) {
            return result(404, "门店不存在", null);
        }
        long spId = lng(s, "SpId");
        JsonObject o = pick(s, "StoreName,LaborName,SpShortName,SpMbrCard,SpMbrCardId,MbrCardList,LaborTopPrice,"
                + "LaborBoyTopPrice=LaborTopPrice,LaborGirlTopPrice=LaborTopPrice,SpBanner,SpGroupQq,SpMobile,SpSendTotal,"
                + "SpRateIndex,SpLat,SpLong,SpLogo,SpAddr");
        double m = distance(at[0], at[1], num(s, "SpLat"), num(s, "SpLong"));
        o.addProperty("SpId", String.valueOf(spId));
        o.addProperty("SpAttSts", followed(u, 1, spId));
        o.addProperty("SpDistance", m < 0 ? "" : String.valueOf((int) m));
        o.add("images", gson.toJsonTree(str(s, "SpBanner").isEmpty() ? new String[0] : str(s, "SpBanner").split(",")));
        JsonArray today = new JsonArray();
        for (JsonObject r : recruitsOf("SpId", spId)) {
            if (onDay(r, 2)) {
                JsonObject f = ents.get(lng(r, "EntId"));
                today.add(obj("DayRecrSpEntName", str(f, "EntShortName"), "DailyRecrSortingIndex", num(r, "Recv"),
                        "DistanceIndex", km(distance(num(s, "SpLat"), num(s, "SpLong"), num(f, "EntLat"), num(f, "EntLong"))),
                        "SpEntId", spId * 10000 + lng(f, "EntId"), "EntRatIndex", num(f, "EntRateIndex"),
                        "StdEntAttSts", followed(u, 0, lng(f, "EntId")), "RelStdEntShortName", str(f, "EntShortName"),
                        "RelStdEntId", lng(f, "EntId"), "LsDayTotalRecvNum", lng(r, "Recv"), "EntScaleIndex", num(f, "EntScale"),
                        "AgeRemark", str(r, "AgeRemark"), "PrcRemark", str(r, "PrcRemark")));
            }
        }
        JsonArray hot = hiring(u, spId, true);
        o.add("SpentFinals", today);
        o.addProperty("TotalDayRecrEntNum", today.size());
        o.add("EntFinals", hot);
        o.addProperty("TotalHotPushEntNum", hot.size());
        return ok(o);
    }

    /** Factories the intermediary recruits for (or only its pushed ones), best rated first; StdEntDist in km from it. */
    private JsonArray hiring(User u, long spId, boolean hotOnly) {
        JsonObject s = sps.get(spId);
        List<JsonObject> fs = new ArrayList<>();
        for (JsonObject r : recruitsOf("SpId", spId)) {
            if (!hotOnly || flag(r, "HotPush")) {
                fs.add(ents.get(lng(r, "EntId")));
            }
        }
        fs.sort(Comparator.comparingDouble(f -> -num(f, "EntRateIndex")));
        JsonArray out = new JsonArray();
        for (JsonObject f : fs) {
            JsonObject o = pick(f, "EntRateIndex,EntId,EntShortName,SumWageMax,SumWageMin,EntTotalRecv,StdEntScale=EntScale");
            o.addProperty("EntAttSts", followed(u, 0, lng(f, "EntId")));
            o.addProperty("StdEntDist", km(distance(num(s, "SpLat"), num(s, "SpLong"), num(f, "EntLat"), num(f, "EntLong"))));
            out.add(o);
        }
        return out;
    }

    /** TimeRemark 1 yesterday, 2 today, 3 tomorrow; anything else picks today, or the first day that has a board. */
    private JsonObject yellowPics(long spId, int day) {
        List<JsonObject> rs = recruitsOf("SpId", spId);
        if (day < 1 || day > 3) {
            day = hasDay(rs, 2) || !hasDay(rs, 1) && !hasDay(rs, 3) ? 2 : hasDay(rs, 1) ? 1 : 3;
        }
        Map<String, JsonArray> byCity = new LinkedHashMap<>();
        for (JsonObject r : rs) {
            if (onDay(r, day)) {
                JsonObject f = ents.get(lng(r, "EntId"));
                String city = "";
                for (JsonObject c : list(seed.getAsJsonArray("cities"))) {
                    if (str(c, "CityId").equals(str(f, "CityId"))) {
                        city = str(c, "CityName");
                    }
                }
                byCity.computeIfAbsent(city, k -> new JsonArray()).add(obj("SpEntName", str(f, "EntShortName"),
                        "PrcRemark", str(r, "PrcRemark"), "HireCond", str(r, "AgeRemark"), "Tips", str(r, "Tips")));
            }
        }
        JsonArray ans = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCity.entrySet()) {
            ans.add(obj("City", e.getKey(), "Data", e.getValue()));
        }
        return ok(obj("Ans", ans, "Time", day(day - 2), "TimeRemark", day));
    }

    private boolean hasDay(List<JsonObject> rs, int day) {
        for (JsonObject r : rs) {
            if (onDay(r, day)) {
                return true;
            }
        }
        return false;
    }

    private boolean onDay(JsonObject recruit, int day) {
        return recruit.has("Days") && recruit.getAsJsonArray("Days").contains(gson.toJsonTree(day));
    }

    private JsonObject searchNames() {
        JsonArray out = new JsonArray();
        for (JsonObject f : ents.values()) {
            out.add(obj("EntID", str(f, "EntId"), "EntName", str(f, "EntShortName"), "Type", 1));
        }
        for (JsonObject s : sps.values()) {
            out.add(obj("SpID", str(s, "SpId"), "SpName", str(s, "SpShortName"), "Type", 2));
        }
        return ok(out);
    }

    /** Factories (Type 0) and intermediaries (Type 1) whose names hold the keyword; the whole list, the app pages it. */
    private JsonObject search(User u, double[] at, String kw) {
        JsonArray out = new JsonArray();
        for (JsonElement e : factoryList(u, at, kw, 0)) {
            JsonObject f = e.getAsJsonObject();
            out.add(obj("Type", 0, "EntId", f.get("EntId"), "EntShortName", f.get("EntShortName"), "EntInfo", f,
                    "OrderBy", String.valueOf(out.size())));
        }
        for (JsonElement e : spList(u, at, -1, 0, 0)) {
            JsonObject s = e.getAsJsonObject();
            if (matches(sps.get(lng(s, "SpId")), kw, "SpShortName", "StoreName", "LaborName")) {
                out.add(obj("Type", 1, "SpId", s.get("SpId"), "SpShortName", s.get("SpShortName"), "SpInfo", s,
                        "OrderBy", String.valueOf(out.size())));
            }
        }
        return ok(obj("KeyWordsList", out, "TotalCount", out.size()));
    }

    /** Hot cities in seed order; factories and intermediaries ranked by how often PutSearchResult picked them. */
    private JsonObject hotSearch() {
        JsonArray cities = new JsonArray();
        for (JsonObject c : list(seed.getAsJsonArray("cities"))) {
            if (flag(c, "Hot")) {
                cities.add(obj("CityId", lng(c, "CityId"), "CityName", str(c, "CityName"), "CityRank", cities.size() + 1));
            }
        }
        return ok(obj("CityList", cities, "EntList", ranked(ents, "0:", "EntId", "EntName=EntShortName", "EntRank"),
                "SpList", ranked(sps, "1:", "SpId", "SpName=SpShortName", "SpRank")));
    }

    private JsonArray ranked(Map<Long, JsonObject> all, String prefix, String idKey, String nameSpec, String rankKey) {
        List<JsonObject> l = new ArrayList<>(all.values());
        l.sort(Comparator.comparingInt(x -> -searchCounts.getOrDefault(prefix + lng(x, idKey), 0)));
        JsonArray out = new JsonArray();
        for (JsonObject x : page(l, 0, 8)) {
            JsonObject o = pick(x, idKey + "," + nameSpec);
            o.addProperty(rankKey, searchCounts.getOrDefault(prefix + lng(x, idKey), 0));
            out.add(o);
        }
        return out;
    }

    // ---- per-user state ----

    private int followed(User u, int type, long id) {
        return u != null && u.follows.containsKey(type + ":" + id) ? 1 : 0;
    }

    private JsonObject follow(User u, int type, long id, boolean on) {
        if (!(type == 0 ? ents : sps).containsKey(id)) {
            return result(404, type == 0 ? "企业不存在" : "门店不存在", null);
        }
        if (on) {
            u.follows.putIfAbsent(type + ":" + id, System.currentTimeMillis());
        } else {
            u.follows.remove(type + ":" + id);
        }
        return ok(null);
    }

    /** The user's follows, newest first: Type 0 a factory (EntInfo), 1 an intermediary (SpInfo). */
    private JsonObject follows(User u, double[] at, String kw) {
        List<Map.Entry<String, Long>> l = new ArrayList<>(u.follows.entrySet());
        l.sort(Comparator.comparingLong(e -> -e.getValue()));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> e : l) {
            long id = Long.parseLong(e.getKey().substring(2));
            String date = fmt("yyyy-MM-dd HH:mm:ss", e.getValue());
            if (e.getKey().startsWith("0:") && matches(ents.get(id), kw, "EntShortName", "EnterpriseName")) {
                out.add(obj("AttentionDate", date, "Type", 0, "EntId", id, "SpId", 0, "EntInfo", factory(u, ents.get(id)), "SpInfo", null));
            } else if (e.getKey().startsWith("1:") && matches(sps.get(id), kw, "SpShortName", "StoreName", "LaborName")) {
                out.add(obj("AttentionDate", date, "Type", 1, "EntId", 0, "SpId", id, "EntInfo", null,
                        "SpInfo", intermediary(u, sps.get(id), at)));
            }
        }
        return ok(obj("MbrList", out, "TotalCount", out.size()));
    }

    private JsonObject enrolments(String mobile) {
        JsonArray out = new JsonArray();
        for (JsonObject e : list(seed.getAsJsonArray("enrolments"))) {
            if (str(e, "Mobile").equals(mobile)) {
                out.add(pick(e, "SPEntID,StoreName,SPEntName,EnrollCode,BrokerName,BrokerMobile,se"));
            }
        }
        return ok(obj("RecordList", out));
    }

    /** Only non-empty values change: the app sends "" or 0 for what it leaves alone. */
    private JsonObject updatePerson(User u, JsonObject d) {
        String[][] map = {{"AvatarURL", "BlueCollarAAvatarURL"}, {"BlueCollarRealName", "BlueCollarRealName"},
                {"BlueCollarIdCardNo", "BlueCollarIdCardNo"}};
        for (String[] m : map) {
            if (!str(d, m[0]).isEmpty()) {
                u.profile.addProperty(m[1], str(d, m[0]));
            }
        }
        if (lng(d, "Gender") != 0) {
            u.profile.addProperty("BlueCollarGender", lng(d, "Gender"));
        }
        return ok(new JsonObject());
    }

    private JsonObject commitUgc(User u, JsonObject d) {
        JsonObject f = ents.get(lng(d, "StdEntID"));
        String text = str(d, "SSetContent");
        u.ugc.add(0, obj("IFeeBackInfoID", nextId++, "StdEntID", lng(d, "StdEntID"), "SDnTypeName", str(d, "SUgcDpType"),
                "IReviewStatus", 1, "SCommitPicPath", str(d, "SUgcPicPath"), "SCompName", f == null ? "" : str(f, "EntShortName"),
                "SReviewInfo", "", "SMemberUpCont", text, "SUploadTime", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())));
        return ok(null);
    }

    /** Return-fee alerts: the newest one neither received nor disabled is the active one. */
    private JsonObject fee(User u, String call, JsonObject d) {
        long id = lng(d, "AssSubsRemindId");
        JsonObject a = null;
        for (JsonObject x : u.alerts) {
            if (lng(x, "AssSubsRemindId") == id) {
                a = x;
            }
        }
        switch (call) {
            case "SetCountDown":
                if (flag(d, "DeleteOld")) {
                    u.alerts.removeIf(x -> lng(x, "IsReceived") == 0 && lng(x, "IsEnabled") == 1);
                }
                a = pick(d, "EnterEntName,EnterDate,ReturnDays,LaborName,Amount,Mobile");
                id = nextId++;
                a.addProperty("AssSubsRemindId", id);
                a.addProperty("ID", String.valueOf(id));
                a.addProperty("UserID", String.valueOf(u.id));
                a.addProperty("CreatedDate", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                a.addProperty("ReceiveDate", "");
                a.addProperty("ReceiveAmt", 0);
                a.addProperty("IsReceived", 0);
                a.addProperty("IsEnabled", 1);
                a.addProperty("VoucherUrl", "");
                a.addProperty("WorkCardUrl", "");
                a.addProperty("ExpireDate", expireDate(a));
                u.alerts.add(0, a);
                return ok(obj("AssSubsRemindId", id));
            case "GetCountDown":
                for (JsonObject x : u.alerts) {
                    if (lng(x, "IsReceived") == 0 && lng(x, "IsEnabled") == 1) {
                        return ok(x);
                    }
                }
                return result(60119, "没有返费提醒", null);
            case "GetRetFeeHis": {
                List<JsonObject> l = new ArrayList<>(u.alerts);
                String by = lng(d, "SortBy") == 2 ? "EnterDate" : "CreatedDate";
                l.sort(Comparator.comparing((JsonObject x) -> str(x, by)).thenComparingLong(x -> lng(x, "AssSubsRemindId")).reversed());
                JsonArray out = new JsonArray();
                for (JsonObject x : page(l, (int) lng(d, "RecordIndex"), (int) lng(d, "RecordSize"))) {
                    JsonObject r = pick(x, "AssSubsRemindId,BrokerMobile=Mobile,EnterDate,ReceiveDate,EnterEntName,Mobile,"
                            + "LaborName,ExpireDate,PromiseFee=Amount,ReceiveAmount=ReceiveAmt,ReturnDays,VoucherUrl,WorkCardUrl");
                    r.addProperty("IsReceived", lng(x, "IsReceived") == 1);
                    out.add(r);
                }
                return ok(obj("GetRetFeeHisList", out, "TotalRetFeeNum", l.size()));
            }
            case "DeleteCountDown":
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        for (JsonElement x : e.getValue().getAsJsonArray()) {
                            u.alerts.removeIf(y -> lng(y, "AssSubsRemindId") == x.getAsLong());
                        }
                    }
                }
                return ok(null);
            default:
        }
        if (a == null) {
            return result(60120, "返费提醒不存在", null);
        }
        switch (call) {
            case "ModCountDown":
                for (String k : "EnterEntName,EnterDate,ReturnDays,LaborName,Amount,Mobile,ReceiveAmt".split(",")) {
                    if (d.has(k) && !d.get(k).isJsonNull()) {
                        a.add(k, d.get(k));
                    }
                }
                a.addProperty("ExpireDate", expireDate(a));
                return ok(null);
            case "ReceiveMoney":
                a.addProperty("IsReceived", 1);
                a.addProperty("ReceiveAmt", lng(d, "ReceiveAmount"));
                a.addProperty("ReceiveDate", str(d, "ReceiveTime").isEmpty()
                        ? fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) : str(d, "ReceiveTime"));
                return ok(null);
            case "RetFeeAuth":
                for (String k : new String[]{"VoucherUrl", "WorkCardUrl"}) {
                    if (!str(d, k).isEmpty()) {
                        a.addProperty(k, str(d, k));
                    }
                }
                return ok(null);
            default:
                return result(404, "no such call", null);
        }
    }

    /** EnterDate (yyyy-MM-dd) plus ReturnDays, as yyyy-MM-dd HH:mm:ss; "" when EnterDate is no date. */
    private static String expireDate(JsonObject a) {
        try {
            String enter = str(a, "EnterDate");
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(enter.substring(0, Math.min(10, enter.length())));
            return fmt("yyyy-MM-dd HH:mm:ss", d.getTime() + lng(a, "ReturnDays") * 86400000L);
        } catch (Exception e) {
            return "";
        }
    }

    // ---- helpers ----

    private JsonObject ok(Object data) {
        return result(0, "OK", data);
    }

    private JsonObject result(int code, String message, Object data) {
        return obj("Code", code, "Message", message, "Data", data);
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1]
                    : kv[i + 1] == null ? JsonNull.INSTANCE : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Copies the listed keys; "To=From" renames. */
    private static JsonObject pick(JsonObject src, String spec) {
        JsonObject o = new JsonObject();
        for (String k : spec.split(",")) {
            String[] p = k.split("=");
            if (src.has(p[p.length - 1])) {
                o.add(p[0], src.get(p[p.length - 1]));
            }
        }
        return o;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    private static <T> List<T> page(List<T> l, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), l.size());
        return new ArrayList<>(l.subList(from, size <= 0 ? l.size() : Math.min(l.size(), from + size)));
    }

    private List<JsonObject> recruitsOf(String key, long id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : recruits) {
            if (lng(r, key) == id) {
                l.add(r);
            }
        }
        return l;
    }

    private static boolean matches(JsonObject o, String kw, String... keys) {
        if (o == null) {
            return false;
        }
        for (String k : keys) {
            if (str(o, k).toLowerCase(Locale.ROOT).contains(kw.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean flag(JsonObject o, String key) {
        return "true".equals(str(o, key)) || num(o, key) != 0;
    }

    private static double num(JsonObject o, String... keys) {
        for (String k : keys) {
            try {
                if (!str(o, k).isEmpty()) {
                    return Double.parseDouble(str(o, k));
                }
            } catch (NumberFormatException ignored) {
                // not a number: 0
            }
        }
        return 0;
    }

    private static long lng(JsonObject o, String... keys) {
        return (long) num(o, keys);
    }

    /** Metres on the sphere, or -1 when a point is missing (0, 0 is the app's "no location"). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 && lng1 == 0 || lat2 == 0 && lng2 == 0) {
            return -1;
        }
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double far(double[] at, JsonObject o, String latKey, String lngKey) {
        double m = distance(at[0], at[1], num(o, latKey), num(o, lngKey));
        return m < 0 ? Double.MAX_VALUE : m;
    }

    private static double km(double m) {
        return m < 0 ? -1 : Math.round(m / 100) / 10.0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private static String fmt(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(ms));
    }

    private static String day(int offset) {
        return fmt("yyyy-MM-dd", System.currentTimeMillis() + offset * 86400000L);
    }

    private static String iso(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }

    private String token() {
        return String.format(Locale.ROOT, "%016x%016x", random.nextLong(), random.nextLong());
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            s.append(String.format(Locale.ROOT, "%02X", x));
        }
        return s.toString();
    }
}
