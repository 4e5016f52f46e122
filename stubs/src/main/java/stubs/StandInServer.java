/*
 * Stand-in for the SDK server, the APM server and the HTTP DNS, which can't be had here. On one
 * port it answers the ads config query from a config file (client_id=config JSON per line), the
 * HTTP DNS query (d?dn=NAME) from name=address pairs, "0" for an unknown name, and prints every
 * other request it gets (social logs, purchase reports, APM posts, also those sent to it as a
 * proxy, whose target shows in full), keeping them in received.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StandInServer {
    /** Each request printed, as "target body". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private final Properties mAdsConfig = new Properties();
    private final Properties mDns = new Properties();
    private final HttpServer mServer;

    public StandInServer(int port, String adsConfigFile, String... dnsPairs) throws IOException {
        try (Reader reader = new FileReader(adsConfigFile, StandardCharsets.UTF_8)) {
            mAdsConfig.load(reader);
        }
        for (String pair : dnsPairs) {
            String[] nameAddress = pair.split("=", 2);
            mDns.setProperty(nameAddress[0], nameAddress[1]);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        if (path.endsWith("/setting/game/in_game_ads_conf")) {
            String content = mAdsConfig.getProperty(queryParam(exchange, "client_id"), "");
            reply = "{\"code\":\"0\",\"content\":\""
                    + content.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        } else if (path.equals("/d")) {
            reply = mDns.getProperty(queryParam(exchange, "dn"), "0");
        } else {
            String line = exchange.getRequestURI() + " " + body;
            System.out.println("stand-in server got: " + line);
            received.add(line);
            reply = "{\"code\":\"0\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryParam(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue[0].equals(name) && nameValue.length == 2) {
                return URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
