/*
 * Stand-in for the game's score service (the backend behind www.starling.example), a game server
 * that is not rebuilt. It listens on 127.0.0.1 at the port given on its command line; the game
 * reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. It keeps in memory what
 * /backend/scoresubmission.asp is sent, and /backend/scorecard.asp answers a game's entries from that
 * alone, highest score first, one "name score country" line each.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreService {
    private final List<Map<String, String>> entries = new ArrayList<>();
    final HttpServer server;

    public static void main(String[] args) throws IOException {
        new ScoreService(Integer.parseInt(args[0]));
        System.out.println("score service on 127.0.0.1:" + args[0]);
    }

    ScoreService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", this::submit);
        server.createContext("/backend/scorecard.asp", this::scorecard);
        server.start();
    }

    // records game, name, score, series, email and country
    private void submit(HttpExchange exchange) throws IOException {
        Map<String, String> entry = query(exchange);
        Integer.parseInt(entry.get("score")); // only a whole-number score is kept
        synchronized (entries) {
            entries.add(entry);
        }
        answer(exchange, "OK");
    }

    private void scorecard(HttpExchange exchange) throws IOException {
        String game = query(exchange).get("game");
        List<Map<String, String>> card = new ArrayList<>();
        synchronized (entries) {
            for (Map<String, String> entry : entries) {
                if (entry.get("game").equals(game)) card.add(entry);
            }
        }
        card.sort(Comparator.comparingInt((Map<String, String> entry) -> Integer.parseInt(entry.get("score"))).reversed());
        StringBuilder body = new StringBuilder();
        for (Map<String, String> entry : card) {
            body.append(entry.get("name")).append(' ').append(entry.get("score")).append(' ').append(entry.get("country")).append('\n');
        }
        answer(exchange, body.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
