package hospital.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the hospital's patient-app server: the HTTPS API at https://app.clinic.example:7064/api (and the same
 * host names consult.example / sp.clinic.example), served on 127.0.0.1:7064. The app's URLs stay as written: the JVM
 * that runs the app maps those names to 127.0.0.1 (-Djdk.net.hosts.file) and trusts this server's certificate
 * (-Djavax.net.ssl.trustStore); build/android.sh makes both. Every /api call must carry AppId, TimeStamp and a Sign
 * made with the app's key; the answers are worked out from the state in {@link Store}, seeded from seed.json.
 * SMS codes are printed on the console; {@link #lastSmsCode} reads them as a person reads their phone.
 */
public final class HospitalServer {
    public static final int PORT = 7064;

    /** A route's work: the reply object for a request, or {@link Req.Fail} for an IsSuccess=false reply. */
    interface Handler {
        JsonObject handle(Req req, Store store) throws Req.Fail;
    }

    /** Path below /api, lower case -> handler. */
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpsServer server;
    private static Store store;

    private HospitalServer() {
    }

    static void route(String path, Handler handler) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts the server if needed and puts its state back to the seed, as for a fresh run. */
    public static synchronized void reset() {
        start();
        try {
            store = new Store(Paths.get(System.getProperty("stub.data", "stubs/hospital/stub/seed.json")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server once (later calls do nothing). Keystore: system property stub.keystore (default
     * target/stub-server.p12, password changeit); seed: stub.data (default stubs/hospital/stub/seed.json).
     */
    public static synchronized void start() {
        if (server != null) return;
        try {
            store = new Store(Paths.get(System.getProperty("stub.data", "stubs/hospital/stub/seed.json")));
            AccountRoutes.register();
            HomeRoutes.register();
            CardRoutes.register();
            BookingRoutes.register();
            EmbryoRoutes.register();
            MealRoutes.register();
            QueryRoutes.register();
            MissionRoutes.register();
            TaskRoutes.register();
            WalletRoutes.register();
            CareRoutes.register();
            CircleRoutes.register();
            QuestionRoutes.register();

            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);

            // Binds where the hosts file (-Djdk.net.hosts.file) puts the API's host, else 127.0.0.1: runs side by side can
            // each use their own loopback address.
            HttpsServer s = HttpsServer.create(new InetSocketAddress(address(), PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.createContext("/", HospitalServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "hospital-stub");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("hospital stub server did not start", e);
        }
    }

    /** Where the app's host name points (the hosts file may use another loopback address), else 127.0.0.1. */
    private static InetAddress address() throws java.io.IOException {
        try {
            InetAddress a = InetAddress.getByName("app.clinic.example");
            if (a.isLoopbackAddress()) return a;
        } catch (java.net.UnknownHostException ignored) {
        }
        return InetAddress.getByName("127.0.0.1");
    }

    /** The last SMS code sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            return s.lastCode(phone);
        }
    }

    /** A copy of one area's state (store.area), as the hospital's staff would look it up. */
    public static JsonObject area(String name) {
        Store s = store;
        synchronized (s) {
            return s.area(name).deepCopy();
        }
    }

    /** Puts a release on the server's record (Version, DownloadUrl, Introduction), as a new version going out. */
    public static void publishVersion(String version, String downloadUrl, String introduction) {
        Store s = store;
        synchronized (s) {
            s.versionInfo.addProperty("Version", version);
            s.versionInfo.addProperty("DownloadUrl", downloadUrl);
            s.versionInfo.addProperty("Introduction", introduction);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("[hospital stub] listening on https://127.0.0.1:" + PORT + "/api");
    }

    private static void serve(HttpExchange ex) {
        int status = 200;
        JsonObject reply;
        try {
            Req req = new Req(ex);
            Handler handler = ex.getRequestURI().getRawPath().startsWith("/api/")
                    ? ROUTES.get(req.path.toLowerCase(Locale.ROOT)) : null;
            if (handler == null) {
                status = 404;
                reply = Req.fail("接口不存在");
            } else if (!signed(req)) {
                System.out.println("[hospital stub] bad or missing Sign: " + req.method + " /api" + req.path);
                reply = Req.fail("签名错误");
            } else {
                synchronized (store) {
                    try {
                        reply = handler.handle(req, store);
                    } catch (Req.Fail f) {
                        reply = Req.fail(f.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Req.fail("服务器异常");
        }
        try (OutputStream out = ex.getResponseBody()) {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks Sign = Base64(SHA256withRSA(AppId + TimeStamp + payload)). The payload is the encoded query for a GET,
     * the JSON body for a POST ("null" when a raw-JSON POST had none), and for multipart either nothing (uploads) or
     * the whole body (messages sent with BaseSendMsgAsyncTask).
     */
    private static boolean signed(Req req) {
        String appId = req.header("AppId");
        String timeStamp = req.header("TimeStamp");
        byte[] sign;
        try {
            sign = Base64.getMimeDecoder().decode(req.header("Sign"));
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (timeStamp.isEmpty() || sign.length == 0) return false;
        List<String> payloads = new ArrayList<>();
        if ("GET".equalsIgnoreCase(req.method)) {
            payloads.add(req.query);
        } else if (req.multipart) {
            payloads.add("");
            payloads.add(req.text);
        } else {
            payloads.add(req.text);
            if (req.text.isEmpty()) payloads.add("null");
        }
        try {
            for (String payload : payloads) {
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(store.signKey);
                verifier.update((appId + timeStamp + payload).getBytes(StandardCharsets.UTF_8));
                if (verifier.verify(sign)) return true;
            }
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
        return false;
    }
}
