/*
 * Stand-in for the app's backend (the HTTP API behind com.garriren.hplx.http.service.ApiService
 * and the web pages it links to), which can't be had here. A plain JDK HTTP server on the loopback
 * interface that answers every ApiService path with the envelope ApiResponse reads
 * ({"code", "message", "data"}, always HTTP 200), from state held in memory and seeded from the
 * JSON files under "server-data/" on the class path (stubs/server/data). Besides the API it serves
 * the captcha pictures, placeholder pictures of the seed data (/static/), uploaded files
 * (/upload/), the release's app file (/download/) and simple web pages: web/agreement.html,
 * web/privacy.html and the H5 pages the data names (/h5/).
 *
 * What a user would get by SMS, and the captcha text, are printed to the console with the prefix
 * "[server]". Each instance keeps its own state; start(0) picks a free port. Run on its own with
 * main (port as first argument, default 8080).
 */
package com.garriren.hplx.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /**
     * One API path: answers the data of a 200 reply (a JSON value or a text), or throws a
     * Call.Reply for any other code.
     */
    interface Endpoint {
        Object handle(Call call);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state = new State();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Pages pages = new Pages(state);
    private final HttpServer server;
    private final ExecutorService executor;

    private StandInServer(int port) throws IOException {
        new Accounts(state).register(routes);
        new Content(state).register(routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on the loopback port (0: a free one), seeded afresh.
     */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            log("backend stand-in listening on http://localhost:" + server.getPort() + "/");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The SMS code last "sent" to the phone (any type), or null.
     */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.lastSms.get(phone);
        }
    }

    /**
     * Sets one of the app switches served from now on (e.g. "activity_switch" to "0").
     */
    public void setSwitch(String name, String value) {
        synchronized (state) {
            state.app.getAsJsonObject("switch").addProperty(name, value);
        }
    }

    /**
     * Sets the version of the release served from now on.
     */
    public void setReleaseVersion(String version) {
        synchronized (state) {
            state.app.getAsJsonObject("release").addProperty("version", version);
        }
    }

    /**
     * The text of the captcha made last, or null.
     */
    public String lastCaptchaText() {
        synchronized (state) {
            return state.lastCaptchaText;
        }
    }

    /**
     * What the app reported, oldest first: kind "statistics" (type, id, title, progress,
     * duration), "share" (type, id), "push" (the test push's fields), "feedback" (content) or
     * "join" (the activity's id, form: the sign-up form as JSON);
     * each with the reporting user's id under "uid" where there was one.
     */
    public List<Map<String, String>> records(String kind) {
        List<Map<String, String>> result = new ArrayList<>();
        synchronized (state) {
            for (JsonObject record : state.records) {
                if (State.s(record, "kind").equals(kind)) {
                    Map<String, String> map = new LinkedHashMap<>();
                    record.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
                    result.add(map);
                }
            }
        }
        return result;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        new CountDownLatch(1).await();
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            synchronized (state) {
                Call call = new Call(exchange, state);
                if (call.path.startsWith("api/")) {
                    answerApi(call);
                } else if (call.path.startsWith("captcha/") && call.path.endsWith(".png")) {
                    String text = state.captchas.get(call.path.substring(8, call.path.length() - 4));
                    send(exchange, text == null ? null : Pictures.captcha(text, state.random), "image/png");
                } else if (call.path.startsWith("static/")) {
                    send(exchange, picture(call.path.substring(7)), "image/png");
                } else if (call.path.startsWith("upload/")) {
                    String ext = call.path.substring(call.path.lastIndexOf('.') + 1);
                    send(exchange, state.uploads.get(call.path), ext.equals("jpg") ? "image/jpeg" : "image/" + ext);
                } else if (call.path.startsWith("download/")) {
                    send(exchange, releaseFile(call.path), "application/vnd.android.package-archive");
                } else {
                    String html = pages.page(call);
                    send(exchange, html == null ? null : html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, null, null);
        } finally {
            exchange.close();
        }
    }

    private void answerApi(Call call) throws IOException {
        Endpoint endpoint = routes.get(call.path);
        if (endpoint == null) {
            send(call.exchange, null, null);
            return;
        }
        int code = 200;
        String message = "成功";
        JsonElement data;
        try {
            Object result = endpoint.handle(call);
            data = result instanceof String ? new JsonPrimitive((String) result) : (JsonElement) result;
        } catch (Call.Reply reply) {
            code = reply.code;
            message = reply.getMessage();
            data = reply.data;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            message = "服务器错误";
            data = null;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", State.absolute(data, call.base));
        send(call.exchange, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /**
     * The placeholder picture of a "~/static/<name>" the seed data names, or null.
     */
    private byte[] picture(String name) {
        if (!name.matches("[a-z0-9-]+\\.png") || !state.seedText.contains("~/static/" + name)) {
            return null;
        }
        return pictures.computeIfAbsent(name, Pictures::placeholder);
    }

    /**
     * The app file the release entry names ("~/download/..."), or null: a few plain bytes in place
     * of an app, as no app is built here.
     */
    private byte[] releaseFile(String path) {
        JsonObject release = state.app.getAsJsonObject("release");
        if (!("~/" + path).equals(State.s(release, "url"))) {
            return null;
        }
        return ("stand-in release " + State.s(release, "version")).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Sends the bytes with HTTP 200, or HTTP 404 when there are none.
     */
    private static void send(HttpExchange exchange, byte[] body, String contentType) throws IOException {
        int status = 200;
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain; charset=utf-8";
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
