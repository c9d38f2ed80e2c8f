/*
 * Stand-in for the app's server (not available here): a small HTTP server on the JDK's
 * com.sun.net.httpserver that serves the endpoints the app's services call. Roads and vehicles come
 * from stubs/server/roads.csv and stubs/server/vehicles.csv; users are kept in memory and each
 * upload is kept as a file in the folder it is given.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class StubServer {
    public static final File DATA_DIR = new File("stubs/server");
    private static final String[] VEHICLE_FIELDS = {"vehicle_make", "vehicle_type", "vehicle_year", "vehicle_model"};

    private final int port;
    private final File uploadDir;
    private final int latestAppVersion;
    private final Map<Integer, JSONObject> users = new HashMap<>();
    private int uploadCount;
    private HttpServer httpServer;

    public StubServer(int port, File uploadDir, int latestAppVersion) {
        this.port = port;
        this.uploadDir = uploadDir;
        this.latestAppVersion = latestAppVersion;
    }

    public synchronized void start() throws IOException {
        uploadDir.mkdirs();
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    public synchronized int getUploadCount() {
        return uploadCount;
    }

    public synchronized JSONObject getUser(int userId) {
        return users.get(userId);
    }

    private static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (HttpError e) {
            status = e.status;
            reply = message(e.getMessage());
        } catch (JSONException e) {
            status = 400;
            reply = message("Bad request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject route(String method, String path, Map<String, String> query, String body)
            throws HttpError, JSONException, IOException {
        switch (method + " " + path) {
            case "GET /road/":
                return new JSONObject().put("data", roads());
            case "POST /vibration/":
                return upload(body);
            case "POST /user/":
                return createUser(new JSONObject(body));
            case "PUT /user/":
                return updateUser(new JSONObject(body));
            case "GET /vehicle/details/":
                return vehicleDetails();
            case "GET /vehicle/models/":
                return vehicleModels(query);
            case "GET /app_info/":
                return appInfo(query);
            default:
                throw new HttpError(404, "No endpoint " + method + " " + path);
        }
    }

    private static JSONObject message(String message) {
        try {
            return new JSONObject().put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static List<String[]> readCsv(String name) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(DATA_DIR.getPath(), name), StandardCharsets.UTF_8);
        List<String[]> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isBlank()) {
                rows.add(line.trim().split(","));
            }
        }
        return rows;
    }

    private static JSONArray roads() throws IOException, JSONException {
        JSONArray data = new JSONArray();
        for (String[] row : readCsv("roads.csv")) {
            data.put(new JSONArray()
                    .put(Integer.parseInt(row[0]))
                    .put(Integer.parseInt(row[1]))
                    .put(Double.parseDouble(row[2]))
                    .put(Double.parseDouble(row[3]))
                    .put(Double.parseDouble(row[4]))
                    .put(Double.parseDouble(row[5])));
        }
        return data;
    }

    private JSONObject upload(String body) throws HttpError, IOException {
        JSONObject data;
        try {
            data = new JSONObject(body);
        } catch (JSONException e) {
            throw new HttpError(400, "The upload is not JSON");
        }
        if (!data.has("vibrations")) {
            throw new HttpError(400, "The upload has no vibrations");
        }
        uploadCount++;
        Files.write(new File(uploadDir, "upload-" + uploadCount + ".json").toPath(),
                body.getBytes(StandardCharsets.UTF_8));
        return message("Upload " + uploadCount + " received");
    }

    private JSONObject createUser(JSONObject fields) throws JSONException {
        int userId = users.size() + 1;
        users.put(userId, fields);
        return message("User created").put("data", new JSONObject().put("user_id", userId));
    }

    private JSONObject updateUser(JSONObject fields) throws HttpError, JSONException {
        JSONObject user = users.get(fields.optInt("user_id", -1));
        if (user == null) {
            throw new HttpError(404, "Unknown user " + fields.opt("user_id"));
        }
        for (String field : VEHICLE_FIELDS) {
            user.put(field, fields.optString(field));
        }
        return message("User updated");
    }

    private static JSONObject vehicleDetails() throws IOException, JSONException {
        TreeSet<String> makes = new TreeSet<>();
        TreeSet<String> types = new TreeSet<>();
        TreeSet<String> years = new TreeSet<>();
        for (String[] row : readCsv("vehicles.csv")) {
            makes.add(row[0]);
            types.add(row[1]);
            years.add(row[2]);
        }
        return new JSONObject().put("data", new JSONObject()
                .put("make", new JSONArray(makes))
                .put("type", new JSONArray(types))
                .put("year", new JSONArray(years)));
    }

    private static JSONObject vehicleModels(Map<String, String> query)
            throws HttpError, IOException, JSONException {
        for (String param : new String[] {"make", "type", "year"}) {
            if (!query.containsKey(param)) {
                throw new HttpError(400, "Missing parameter " + param);
            }
        }
        JSONArray models = new JSONArray();
        for (String[] row : readCsv("vehicles.csv")) {
            if (row[0].equals(query.get("make")) && row[1].equals(query.get("type"))
                    && row[2].equals(query.get("year"))) {
                models.put(row[3]);
            }
        }
        return new JSONObject().put("data", models);
    }

    private JSONObject appInfo(Map<String, String> query) throws HttpError {
        int version;
        try {
            version = Integer.parseInt(query.get("app_version"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Missing or bad app_version");
        }
        return message(version < latestAppVersion
                ? "A newer version (" + latestAppVersion + ") is available"
                : "The app is up to date");
    }
}
