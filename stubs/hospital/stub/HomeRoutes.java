package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/** App versions and settings, push messages, unread counts, the grouped doctor circles, and CACSI answers. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
        route("/AppManagement/GetVersionInfo", HomeRoutes::getVersionInfo);
        route("/AppManagement/GetAppConfiguration", HomeRoutes::getAppConfiguration);
        route("/DpcConsultation/GetUnreadMessageCount", HomeRoutes::getConsultUnreadCount);
        route("/Msg/GetUnreadMessageCount", HomeRoutes::getMsgUnreadCount);
        route("/Msg/GetPatientMessage", HomeRoutes::getPatientMessage);
        route("/Msg/UpdateMessageStatus", HomeRoutes::updateMessageStatus);
        route("/DPC/GetGroupedDpcList", HomeRoutes::getGroupedDpcList);
        route("/Mission/InsertMissionCACSI", HomeRoutes::insertMissionCACSI);
    }

    static JsonObject getVersionInfo(Req req, Store store) {
        JsonObject reply = Req.ok();
        reply.add("VersionInfo", store.versionInfo.deepCopy());
        return reply;
    }

    static JsonObject getAppConfiguration(Req req, Store store) {
        JsonObject reply = Req.ok();
        reply.add("AppConfiguration", store.appConfiguration.deepCopy());
        return reply;
    }

    /** Unread consultation replies for the card code sent as id. */
    static JsonObject getConsultUnreadCount(Req req, Store store) {
        JsonElement count = store.consultUnread.get(req.param("id"));
        JsonObject reply = Req.ok();
        reply.addProperty("UnreadMessageCount", count == null ? 0 : count.getAsInt());
        return reply;
    }

    private static List<JsonObject> messagesOf(Store store, String cardCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.messages) {
            if (!cardCode.isEmpty() && cardCode.equalsIgnoreCase(str(e.getAsJsonObject(), "cardcode"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject getMsgUnreadCount(Req req, Store store) {
        int unread = 0;
        for (JsonObject m : messagesOf(store, req.param("patientCardNo"))) {
            if (!"1".equals(str(m, "MessageStatus"))) unread++;
        }
        JsonObject reply = Req.ok();
        reply.addProperty("UnreadMessageCount", unread);
        return reply;
    }

    /** The card's messages, newest first, page pageNum (from 1) of pageSize. */
    static JsonObject getPatientMessage(Req req, Store store) throws Req.Fail {
        List<JsonObject> list = messagesOf(store, req.need("patientCardNo", "医卡通号不可为空"));
        list.sort((a, b) -> str(b, "pushtime").compareTo(str(a, "pushtime")));
        int size = Math.max(1, req.intParam("pageSize", 20));
        int from = (Math.max(1, req.intParam("pageNum", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i).deepCopy());
        JsonObject reply = Req.ok();
        reply.add("listPushMsg", page);
        return reply;
    }

    static JsonObject updateMessageStatus(Req req, Store store) throws Req.Fail {
        JsonObject message = Store.find(store.messages, "MsgID", req.need("messageId", "消息ID不可为空"));
        if (message == null) throw new Req.Fail("消息不存在");
        message.addProperty("MessageStatus", "1");
        return Req.ok();
    }

    /** Circles matching keyword (doctor's name, title or introduction), split into the card's (MemberState "0") and the others. */
    static JsonObject getGroupedDpcList(Req req, Store store) {
        String keyword = req.param("keyword").trim();
        String card = req.param("patientCardNo");
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : store.circles) {
            JsonObject circle = e.getAsJsonObject();
            if (!keyword.isEmpty() && !(str(circle, "DoctorName") + str(circle, "DoctorTitle") + str(circle, "DoctorInfo")).contains(keyword)) {
                continue;
            }
            JsonObject members = circle.getAsJsonObject("Members");
            int count = 0;
            for (String key : members.keySet()) {
                if ("0".equals(str(members, key))) count++;
            }
            JsonObject item = circle.deepCopy();
            item.remove("Members");
            String state = card.isEmpty() ? "" : str(members, card);
            item.addProperty("MemberState", state);
            item.addProperty("MemberCount", String.valueOf(count));
            ("0".equals(state) ? mine : others).add(item);
        }
        JsonObject reply = Req.ok();
        reply.add("MemberDpcList", mine);
        reply.add("Others", others);
        return reply;
    }

    /**
     * Saves a lesson's CACSI questionnaire: QuestionSequ is the URL-encoded JSON array [{Sequence, ID, answerId,
     * QuestionType}], checked against the lesson's questions.
     */
    static JsonObject insertMissionCACSI(Req req, Store store) throws Req.Fail {
        String cardCode = req.need("CardCode", "医卡通号不可为空");
        String answers = req.need("QuestionSequ", "请完成问卷");
        if (!answers.startsWith("[")) answers = URLDecoder.decode(answers, StandardCharsets.UTF_8);
        JsonArray parsed;
        try {
            parsed = JsonParser.parseString(answers).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Req.Fail("问卷答案格式错误");
        }
        MissionRoutes.checkAnswers(store, req.need("MenuId", "课程编号不可为空"), parsed);
        JsonObject record = new JsonObject();
        record.addProperty("CardCode", cardCode);
        record.addProperty("PatientName", req.param("PatientName"));
        record.addProperty("MenuId", req.param("MenuId"));
        record.addProperty("CACSI", req.param("CACSI"));
        record.add("QuestionSequ", parsed);
        record.addProperty("createtime", Store.now());
        store.area("mission").getAsJsonArray("answers").add(record);
        return Req.ok();
    }
}
