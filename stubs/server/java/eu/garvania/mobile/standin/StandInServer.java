/*
 * Stand-in for the app's REST backend (api-user.garvania.eu, feedldf.garvania.eu and
 * feed.garvania.eu), which cannot be reached here. One HTTPS server on 127.0.0.1:443 answers for the
 * three hosts: the test JVM resolves them to this machine through stubs/server/hosts and trusts the
 * certificate made at build time (pom.xml). UserApi and FeedApi answer every call VolleyRequest,
 * LoginHelper and LogHelper make, from the in-memory data of Store (seeded from data.json).
 */
package eu.garvania.mobile.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static HttpsServer server;
    private static Store store;

    private StandInServer() {
    }

    /**
     * Starts the JVM's one server: HTTPS on 127.0.0.1:443 with the keystore named by the system
     * properties standin.keystore and standin.password. Later calls do nothing.
     */
    public static void start() {
        shared("launch");
    }

    /**
     * Starts the server if needed and puts the seed data back (tokens, subscriptions, likes and
     * uploads included), so that each test starts from it.
     */
    public static void reset() {
        shared("reload");
    }

    /**
     * Runs the method on this class as the system class loader holds it: each Robolectric sandbox
     * loads its own copy of the test classes, and they must all reach the same server.
     */
    private static void shared(String method) {
        try {
            Class<?> shared = Class.forName(StandInServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            Method m = shared.getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(null);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("stand-in server: " + method, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in server: " + method, e);
        }
    }

    private static synchronized void launch() throws Exception {
        if (server != null) {
            return;
        }
        store = Store.load();
        char[] password = System.getProperty("standin.password").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    private static synchronized void reload() throws Exception {
        launch();
        store = Store.load();
    }

    /**
     * Answers one exchange. Requests are served one at a time, so the handlers need no locking of
     * their own. A body that is not JSON gets 400.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, exchange.getRequestBody().readAllBytes());
            synchronized (StandInServer.class) {
                reply = route(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(400, Reply.obj("error", true, "message", String.valueOf(e.getMessage())));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private static Reply route(Request request) throws Exception {
        if (request.method.equals("GET")) {
            // Files uploaded through insert-feed are served back from their URLs.
            Reply file = store.uploads.get(request.path);
            return file != null ? file : Reply.json(404, Reply.obj("error", true));
        }
        switch (request.host) {
            case "api-user.garvania.eu":
                return new UserApi(store).handle(request);
            case "feedldf.garvania.eu":
            case "feed.garvania.eu":
                return new FeedApi(store).handle(request);
            default:
                return Reply.json(404, Reply.obj("error", true));
        }
    }
}
