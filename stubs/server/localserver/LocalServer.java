// Stand-in for the image-search web API and for the hosts that the data's addresses name (a small
// local replacement server, for runs and tests on this machine): serves the files of a folder, with
// ${BASE} in its .json files replaced by this server's address, and answers the image API's query,
// GET /api?key=..&per_page=..&page=.., with that page of the hits listed in the folder's hits.json.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts listening on a free loopback port inside the constructor, so getBaseUrl works as soon as
 * construction returns. The /api path is checked before any file, and other paths that resolve
 * outside the canonical root get a 404. On each query hits.json is read again and sliced: for
 * example, page=2 with per_page=20 returns indices 20 to 39 if the list is that long.
 */
public class LocalServer {
    private final File root;
    private final HttpServer server;

    public LocalServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path).getCanonicalFile();
        int status = 200;
        byte[] body;
        if (path.equals("/api")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (query.containsKey("key")) {
                body = page(Integer.parseInt(query.getOrDefault("page", "1")), Integer.parseInt(query.getOrDefault("per_page", "20")));
            } else {
                status = 400;
                body = "[ERROR 400] \"key\" is a required parameter.".getBytes(StandardCharsets.UTF_8);
            }
        } else if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
            body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("${BASE}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] page(int page, int perPage) throws IOException {
        String text = new String(Files.readAllBytes(new File(root, "hits.json").toPath()), StandardCharsets.UTF_8);
        JsonArray all = new JsonParser().parse(text.replace("${BASE}", getBaseUrl())).getAsJsonArray();
        JsonArray hits = new JsonArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < Math.min(all.size(), page * perPage); i++) {
            hits.add(all.get(i));
        }
        JsonObject response = new JsonObject();
        response.addProperty("total", all.size());
        response.addProperty("totalHits", all.size());
        response.add("hits", hits);
        return response.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }
}
