/*
 * Stand-in for the demo API server (api.example and service.example), which can't be had here.
 * Run it as its own process: java stubs/server/DemoApiServer.java KEYSTORE PASSWORD FEEDBACK_LOG
 * It serves HTTPS on this machine's port 443; the app reaches it through the hosts file beside this
 * file (jdk.net.hosts.file) and trusts it through the trust store the build makes.
 * As a license server it always refuses: it registers no one and confirms no key.
 * /demo-api/feedback checks the body, appends each feedback it accepts to FEEDBACK_LOG (one JSON
 * object a line) and answers 200, or 400 when a field is missing or the rating is not 1-5.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DemoApiServer {
    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        Path feedbackLog = Path.of(args[2]);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/demo-api/register", exchange -> answer(exchange, 403,
                "{\"success\":false,\"message\":\"Registration refused: this server issues no licenses\"}"));
        server.createContext("/demo-api/validate", exchange -> answer(exchange, 200,
                "{\"valid\":false,\"message\":\"License not valid\"}"));
        server.createContext("/demo-api/feedback", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = field(body, "\"license_key\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"");
            String text = field(body, "\"feedback_text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"");
            String rating = field(body, "\"rating\"\\s*:\\s*([1-5])\\s*[,}]");
            if (key == null || text == null || rating == null) {
                answer(exchange, 400, "{\"success\":false,\"message\":\"license_key, feedback_text and rating 1-5 are required\"}");
                return;
            }
            synchronized (DemoApiServer.class) {
                Files.writeString(feedbackLog, body.replace('\n', ' ') + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, 200, "{\"success\":true}");
        });
        server.start();
        System.out.println("Demo API server stand-in listening on 127.0.0.1:443");
    }

    private static String field(String body, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
