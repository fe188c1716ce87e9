// Stand-in for the app's ad server (an outside service): a single-file program on the JDK's HTTP server.
// It answers POST /prank_adservice/newgetalladswithadid.php and /prank_adservice/gettopappservice.php with
// the object of the same name in the JSON data file given on the command line, and serves the image files
// that the data names (looked up beside the data file, by the path of their address).
// Run: java stubs/adservice/AdService.java stubs/adservice/data.json [port, default 80]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdService {
    public static void main(String[] args) throws IOException {
        start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 80);
    }

    public static HttpServer start(String dataFile, int port) throws IOException {
        final Path folder = Paths.get(dataFile).toAbsolutePath().getParent();
        final String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath();
                System.out.println("AdService: " + method + " " + path);
                byte[] body = null;
                String type = "application/json";
                if (method.equals("POST") && path.startsWith("/prank_adservice/")) {
                    String answer = objectAt(data, path.substring("/prank_adservice/".length()));
                    if (answer != null) {
                        body = answer.getBytes(StandardCharsets.UTF_8);
                    }
                } else if (method.equals("GET") && path.length() > 1 && data.contains(path + "\"")) {
                    Path file = folder.resolve(path.substring(1));
                    if (Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                        type = "image/png";
                    }
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", type);
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    // The JSON object that follows "key" in the data, or null.
    static String objectAt(String json, String key) {
        int at = json.indexOf("\"" + key + "\"");
        int start = at < 0 ? -1 : json.indexOf('{', at);
        if (start < 0) {
            return null;
        }
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return json.substring(start, i + 1);
            }
        }
        return null;
    }
}
