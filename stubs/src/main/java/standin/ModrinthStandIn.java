// Modrinth API replacement (plain, local HTTP): serves /v2/project/<id>/version and the files it
// lists from a folder laid out as <root>/<projectId>/<version_type>/<version_number>/<file.jar>.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

public final class ModrinthStandIn {
    private final Path root;
    private final int port;
    private HttpServer server;
    private String base;

    public ModrinthStandIn(Path root) {
        this(root, 0);
    }

    public ModrinthStandIn(Path root, int port) {
        this.root = root.toAbsolutePath().normalize();
        this.port = port;
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:41234". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/project/", this::versions);
        server.createContext("/files/", this::file);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void versions(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        // "", "v2", "project", id, "version"
        Path project = path.length == 5 && path[4].equals("version") ? inside(root.resolve(path[3])) : null;
        if (project == null || !Files.isDirectory(project)) {
            send(exchange, 404, "{\"error\":\"not_found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        JsonArray array = new JsonArray();
        // Versions come in sorted path order, type folder before number folder, not newest first
        // as Modrinth lists them, and query filters such as loaders or game_versions are not read.
        for (Path type : list(project)) {
            for (Path number : list(type)) {
                JsonArray files = new JsonArray();
                for (Path jar : list(number)) {
                    if (!Files.isRegularFile(jar)) continue;
                    byte[] bytes = Files.readAllBytes(jar);
                    JsonObject hashes = new JsonObject();
                    hashes.addProperty("sha1", hash("SHA-1", bytes));
                    hashes.addProperty("sha512", hash("SHA-512", bytes));
                    JsonObject file = new JsonObject();
                    file.add("hashes", hashes);
                    // File URLs point back at this server's /files/ path instead of Modrinth's
                    // CDN.
                    file.addProperty("url", base + "/files/" + root.relativize(jar).toString().replace('\\', '/'));
                    file.addProperty("filename", jar.getFileName().toString());
                    // Only the first jar by name is marked primary.
                    file.addProperty("primary", files.isEmpty());
                    file.addProperty("size", bytes.length);
                    files.add(file);
                }
                JsonObject version = new JsonObject();
                // The id is built from the folder names, not a Modrinth base62 id.
                version.addProperty("id", type.getFileName() + "-" + number.getFileName());
                version.addProperty("version_type", type.getFileName().toString());
                version.addProperty("version_number", number.getFileName().toString());
                // The changelog is always empty, and the version has no name, loaders, game
                // versions or date, which real Modrinth versions carry.
                version.addProperty("changelog", "");
                version.add("files", files);
                array.add(version);
            }
        }
        send(exchange, 200, array.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = inside(root.resolve(exchange.getRequestURI().getPath().substring("/files/".length())));
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file), "application/java-archive");
    }

    /** The path when it stays under the root, else null. */
    private Path inside(Path path) {
        Path normalized = path.normalize();
        return normalized.startsWith(root) ? normalized : null;
    }

    private static List<Path> list(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) return List.of();
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.sorted().toList();
        }
    }

    private static String hash(String algorithm, byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Args: root folder (default "modrinth"), port (default 0: any free one). Runs until killed. */
    public static void main(String[] args) throws IOException {
        Path root = Path.of(args.length > 0 ? args[0] : "modrinth");
        ModrinthStandIn standIn = new ModrinthStandIn(root, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        String url = standIn.start();
        System.out.println("[modrinth] serving " + root.toAbsolutePath() + " at " + url);
        System.out.println("[modrinth] start the game with -D" + "frogmod.modrinth.api=" + url);
    }
}
