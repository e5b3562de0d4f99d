// Stand-in for the game's own server (not rebuilt here): answers the CHECK_SESSION post on 127.0.0.1,
// {"valid":"true"} when uid and token are both non-empty, else {"valid":"false"}.
// Start it by hand with: java -cp target/classes com.zenvenor.gameserver.SessionServer PORT
package com.zenvenor.gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SessionServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            boolean valid = "CHECK_SESSION".equals(form.get("operation"))
                    && !form.getOrDefault("uid", "").isEmpty() && !form.getOrDefault("token", "").isEmpty();
            byte[] answer = ("{\"valid\":\"" + valid + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("CHECK_SESSION at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
