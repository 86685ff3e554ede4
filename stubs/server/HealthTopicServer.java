// Small working replacement, on loopback, for two services that can't be reached here: the
// health-topic search service (its XML answer: nlmSearchResult) and the maker's contact endpoint.
// It searches topics.tsv beside it and records each contact message in a file.
// Start: java stubs/server/HealthTopicServer.java [port] [topics.tsv] [contact log]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HealthTopicServer {

    public static void main(String[] args) throws IOException {
        Path here = Paths.get("stubs", "server");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path topics = args.length > 1 ? Paths.get(args[1]) : here.resolve("topics.tsv");
        Path contactLog = args.length > 2 ? Paths.get(args[2]) : Paths.get("target", "contact-messages.txt");
        start(port, topics, contactLog);
        System.out.println("Serving http://127.0.0.1:" + port + "/ws/query and /contact; messages go to " + contactLog);
    }

    public static HttpServer start(int port, Path topics, Path contactLog) throws IOException {
        List<String[]> topicRows = new ArrayList<>();
        for (String line : Files.readAllLines(topics, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                topicRows.add(line.split("\t", 3));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ws/query", exchange -> search(exchange, topicRows));
        server.createContext("/contact", exchange -> contact(exchange, contactLog));
        server.start();
        return server;
    }

    /**
     * GET ?db=healthTopics&term=T&retmax=N: the topics whose title or summary hold every word of
     * the term, case-insensitively; at most N of them are listed, count says how many matched.
     */
    private static void search(HttpExchange exchange, List<String[]> topics) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String term = query.getOrDefault("term", "").trim();
        int retmax = Integer.parseInt(query.getOrDefault("retmax", "10"));
        String[] words = term.toLowerCase(Locale.ROOT).split("\\s+");
        List<String[]> found = new ArrayList<>();
        for (String[] topic : topics) {
            String text = (topic[0] + " " + topic[2]).toLowerCase(Locale.ROOT);
            boolean all = !term.isEmpty();
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(topic);
            }
        }
        int listed = Math.min(found.size(), retmax);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<nlmSearchResult>\n");
        xml.append("<term>").append(escape(term)).append("</term>\n");
        xml.append("<count>").append(found.size()).append("</count>\n");
        xml.append("<retstart>0</retstart>\n<retmax>").append(retmax).append("</retmax>\n");
        xml.append("<list num=\"").append(listed).append("\" start=\"0\" per=\"").append(retmax).append("\">\n");
        for (int i = 0; i < listed; i++) {
            String[] topic = found.get(i);
            xml.append("<document rank=\"").append(i).append("\" url=\"").append(escape(topic[1])).append("\">\n");
            xml.append("<content name=\"title\">").append(escape(topic[0])).append("</content>\n");
            xml.append("<content name=\"FullSummary\">").append(escape("<p>" + topic[2] + "</p>")).append("</content>\n");
            xml.append("</document>\n");
        }
        xml.append("</list>\n</nlmSearchResult>\n");
        send(exchange, 200, "text/xml; charset=UTF-8", xml.toString());
    }

    /**
     * POST of the contact form's JSON: recorded as one line of the log, answered with ErrorId 0,
     * or with ErrorId 1 and what is missing.
     */
    private static void contact(HttpExchange exchange, Path contactLog) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String> missing = new ArrayList<>();
        for (String field : new String[]{"Name", "Email", "Comments"}) {
            Matcher matcher = Pattern.compile("\"" + field + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
            if (!matcher.find() || matcher.group(1).trim().isEmpty()) {
                missing.add(field);
            }
        }
        String answer;
        if (missing.isEmpty()) {
            if (contactLog.getParent() != null) {
                Files.createDirectories(contactLog.getParent());
            }
            Files.write(contactLog, (body.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            answer = "{\"ErrorId\":0,\"ErrorDescription\":\"Message received\"}";
        } else {
            answer = "{\"ErrorId\":1,\"ErrorDescription\":\"Missing " + String.join(", ", missing) + "\"}";
        }
        send(exchange, 200, "application/json; charset=UTF-8", answer);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
