package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/** The task center: each account's tasks, open or completed, and their rewards; state in store.area("mission"). */
final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register() {
        route("/TaskCenter/GetTask", TaskRoutes::getTask);
        route("/TaskCenter/CompleteTask", TaskRoutes::completeTask);
        route("/TaskCenter/GetReward", TaskRoutes::getReward);
    }

    private static JsonArray tasks(Store store) {
        return store.area("mission").getAsJsonArray("tasks");
    }

    /** tag "1": open tasks, "2": completed ones, otherwise all; of accountId, or of every account when it is empty. */
    static JsonObject getTask(Req req, Store store) {
        String account = req.param("accountId").trim();
        String tag = req.param("tag").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : tasks(store)) {
            JsonObject task = e.getAsJsonObject();
            boolean completed = task.get("Completed").getAsBoolean();
            if (!account.isEmpty() && !account.equals(str(task, "AccountID"))) continue;
            if ("1".equals(tag) && completed || "2".equals(tag) && !completed) continue;
            out.add(task.deepCopy());
        }
        JsonObject reply = Req.ok();
        reply.add("Tasks", out);
        return reply;
    }

    private static JsonObject task(Req req, Store store) throws Req.Fail {
        JsonObject task = Store.find(tasks(store), "TaskId", req.need("TaskId", "任务编号不可为空"));
        if (task == null) throw new Req.Fail("任务不存在");
        return task;
    }

    static JsonObject completeTask(Req req, Store store) throws Req.Fail {
        JsonObject task = task(req, store);
        if (task.get("Completed").getAsBoolean()) throw new Req.Fail("任务已完成");
        task.addProperty("Completed", true);
        return Req.ok();
    }

    /** Claims a completed task's reward, once. */
    static JsonObject getReward(Req req, Store store) throws Req.Fail {
        JsonObject task = task(req, store);
        if (!task.get("Completed").getAsBoolean()) throw new Req.Fail("任务尚未完成");
        if (task.get("Rewarded").getAsBoolean()) throw new Req.Fail("奖励已领取");
        task.addProperty("Rewarded", true);
        return Req.ok();
    }
}
