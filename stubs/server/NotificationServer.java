// Stand-in for the app's notification server, which can't be had here: a small JDK HTTP server on
// this machine. It answers GET /android/index.php with the notifications in the JSON file given
// to it, read anew on each request, and logs each request's id, ver, verapp and name.
// Run: java stubs/server/NotificationServer.java stubs/server/notifications.json 8080

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NotificationServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/index.php", exchange -> {
            System.out.println("request: " + String.join(" ", exchange.getRequestURI().getQuery().split("&")));
            byte[] body = Files.readAllBytes(Paths.get(args[0]));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("serving " + args[0] + " on http://127.0.0.1:" + port + "/android/index.php");
    }
}
