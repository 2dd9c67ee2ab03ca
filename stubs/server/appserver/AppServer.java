// Stand-in for the app's server (the real one can't be had): a loopback HTTP server speaking the app's
// ECDH (secp384r1) + AES/CBC protocol, with users, devices, messages and images kept in memory.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AppServer {
    /** sms types the app sends (AppConstant.MESSAGE_TYPE_*). */
    public static final String SMS_LOGIN = "4ea3ec60c32911e6be3efbaf63327e29";
    public static final String SMS_CHANGE_PHONE = "265603f0cbd611e6ab59eb33024eb134";
    public static final String SMS_ADD_DEVICE = "a3110750c65911e6b302cd78585ad136";
    /** device types the server knows: type id -> type name. */
    public static final Map<String, String> DEVICE_TYPES = Map.of("2468ae70c04711e6a47fa589faea3c01", "电动车");
    static final String THEFT_COVER = "盗抢险";
    static final String BASE = "http://appapi.example";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final Map<String, List<String>> ACTIONS = Map.of(
            "/api/config", List.of("getversionurl", "nopwdlogin", "addsuggest"),
            "/api/extend/querycode", List.of("sms"),
            "/api/user", List.of("login"),
            "/api/extend/uploaduserimg", List.of("temporary"),
            "/api/user/userdetail", List.of("updateinfo", "queryinfo", "modifphone"),
            "/api/device/detail", List.of("devicequery", "binddevice", "delbind", "cardefence", "querydefence", "querydevices", "querysafe"),
            "/api/device/lose", List.of("addloss", "querylossdetail", "cancellose"),
            "/api/user/push", List.of("getpushinfo", "enquire"));

    // ---- state (read by tests) ----
    public static final class User {
        public String id, phone, nickname, sex, headimg, bgimg, location, hobby, signature;
        public List<String[]> photowall = new ArrayList<>();          // {datano, imgurl as sent}
        public final List<Msg> messages = new CopyOnWriteArrayList<>();
    }

    public static final class Device {
        public String id, owner, devicename, plateno, type, typename, addtime, epiretime;
        public int status;                                              // 0 disarmed, 1 armed, 2 reported lost
        public long seq;                                                // order of binding
        public final List<Insurance> insurance = new ArrayList<>();
        public final List<Fortify> log = new CopyOnWriteArrayList<>();  // oldest first
        public final List<Position> positions = new CopyOnWriteArrayList<>();
        public final List<Claim> claims = new CopyOnWriteArrayList<>(); // oldest first
    }

    public record Insurance(String type, String etime) {}
    public record Fortify(String type, String time, String address, String longitude, String latitude) {}
    public record Position(LocalDateTime time, double longitude, double latitude) {}

    public static final class Claim {
        public String lossid, name, type, losstime, remark, address, canceled;
        public double longitude, latitude;
        public int status;                                              // 0 open, 1 accepted, 2 done, 3 canceled
    }

    public static final class Msg {
        public String id, addtime, content, usetype;                    // usetype "0" alarm, "1" system
        public boolean fetched, announced;
    }

    public record Feedback(String userid, String content, String phone, String qq, String email, String time) {}

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new java.util.LinkedHashMap<>(); // phone + " " + type -> code, oldest first
    private final Map<String, String> latest = new ConcurrentHashMap<>();    // type -> latest version
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    private volatile Path areaFile = Paths.get(System.getProperty("server.areaFile", "src/main/assets/city.json"));
    private final SecureRandom random = new SecureRandom();
    private final ECDomainParameters curve;
    private volatile AsymmetricCipherKeyPair keyPair;
    private volatile String publicKey;
    private HttpServer http;
    private long bound;
    private ExecutorService pool;

    private AppServer() {
        X9ECParameters p = CustomNamedCurves.getByName("secp384r1");
        curve = new ECDomainParameters(p.getCurve(), p.getG(), p.getN(), p.getH(), p.getSeed());
        newKeyPair();
        latest.put("1", "1.0");
    }

    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("AppServer on 127.0.0.1:" + s.port());
    }

    // ---- settings and test access ----

    /** A new server key pair, as a restart gives: keys agreed before no longer decrypt. */
    public void newKeyPair() {
        ECKeyPairGenerator g = new ECKeyPairGenerator();
        g.init(new ECKeyGenerationParameters(curve, random));
        AsymmetricCipherKeyPair kp = g.generateKeyPair();
        publicKey = Base64.toBase64String(((ECPublicKeyParameters) kp.getPublic()).getQ().getEncoded(false));
        keyPair = kp;
    }

    public String publicKey() { return publicKey; }

    public void setLatestVersion(String type, String version, byte[] apk) {
        latest.put(type, version);
        if (apk != null) apks.put(type, apk); else apks.remove(type);
    }

    public void setAreaFile(Path file) { areaFile = file; }

    /** The code last sent to phone for that sms type (null if none is outstanding). */
    public synchronized String smsCode(String phone, String type) { return codes.get(phone + " " + type); }

    /** The newest outstanding add-device code (sent with type SMS_ADD_DEVICE to any phone). */
    public synchronized String addDeviceCode() {
        String code = null;
        for (Map.Entry<String, String> e : codes.entrySet())
            if (e.getKey().endsWith(" " + SMS_ADD_DEVICE)) code = e.getValue();
        return code;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public List<Device> devicesOf(String userid) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.owner.equals(userid)) out.add(d);
        out.sort((a, b) -> Long.compare(a.seq, b.seq));
        return out;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.equals("/api/getpublickey")) {
                send(ex, 200, "text/plain; charset=utf-8", publicKey.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/img/")) {
                byte[] img = images.get(path.substring(5));
                if (img == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, imageType(img), img);
            } else if (method.equals("GET") && path.startsWith("/apk/")) {
                String[] parts = path.split("/");
                byte[] apk = parts.length > 2 ? apks.get(parts[2]) : null;
                if (apk == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (method.equals("POST") && path.equals("/device/alarm")) {
                Map<String, String> q = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), q);
                int status = alarm(q.get("deviceid"));
                send(ex, status, "application/json; charset=utf-8",
                        ("{\"code\":" + (status == 200 ? 1 : -14000) + "}").getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && ACTIONS.containsKey(path)) {
                JSONObject answer = call(path, ex);
                send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    /** A failed rule: its code is the answer. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super(null, null, false, false); this.code = code; }
    }

    /** One decrypted request: its form fields and files, the JSON message and the agreed key. */
    private static final class Call {
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject msg;
        String key, iv;
    }

    private JSONObject call(String path, HttpExchange ex) throws IOException {
        Call c = new Call();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) parseMultipart(type, body, c);
            else parseForm(new String(body, StandardCharsets.UTF_8), c.form);
            String action = c.form.get("action");
            if (action == null || action.isEmpty()) throw new Fail(-10001);
            if (!ACTIONS.get(path).contains(action)) throw new Fail(-10000);
            String message = c.form.get("message");
            if (message == null || message.isEmpty()) throw new Fail(-10001);
            decrypt(ex.getRequestHeaders().getFirst("pubkey"), message, c);
            JSONObject answer;
            synchronized (this) {
                answer = act(action, c);
            }
            Object result = answer.get("result");
            if (result != null)
                answer.put("result", encrypt(result instanceof String ? (String) result : JSON.toJSONString(result), c.key, c.iv));
            return answer;
        } catch (Fail f) {
            return answer(f.code);
        }
    }

    /** An ordered JSON object from key, value pairs (null values are left out when written). */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject answer(int code) { return obj("code", code); }

    private static JSONObject ok(Object result) {
        JSONObject o = answer(1);
        if (result != null) o.put("result", result);
        return o;
    }

    // ---- crypto ----

    /** Agrees the key with the app's public key and decrypts message; any failure is -10008. */
    private void decrypt(String appKey, String message, Call c) {
        try {
            ECDHBasicAgreement agree = new ECDHBasicAgreement();
            agree.init(keyPair.getPrivate());
            ECPublicKeyParameters pub = new ECPublicKeyParameters(curve.getCurve().decodePoint(Base64.decode(appKey.trim())), curve);
            String miyao = Base64.toBase64String(BigIntegers.asUnsignedByteArray(agree.calculateAgreement(pub)));
            c.key = miyao.substring(5, 21);
            c.iv = miyao.substring(21, 37);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(c.key.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(c.iv.getBytes(StandardCharsets.US_ASCII)));
            // Base64 has no spaces: a '+' turned into ' ' by form decoding is put back
            String text = new String(cipher.doFinal(Base64.decode(message.replace(' ', '+'))), StandardCharsets.UTF_8);
            c.msg = JSON.parseObject(text);
            if (c.msg == null) throw new IllegalArgumentException("not a JSON object");
        } catch (Exception e) {
            throw new Fail(-10008);
        }
    }

    static String encrypt(String text, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
            return Base64.toBase64String(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- bodies ----

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Call c) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = unquote(p.substring(9));
        }
        if (boundary == null) throw new Fail(-10001);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;  // closing delimiter
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null;
            boolean file = false;
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String attr : line.substring(20).split(";")) {
                    attr = attr.trim();
                    if (attr.startsWith("name=")) name = unquote(attr.substring(5));
                    else if (attr.startsWith("filename=")) file = true;
                }
            }
            if (name != null) {
                if (file) c.files.put(name, content);
                else c.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int skipLine(byte[] b, int from) {
        for (int i = from; i < b.length; i++) if (b[i] == '\n') return i + 1;
        return b.length;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- field helpers ----

    private static String need(JSONObject j, String k) {
        String v = j.getString(k);
        if (v == null || v.trim().isEmpty()) throw new Fail(-10001);
        return v;
    }

    private static double coord(JSONObject j, String k, double limit) {
        try {
            double v = Double.parseDouble(need(j, k).trim());
            if (Double.isNaN(v) || Math.abs(v) > limit) throw new Fail(-10001);
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(-10001);
        }
    }

    private User user(JSONObject j) {
        String id = j.getString("userid");
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail(-10007);
        return u;
    }

    private Device own(User u, String deviceid) {
        Device d = deviceid == null ? null : devices.get(deviceid);
        if (d == null || !d.owner.equals(u.id)) throw new Fail(-11013);
        return d;
    }

    private static boolean phoneOk(String phone) { return phone != null && phone.matches("1\\d{10}"); }

    private static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    private static String now() { return LocalDateTime.now().format(TIME); }

    private static String imgUrl(String no) { return no == null ? null : BASE + "/img/" + no; }

    /** The code sent to phone with type, consumed when it matches. */
    private boolean useCode(String phone, String type, String code) {
        String key = phone + " " + type;
        return code != null && code.equals(codes.get(key)) && codes.remove(key, code);
    }

    // ---- actions ----

    private JSONObject act(String action, Call c) {
        JSONObject j = c.msg;
        switch (action) {
            case "getversionurl": return getVersionUrl(j);
            case "nopwdlogin": return obj("code", 1, "userid", user(j).id);
            case "sms": return sms(j);
            case "login": return login(j);
            case "temporary": {
                String name = need(j, "filename");
                byte[] file = c.files.get(name);
                if (file == null && c.files.size() == 1) file = c.files.values().iterator().next();
                if (file == null || file.length == 0) throw new Fail(-10001);
                String no = newId();
                images.put(no, file);
                return ok(no);
            }
            case "updateinfo": return updateInfo(j);
            case "queryinfo": return ok(userJson(user(j)));
            case "modifphone": return modifPhone(j);
            case "addsuggest": {
                User u = user(j);
                feedback.add(new Feedback(u.id, need(j, "content"), j.getString("phone"), j.getString("qq"), j.getString("email"), now()));
                return answer(1);
            }
            case "devicequery": {
                JSONArray list = new JSONArray();
                for (Device d : devicesOf(user(j).id)) list.add(deviceJson(d));
                return ok(list);
            }
            case "binddevice": return bindDevice(j);
            case "delbind": {
                Device d = own(user(j), j.getString("deviceid"));
                devices.remove(d.id);
                return answer(1);
            }
            case "cardefence": return carDefence(j);
            case "querydefence": return queryDefence(j);
            case "querydevices": return ok(deviceDetail(own(user(j), j.getString("deviceid"))));
            case "querysafe": {
                double lon = coord(j, "longitude", 180), lat = coord(j, "latitude", 90);
                int n = 0;
                for (Device d : devices.values())
                    for (Claim cl : d.claims)
                        if (cl.status <= 1 && km(lon, lat, cl.longitude, cl.latitude) <= 1.0) n++;
                return ok(obj("safetype", String.valueOf(Math.min(n, 2))));
            }
            case "addloss": return addLoss(j);
            case "querylossdetail": {
                Device d = own(user(j), j.getString("deviceid"));
                if (d.claims.isEmpty()) throw new Fail(-14000);
                Claim cl = d.claims.get(d.claims.size() - 1);
                // imgurl: the server holds no picture of the bike
                return ok(obj("plateno", d.plateno, "name", cl.name, "lossid", cl.lossid, "status", cl.status, "imgurl", null));
            }
            case "cancellose": {
                User u = user(j);
                String remark = need(j, "remark");
                Device d = own(u, j.getString("deviceid"));
                Claim open = null;
                for (Claim cl : d.claims) if (cl.status <= 1) open = cl;
                if (open == null || d.status != 2) throw new Fail(-14000);
                open.status = 3;
                open.canceled = remark;
                d.status = 1;
                return answer(1);
            }
            case "getpushinfo": {
                JSONArray list = new JSONArray();
                for (Msg m : user(j).messages) {
                    if (m.fetched) continue;
                    m.fetched = true;
                    list.add(obj("id", m.id, "addtime", m.addtime, "content", m.content, "usetype", m.usetype, "status", 0));
                }
                return ok(list);
            }
            case "enquire": {
                JSONObject r = obj("ispush", 0, "interval", "10000");
                for (Msg m : user(j).messages)
                    if (m.usetype.equals("0") && !m.announced) {
                        m.announced = true;
                        r.put("ispush", 1);
                        break;
                    }
                return ok(r);
            }
            default: throw new Fail(-10000);
        }
    }

    private JSONObject getVersionUrl(JSONObject j) {
        String type = need(j, "type"), version = need(j, "version");
        String last = latest.get(type);
        if (last == null) throw new Fail(-14001);
        if (compareVersions(version, last) >= 0) return answer(1);
        return obj("code", 2, "url", BASE + "/apk/" + type + "/" + last + ".apk");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
                if (p != q) return Long.compare(p, q);
            }
            return 0;
        } catch (NumberFormatException e) {
            throw new Fail(-10001);
        }
    }

    private JSONObject sms(JSONObject j) {
        String phone = j.getString("phone");
        if (!phoneOk(phone)) throw new Fail(-11003);
        String type = need(j, "type");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.remove(phone + " " + type);  // re-insert: the newest code goes last
        codes.put(phone + " " + type, code);
        System.out.println("SMS " + phone + ": " + code);
        return answer(1);
    }

    private JSONObject login(JSONObject j) {
        String phone = need(j, "account").trim(), code = need(j, "code").trim();
        if (!useCode(phone, SMS_LOGIN, code)) throw new Fail(-11000);
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = newId();
            u.phone = phone;
            users.put(u.id, u);
        }
        return obj("code", u.nickname == null || u.nickname.isEmpty() ? 110001 : 1, "userid", u.id);
    }

    private JSONObject updateInfo(JSONObject j) {
        User u = user(j);
        String nickname = j.getString("nickname"), sex = j.getString("sex"), location = j.getString("location");
        if (nickname != null && nickname.trim().isEmpty()) throw new Fail(-11005);
        if (sex != null && !sex.equals("1") && !sex.equals("2")) throw new Fail(-11006);
        for (String k : new String[]{"headimg", "bgimg"})
            if (j.getString(k) != null && !images.containsKey(j.getString(k))) throw new Fail(-10001);
        if (location != null && areaName(location) == null) throw new Fail(-11008);
        List<String[]> wall = null;
        if (j.containsKey("photowall")) {
            Object raw = j.get("photowall");
            JSONArray arr;
            try {
                arr = raw instanceof JSONArray ? (JSONArray) raw : JSON.parseArray(String.valueOf(raw));
            } catch (RuntimeException e) {
                throw new Fail(-10001);
            }
            if (arr == null) arr = new JSONArray();
            if (arr.size() > 9) throw new Fail(-11012);
            wall = new ArrayList<>();
            for (Object o : arr) {
                if (!(o instanceof JSONObject)) throw new Fail(-10001);
                String no = ((JSONObject) o).getString("datano");
                if (no == null || !images.containsKey(no)) throw new Fail(-10001);
                wall.add(new String[]{no, ((JSONObject) o).getString("imgurl")});
            }
        }
        if (nickname != null) u.nickname = nickname;
        if (sex != null) u.sex = sex;
        if (j.getString("headimg") != null) u.headimg = j.getString("headimg");
        if (j.getString("bgimg") != null) u.bgimg = j.getString("bgimg");
        if (location != null) u.location = location;
        if (j.containsKey("hobby")) u.hobby = j.getString("hobby");
        if (j.containsKey("signature")) u.signature = j.getString("signature");
        if (wall != null) u.photowall = wall;
        return answer(1);
    }

    private JSONObject userJson(User u) {
        JSONArray wall = new JSONArray();
        for (String[] p : u.photowall) wall.add(obj("datano", p[0], "imgurl", imgUrl(p[0])));
        return obj("phone", u.phone, "nickname", u.nickname, "sex", u.sex, "headimg", imgUrl(u.headimg),
                "bgimg", imgUrl(u.bgimg), "location", u.location == null ? null : areaName(u.location),
                "hobby", u.hobby, "signature", u.signature, "photowall", wall);
    }

    /** The name of an area (province, city or county) by id, from the area data file the app ships. */
    String areaName(String id) {
        try {
            for (Object p : JSON.parseArray(Files.readString(areaFile))) {
                JSONObject prov = (JSONObject) p;
                if (id.equals(prov.getString("areaId"))) return prov.getString("areaName");
                JSONArray cities = prov.getJSONArray("cities");
                for (Object cy : cities == null ? new JSONArray() : cities) {
                    JSONObject city = (JSONObject) cy;
                    if (id.equals(city.getString("areaId"))) return city.getString("areaName");
                    JSONArray counties = city.getJSONArray("counties");
                    for (Object co : counties == null ? new JSONArray() : counties)
                        if (id.equals(((JSONObject) co).getString("areaId"))) return ((JSONObject) co).getString("areaName");
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("area file " + areaFile.toAbsolutePath() + ": " + e);
        }
        return null;
    }

    private JSONObject modifPhone(JSONObject j) {
        User u = user(j);
        String yzm = need(j, "yzm").trim(), newphone = need(j, "newphone").trim(), newyzm = need(j, "newyzm").trim();
        if (!phoneOk(newphone)) throw new Fail(-11003);
        if (userByPhone(newphone) != null) throw new Fail(-11004);
        if (!yzm.equals(smsCode(u.phone, SMS_CHANGE_PHONE)) || !newyzm.equals(smsCode(newphone, SMS_CHANGE_PHONE)))
            throw new Fail(-11000);
        useCode(u.phone, SMS_CHANGE_PHONE, yzm);
        useCode(newphone, SMS_CHANGE_PHONE, newyzm);
        u.phone = newphone;
        return answer(1);
    }

    private JSONObject bindDevice(JSONObject j) {
        User u = user(j);
        String type = need(j, "type"), plateno = need(j, "plateno"), code = need(j, "code").trim(), name = need(j, "devicename");
        String typename = DEVICE_TYPES.get(type);
        if (typename == null) throw new Fail(-14001);
        String sent = null;
        for (Map.Entry<String, String> e : codes.entrySet())
            if (e.getKey().endsWith(" " + SMS_ADD_DEVICE) && e.getValue().equals(code)) sent = e.getKey();
        if (sent == null || !codes.remove(sent, code)) throw new Fail(-11013);
        Device d = new Device();
        d.id = newId();
        d.seq = ++bound;
        d.owner = u.id;
        d.devicename = name;
        d.plateno = plateno;
        d.type = type;
        d.typename = typename;
        d.addtime = now();
        d.epiretime = LocalDate.now().plusYears(1).format(DAY);
        d.insurance.add(new Insurance(THEFT_COVER, d.epiretime));
        devices.put(d.id, d);
        message(u, "1", "设备“" + name + "”（" + plateno + "）添加成功");
        return answer(1);
    }

    private void message(User u, String usetype, String content) {
        Msg m = new Msg();
        m.id = newId();
        m.addtime = now();
        m.content = content;
        m.usetype = usetype;
        u.messages.add(m);
    }

    private JSONObject carDefence(JSONObject j) {
        User u = user(j);
        String type = need(j, "type"), address = need(j, "address");
        if (!type.equals("0") && !type.equals("1")) throw new Fail(-10001);
        double lon = coord(j, "longitude", 180), lat = coord(j, "latitude", 90);
        Device d = own(u, j.getString("carid"));
        d.status = type.equals("0") ? 1 : 0;
        d.log.add(new Fortify(type, now(), address, j.getString("longitude").trim(), j.getString("latitude").trim()));
        d.positions.add(new Position(LocalDateTime.now(), lon, lat));
        return answer(1);
    }

    private JSONObject queryDefence(JSONObject j) {
        Device d = own(user(j), j.getString("deviceid"));
        int page;
        try {
            page = Integer.parseInt(need(j, "page").trim());
        } catch (NumberFormatException e) {
            throw new Fail(-10001);
        }
        if (page < 1) throw new Fail(-10001);
        JSONArray list = new JSONArray();
        int size = d.log.size();
        for (int i = (page - 1) * 10; i < page * 10 && i < size; i++) {
            Fortify f = d.log.get(size - 1 - i);
            list.add(obj("type", f.type(), "addtime", f.time(), "address", f.address(), "longitude", f.longitude(), "latitude", f.latitude()));
        }
        return ok(list);
    }

    private JSONObject deviceJson(Device d) {
        // photourl: the server holds no picture of the bike
        return obj("devicename", d.devicename, "plateno", d.plateno, "deviceid", d.id, "typename", d.typename,
                "addtime", d.addtime, "epiretime", d.epiretime, "distance", fmt(kmOn(d, LocalDate.now())),
                "photourl", null, "status", d.status);
    }

    private JSONObject deviceDetail(Device d) {
        JSONArray ins = new JSONArray();
        for (Insurance i : d.insurance) ins.add(obj("type", i.type(), "etime", i.etime()));
        JSONArray detail = new JSONArray();  // the last 7 days, oldest first
        for (int back = 6; back >= 0; back--) detail.add(obj("distance", fmt(kmOn(d, LocalDate.now().minusDays(back)))));
        return obj("plateno", d.plateno, "addtime", d.addtime, "insurance", ins,
                "distance", obj("alldistance", fmt(kmOn(d, null)), "detail", detail));
    }

    /** km between consecutive kept positions, counted on the day of the later one (all days when day is null). */
    static double kmOn(Device d, LocalDate day) {
        double sum = 0;
        List<Position> ps = d.positions;
        for (int i = 1; i < ps.size(); i++)
            if (day == null || ps.get(i).time().toLocalDate().equals(day))
                sum += km(ps.get(i - 1).longitude(), ps.get(i - 1).latitude(), ps.get(i).longitude(), ps.get(i).latitude());
        return sum;
    }

    static double km(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String fmt(double km) { return String.format(java.util.Locale.ROOT, "%.2f", km); }

    private JSONObject addLoss(JSONObject j) {
        User u = user(j);
        Claim cl = new Claim();
        cl.type = need(j, "type");
        cl.longitude = coord(j, "longitude", 180);
        cl.latitude = coord(j, "latitude", 90);
        cl.losstime = need(j, "losstime");
        cl.remark = need(j, "remark");
        cl.address = need(j, "address");
        Device d = own(u, j.getString("carid"));
        cl.lossid = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", random.nextInt(1_000_000));
        cl.name = d.insurance.isEmpty() ? THEFT_COVER : d.insurance.get(0).type();
        cl.status = 0;
        d.claims.add(cl);
        d.status = 2;
        return answer(1);
    }

    /** The tracker's alarm: a message for the owner of an armed device. 404 for an unknown device. */
    private synchronized int alarm(String deviceid) {
        Device d = deviceid == null ? null : devices.get(deviceid);
        if (d == null) return 404;
        User u = users.get(d.owner);
        if (d.status == 1 && u != null)
            message(u, "0", "您的车辆“" + d.devicename + "”（" + d.plateno + "）发出警报，请尽快查看");
        return 200;
    }
}
