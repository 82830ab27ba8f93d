// Stand-in for the school's HTTP server, which can't be had. A small working replacement on the
// JDK's HTTP server and Gson: it loads its state from a JSON data file (stubs/server/data.json) and
// answers the app's three encodings (see README):
//   Func calls:     GET/POST <server_url>?param=URLEncode("Func_X|Key_Value|...")
//   JP calls:       GET/POST <JP_url>?id=URLEncode("Func=X@@@Key=Value@@@...")
//   Standard calls: POST <post_url><Name> with form fields
// Run alone: main(port, dataFile).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    private final JsonObject data;
    private final HttpServer server;

    public StubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Func", ex -> answer(ex, func(fields(query(ex, "param"), "\\|", "_"))));
        server.createContext("/JP", ex -> answer(ex, jp(fields(query(ex, "id"), "@@@", "="))));
        server.createContext("/api/", ex -> answer(ex,
                standard(ex.getRequestURI().getPath().substring(5), fields(body(ex), "&", "="))));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("stub server on port " + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    // ---- the three back ends ----

    private synchronized JsonObject func(Map<String, String> p) {
        switch (p.getOrDefault("Func", "")) {
            case "GetSchoolList":
                return list("1", "", "List", data.getAsJsonArray("Schools"));
            case "AnMai": {
                JsonObject stu = student(p.get("SchoolCode"), p.get("StudentNumber"));
                if (stu == null)
                    return standard("false", "学号不存在");
                if (!str(stu, "Password").equals(p.get("Password")))
                    return standard("false", "密码错误");
                return standard("true", "");
            }
            case "UpdateApp": {
                removeBinding(p.get("MobilePhone"));
                JsonObject binding = new JsonObject();
                for (String key : new String[] {"MobilePhone", "PhoneModel", "PhoneOS", "Token", "ClientVersion"})
                    binding.addProperty(key, p.get(key));
                data.getAsJsonArray("Bindings").add(binding);
                return base("1", "");
            }
            case "DeleteApp":
                return base("1", "已解除绑定" + removeBinding(p.get("MobilePhone")));
            case "GetAppVersion": {
                JsonObject version = data.getAsJsonObject("AppVersion").deepCopy();
                version.addProperty("Result", "true");
                return version;
            }
            default:
                return base("0", "未知的功能：" + p.get("Func"));
        }
    }

    private synchronized JsonObject jp(Map<String, String> p) {
        JsonObject result = new JsonObject();
        result.addProperty("Result", "false");
        result.addProperty("Message", "未知的功能：" + p.get("Func"));
        return result;
    }

    private synchronized JsonObject standard(String name, Map<String, String> p) {
        switch (name) {
            case "StudentfromID": {
                JsonObject stu = student(p.get("SchoolCode"), p.get("StudentNumber"));
                if (stu == null)
                    return standard("false", "学生不存在");
                JsonObject model = stu.deepCopy();
                model.addProperty("AppToken", str(stu, "SchoolCode") + str(stu, "StudentNumber"));
                JsonObject result = standard("true", "");
                result.add("StudentModel", model);
                return result;
            }
            default:
                return standard("false", "未知的接口：" + name);
        }
    }

    // ---- state helpers ----

    private JsonObject student(String schoolCode, String studentNumber) {
        for (JsonElement e : data.getAsJsonArray("Students")) {
            JsonObject stu = e.getAsJsonObject();
            if (str(stu, "SchoolCode").equals(schoolCode) && str(stu, "StudentNumber").equals(studentNumber))
                return stu;
        }
        return null;
    }

    private int removeBinding(String mobilePhone) {
        JsonArray bindings = data.getAsJsonArray("Bindings");
        int removed = 0;
        for (int i = bindings.size() - 1; i >= 0; i--) {
            if (str(bindings.get(i).getAsJsonObject(), "MobilePhone").equals(mobilePhone)) {
                bindings.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- replies ----

    private static JsonObject base(String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject standard(String result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Msg", msg);
        return o;
    }

    private static JsonObject list(String result, String message, String key, JsonArray items) {
        JsonObject o = base(result, message);
        o.add(key, items);
        return o;
    }

    // ---- HTTP plumbing ----

    private static String query(HttpExchange ex, String name) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&"))
                if (pair.startsWith(name + "="))
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    /** Splits "k1=v1&k2=v2" (with the given separators) at the first key separator; form bodies are URL-decoded. */
    private static Map<String, String> fields(String text, String entrySep, String keySep) {
        Map<String, String> map = new HashMap<>();
        for (String entry : text.split(entrySep)) {
            int at = entry.indexOf(keySep);
            if (at < 0)
                continue;
            String key = entry.substring(0, at), value = entry.substring(at + keySep.length());
            if (entrySep.equals("&")) {
                key = URLDecoder.decode(key, StandardCharsets.UTF_8);
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
            map.put(key, value);
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
