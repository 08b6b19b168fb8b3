// Stand-in for the loans web service (loans-server.example, service.example, sync-server.example
// and api.example), which can't be reached here: a small HTTP and HTTPS server on 127.0.0.1:80 and
// 127.0.0.1:443 that reads the form field renJSON (or syncsts) as the app posts it, keeps in
// memory what it is sent and answers from that. Known lenders are read at start from a file of
// "name,email" lines.
//
// Run (stubs/server/run.sh does): java -cp GSON_JAR LoansServer.java KEYSTORE.p12 PASSWORD lenders.csv

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LoansServer {
    static final Type RECORDS = new TypeToken<List<Map<String, String>>>() {}.getType();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson gson = new Gson();
    static final List<Map<String, String>> lenders = new ArrayList<>();
    static final List<Map<String, String>> defaulters = new ArrayList<>();
    static final List<Map<String, String>> messages = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[2]))) {
            String[] fields = line.split(",", 2);
            if (fields.length == 2) {
                lenders.add(record("name", fields[0].trim(), "email", fields[1].trim()));
            }
        }
        char[] password = args[1].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[0]))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        // One thread serves both servers, so the stored lists are never used by two at once.
        var oneThread = Executors.newSingleThreadExecutor();
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", LoansServer::handle);
            server.setExecutor(oneThread);
            server.start();
        }
        System.out.println("LoansServer listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(),
                    form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (answer == null) {
                status = 404;
                answer = "Not found";
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The answer to a post of the given form fields to path, or null for an unknown path. */
    static String answer(String path, Map<String, String> form) {
        List<Map<String, String>> sent = form.containsKey("renJSON")
                ? gson.fromJson(form.get("renJSON"), RECORDS) : List.of();
        List<Map<String, String>> found = new ArrayList<>();
        switch (path) {
            case "/loans/reportdefaulter.php":
                for (Map<String, String> report : sent) {
                    Map<String, String> defaulter = record("date", LocalDateTime.now().format(DATE));
                    for (String key : List.of("name", "email", "telephone", "amount")) {
                        defaulter.put(key, report.getOrDefault(key, ""));
                    }
                    defaulter.put("lendername", report.getOrDefault("myname", ""));
                    defaulter.put("lenderemail", report.getOrDefault("myemail", ""));
                    defaulters.add(defaulter);
                    found.add(defaulter);
                }
                return gson.toJson(found);
            case "/openloansargentina/getdefaulters.php":
                String text = sent.get(0).getOrDefault("defaulter", "").toLowerCase();
                for (Map<String, String> defaulter : defaulters) {
                    if (defaulter.get("name").toLowerCase().contains(text)) {
                        found.add(defaulter);
                    }
                }
                return gson.toJson(found);
            case "/openloansargentina/checklendersx.php":
                for (Map<String, String> lender : lenders) {
                    if (lender.get("email").equalsIgnoreCase(sent.get(0).get("email"))) {
                        found.add(lender);
                    }
                }
                return gson.toJson(found);
            case "/app/sendmessage.php":
                for (Map<String, String> sentMessage : sent) {
                    Map<String, String> message = record("date", LocalDateTime.now().format(DATE));
                    for (String key : List.of("message", "tox", "fromx", "toname", "fromname")) {
                        message.put(key, sentMessage.getOrDefault(key, ""));
                    }
                    messages.add(message);
                    found.add(message);
                }
                return gson.toJson(found);
            case "/app/getmessages.php":
                String user = sent.get(0).get("useremail");
                for (Map<String, String> message : messages) {
                    if (message.get("tox").equalsIgnoreCase(user) || message.get("fromx").equalsIgnoreCase(user)) {
                        found.add(message);
                    }
                }
                return gson.toJson(found);
            case "/openloansargentina/updatesyncsts.php":
            case "/app/msgupdatesyncsts.php":
                return "";
            default:
                return null;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }
}
