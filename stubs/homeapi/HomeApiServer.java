package homeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.home.api.crypto.AesCipherUtil;

/**
 * Stand-in for the home-page API's server, which can't be had: a plain HTTP server that answers
 * the calls of HomePageRestService from a data file of its own (homeapi.json beside this file).
 * Requests come as InterceptorFactory signs them: a form POST whose field stringEntity holds the
 * call's parameters as JSON, encrypted with the app's AesCipherUtil when the field code is 1. The
 * answer is the data file's entry named by the call's path and its own parameters (all but
 * package, version and channel), e.g. "/LR_WaterMark/AppData/GetGroupItemList?type=1"; it goes
 * back encrypted the same way when the request was. Unknown calls get 404, unreadable ones 400.
 *
 * Start it (the app reaches it with -Dhomepage.api=http://127.0.0.1:18090):
 * mvn -B -q compile exec:java -Dexec.mainClass=homeapi.HomeApiServer -Dexec.args="18090"
 */
public final class HomeApiServer {
    private final HttpServer server;
    private final JSONObject data;

    private HomeApiServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static HomeApiServer start(int port, InputStream dataFile) throws IOException {
        try (InputStream in = dataFile) {
            return new HomeApiServer(port, new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("The data file is no JSON object", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        String dataFile = args.length > 1 ? args[1] : "stubs/homeapi/homeapi.json";
        start(port, new FileInputStream(dataFile));
        System.out.println("home-page API stand-in on http://127.0.0.1:" + port + "/, answers from " + dataFile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String entity = form.get("stringEntity");
            boolean aes = "1".equals(form.get("code"));
            if (!"POST".equals(exchange.getRequestMethod()) || entity == null) {
                send(exchange, 400, "A signed request is a form POST with stringEntity");
                return;
            }
            String json = entity;
            if (aes) {
                byte[] plain = decrypt(entity);
                if (plain == null) {
                    send(exchange, 400, "stringEntity does not decrypt with AesCipherUtil's key");
                    return;
                }
                json = new String(plain, StandardCharsets.UTF_8);
            }
            Object answer = data.opt(callName(exchange.getRequestURI().getPath(), new JSONObject(json)));
            if (answer == null) {
                send(exchange, 404, "No answer in the data file for this call");
                return;
            }
            String text = answer.toString();
            send(exchange, 200, aes ? new AesCipherUtil().encrypt(text.getBytes(StandardCharsets.UTF_8)) : text);
        } catch (JSONException e) {
            send(exchange, 400, "stringEntity is no JSON object");
        }
    }

    private static byte[] decrypt(String entity) {
        try {
            return new AesCipherUtil().decrypt(entity);
        } catch (RuntimeException e) {
            // AesCipherUtil throws on a key or text that is not base64.
            return null;
        }
    }

    /**
     * The path, then the call's own parameters in name order.
     */
    static String callName(String path, JSONObject params) {
        TreeMap<String, String> own = new TreeMap<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("package") && !key.equals("version") && !key.equals("channel")) {
                own.put(key, params.optString(key));
            }
        }
        StringBuilder name = new StringBuilder(path);
        for (Map.Entry<String, String> param : own.entrySet()) {
            name.append(name.length() == path.length() ? '?' : '&').append(param.getKey()).append('=').append(param.getValue());
        }
        return name.toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
