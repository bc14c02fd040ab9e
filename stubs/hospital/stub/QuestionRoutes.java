package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * A circle's written questions (我的咨询): a card's own or the other members' questions, newest first by page; asking a
 * new one (members only); rating a question the doctor has answered. Questions (seed-qa.json) keep the asker's card code
 * in memberid.
 */
final class QuestionRoutes {
    private QuestionRoutes() {
    }

    static void register() {
        route("/DPC/QueryCommunications", QuestionRoutes::query);
        route("/DPC/NewQuestion", QuestionRoutes::newQuestion);
        route("/DPC/EvaluateQuestion", QuestionRoutes::evaluate);
    }

    private static JsonArray questions(Store store) {
        return store.area("qa").getAsJsonArray("questions");
    }

    /** type "0": the card's questions in the circle; "1": the other members' ones. */
    static JsonObject query(Req req, Store store) throws Req.Fail {
        String dpcid = req.need("dpcid", "医患圈不可为空");
        String card = req.need("cardno", "医卡通号不可为空");
        boolean mine = !"1".equals(req.param("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : questions(store)) {
            JsonObject q = e.getAsJsonObject();
            if (dpcid.equals(str(q, "dpcid")) && card.equals(str(q, "memberid")) == mine) found.add(q);
        }
        found.sort((a, b) -> str(b, "questiontime").compareTo(str(a, "questiontime")));
        int size = Math.max(1, req.intParam("pageSize", 20));
        int from = (Math.max(1, req.intParam("pageNum", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) page.add(found.get(i).deepCopy());
        JsonObject reply = Req.ok();
        reply.add("listCommunication", page);
        return reply;
    }

    static JsonObject newQuestion(Req req, Store store) throws Req.Fail {
        String dpcid = req.need("dpcid", "医患圈不可为空");
        String card = req.need("cardno", "医卡通号不可为空");
        String question = req.need("patientquestion", "请输入咨询的问题");
        String type = req.need("typecode", "请选择咨询方式");
        CircleRoutes.memberCircle(store, dpcid, card);
        if (!type.matches("[123]")) throw new Req.Fail("咨询方式不正确");
        JsonObject q = new JsonObject();
        q.addProperty("cid", String.valueOf(Store.next(questions(store), "cid", 100)));
        q.addProperty("dpcid", dpcid);
        q.addProperty("memberid", card);
        q.addProperty("membername", str(Store.find(store.patients, "HISCardCode", card), "PatientName"));
        q.addProperty("typecode", type);
        q.addProperty("patientquestion", question);
        q.addProperty("questiontime", Store.now());
        for (String f : new String[]{"doctorreply", "finishtime", "evaluate", "evaluate_content"}) q.addProperty(f, "");
        q.addProperty("isfinished", "0");
        questions(store).add(q);
        return Req.ok();
    }

    /** Stores a score (1..100) and its words on a question the doctor has answered. */
    static JsonObject evaluate(Req req, Store store) throws Req.Fail {
        String dpcid = req.need("dpcid", "医患圈不可为空");
        JsonObject q = Store.find(questions(store), "cid", req.need("cid", "咨询不可为空"));
        if (q == null || !dpcid.equals(str(q, "dpcid"))) throw new Req.Fail("该咨询不存在");
        if (str(q, "doctorreply").isEmpty()) throw new Req.Fail("医生尚未回复，不能评价");
        int score = req.intParam("evaluate", 0);
        if (score < 1 || score > 100) throw new Req.Fail("评分不正确");
        q.addProperty("evaluate", String.valueOf(score));
        q.addProperty("evaluate_content", req.need("evaluate_content", "请输入评价内容"));
        return Req.ok();
    }
}
