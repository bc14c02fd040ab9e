package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * Booking: departments, projects, doctors' work schedules (a work's Day counts from today), its booking table of time
 * points (BookingId = WorkId-BookingNo), bookings taken and cancelled, and the queue of a work (Calling = number called).
 */
final class BookingRoutes {
    private BookingRoutes() {
    }

    static void register() {
        route("/Booking/GetDepartment", BookingRoutes::getDepartment);
        route("/Booking/GetProject", BookingRoutes::getProject);
        route("/Booking/GetDoctorWork", BookingRoutes::getDoctorWork);
        route("/Booking/GetBookingTable", BookingRoutes::getBookingTable);
        route("/Booking/SubmitBooking", BookingRoutes::submitBooking);
        route("/Booking/QuickBooking", BookingRoutes::quickBooking);
        route("/Booking/GetBookingInfo", BookingRoutes::getBookingInfo);
        route("/Booking/CancelBooking", BookingRoutes::cancelBooking);
        route("/Booking/GetQueueInfo", BookingRoutes::getQueueInfo);
    }

    private static JsonObject area(Store store) {
        return store.area("booking");
    }

    private static LocalDate workDate(JsonObject work) {
        return LocalDate.now().plusDays(work.get("Day").getAsInt());
    }

    private static LocalDate date(String text) {
        try {
            return text.isEmpty() ? null : LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean active(JsonObject booking) {
        return "已预约".equals(str(booking, "BookingStatus"));
    }

    private static JsonObject taken(Store store, String bookingId) {
        for (JsonElement e : area(store).getAsJsonArray("bookings")) {
            if (bookingId.equals(str(e.getAsJsonObject(), "BookingId")) && active(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Free numbers of a work: 0 while its numbers are not released. */
    private static int free(Store store, JsonObject work) {
        if ("未放号".equals(str(work, "WorkState"))) return 0;
        int free = 0;
        for (int no = 1; no <= work.getAsJsonArray("TimePoints").size(); no++) {
            if (taken(store, str(work, "WorkId") + "-" + no) == null) free++;
        }
        return free;
    }

    private static JsonObject project(Store store, String projectId) {
        return Store.find(area(store).getAsJsonArray("projects"), "ProjectId", projectId);
    }

    static JsonObject getDepartment(Req req, Store store) {
        JsonObject reply = Req.ok();
        reply.add("Departments", area(store).getAsJsonArray("departments").deepCopy());
        return reply;
    }

    /** The department's projects; with dateTime only those working that day; onlyAvailable: only with free numbers. */
    static JsonObject getProject(Req req, Store store) throws Req.Fail {
        String department = req.need("departmentId", "科室不可为空");
        LocalDate day = date(req.param("dateTime"));
        boolean onlyAvailable = "true".equalsIgnoreCase(req.param("onlyAvailable"));
        JsonArray list = new JsonArray();
        for (JsonElement e : area(store).getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (!department.equalsIgnoreCase(str(p, "DepartmentId"))) continue;
            boolean works = day == null, hasFree = false;
            for (JsonElement w : area(store).getAsJsonArray("works")) {
                JsonObject work = w.getAsJsonObject();
                if (!str(work, "ProjectId").equals(str(p, "ProjectId")) || workDate(work).isBefore(LocalDate.now())) continue;
                if (day != null && !workDate(work).equals(day)) continue;
                works = true;
                hasFree |= free(store, work) > 0;
            }
            if (!works || onlyAvailable && !hasFree) continue;
            JsonObject item = p.deepCopy();
            item.remove("DpcId");
            item.remove("DepartmentId");
            JsonObject circle = Store.find(store.circles, "DpcId", str(p, "DpcId"));
            if (circle != null) item.add("Community", community(circle));
            list.add(item);
        }
        JsonObject reply = Req.ok();
        reply.add("Projects", list);
        return reply;
    }

    private static JsonObject community(JsonObject circle) {
        JsonObject c = new JsonObject();
        c.addProperty("CommunityId", str(circle, "DpcId"));
        for (String f : new String[]{"DoctorName", "DoctorGender", "DoctorPhoto", "DoctorInfo"}) c.addProperty(f, str(circle, f));
        int count = 0;
        for (String key : circle.getAsJsonObject("Members").keySet()) {
            if ("0".equals(str(circle.getAsJsonObject("Members"), key))) count++;
        }
        c.addProperty("MemberCount", String.valueOf(count));
        return c;
    }

    private static JsonObject workView(Store store, JsonObject work) {
        JsonObject p = project(store, str(work, "ProjectId"));
        JsonObject w = new JsonObject();
        for (String f : new String[]{"WorkId", "DoctorName", "Meridiem", "RoomName", "WaitingArea", "WorkState"}) w.addProperty(f, str(work, f));
        w.addProperty("WorkDate", workDate(work) + "T00:00:00");
        w.addProperty("ProjectName", str(p, "ProjectName"));
        w.addProperty("DepartmentName", str(p, "DepartmentName"));
        w.addProperty("NumberCount", free(store, work));
        return w;
    }

    static JsonObject getDoctorWork(Req req, Store store) throws Req.Fail {
        String projectId = req.need("projectId", "项目不可为空");
        LocalDate begin = date(req.param("beginDate")), end = date(req.param("endDate"));
        JsonArray list = new JsonArray();
        for (JsonElement e : area(store).getAsJsonArray("works")) {
            JsonObject work = e.getAsJsonObject();
            LocalDate d = workDate(work);
            if (str(work, "ProjectId").equals(projectId) && (begin == null || !d.isBefore(begin)) && (end == null || !d.isAfter(end))) {
                list.add(workView(store, work));
            }
        }
        JsonObject reply = Req.ok();
        reply.add("DoctorWorks", list);
        return reply;
    }

    private static JsonObject work(Store store, String workId) throws Req.Fail {
        JsonObject work = Store.find(area(store).getAsJsonArray("works"), "WorkId", workId);
        if (work == null) throw new Req.Fail("排班不存在");
        return work;
    }

    /** The free time points of a work. */
    static JsonObject getBookingTable(Req req, Store store) throws Req.Fail {
        JsonObject work = work(store, req.need("workId", "排班不可为空"));
        if ("未放号".equals(str(work, "WorkState"))) throw new Req.Fail("该排班尚未放号");
        JsonObject p = project(store, str(work, "ProjectId"));
        JsonArray table = new JsonArray();
        JsonArray points = work.getAsJsonArray("TimePoints");
        for (int no = 1; no <= points.size(); no++) {
            String id = str(work, "WorkId") + "-" + no;
            if (taken(store, id) != null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("BookingId", id);
            row.addProperty("ProjectName", str(p, "ProjectName"));
            row.addProperty("WorkDate", workDate(work) + "T00:00:00");
            row.addProperty("TimePoint", points.get(no - 1).getAsString());
            row.addProperty("BookingNo", String.valueOf(no));
            row.addProperty("BookingType", "0");
            row.addProperty("DepartmentName", str(p, "DepartmentName"));
            table.add(row);
        }
        JsonObject reply = Req.ok();
        reply.add("BookingTable", table);
        return reply;
    }

    /** Takes number no of the work for the patient; one active booking per card and work. */
    private static JsonObject take(Req req, Store store, JsonObject work, int no) throws Req.Fail {
        String card = req.need("PatientCardNo", "医卡通号不可为空");
        String name = req.need("PatientName", "就诊人姓名不可为空");
        for (JsonElement e : area(store).getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (active(b) && card.equals(str(b, "PatientCardNo")) && str(work, "WorkId").equals(str(b, "WorkId"))) {
                throw new Req.Fail("您已预约该时段，请勿重复预约");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("BookingId", str(work, "WorkId") + "-" + no);
        b.addProperty("WorkId", str(work, "WorkId"));
        b.addProperty("BookingNo", String.valueOf(no));
        b.addProperty("PatientName", name);
        b.addProperty("PatientIdCard", req.param("PatientIdCard"));
        b.addProperty("PatientCardNo", card);
        b.addProperty("PatientPhone", req.param("PatientPhone"));
        b.addProperty("PatientGender", req.param("PatientGender"));
        b.addProperty("PatientIntention", req.param("PatientIntention"));
        if (!req.param("EndPoint").isEmpty()) b.addProperty("EndPoint", req.param("EndPoint"));
        b.addProperty("BookingTime", Store.now());
        b.addProperty("BookingStatus", "已预约");
        area(store).getAsJsonArray("bookings").add(b);
        return view(store, b);
    }

    /** A booking as the app reads it (OrderListOfflineData). */
    private static JsonObject view(Store store, JsonObject b) {
        JsonObject work = Store.find(area(store).getAsJsonArray("works"), "WorkId", str(b, "WorkId"));
        JsonObject p = project(store, str(work, "ProjectId"));
        JsonObject v = new JsonObject();
        for (String f : new String[]{"BookingId", "BookingNo", "PatientName", "PatientIdCard", "PatientCardNo", "BookingTime", "BookingStatus"}) {
            v.addProperty(f, str(b, f));
        }
        v.addProperty("ProjectName", str(p, "ProjectName"));
        v.addProperty("DepartmentName", str(p, "DepartmentName"));
        v.addProperty("WorkDate", workDate(work) + "T00:00:00");
        v.addProperty("TimePoint", work.getAsJsonArray("TimePoints").get(Integer.parseInt(str(b, "BookingNo")) - 1).getAsString());
        v.addProperty("RoomName", str(work, "RoomName"));
        v.addProperty("WaitingArea", str(work, "WaitingArea"));
        v.addProperty("WaitingText", "请到" + str(work, "WaitingArea") + str(work, "RoomName") + "候诊");
        v.addProperty("Tips", str(area(store), "tips"));
        return v;
    }

    static JsonObject submitBooking(Req req, Store store) throws Req.Fail {
        String id = req.need("BookingId", "请选择就诊时间");
        int dash = id.lastIndexOf('-');
        JsonObject work = work(store, dash < 0 ? id : id.substring(0, dash));
        int no;
        try {
            no = Integer.parseInt(id.substring(dash + 1));
        } catch (NumberFormatException e) {
            throw new Req.Fail("预约时段不存在");
        }
        if (no < 1 || no > work.getAsJsonArray("TimePoints").size() || "未放号".equals(str(work, "WorkState"))) {
            throw new Req.Fail("预约时段不存在");
        }
        if (taken(store, id) != null) throw new Req.Fail("该时段已被预约，请重新选择");
        JsonObject reply = Req.ok();
        reply.add("BookInfo", take(req, store, work, no));
        return reply;
    }

    /** The first free number of the project's work today that has not ended (AM until noon). */
    static JsonObject quickBooking(Req req, Store store) throws Req.Fail {
        String projectId = req.need("ProjectId", "项目不可为空");
        if (project(store, projectId) == null) throw new Req.Fail("项目不存在");
        boolean afternoon = LocalDateTime.now().getHour() >= 12;
        for (JsonElement e : area(store).getAsJsonArray("works")) {
            JsonObject work = e.getAsJsonObject();
            if (!str(work, "ProjectId").equals(projectId) || !workDate(work).equals(LocalDate.now())
                    || afternoon && "AM".equals(str(work, "Meridiem")) || "未放号".equals(str(work, "WorkState"))) continue;
            for (int no = 1; no <= work.getAsJsonArray("TimePoints").size(); no++) {
                if (taken(store, str(work, "WorkId") + "-" + no) == null) {
                    JsonObject reply = Req.ok();
                    reply.add("BookingInfo", take(req, store, work, no));
                    return reply;
                }
            }
        }
        throw new Req.Fail("今日该项目已无号可约");
    }

    /** The card's active bookings, by date and number. */
    static JsonObject getBookingInfo(Req req, Store store) throws Req.Fail {
        String card = req.need("patientCardNo", "医卡通号不可为空");
        JsonArray list = new JsonArray();
        for (JsonElement e : area(store).getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (active(b) && card.equals(str(b, "PatientCardNo"))) list.add(view(store, b));
        }
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>(list.asList());
        sorted.sort((a, b) -> (str(a.getAsJsonObject(), "WorkDate") + str(a.getAsJsonObject(), "TimePoint"))
                .compareTo(str(b.getAsJsonObject(), "WorkDate") + str(b.getAsJsonObject(), "TimePoint")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        JsonObject reply = Req.ok();
        reply.add("BookingInfo", out);
        return reply;
    }

    static JsonObject cancelBooking(Req req, Store store) throws Req.Fail {
        JsonObject b = taken(store, req.need("BookingId", "预约单不可为空"));
        if (b == null || !str(b, "PatientCardNo").equals(req.param("PatientCardNo"))) throw new Req.Fail("预约单不存在或已取消");
        JsonObject work = Store.find(area(store).getAsJsonArray("works"), "WorkId", str(b, "WorkId"));
        if (Integer.parseInt(str(b, "BookingNo")) <= work.get("Calling").getAsInt()) throw new Req.Fail("已叫号，不能取消预约");
        b.addProperty("BookingStatus", "已取消");
        return Req.ok();
    }

    /** Number called for the booking's work and the active bookings between it and the patient's number. */
    static JsonObject getQueueInfo(Req req, Store store) throws Req.Fail {
        JsonObject b = taken(store, req.need("bookingId", "预约单不可为空"));
        if (b == null || !str(b, "PatientCardNo").equals(req.param("patientCardNo"))) throw new Req.Fail("预约单不存在");
        JsonObject work = Store.find(area(store).getAsJsonArray("works"), "WorkId", str(b, "WorkId"));
        int calling = work.get("Calling").getAsInt(), mine = Integer.parseInt(str(b, "BookingNo")), before = 0;
        for (JsonElement e : area(store).getAsJsonArray("bookings")) {
            JsonObject o = e.getAsJsonObject();
            int no = Integer.parseInt(str(o, "BookingNo"));
            if (active(o) && str(o, "WorkId").equals(str(work, "WorkId")) && no > calling && no < mine) before++;
        }
        JsonObject reply = Req.ok();
        reply.addProperty("IsCalled", mine <= calling);
        reply.addProperty("CurrentCallingNo", String.valueOf(calling));
        reply.addProperty("RemainingCount", String.valueOf(before));
        return reply;
    }
}
