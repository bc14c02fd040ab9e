package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * The education classroom (course series, their lessons and quizzes, each card's viewing records and learning time),
 * the hospital's introduction, and the indoor guide's points, rooms and routes; state in store.area("mission").
 */
final class MissionRoutes {
    private MissionRoutes() {
    }

    static void register() {
        route("/Mission/GetMissionPlate", MissionRoutes::getMissionPlate);
        route("/Mission/GetMissionSerise", MissionRoutes::getMissionSerise);
        route("/Mission/QueryMissionRecommend", MissionRoutes::queryMissionRecommend);
        route("/Mission/GetMissionOnce", MissionRoutes::getMissionOnce);
        route("/Mission/QueryMissionOnce", MissionRoutes::queryMissionOnce);
        route("/Mission/QueryMissionQuestion", MissionRoutes::queryMissionQuestion);
        route("/Mission/UpdateLearningNum", MissionRoutes::updateLearningNum);
        route("/Mission/QueryMissionViewingRecord", MissionRoutes::queryMissionViewingRecord);
        route("/Hospital/GetHospitalInfo", MissionRoutes::getHospitalInfo);
        route("/LanYa/GetAllPoints", (req, store) -> since(store, "points", "listPoints", req.param("createtime")));
        route("/LanYa/GetAllRooms", (req, store) -> since(store, "rooms", "listRooms", req.param("createtime")));
        route("/LanYa/GetDZLine", MissionRoutes::getDZLine);
    }

    private static JsonArray list(Store store, String name) {
        return store.area("mission").getAsJsonArray(name);
    }

    private static JsonObject reply(String field, JsonElement value) {
        JsonObject reply = Req.ok();
        reply.add(field, value);
        return reply;
    }

    static JsonObject getMissionPlate(Req req, Store store) {
        return reply("data", list(store, "plate").deepCopy());
    }

    /** Distinct cards with a viewing record of any of these lessons. */
    private static int viewers(Store store, Set<String> lessonIds) {
        Set<String> cards = new HashSet<>();
        for (JsonElement e : list(store, "viewing")) {
            if (lessonIds.contains(str(e.getAsJsonObject(), "MenuId"))) cards.add(str(e.getAsJsonObject(), "CardCode"));
        }
        return cards.size();
    }

    private static List<JsonObject> lessonsOf(Store store, String seriseId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement e : list(store, "lessons")) {
            if (seriseId.equals(str(e.getAsJsonObject(), "Serise"))) lessons.add(e.getAsJsonObject());
        }
        return lessons;
    }

    /** A series as MissionSeriseData: learners so far (the seed's count plus cards seen since) and its lesson count. */
    private static JsonObject seriseView(Store store, JsonObject serise) {
        List<JsonObject> lessons = lessonsOf(store, str(serise, "MenuId"));
        Set<String> ids = new HashSet<>();
        for (JsonObject l : lessons) ids.add(str(l, "MenuId"));
        JsonObject view = serise.deepCopy();
        view.remove("questions");
        view.remove("Learners");
        view.addProperty("LearningNum", String.valueOf(serise.get("Learners").getAsInt() + viewers(store, ids)));
        view.addProperty("MenuNum", lessons.size());
        return view;
    }

    private static JsonObject serise(Store store, String menuId) throws Req.Fail {
        JsonObject serise = Store.find(list(store, "series"), "MenuId", menuId);
        if (serise == null) throw new Req.Fail("课程不存在");
        return serise;
    }

    private static JsonObject lesson(Store store, String menuId) throws Req.Fail {
        JsonObject lesson = Store.find(list(store, "lessons"), "MenuId", menuId);
        if (lesson == null) throw new Req.Fail("课程不存在");
        return lesson;
    }

    private static JsonObject viewing(Store store, String cardCode, String menuId) {
        for (JsonElement e : list(store, "viewing")) {
            JsonObject v = e.getAsJsonObject();
            if (cardCode.equalsIgnoreCase(str(v, "CardCode")) && menuId.equals(str(v, "MenuId"))) return v;
        }
        return null;
    }

    /** A lesson as CourseData for a card: its learners, its place in the series, and the card's progress. */
    private static JsonObject lessonView(Store store, JsonObject lesson, String cardCode) {
        JsonObject serise = Store.find(list(store, "series"), "MenuId", str(lesson, "Serise"));
        Set<String> ids = new HashSet<>();
        ids.add(str(lesson, "MenuId"));
        JsonObject view = new JsonObject();
        for (String f : new String[]{"MenuId", "CourseName", "CourseDescription", "ImageUrl", "VideoUrl", "Memo", "Feedback"}) {
            view.addProperty(f, str(lesson, f));
        }
        view.addProperty("TeacherIntroduction", str(serise, "TeacherIntroduction"));
        view.addProperty("Crowd", str(serise, "Crowd"));
        view.addProperty("LearningNum", String.valueOf(lesson.get("Learners").getAsInt() + viewers(store, ids)));
        view.addProperty("MenuNum", lessonsOf(store, str(lesson, "Serise")).indexOf(lesson) + 1);
        JsonObject seen = viewing(store, cardCode, str(lesson, "MenuId"));
        view.addProperty("Schedule", seen == null ? "0" : str(seen, "Schedule"));
        view.addProperty("WatchTime", seen == null ? "" : str(seen, "WatchTime"));
        return view;
    }

    static JsonObject getMissionSerise(Req req, Store store) {
        JsonArray data = new JsonArray();
        for (JsonElement e : list(store, "series")) data.add(seriseView(store, e.getAsJsonObject()));
        return reply("data", data);
    }

    static JsonObject queryMissionRecommend(Req req, Store store) throws Req.Fail {
        String card = req.need("CardCode", "医卡通号不可为空");
        JsonArray data = new JsonArray();
        for (JsonElement e : list(store, "lessons")) {
            if (e.getAsJsonObject().get("Recommend").getAsBoolean()) data.add(lessonView(store, e.getAsJsonObject(), card));
        }
        return reply("data", data);
    }

    /** The lessons of a series, with the card's progress in each. */
    static JsonObject getMissionOnce(Req req, Store store) throws Req.Fail {
        JsonObject serise = serise(store, req.need("MenuId", "课程编号不可为空"));
        String card = req.need("CardCode", "医卡通号不可为空");
        JsonArray data = new JsonArray();
        for (JsonObject lesson : lessonsOf(store, str(serise, "MenuId"))) data.add(lessonView(store, lesson, card));
        return reply("data", data);
    }

    /** One series' summary; the app sends cardCode here (lower-case c), the server's binding ignores the case. */
    static JsonObject queryMissionOnce(Req req, Store store) throws Req.Fail {
        JsonObject serise = serise(store, req.need("MenuId", "课程编号不可为空"));
        req.need("cardCode", "医卡通号不可为空");
        JsonArray data = new JsonArray();
        data.add(seriseView(store, serise));
        return reply("data", data);
    }

    private static JsonArray questionsOf(Store store, String lessonId) throws Req.Fail {
        return serise(store, str(lesson(store, lessonId), "Serise")).getAsJsonArray("questions");
    }

    static JsonObject queryMissionQuestion(Req req, Store store) throws Req.Fail {
        return reply("data", questionsOf(store, req.need("MenuId", "课程编号不可为空")).deepCopy());
    }

    /**
     * Checks a quiz's answers against the lesson's questions (for Mission/InsertMissionCACSI): at least one answer,
     * each to one of its questions, with one of that question's answers, no question twice.
     */
    static void checkAnswers(Store store, String lessonId, JsonArray answers) throws Req.Fail {
        JsonArray questions = questionsOf(store, lessonId);
        if (answers.size() == 0) throw new Req.Fail("请完成问卷");
        Set<String> done = new HashSet<>();
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = Store.find(questions, "Id", str(a, "ID"));
            if (q == null || !done.add(str(q, "Id")) || Store.find(q.getAsJsonArray("answers"), "Id", str(a, "answerId")) == null) {
                throw new Req.Fail("问卷答案与题目不符");
            }
        }
    }

    /**
     * A report while a lesson plays (EndTime "") or when it closes: Mins is the video's length in ms, StartTime and
     * EndTime the app's clock in ms. A session lasts EndTime - StartTime when it closes, and until then from the
     * server's first report of it (Opened). The card's record keeps each session's length; its learning time is their sum,
     * its Schedule the longest session as a whole percentage of the video.
     */
    static JsonObject updateLearningNum(Req req, Store store) throws Req.Fail {
        JsonObject lesson = lesson(store, req.need("MenuId", "课程编号不可为空"));
        String card = req.need("CardCode", "医卡通号不可为空");
        long mins, start, end;
        try {
            mins = Long.parseLong(req.param("Mins").trim());
            start = Long.parseLong(req.param("StartTime").trim());
            end = req.param("EndTime").trim().isEmpty() ? -1 : Long.parseLong(req.param("EndTime").trim());
        } catch (NumberFormatException e) {
            throw new Req.Fail("学习时长格式错误");
        }
        if (mins <= 0) throw new Req.Fail("学习时长格式错误");
        JsonObject record = viewing(store, card, str(lesson, "MenuId"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("CardCode", card);
            record.addProperty("MenuId", str(lesson, "MenuId"));
            record.add("Opened", new JsonObject());
            record.add("Sessions", new JsonObject());
            list(store, "viewing").add(record);
        }
        JsonObject opened = record.getAsJsonObject("Opened");
        if (!opened.has(String.valueOf(start))) opened.addProperty(String.valueOf(start), System.currentTimeMillis());
        long span = System.currentTimeMillis() - opened.get(String.valueOf(start)).getAsLong();
        span = Math.max(0, Math.min(mins, end < 0 ? span : end - start));
        record.addProperty("PatientName", req.param("PatientName"));
        record.addProperty("Mins", mins);
        JsonObject sessions = record.getAsJsonObject("Sessions");
        sessions.addProperty(String.valueOf(start), span);
        long total = 0, longest = 0;
        for (String s : sessions.keySet()) {
            total += sessions.get(s).getAsLong();
            longest = Math.max(longest, sessions.get(s).getAsLong());
        }
        record.addProperty("LearningTime", total);
        record.addProperty("Schedule", String.valueOf(longest * 100 / mins));
        record.addProperty("WatchTime", Store.now().replace('T', ' ').substring(0, 16));
        return Req.ok();
    }

    /** The lessons the card has watched, last watched first. */
    static JsonObject queryMissionViewingRecord(Req req, Store store) throws Req.Fail {
        String card = req.need("CardCode", "医卡通号不可为空");
        List<JsonObject> seen = new ArrayList<>();
        for (JsonElement e : list(store, "viewing")) {
            if (card.equalsIgnoreCase(str(e.getAsJsonObject(), "CardCode"))) seen.add(e.getAsJsonObject());
        }
        if (seen.isEmpty()) throw new Req.Fail("暂无播放记录");
        seen.sort((a, b) -> str(b, "WatchTime").compareTo(str(a, "WatchTime")));
        JsonArray data = new JsonArray();
        for (JsonObject v : seen) data.add(lessonView(store, lesson(store, str(v, "MenuId")), card));
        return reply("data", data);
    }

    static JsonObject getHospitalInfo(Req req, Store store) throws Req.Fail {
        JsonElement info = store.area("mission").getAsJsonObject("hospitals").get(req.need("hospitalId", "医院编号不可为空"));
        if (info == null) throw new Req.Fail("医院不存在");
        return reply("HospitalInfo", info.deepCopy());
    }

    /** Points or rooms added after createtime ("yyyy-MM-dd HH:mm:ss"), or all of them when it is empty. */
    private static JsonObject since(Store store, String name, String field, String createtime) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(store, name)) {
            if (createtime.isEmpty() || str(e.getAsJsonObject(), "createtime").compareTo(createtime) > 0) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("Links");
                out.add(item);
            }
        }
        return reply(field, out);
    }

    /** The shortest walk between the beacons p1mac and p2mac over the points' links: "id-->id-->...". */
    static JsonObject getDZLine(Req req, Store store) throws Req.Fail {
        JsonArray points = list(store, "points");
        JsonObject from = Store.find(points, "Lymac", req.need("p1mac", "未定位到您的位置"));
        JsonObject to = Store.find(points, "Lymac", req.need("p2mac", "请选择目的地"));
        if (from == null || to == null) throw new Req.Fail("未找到该位置");
        Map<String, String> previous = new HashMap<>();
        Deque<String> queue = new ArrayDeque<>();
        queue.add(str(from, "PointID"));
        previous.put(str(from, "PointID"), "");
        while (!queue.isEmpty()) {
            String id = queue.poll();
            for (JsonElement link : Store.find(points, "PointID", id).getAsJsonArray("Links")) {
                if (previous.putIfAbsent(link.getAsString(), id) == null) queue.add(link.getAsString());
            }
        }
        String id = str(to, "PointID");
        if (!previous.containsKey(id)) throw new Req.Fail("暂无可到达的路线");
        StringBuilder line = new StringBuilder(id);
        for (id = previous.get(id); !id.isEmpty(); id = previous.get(id)) line.insert(0, id + "-->");
        JsonObject reply = Req.ok();
        reply.addProperty("lyLine", line.toString());
        return reply;
    }
}
