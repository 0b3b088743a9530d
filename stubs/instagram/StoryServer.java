// Stand-in for Instagram's server (not reachable here): a small HTTP server on localhost that
// serves the signed-in user's followed users and their stories from a folder on this machine.
// Each sub-folder of the root is one followed user (folder name = user name) holding
// profile.jpg, an optional full_name.txt and the story files (.jpg/.png images, .mp4 videos).
package instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Answers every path through one handler. A request to the login path issues a random session id,
 * which is kept in memory. The tray and story feeds need a Cookie of exactly sessionid=<id>. Files
 * under /media/ are served without that check. Any exception, such as a missing file or an index
 * out of range, becomes a 404 with an empty JSON object.
 */
public final class StoryServer {
    private final File root;
    private final HttpServer server;
    private final Set<String> sessions = new HashSet<>();

    private StoryServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Port 0 picks a free port; url() tells which.
     */
    public static StoryServer start(File root, int port) throws IOException {
        return new StoryServer(root, port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private File[] users() {
        File[] users = root.listFiles(File::isDirectory);
        Arrays.sort(users);
        return users;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = url() + "media/";
        try {
            if (path.equals("/accounts/login/")) {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                reply(exchange, 200, new JSONObject().put("user_id", "1").put("sessionid", session).toString(), "application/json");
            } else if (path.startsWith("/media/")) {
                File file = new File(root, path.substring(7));
                String type = path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
                reply(exchange, 200, Files.readAllBytes(file.toPath()), type);
            } else if (!signedIn(exchange)) {
                reply(exchange, 403, "{\"message\":\"login_required\"}", "application/json");
            } else if (path.equals("/api/v1/feed/reels_tray/")) {
                JSONArray tray = new JSONArray();
                File[] users = users();
                for (int i = 0; i < users.length; i++) {
                    File fullName = new File(users[i], "full_name.txt");
                    tray.put(new JSONObject().put("user", new JSONObject()
                            .put("pk", String.valueOf(i + 1))
                            .put("username", users[i].getName())
                            .put("full_name", fullName.exists() ? new String(Files.readAllBytes(fullName.toPath()), StandardCharsets.UTF_8).trim() : users[i].getName())
                            .put("profile_pic_url", base + users[i].getName() + "/profile.jpg")));
                }
                reply(exchange, 200, new JSONObject().put("tray", tray).toString(), "application/json");
            } else if (path.matches("/api/v1/feed/user/\\d+/story/")) {
                // The pk from the tray is the 1-based index into the sorted folders. For example,
                // /api/v1/feed/user/2/story/ splits so that segment 5 is "2", which reads the
                // second folder.
                File user = users()[Integer.parseInt(path.split("/")[5]) - 1];
                File[] files = user.listFiles((dir, name) -> !name.startsWith("profile.") && name.matches(".*\\.(jpg|png|mp4)"));
                Arrays.sort(files);
                JSONArray items = new JSONArray();
                for (File file : files) {
                    JSONArray url = new JSONArray().put(new JSONObject().put("url", base + user.getName() + "/" + file.getName()));
                    items.put(file.getName().endsWith(".mp4")
                            ? new JSONObject().put("media_type", 2).put("video_versions", url)
                            : new JSONObject().put("media_type", 1).put("image_versions2", new JSONObject().put("candidates", url)));
                }
                reply(exchange, 200, new JSONObject().put("reel", new JSONObject().put("items", items)).toString(), "application/json");
            } else {
                reply(exchange, 404, "{}", "application/json");
            }
        } catch (Exception e) {
            reply(exchange, 404, "{}", "application/json");
        }
    }

    private boolean signedIn(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        return cookie != null && cookie.startsWith("sessionid=") && sessions.contains(cookie.substring(10));
    }

    private static void reply(HttpExchange exchange, int code, String body, String type) throws IOException {
        reply(exchange, code, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
