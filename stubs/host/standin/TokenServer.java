// Stand-in for SendAppToken's server: an HTTP server on this machine (stubs/hosts points the app's
// host name at 127.0.0.1 for the tests) that takes the form POST on the path the app names, keeps
// app_id and device_token, and answers with JSON built from what it was sent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TokenServer {

    public final Map<String, String> received = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TokenServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/diversity/service/storeGCM/example_apps", this::store);
        server.start();
    }

    private void store(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] field = pair.split("=", 2);
            received.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        Map<String, String> answer = new HashMap<>(received);
        answer.put("status", "stored");
        byte[] reply = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
