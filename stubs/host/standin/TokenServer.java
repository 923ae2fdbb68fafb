// Stand-in for SendAppToken's server: an HTTPS server on this machine (stubs/hosts points the app's
// host name at 127.0.0.1 for the tests) that takes the form POST on the path the app names, keeps
// app_id and device_token, and answers with JSON built from what it was sent. It makes its own key
// with the JDK's keytool and has this JVM trust its certificate, as a test phone with its CA added.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TokenServer {

    public final Map<String, String> received = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public TokenServer(int port) throws Exception {
        File keys = File.createTempFile("token-server", ".p12");
        keys.delete();
        keys.deleteOnExit();
        char[] password = "token-server".toCharArray();
        new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
                "-alias", "token-server", "-keyalg", "RSA", "-validity", "1",
                "-dname", "CN=service-host.example", "-ext", "SAN=dns:service-host.example")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
