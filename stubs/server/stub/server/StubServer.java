/*
 * Stand-in for the app's backend, which is not to be had: the REST server behind
 * AppConstants.PAGE_URL (server.example:8090/backend) and the other *.example:8090 hosts the code
 * names (each under its own path prefix), plus the Google Maps web APIs the app calls
 * (maps.googleapis.com: Places autocomplete, geocoding, static map image) over TLS on port 443.
 * It is a small working server, not a mock: answers come from an in-memory store seeded by
 * stubs/server/seed.json; Api.java holds the routing table and the handlers.
 *
 * This file: start/stop, HTTP and HTTPS listeners (self-signed certificate made in memory at
 * start-up and trusted by this JVM), request parsing (query, form, JSON, multipart), token check,
 * the {error, message, data} envelope, and the generic store (collections of JSON objects by name,
 * ids assigned on save).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class StubServer {
    public static final int PORT = 8090, TLS_PORT = 443;
    /** Path prefixes the code uses in front of the API paths; stripped before routing. */
    static final String[] PREFIXES = {"/backend", "/api", "/app", "/agentapp", "/agent", "/service", "/acmenet"};
    /** Names the TLS certificate is made for. */
    static final String[] TLS_NAMES = {"maps.googleapis.com", "maps.google.com", "auth-service.example", "localhost"};

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<String> SERVED = java.util.Collections.synchronizedList(new ArrayList<>());
    private static HttpServer http;
    private static HttpsServer https;
    static Store store;
    static Api api;

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Starts the listeners once; later calls do nothing while it runs. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            store = new Store(seedFile());
            api = new Api(store);
            InetAddress lo = InetAddress.getByName(System.getProperty("stub.bind", "127.0.0.1"));
            http = HttpServer.create(new InetSocketAddress(lo, PORT), 64);
            http.createContext("/", StubServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(daemon()));
            http.start();
            log("listening on http://127.0.0.1:" + PORT);
            try {
                // Unlike the real maps.googleapis.com, whose certificate chains to a public
                // certificate authority, this listener presents a self-signed certificate made at
                // start-up. Clients accept it only because tlsContext adds it to the trust it
                // installs for the whole JVM, so a client in another process, or one with its own
                // trust settings, rejects it. If this step throws, for example because port 443
                // cannot be bound, only the HTTP listener runs and no https host is answered.
                SSLContext ctx = tlsContext();
                https = HttpsServer.create(new InetSocketAddress(lo, TLS_PORT), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(ctx));
                https.createContext("/", StubServer::handle);
                https.setExecutor(Executors.newCachedThreadPool(daemon()));
                https.start();
                log("listening on https://127.0.0.1:" + TLS_PORT + " for " + String.join(", ", TLS_NAMES));
            } catch (Exception e) {
                https = null;
                log("TLS listener not started: " + e);
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    /** Back to the seed data: every saved row, OTP, token and upload is dropped. */
    public static synchronized void reset() {
        SERVED.clear();
        try {
            store = new Store(seedFile());
            api = new Api(store);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    /** The last OTP sent to the mobile number (the code the server's log shows), or null. */
    public static synchronized String lastOtp(String mobile) {
        String code = null;
        for (JsonObject o : store.all("otps"))
            if (mobile.equals(o.get("mobile").getAsString())) code = o.get("otp").getAsString();
        return code;
    }

    /** The requests answered since the last reset, as "METHOD host/path?query", for a test to see what the app fetched. */
    public static List<String> served() {
        synchronized (SERVED) {
            return new ArrayList<>(SERVED);
        }
    }

    /** Copies of the rows the server holds in a collection (e.g. "customers", "tickets", "activities"). */
    public static synchronized List<JsonObject> rows(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.all(collection)) out.add(o.deepCopy());
        return out;
    }

    /** The row the server holds (not a copy), for a test to change stored data, e.g. stored("settings", 0). */
    public static synchronized JsonObject stored(String collection, int index) {
        return store.all(collection).get(index);
    }

    /** Stores a row as a new one when it has no id, for a test to hold more rows than the seed, e.g. save("subCafs", row). */
    public static synchronized JsonObject save(String collection, JsonObject row) {
        return store.save(collection, row);
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };
    }

    /** seed.json next to this source (stubs/server/seed.json), from the working directory or the class path. */
    private static Reader seedFile() throws Exception {
        for (String p : new String[]{System.getProperty("stub.seed", ""), "stubs/server/seed.json"}) {
            if (!p.isEmpty() && new File(p).isFile())
                return Files.newBufferedReader(new File(p).toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    // ------------------------------------------------------------------ request handling

    /** A parsed request: path without prefix, query/form parameters, JSON body, uploaded files. */
    static final class Req {
        String method, path, prefix, host, rawQuery;
        boolean tls;
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, String> pathVars = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        JsonObject user;
        String token;

        /** Parameter by name: path variable, query or form field, or a top-level JSON body member. */
        String s(String... names) {
            for (String n : names) {
                if (pathVars.containsKey(n)) return pathVars.get(n);
                if (q.containsKey(n) && !q.get(n).isEmpty()) return q.get(n);
                if (body.isJsonObject() && body.getAsJsonObject().has(n)) {
                    JsonElement e = body.getAsJsonObject().get(n);
                    if (e.isJsonPrimitive()) return e.getAsString();
                }
            }
            return null;
        }

        Integer i(String... names) {
            String v = s(names);
            if (v == null || v.isEmpty()) return null;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        /** Base URL this request came in on, e.g. http://upload.example:8090/app */
        String base() {
            return (tls ? "https://" : "http://") + host + prefix;
        }

        int userId() {
            return user == null ? 0 : user.get("id").getAsInt();
        }
    }

    /** A finished reply (raw bytes), for answers that are not the JSON envelope. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A list answer: the page of rows plus the count of all matching rows. */
    static final class Page {
        final List<? extends JsonElement> rows;
        final int total;
        String message = "Success";

        Page(List<? extends JsonElement> rows, int total) {
            this.rows = rows;
            this.total = total;
        }
    }

    /** A failed request: HTTP status and the message shown to the user. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A success answer with its own message. */
    static final class Msg {
        final String message;
        final Object data;

        Msg(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private static void handle(HttpExchange ex) {
        Req r = new Req();
        Reply reply;
        try {
            r.tls = ex instanceof com.sun.net.httpserver.HttpsExchange;
            r.method = ex.getRequestMethod().toUpperCase();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "127.0.0.1:" + PORT : host;
            String path = ex.getRequestURI().getRawPath();
            r.prefix = "";
            for (String p : PREFIXES)
                if (path.equals(p) || path.startsWith(p + "/")) {
                    r.prefix = p;
                    path = path.substring(p.length());
                    break;
                }
            path = URLDecoder.decode(path, "UTF-8");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            r.path = path.isEmpty() ? "/" : path;
            r.rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(r.rawQuery, r.q);
            r.token = ex.getRequestHeaders().getFirst("userToken");
            byte[] in = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            parseBody(r, ct == null ? "" : ct, in);
            // One request at a time changes the store; tests read it under the same lock.
            synchronized (StubServer.class) {
                reply = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = json(500, envelope(true, "Server error: " + e, null, null));
        }
        try {
            String line = r.method + " " + r.host + r.prefix + r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery);
            SERVED.add(line);
            log(line + " -> " + reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            if (reply.bytes.length > 0) ex.getResponseBody().write(reply.bytes);
        } catch (Exception e) {
            log("reply failed: " + e);
        } finally {
            ex.close();
        }
    }

    private static Reply dispatch(Req r) throws Exception {
        Api.Route route = api.find(r);
        if (route == null)
            return json(404, envelope(true, "No such endpoint: " + r.method + " " + r.path, null, null));
        try {
            if (!route.open) {
                Integer uid = r.token == null ? null : store.tokens.get(r.token);
                if (uid == null)
                    return json(401, envelope(true, r.token == null ? "Login required" : "Session expired, please login again", null, null));
                r.user = store.get("users", uid);
            }
            Object out = route.h.handle(r);
            if (out instanceof Reply) return (Reply) out;
            if (out instanceof Page) {
                Page p = (Page) out;
                JsonArray a = new JsonArray();
                for (JsonElement e : p.rows) a.add(e);
                return json(200, envelope(false, p.message, a, p.total));
            }
            if (out instanceof Msg)
                return json(200, envelope(false, ((Msg) out).message, GSON.toJsonTree(((Msg) out).data), null));
            return json(200, envelope(false, "Success", out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out), null));
        } catch (Fail f) {
            return json(f.status, envelope(true, f.getMessage(), null, null));
        }
    }

    static JsonObject envelope(boolean error, String message, JsonElement data, Integer total) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        if (total != null) o.addProperty("totalCount", total);
        return o;
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            into.merge(k, v, (a, b) -> a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseBody(Req r, String ct, byte[] in) {
        if (in.length == 0) return;
        String lct = ct.toLowerCase();
        if (lct.startsWith("multipart/")) {
            parseMultipart(r, ct, in);
        } else if (lct.contains("x-www-form-urlencoded")) {
            parseForm(new String(in, StandardCharsets.UTF_8), r.q);
        } else {
            String s = new String(in, StandardCharsets.UTF_8).trim();
            try {
                r.body = JsonParser.parseString(s);
                if (r.body.isJsonPrimitive() && r.body.getAsJsonPrimitive().isString()) {
                    // a JSON document sent as a JSON string
                    String inner = r.body.getAsString().trim();
                    if (inner.startsWith("{") || inner.startsWith("[")) r.body = JsonParser.parseString(inner);
                }
            } catch (Exception e) {
                if (s.contains("=")) parseForm(s, r.q);
            }
        }
    }

    private static void parseMultipart(Req r, String ct, byte[] in) {
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].trim();
        if (b.startsWith("\"")) b = b.substring(1, b.length() - 1);
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < in.length && in[start] == '-' && in[start + 1] == '-') break;
            start = skipCrlf(in, start);
            int next = indexOf(in, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && in[end - 2] == '\r' && in[end - 1] == '\n') end -= 2;
            else if (end >= 1 && in[end - 1] == '\n') end -= 1;
            int hdrEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sep = 4;
            if (hdrEnd < 0 || hdrEnd > end) {
                hdrEnd = indexOf(in, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sep = 2;
            }
            if (hdrEnd >= 0 && hdrEnd <= end) {
                String headers = new String(in, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(in, hdrEnd + sep, Math.max(hdrEnd + sep, end));
                String name = attr(headers, "name"), fileName = attr(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        r.files.put(name, content);
                        r.fileNames.put(name, fileName);
                    } else {
                        r.q.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int skipCrlf(byte[] a, int i) {
        if (i < a.length && a[i] == '\r') i++;
        if (i < a.length && a[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ the store

    /** Collections of JSON objects by name; ids assigned on save; OTPs, tokens and uploads. */
    static final class Store {
        final Map<String, List<JsonObject>> colls = new ConcurrentHashMap<>();
        final Map<String, Integer> tokens = new ConcurrentHashMap<>();
        final Map<String, Reply> uploads = new ConcurrentHashMap<>();

        Store(Reader seed) throws Exception {
            try (Reader rd = seed) {
                JsonObject root = JsonParser.parseReader(rd).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    if (!e.getValue().isJsonArray()) continue;
                    for (JsonElement o : e.getValue().getAsJsonArray())
                        if (o.isJsonObject()) save(e.getKey(), o.getAsJsonObject().deepCopy());
                }
                if (root.has("settings")) colls.put("settings", new ArrayList<>(List.of(root.getAsJsonObject("settings"))));
            }
        }

        synchronized List<JsonObject> all(String name) {
            return new ArrayList<>(colls.computeIfAbsent(name, k -> new ArrayList<>()));
        }

        synchronized JsonObject get(String name, Object id) {
            if (id == null) return null;
            String sid = String.valueOf(id);
            for (JsonObject o : colls.computeIfAbsent(name, k -> new ArrayList<>()))
                if (o.has("id") && !o.get("id").isJsonNull() && idEq(o.get("id"), sid)) return o;
            return null;
        }

        private static boolean idEq(JsonElement e, String sid) {
            String a = e.getAsString();
            if (a.equals(sid)) return true;
            try {
                return Double.parseDouble(a) == Double.parseDouble(sid);
            } catch (NumberFormatException x) {
                return false;
            }
        }

        /** Saves obj: a new row gets the next id; a row whose id exists is merged into the stored one. */
        synchronized JsonObject save(String name, JsonObject obj) {
            List<JsonObject> list = colls.computeIfAbsent(name, k -> new ArrayList<>());
            JsonElement id = obj.get("id");
            boolean hasId = id != null && id.isJsonPrimitive() && !id.getAsString().isEmpty() && !id.getAsString().equals("0");
            JsonObject old = hasId ? get(name, id.getAsString()) : null;
            String now = now();
            if (old != null) {
                for (Map.Entry<String, JsonElement> e : obj.entrySet())
                    if (!e.getValue().isJsonNull()) old.add(e.getKey(), e.getValue());
                old.addProperty("updated", now);
                return old;
            }
            if (!hasId) obj.addProperty("id", nextIdAfter(list));
            if (!obj.has("created") || obj.get("created").isJsonNull()) obj.addProperty("created", now);
            if (!obj.has("updated") || obj.get("updated").isJsonNull()) obj.addProperty("updated", now);
            list.add(obj);
            return obj;
        }

        private static int nextIdAfter(List<JsonObject> list) {
            int m = 0;
            for (JsonObject o : list)
                if (o.has("id") && o.get("id").isJsonPrimitive() && o.get("id").getAsJsonPrimitive().isNumber())
                    m = Math.max(m, o.get("id").getAsInt());
            return m + 1;
        }

        synchronized boolean remove(String name, Object id) {
            JsonObject o = get(name, id);
            return o != null && colls.get(name).remove(o);
        }

        JsonObject settings() {
            List<JsonObject> s = all("settings");
            return s.isEmpty() ? new JsonObject() : s.get(0);
        }
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return f.format(new Date());
    }

    // ------------------------------------------------------------------ TLS

    /**
     * A self-signed certificate for TLS_NAMES, made at start-up with public JDK APIs (the X.509
     * structure is DER-encoded here and signed with SHA256withRSA). The JVM that starts the server
     * is made to trust it in addition to its usual CAs, so HttpsURLConnection in the tests reaches
     * https://maps.googleapis.com through the hosts file.
     */
    private static SSLContext tlsContext() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        byte[] sigAlg = seq(oid("1.2.840.113549.1.1.11"), new byte[]{5, 0});
        byte[] name = seq(der(0x31, seq(oid("2.5.4.3"), der(0x0c, "Stub server".getBytes(StandardCharsets.UTF_8)))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = seq(der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 3650L * 86400000L)).getBytes(StandardCharsets.US_ASCII)));
        ByteArrayOutputStream sans = new ByteArrayOutputStream();
        for (String n : TLS_NAMES) sans.write(der(0x82, n.getBytes(StandardCharsets.US_ASCII)));
        sans.write(der(0x87, new byte[]{127, 0, 0, 1}));
        byte[] ext = der(0xa3, seq(seq(oid("2.5.29.17"), der(0x04, seq(sans.toByteArray())))));
        byte[] tbs = seq(der(0xa0, der(0x02, new byte[]{2})), der(0x02, BigInteger.valueOf(now).toByteArray()),
                sigAlg, name, validity, name, kp.getPublic().getEncoded(), ext);
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(kp.getPrivate());
        sig.update(tbs);
        byte[] s = sig.sign();
        byte[] bits = new byte[s.length + 1];
        System.arraycopy(s, 0, bits, 1, s.length);
        byte[] certDer = seq(tbs, sigAlg, der(0x03, bits));
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(certDer));

        char[] pw = "stubserver".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("stub", kp.getPrivate(), pw, new java.security.cert.Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);

        // trust: the JVM's default CAs plus this certificate
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        TrustManagerFactory def = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        def.init((KeyStore) null);
        int n = 0;
        for (javax.net.ssl.TrustManager tm : def.getTrustManagers())
            if (tm instanceof X509TrustManager)
                for (X509Certificate c : ((X509TrustManager) tm).getAcceptedIssuers()) ts.setCertificateEntry("ca" + n++, c);
        ts.setCertificateEntry("stub-server", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        // Installing this context as the JVM default reaches beyond this server: every later TLS
        // client in the same JVM that relies on the default context or the default
        // HttpsURLConnection socket factory trusts the default CAs plus this certificate. stop()
        // and reset() leave these defaults in place.
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return server;
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        int len = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (len < 128) out.write(len);
        else if (len < 256) {
            out.write(0x81);
            out.write(len);
        } else {
            out.write(0x82);
            out.write(len >> 8);
            out.write(len & 0xff);
        }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    private static byte[] seq(byte[]... parts) {
        return der(0x30, parts);
    }

    private static byte[] oid(String dotted) {
        String[] p = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(p[0]) * 40 + Integer.parseInt(p[1]));
        for (int i = 2; i < p.length; i++) {
            long v = Long.parseLong(p[i]);
            int k = 0;
            byte[] tmp = new byte[10];
            do {
                tmp[k++] = (byte) (v & 0x7f);
                v >>= 7;
            } while (v > 0);
            for (int j = k - 1; j >= 0; j--) out.write(tmp[j] | (j > 0 ? 0x80 : 0));
        }
        return der(0x06, out.toByteArray());
    }
}
