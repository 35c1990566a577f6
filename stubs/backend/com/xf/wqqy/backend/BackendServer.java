// Stand-in for the app's backend server, which cannot be had here. JDK only; data in memory, seeded from
// stubs/backend/seed.tsv. Start it from the project's root:
//   java stubs/backend/com/xf/wqqy/backend/BackendServer.java [port, default 8089]
package com.xf.wqqy.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    private final List<String[]> companies = new ArrayList<>(); // account, password, aab001, name
    private final List<String[]> records = new ArrayList<>(); // CCZY01, AAB001, ACB331, ACE201, ACB356..358
    public final List<Map<String, String>> installs = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/backend/seed.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("company")) {
                companies.add(new String[] {f[1], f[2], f[3], f[4]});
            } else if (f[0].equals("record")) {
                records.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String form = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String answer = answer(path, p);
        System.out.println(exchange.getRequestMethod() + " /" + path + " " + p + " -> " + answer);
        byte[] body = (answer == null ? "{\"result\":0}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> p) {
        switch (path) {
            case "uploadCellphoneInfo":
                installs.add(p);
                return "{\"result\":" + installs.size() + "}";
            case "login":
                for (String[] c : companies) {
                    if (c[0].equals(p.get("account")) && c[1].equals(p.get("password"))) {
                        return "{\"result\":" + quote(c[2]) + "}";
                    }
                }
                return "{\"result\":\"\"}";
            case "queryReportRecord":
                StringBuilder data = new StringBuilder();
                for (String[] r : records) {
                    if (r[1].equals(p.get("AAB001"))) {
                        data.append(data.length() == 0 ? "" : ",").append(String.format(
                                "{\"CCZY01\":%s,\"ACB331\":%s,\"ACE201\":%s,\"ACB356\":%s,\"ACB357\":%s,\"ACB358\":%s}",
                                quote(r[0]), quote(r[2]), quote(r[3]), r[4], r[5], r[6]));
                    }
                }
                return data.length() == 0 ? "{\"result\":0}" : "{\"result\":1,\"data\":[" + data + "]}";
            case "editReportRecord":
                String[] counts = {p.get("ACB356"), p.get("ACB357"), p.get("ACB358")};
                for (String count : counts) {
                    if (count == null || !count.matches("\\d{1,9}")) {
                        return "{\"result\":0}";
                    }
                }
                for (String[] r : records) {
                    if (r[0].equals(p.get("CCZY01"))) {
                        for (int i = 0; i < 3; i++) {
                            r[4 + i] = String.valueOf(Integer.parseInt(counts[i]));
                        }
                        return "{\"result\":1}";
                    }
                }
                return "{\"result\":0}";
            case "feedbackAdd":
                if (companies.stream().noneMatch(c -> c[2].equals(p.get("AAB001")))
                        || isEmpty(p.get("zt")) || isEmpty(p.get("nr"))) {
                    return "{\"result\":0}";
                }
                feedback.add(p);
                return "{\"result\":" + feedback.size() + "}";
            default:
                return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new BackendServer(port);
        System.out.println("Stand-in backend on http://localhost:" + port + "/");
    }
}
