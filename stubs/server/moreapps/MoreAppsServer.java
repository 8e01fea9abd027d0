/*
 * Stand-in for the more-apps server that the app asks for its list of other apps. It answers
 * GET .../apps_json.php?dirpath=NAME with {"Sky":[{"IMG_URL":..,"App_Package":..}, ..]}, one entry
 * per icon file kept in stubs/moreapps/NAME/ (the file is named after the app's package), and
 * serves those icons under /icons/NAME/. It runs on this machine only: runs and tests point the
 * app at it as the HTTP proxy (http.proxyHost/http.proxyPort), so the URLs in the code stay as
 * they are. Run alone: java stubs/server/moreapps/MoreAppsServer.java [port]
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class MoreAppsServer {
    private final HttpServer server;
    private final File root;

    public MoreAppsServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server over stubs/moreapps on a free loopback port and makes it this JVM's HTTP proxy. */
    public static MoreAppsServer startAsProxy() throws IOException {
        MoreAppsServer server = new MoreAppsServer(new File("stubs/moreapps"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type;
        if (path.endsWith("/apps_json.php")) {
            String dirpath = query(uri.getRawQuery(), "dirpath");
            StringBuilder json = new StringBuilder("{\"Sky\":[");
            File[] icons = dirpath == null ? null : new File(root, dirpath).listFiles((dir, name) -> name.endsWith(".png"));
            if (icons != null) {
                Arrays.sort(icons);
                for (int i = 0; i < icons.length; i++) {
                    String name = icons[i].getName();
                    json.append(i == 0 ? "" : ",").append("{\"IMG_URL\":\"http://").append(host).append("/icons/")
                            .append(dirpath).append('/').append(name).append("\",\"App_Package\":\"")
                            .append(name, 0, name.length() - 4).append("\"}");
                }
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.startsWith("/icons/") && !path.contains("..") && new File(root, path.substring(7)).isFile()) {
            body = Files.readAllBytes(new File(root, path.substring(7)).toPath());
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key))
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        MoreAppsServer server = new MoreAppsServer(new File("stubs/moreapps"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("more-apps server on 127.0.0.1:" + server.getPort());
    }
}
