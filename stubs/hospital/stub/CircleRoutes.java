package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * Doctor-patient circles: a circle's page for a card, its notice, joining (waits for the doctor's approval: MemberState
 * "99") and leaving, the card's consultation list (the circles it is a member of), and each consultation's message log
 * (seed-consult.json "Details": MessageType "0" the patient's, "1" the doctor's; ImId the sender's IM message id).
 */
final class CircleRoutes {
    private CircleRoutes() {
    }

    static void register() {
        route("/DPC/GetDpcInfo", CircleRoutes::getDpcInfo);
        route("/DPC/GetDPCCurrentNote", CircleRoutes::getCurrentNote);
        route("/DPC/SubmitNewMember", CircleRoutes::submitNewMember);
        route("/DPC/RemoveMember", CircleRoutes::removeMember);
        route("/DpcConsultation/GetConsultationList", CircleRoutes::getConsultationList);
        route("/DpcConsultation/GetConsultationDetails", CircleRoutes::getConsultationDetails);
        route("/DpcConsultation/SendConsultationMessage", CircleRoutes::sendConsultationMessage);
        route("/DpcConsultation/WithdrawConsultationMessage", CircleRoutes::withdrawConsultationMessage);
    }

    private static JsonObject circle(Store store, String dpcId) throws Req.Fail {
        JsonObject circle = Store.find(store.circles, "DpcId", dpcId);
        if (circle == null) throw new Req.Fail("医患圈不存在");
        return circle;
    }

    /** The circle, when the card is one of its members (MemberState "0"). */
    static JsonObject memberCircle(Store store, String dpcId, String card) throws Req.Fail {
        JsonObject circle = circle(store, dpcId);
        if (!"0".equals(str(circle.getAsJsonObject("Members"), card))) throw new Req.Fail("您还没有关注该医患圈");
        return circle;
    }

    private static String memberCount(JsonObject circle) {
        int count = 0;
        for (String key : circle.getAsJsonObject("Members").keySet()) {
            if ("0".equals(str(circle.getAsJsonObject("Members"), key))) count++;
        }
        return String.valueOf(count);
    }

    static JsonObject getDpcInfo(Req req, Store store) throws Req.Fail {
        JsonObject circle = circle(store, req.need("dpcId", "医患圈不可为空"));
        JsonObject info = circle.deepCopy();
        info.remove("Members");
        info.addProperty("MemberCount", memberCount(circle));
        info.addProperty("MemberState", str(circle.getAsJsonObject("Members"), req.param("patientCardNo")));
        JsonObject reply = Req.ok();
        reply.add("DpcInfo", info);
        return reply;
    }

    static JsonObject getCurrentNote(Req req, Store store) throws Req.Fail {
        JsonObject circle = circle(store, req.need("dpcid", "医患圈不可为空"));
        JsonArray notes = new JsonArray();
        if (!str(circle, "NoteMessage").isEmpty()) {
            JsonObject note = new JsonObject();
            note.addProperty("notemsg", str(circle, "NoteMessage"));
            note.addProperty("createtime", str(circle, "NoteTime"));
            notes.add(note);
        }
        JsonObject reply = Req.ok();
        reply.add("listNote", notes);
        return reply;
    }

    static JsonObject submitNewMember(Req req, Store store) throws Req.Fail {
        JsonObject members = circle(store, req.need("dpcid", "医患圈不可为空")).getAsJsonObject("Members");
        String card = req.need("cardno", "医卡通号不可为空");
        if ("0".equals(str(members, card))) throw new Req.Fail("您已关注该医患圈");
        if ("99".equals(str(members, card))) throw new Req.Fail("您的申请正在审核中");
        members.addProperty(card, "99");
        return Req.ok();
    }

    static JsonObject removeMember(Req req, Store store) throws Req.Fail {
        JsonObject members = circle(store, req.need("dpcid", "医患圈不可为空")).getAsJsonObject("Members");
        if (members.remove(req.need("cardno", "医卡通号不可为空")) == null) throw new Req.Fail("您还没有关注该医患圈");
        return Req.ok();
    }

    /** The circles the card is a member of, most recently active first. */
    static JsonObject getConsultationList(Req req, Store store) throws Req.Fail {
        String card = req.need("id", "医卡通号不可为空");
        JsonObject patient = Store.find(store.patients, "HISCardCode", card);
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : store.circles) {
            if ("0".equals(str(e.getAsJsonObject().getAsJsonObject("Members"), card))) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> str(b, "LastConsultationTime").compareTo(str(a, "LastConsultationTime")));
        JsonArray list = new JsonArray();
        for (JsonObject c : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("CommunityId", str(c, "DpcId"));
            for (String f : new String[]{"DoctorName", "DoctorInfo", "DoctorPhoto", "NoteMessage", "DoctorCode"}) row.addProperty(f, str(c, f));
            row.addProperty("PatientCardNo", card);
            row.addProperty("PatientName", str(patient, "PatientName"));
            row.addProperty("PatientGender", str(patient, "GenderCode"));
            row.addProperty("PatientPhone", str(patient, "Telephone"));
            row.addProperty("Status", "0");
            row.addProperty("LastUpdateTime", str(c, "LastConsultationTime"));
            String last = "";
            for (JsonElement m : store.area("consult").getAsJsonArray("Details")) {
                if (str(c, "DpcId").equals(str(m.getAsJsonObject(), "CommunityId")) && card.equals(str(m.getAsJsonObject(), "CardNo"))) last = str(m.getAsJsonObject(), "MessageContent");
            }
            row.addProperty("LastMessageContent", last);
            list.add(row);
        }
        JsonObject reply = Req.ok();
        reply.add("ConsultationList", list);
        return reply;
    }

    /** A member's consultation log: the page (pageNum, pageSize) counted back from the newest message before messageTime
     *  (or from the newest of all when it is empty), oldest first. */
    static JsonObject getConsultationDetails(Req req, Store store) throws Req.Fail {
        String card = req.need("cardNo", "医卡通号不可为空");
        JsonObject circle = memberCircle(store, req.need("communityId", "医患圈不可为空"), card);
        String before = req.param("messageTime").replace(' ', 'T');
        java.util.List<JsonObject> log = new java.util.ArrayList<>();
        for (JsonElement e : store.area("consult").getAsJsonArray("Details")) {
            JsonObject row = e.getAsJsonObject();
            if (card.equals(str(row, "CardNo")) && str(circle, "DpcId").equals(str(row, "CommunityId"))
                    && (before.isEmpty() || str(row, "CreateTime").compareTo(before) < 0)) log.add(row);
        }
        int size = req.intParam("pageSize", 20);
        int end = Math.max(log.size() - req.intParam("pageNum", 0) * size, 0);
        JsonArray page = new JsonArray();
        for (JsonObject row : log.subList(Math.max(end - size, 0), end)) page.add(row);
        JsonObject reply = Req.ok();
        reply.add("Details", page);
        return reply;
    }

    /** Logs a member's message (text, or an image in the file part "Image") before the app sends it over IM. */
    static JsonObject sendConsultationMessage(Req req, Store store) throws Req.Fail {
        String card = req.need("CardNo", "医卡通号不可为空");
        JsonObject circle = memberCircle(store, req.need("CommunityId", "医患圈不可为空"), card);
        byte[] image = req.files.get("Image");
        if (req.param("Message").isEmpty() && image == null) throw new Req.Fail("发送内容不可为空！");
        JsonArray log = store.area("consult").getAsJsonArray("Details");
        JsonObject row = new JsonObject();
        row.addProperty("ConsultationDetailId", String.valueOf(Store.next(log, "ConsultationDetailId", 0)));
        row.addProperty("CommunityId", str(circle, "DpcId"));
        row.addProperty("CardNo", card);
        row.addProperty("ImId", req.need("ImId", "消息ID不可为空"));
        row.addProperty("CreateTime", Store.now());
        row.addProperty("MessageType", "0");
        row.addProperty("MessageContent", req.param("Message"));
        String path = image == null ? "" : "/Upload/Consult/" + row.get("ConsultationDetailId").getAsString() + ".jpg";
        row.addProperty("MessageImage", path);
        row.addProperty("MessageOriginalImage", path);
        row.addProperty("ImageBytes", image == null ? 0 : image.length);
        log.add(row);
        circle.addProperty("LastConsultationTime", str(row, "CreateTime"));
        return Req.ok();
    }

    /** Drops the patient's message whose IM id is ImId from the log, once the app has retracted it over IM. */
    static JsonObject withdrawConsultationMessage(Req req, Store store) throws Req.Fail {
        String imId = req.need("ImId", "消息ID不可为空");
        JsonArray log = store.area("consult").getAsJsonArray("Details");
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject row = log.get(i).getAsJsonObject();
            if ("0".equals(str(row, "MessageType")) && imId.equals(str(row, "ImId"))) {
                log.remove(i);
                return Req.ok();
            }
        }
        throw new Req.Fail("消息不存在");
    }
}
