/*
 * The stand-in API server (stubs/server): a small working replacement of the app's API server,
 * which can't be had. It answers the app's "<name>.do" calls under /jkkpInter/ from its own
 * in-memory state (seeded from stubs/server/data.json), serves plain web pages under /jkkpHtml/
 * and the files it holds (uploaded head images, the release apk) under /jkkpFile/.
 * Loopback only. Run: StubServer [port] (default 8080); tests: StubServer.start(0).
 */
package com.solrazo.appjkkc.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The server: HTTP plumbing, the endpoint registry and the state. */
public class StubServer {
    public static final String API_ROOT = "/jkkpInter/";
    public static final String HTML_ROOT = "/jkkpHtml/";
    public static final String FILE_ROOT = "/jkkpFile/";
    /** System property naming the seed file; default stubs/server/data.json (from the working dir). */
    public static final String DATA_PROPERTY = "stubserver.data";

    private final State state;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<String, Endpoint>();
    /** Plain HTTP services under the API root (e.g. the Hessian red-packet service), by path. */
    private final Map<String, HttpHandler> handlers = new LinkedHashMap<String, HttpHandler>();
    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean verbose;

    private StubServer(State state) throws IOException {
        this.state = state;
        // One line per area; each area registers its endpoints by name.
        AccountEndpoints.register(this);
        RegionEndpoints.register(this);
        BaseDataEndpoints.register(this);
        SiteEndpoints.register(this);
        CaseEndpoints.register(this);
        ActivityEndpoints.register(this);
        CrowdEndpoints.register(this);
        DecorateEndpoints.register(this);
        DiaryEndpoints.register(this);
        CollectEndpoints.register(this);
        SupervisorEndpoints.register(this);
        ProjectEndpoints.register(this);
        PayEndpoints.register(this);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port), seeded from the data file. */
    public static StubServer start(int port) throws IOException {
        return start(port, dataFile());
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        StubServer server = new StubServer(State.load(dataFile));
        server.listen(port);
        return server;
    }

    /** The seed file: system property stubserver.data, else stubs/server/data.json. */
    public static File dataFile() {
        File f = new File(System.getProperty(DATA_PROPERTY, "stubs/server/data.json"));
        if (!f.isFile()) {
            throw new IllegalStateException("stub server data file not found: "
                    + f.getAbsolutePath() + " (set -D" + DATA_PROPERTY + "=...)");
        }
        return f;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API_ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleApi(ex);
            }
        });
        for (Map.Entry<String, HttpHandler> h : handlers.entrySet()) {
            http.createContext(API_ROOT + h.getKey(), h.getValue());
        }
        http.createContext(HTML_ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleHtml(ex);
            }
        });
        http.createContext(FILE_ROOT, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                handleFile(ex);
            }
        });
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                log(ex, 404);
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found: " + ex.getRequestURI()));
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base of the API, as the app's Constant.HOST: http://127.0.0.1:PORT/jkkpInter/ */
    public String host() {
        return base() + API_ROOT.substring(1);
    }

    /** Base of the web pages, as the app's Constant.HOST_HTML. */
    public String htmlHost() {
        return base() + HTML_ROOT.substring(1);
    }

    /** Absolute URL of a file the server holds (State.files key). */
    public String fileUrl(String path) {
        return base() + FILE_ROOT.substring(1) + path;
    }

    /** http://127.0.0.1:PORT/ */
    public String base() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public State state() {
        return state;
    }

    /** Adds (or replaces) an endpoint, by name without ".do", e.g. "basedata/checkVersion". */
    public void register(String name, Endpoint endpoint) {
        synchronized (endpoints) {
            endpoints.put(name, endpoint);
        }
    }

    /** Serves a plain HTTP service at API_ROOT + path (binary protocols such as Hessian); call before listening. */
    public void registerHandler(String path, HttpHandler handler) {
        handlers.put(path, handler);
    }

    /** Names of the endpoints served. */
    public Map<String, Endpoint> endpoints() {
        synchronized (endpoints) {
            return Collections.unmodifiableMap(new LinkedHashMap<String, Endpoint>(endpoints));
        }
    }

    /** Prints one line per request on stdout. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // ---- handlers ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rest = path.substring(API_ROOT.length());
            Endpoint endpoint = null;
            String name = null;
            if (rest.endsWith(".do")) {
                name = rest.substring(0, rest.length() - 3);
                synchronized (endpoints) {
                    endpoint = endpoints.get(name);
                }
            }
            if (endpoint == null) {
                log(ex, 404);
                send(ex, 404, "text/plain; charset=utf-8", bytes("no such endpoint: " + rest));
                return;
            }
            String method = ex.getRequestMethod();
            if (!"POST".equals(method) && !"GET".equals(method)) {
                log(ex, 405);
                send(ex, 405, "text/plain; charset=utf-8", bytes("method not allowed: " + method));
                return;
            }
            Request request = Request.parse(name, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            Reply reply;
            if (request.jsonMalformed) {
                reply = Reply.fail(Reply.FAIL, "参数格式错误");
            } else {
                synchronized (state) {
                    reply = endpoint.call(request);
                }
            }
            String json = reply.toJson();
            if (verbose) {
                System.out.println("POST " + name + ".do " + request.form.get("json") + " -> " + json);
            }
            send(ex, 200, "application/json; charset=utf-8", bytes(json));
        } catch (Exception e) {
            e.printStackTrace();
            log(ex, 500);
            send(ex, 500, "text/plain; charset=utf-8", bytes("stub server error: " + e));
        }
    }

    private void handleHtml(HttpExchange ex) throws IOException {
        try {
            String page = ex.getRequestURI().getPath().substring(HTML_ROOT.length());
            String html;
            synchronized (state) {
                html = HtmlPages.render(this, page, ex.getRequestURI().getRawQuery());
            }
            log(ex, 200);
            send(ex, 200, "text/html; charset=utf-8", bytes(html));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", bytes("stub server error: " + e));
        }
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(FILE_ROOT.length());
        State.StoredFile f = state.file(path);
        if (f == null) {
            log(ex, 404);
            send(ex, 404, "text/plain; charset=utf-8", bytes("no such file: " + path));
            return;
        }
        log(ex, 200);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", f.contentType);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(f.bytes.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        send(ex, 200, f.contentType, f.bytes);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body)
            throws IOException {
        Request.readAll(ex.getRequestBody());
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private void log(HttpExchange ex, int status) {
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the server on args[0] (default 8080) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        server.setVerbose(true);
        System.out.println("stub API server: " + server.host());
        System.out.println("web pages:       " + server.htmlHost());
        new CountDownLatch(1).await();
    }
}
