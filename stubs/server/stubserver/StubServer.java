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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private final JsonObject data;
    private final HttpServer server;
    /** Uploaded images by their path under /images/ ("head/NAME" for avatars). */
    private final Map<String, byte[]> images = new HashMap<>();

    public StubServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Func", ex -> answer(ex, func(fields(query(ex, "param"), "\\|", "_"), files(ex))));
        server.createContext("/JP", ex -> answer(ex, jp(fields(query(ex, "id"), "@@@", "="))));
        server.createContext("/api/", ex -> answer(ex,
                standard(ex.getRequestURI().getPath().substring(5), fields(body(ex), "&", "="))));
        server.createContext("/api/Meals", ex -> page(ex, "今日食谱", "Meals"));
        server.createContext("/Wap/NewsIndex", ex -> page(ex, "学校简介", "Intro"));
        server.createContext("/apk/", ex -> send(ex, apk(ex.getRequestURI().getPath()), "application/vnd.android.package-archive"));
        server.createContext("/images/", ex -> send(ex, images.get(ex.getRequestURI().getPath().substring(8)), "image/jpeg"));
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

    private synchronized JsonObject func(Map<String, String> p, List<byte[]> files) {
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
            case "GetAppDetail": {
                JsonObject stu = studentBy("GuardianPhone", p.get("MobilePhone"));
                if (stu == null)
                    return base("0", "该手机号未绑定学生");
                Map<String, JsonObject> rows = new LinkedHashMap<>();
                for (JsonObject m : messagesOf(str(stu, "StudentID"), null)) {
                    JsonObject row = rows.computeIfAbsent(str(m, "userid"), k -> {
                        JsonObject r = new JsonObject();
                        for (String key : new String[] {"userid", "username", "usermobilephone", "title", "createtime"})
                            r.add(key, m.get(key));
                        r.addProperty("noReadMsgCount", "0");
                        return r;
                    });
                    if (!m.get("read").getAsBoolean())
                        row.addProperty("noReadMsgCount", String.valueOf(Integer.parseInt(str(row, "noReadMsgCount")) + 1));
                }
                return list("1", "", "List", page(new ArrayList<>(rows.values()), p));
            }
            case "GetAppDetailS": {
                List<JsonObject> messages = messagesOf(p.get("ReceiveUserId"), p.get("UserId"));
                JsonArray shown = page(messages, p);
                for (JsonElement m : shown)
                    m.getAsJsonObject().addProperty("read", true);
                return list("1", "", "List", shown);
            }
            case "GetSendMsg": {
                JsonObject stu = studentBy("GuardianPhone", p.get("MobilePhone"));
                JsonObject m = find(data.getAsJsonArray("Messages"), "msgid", p.get("MsgID"));
                if (stu == null || m == null || !str(stu, "StudentID").equals(str(m, "receiveuserid")))
                    return base("0", "消息不存在");
                JsonArray one = new JsonArray();
                one.add(m);
                return list("1", "", "List", one);
            }
            case "UploadImg": {
                JsonObject stu = studentBy("StudentID", p.get("StudentID"));
                if (stu == null || files.isEmpty())
                    return standard("false", "上传失败");
                boolean avatar = "AppAvatar".equals(p.get("OpCode"));
                String name = p.get("StudentID") + "_" + (images.size() + 1) + ".jpg";
                images.put(avatar ? "head/" + name : name, files.get(0));
                if (avatar)
                    stu.addProperty("HeaderImage", name);
                JsonObject result = standard("true", "");
                result.addProperty("FileName", name);
                return result;
            }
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
        JsonObject result = base("true", "");
        switch (p.getOrDefault("Func", "")) {
            case "Exam":
                result.add("ListTable", matching("Exams", "StudentID", p.get("StudentNO"), "ExamsStartDate", p.get("StartDate"), p.get("EndDate")));
                return result;
            case "ExamResult": {
                JsonObject exam = find(data.getAsJsonArray("Exams"), "ExamsID", p.get("ExamsID"));
                if (exam == null || !str(exam, "StudentID").equals(p.get("StudentNO")))
                    return base("false", "考试不存在");
                String[] stats = {"ListTable", "ListTable1", "ListTable2", "ListTable3", "ListTable4"};
                String[] scores = {"Score", "ClassAverage", "ClassHighest", "GradeAverage", "GradeHighest"};
                for (int i = 0; i < stats.length; i++) {
                    JsonArray rows = new JsonArray();
                    for (JsonElement e : exam.getAsJsonArray("Results")) {
                        JsonObject subject = e.getAsJsonObject(), row = new JsonObject();
                        if (!subject.has(scores[i]))
                            continue;
                        row.add("ExamsID", exam.get("ExamsID"));
                        row.add("SubjectID", subject.get("SubjectID"));
                        if (i == 0) {
                            row.add("ExamsName", exam.get("ExamsName"));
                            row.add("SubjectName", subject.get("SubjectName"));
                        }
                        row.add("Score", subject.get(scores[i]));
                        rows.add(row);
                    }
                    result.add(stats[i], rows);
                }
                return result;
            }
            case "Lesson": {
                JsonObject lessons = find(data.getAsJsonArray("Lessons"), "ClassNO", p.get("ClassNO"));
                if (lessons == null)
                    return base("false", "该班级没有课程表");
                lessons = lessons.deepCopy();
                lessons.addProperty("Result", "true");
                return lessons;
            }
            case "AttAskForLeave": {
                JsonObject leave = new JsonObject();
                for (String key : new String[] {"SchoolNO", "StudentNO", "ApplyType", "FromType", "BeginTime", "EndTime", "Reason", "ReasonType", "UserID", "UserName"})
                    leave.addProperty(key, p.get(key));
                leave.addProperty("CreateTime", now());
                leave.addProperty("Status", "0");
                leave.addProperty("Status2", "0");
                data.getAsJsonArray("Leaves").add(leave);
                return result;
            }
            case "GetAttAskForLeave": {
                JsonObject school = find(data.getAsJsonArray("SchoolPages"), "SchoolCode", p.get("SchoolNO"));
                result.add("ListTable", matching("Leaves", "StudentNO", p.get("StudentNO"), "BeginTime", p.get("BDATE"), p.get("EDATE")));
                result.addProperty("AttAuthType", school == null ? "1" : str(school, "AttAuthType"));
                return result;
            }
            case "AttDetail":
                result.add("ListTable", matching("Attendance", "StudentNO", p.get("StudentNO"), "AttTime", p.get("AttTimeBegin"), p.get("AttTimeEnd")));
                result.add("ListTable1", matching("Leaves", "StudentNO", p.get("StudentNO"), "BeginTime", p.get("AttTimeBegin"), p.get("AttTimeEnd")));
                return result;
            case "GetEduBank": {
                // Points up to DDATE: the student's day and totals, and the average balance of all.
                JsonArray today = new JsonArray(), totals = new JsonArray();
                double balances = 0;
                JsonArray everyone = data.getAsJsonArray("EduPoints");
                for (JsonElement e : everyone) {
                    JsonObject points = e.getAsJsonObject();
                    boolean mine = str(points, "StudentNO").equals(p.get("StudentNO"));
                    double liked = 0, paid = 0;
                    for (JsonElement d : points.getAsJsonArray("Days")) {
                        JsonObject day = d.getAsJsonObject();
                        if (within(str(day, "DATE"), "1900-01-01", p.get("DDATE"))) {
                            liked += day.get("FEN1").getAsDouble();
                            paid += day.get("FEN2").getAsDouble();
                        }
                        if (mine && str(day, "DATE").equals(padded(p.get("DDATE"))))
                            today.add(day);
                    }
                    balances += points.get("FENINIT").getAsDouble() + liked + paid;
                    if (mine) {
                        JsonObject total = new JsonObject();
                        total.addProperty("StudentID", p.get("StudentNO"));
                        total.addProperty("FEN1", String.valueOf(liked));
                        total.addProperty("FEN2", String.valueOf(paid));
                        totals.add(total);
                        result.add("FENINIT", points.get("FENINIT"));
                    }
                }
                if (totals.size() == 0)
                    return base("false", "没有该学生的题库数据");
                result.addProperty("DATE", p.get("DDATE"));
                result.addProperty("AVG", String.valueOf(balances / everyone.size()));
                result.add("ListTable", today);
                result.add("ListTable1", totals);
                return result;
            }
            case "ConsumeDetail":
                result.add("ListTable", matching("Consumption", "CardNo", p.get("CardNo"), "ConsumeDATE", p.get("StartDate"), p.get("EndDate")));
                return result;
            case "Bag": {
                JsonArray bags = data.getAsJsonArray("Bags");
                JsonObject bag = new JsonObject();
                bag.addProperty("ID", "B" + (bags.size() + 1));
                bag.addProperty("SchoolNO", p.get("SchoolNO"));
                bag.addProperty("StudentID", p.get("StudentNO"));
                bag.addProperty("iDate", now());
                bag.addProperty("sMemo", p.get("sMemo"));
                bags.add(bag);
                return result;
            }
            case "GetBag":
                result.add("ListTable", matching("Bags", "StudentID", p.get("StudentNO"), "iDate", p.get("BDATE"), p.get("EDATE")));
                return result;
            default:
                return base("false", "未知的功能：" + p.get("Func"));
        }
    }

    /** The items of a data array whose key has this value and whose date lies in [from, to]. */
    private JsonArray matching(String array, String key, String value, String dateKey, String from, String to) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, key).equals(value) && within(str(item, dateKey), from, to))
                found.add(item);
        }
        return found;
    }

    /** Whether a day (yyyy-MM-dd...) lies in [from, to]; the bounds may be unpadded, as yyyy-M-d. */
    private static boolean within(String day, String from, String to) {
        day = day.substring(0, 10);
        return day.compareTo(padded(from)) >= 0 && day.compareTo(padded(to)) <= 0;
    }

    private static String padded(String day) {
        String[] ymd = day.trim().substring(0, Math.min(day.trim().length(), 10)).split("-");
        return String.format("%04d-%02d-%02d", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                Integer.parseInt(ymd[2].replaceAll("\\D.*", "")));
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
            case "StudentUpdate": {
                JsonObject stu = student(p.get("SchoolCode"), p.get("StudentNumber"));
                if (stu == null)
                    return standard("false", "学生不存在");
                for (String key : new String[] {"StudentPhone", "GuardianPhone", "HomeAddress"})
                    stu.addProperty(key, p.get(key));
                return standard("true", "");
            }
            case "PinNumber": {
                JsonObject stu = student(p.get("SchoolCode"), p.get("StudentNumber"));
                if (stu == null)
                    return standard("false", "学生不存在");
                if (!str(stu, "Password").equals(p.get("OriginalPin")))
                    return standard("false", "原密码错误");
                if (!p.get("NewPin").equals(p.get("RePin")))
                    return standard("false", "两次输入的新密码不一致");
                stu.addProperty("Password", p.get("NewPin"));
                return standard("true", "");
            }
            case "ReadPublish": {
                JsonObject stu = studentBy("StudentID", p.get("StudentID"));
                if (stu == null)
                    return standard("false", "学生不存在");
                List<JsonObject> posts = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("Posts")) {
                    JsonObject post = e.getAsJsonObject();
                    if (str(post, "ClassID").equals(str(stu, "ClassID")))
                        posts.add(post);
                }
                posts.sort((a, b) -> str(b, "CreateTime").compareTo(str(a, "CreateTime")));
                JsonObject result = standard("true", "");
                result.add("Posts", page(posts, p));
                return result;
            }
            case "Publish": {
                JsonObject stu = studentBy("StudentID", p.get("StudentID"));
                if (stu == null)
                    return standard("false", "学生不存在");
                JsonArray posts = data.getAsJsonArray("Posts");
                JsonObject post = new JsonObject();
                post.addProperty("ID", "P" + (posts.size() + 1));
                post.addProperty("ClassID", str(stu, "ClassID"));
                post.addProperty("StudentID", str(stu, "StudentID"));
                post.addProperty("ParentName", str(stu, "Guardian"));
                post.addProperty("TextContent", p.get("TextContent"));
                post.addProperty("ImageContent", p.get("ImageContent"));
                post.addProperty("CreateTime", now());
                post.addProperty("CreateTimeText", now().substring(0, 16));
                post.addProperty("HeaderImage", str(stu, "HeaderImage"));
                post.add("Comments0", new JsonArray());
                post.add("Comments1", new JsonArray());
                posts.add(post);
                JsonObject result = standard("true", "");
                result.addProperty("PostID", str(post, "ID"));
                return result;
            }
            case "PublishComment": {
                JsonObject stu = studentBy("StudentID", p.get("StudentID"));
                JsonObject post = find(data.getAsJsonArray("Posts"), "ID", p.get("PostID"));
                if (stu == null || post == null)
                    return standard("false", "动态不存在");
                JsonArray comments = post.getAsJsonArray("0".equals(p.get("CommentType")) ? "Comments0" : "Comments1");
                JsonObject comment = new JsonObject();
                comment.addProperty("ID", str(post, "ID") + "-" + (comments.size() + 1) + "-" + p.get("CommentType"));
                for (String key : new String[] {"ParentID", "PostID", "CommentType", "CommentContent", "StudentID"})
                    comment.addProperty(key, p.get(key));
                comment.addProperty("CommentPerson", str(stu, "StudentName"));
                comment.addProperty("HeaderImage", str(stu, "HeaderImage"));
                comment.addProperty("CreateTime", now());
                comments.add(comment);
                JsonObject result = standard("true", "");
                result.addProperty("CommentID", str(comment, "ID"));
                return result;
            }
            case "MapInfo": {
                JsonObject school = find(data.getAsJsonArray("SchoolPages"), "SchoolCode", p.get("SchoolCode"));
                JsonArray map = new JsonArray();
                if (school != null && school.has("Lat")) {
                    JsonObject info = new JsonObject();
                    for (String key : new String[] {"SchoolCode", "AddressName", "ContactUs", "Lat", "Long"})
                        info.add(key, school.get(key));
                    map.add(info);
                }
                JsonObject result = standard("true", "");
                result.add("Map", map);
                return result;
            }
            case "AppReply": {
                JsonObject stu = studentBy("GuardianPhone", p.get("MobilePhone"));
                JsonObject teacher = stu == null ? null : find(stu.getAsJsonArray("ListSubject"), "TeacherID", p.get("UserID"));
                if (teacher == null)
                    return standard("false", "找不到该手机号的学生或老师");
                JsonArray messages = data.getAsJsonArray("Messages");
                JsonObject m = new JsonObject();
                m.addProperty("msgid", "M" + (messages.size() + 1));
                m.addProperty("userid", p.get("UserID"));
                m.addProperty("username", str(teacher, "TeacherName"));
                m.addProperty("usermobilephone", str(teacher, "MobilePhone"));
                m.addProperty("receiveuserid", str(stu, "StudentID"));
                m.addProperty("studentid", str(stu, "StudentID"));
                m.addProperty("title", p.get("MsgContent"));
                m.addProperty("isurl", "0");
                m.addProperty("pageurl", "");
                m.addProperty("productcode", p.get("ProductCode"));
                m.addProperty("createtime", p.get("CreateTime"));
                m.addProperty("read", true);
                messages.add(m);
                return standard("true", "");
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

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private JsonObject studentBy(String key, String value) {
        return find(data.getAsJsonArray("Students"), key, value);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items)
            if (str(e.getAsJsonObject(), key).equals(value))
                return e.getAsJsonObject();
        return null;
    }

    /** The messages to a student (with one teacher, when given), newest first. */
    private List<JsonObject> messagesOf(String studentId, String teacherId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("Messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "receiveuserid").equals(studentId) && (teacherId == null || str(m, "userid").equals(teacherId)))
                found.add(m);
        }
        found.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
        return found;
    }

    /** Page PageIndex (from 1) of PageSize items; empty past the end. */
    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int size = Integer.parseInt(p.get("PageSize")), from = (Integer.parseInt(p.get("PageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, items.size()); i++)
            page.add(items.get(i));
        return page;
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

    /** The app's update file, FileSize bytes long, at the URL the version names. */
    private synchronized byte[] apk(String path) {
        JsonObject version = data.getAsJsonObject("AppVersion");
        return path.equals(str(version, "URL")) ? new byte[version.get("FileSize").getAsInt()] : null;
    }

    /** The school's page ("?SchoolNO=") of this kind, from its Meals lines or its Intro text. */
    private void page(HttpExchange ex, String title, String kind) throws IOException {
        String schoolNo = query(ex, "SchoolNO");
        JsonObject school, pages;
        synchronized (this) {
            school = find(data.getAsJsonArray("Schools"), "SchoolNO", schoolNo);
            pages = find(data.getAsJsonArray("SchoolPages"), "SchoolCode", schoolNo);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>");
        if (school == null || pages == null) {
            html.append("<p>没有找到该学校：").append(schoolNo).append("</p>");
        } else {
            html.append("<h1>").append(str(school, "SchoolName")).append(" ").append(title).append("</h1>");
            JsonElement content = pages.get(kind);
            if (content.isJsonArray())
                for (JsonElement line : content.getAsJsonArray())
                    html.append("<p>").append(line.getAsString()).append("</p>");
            else
                html.append("<p>").append(content.getAsString()).append("</p>");
        }
        send(ex, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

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

    /** The file parts of a multipart/form-data body, in order. */
    private static List<byte[]> files(HttpExchange ex) throws IOException {
        List<byte[]> files = new ArrayList<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary="))
            return files;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps one char per byte, so the indices are byte offsets.
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename="))
                files.add(part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Sends the bytes with their length, or 404 when there are none. */
    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
