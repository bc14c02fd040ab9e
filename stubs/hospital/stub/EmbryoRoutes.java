package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * Frozen-embryo storage: the couple's record (found by either card), its charges, the price of a renewal by month
 * (the unit price of each month's tariff), a renewal paid from the patient's balance, and staff lookup requests.
 * State: store.area("embryo") from seed-embryo.json.
 */
final class EmbryoRoutes {
    private EmbryoRoutes() {
    }

    static void register() {
        route("/FrozenEmbryoCharge/GetEmbryoInfo", EmbryoRoutes::getEmbryoInfo);
        route("/FrozenEmbryoCharge/GetChargeInfo", EmbryoRoutes::getChargeInfo);
        route("/FrozenEmbryoCharge/GetPrice", EmbryoRoutes::getPrice);
        route("/FrozenEmbryoCharge/Charge", EmbryoRoutes::charge);
        route("/FrozenEmbryoCharge/SubmitQueryApplication", EmbryoRoutes::submitQueryApplication);
    }

    private static JsonObject record(Store store, String card) {
        for (JsonElement e : store.area("embryo").getAsJsonArray("records")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("Cards")) {
                if (c.getAsString().equals(card)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject need(Req req, Store store) throws Req.Fail {
        JsonObject record = record(store, req.need("patientCardNo", "医卡通号不可为空"));
        if (record == null) throw new Req.Fail("未查询到您的胚胎信息");
        return record;
    }

    private static String day(LocalDate d) {
        return d + "T00:00:00";
    }

    private static LocalDate expiry(JsonObject record) {
        return LocalDate.parse(str(record, "ExpiryDate"));
    }

    /** The record, or EmbryoInfo null when the card has none; arrears: from the expiry to the end of this month. */
    static JsonObject getEmbryoInfo(Req req, Store store) throws Req.Fail {
        JsonObject record = record(store, req.need("patientCardNo", "医卡通号不可为空"));
        JsonObject reply = Req.ok();
        if (record == null) {
            reply.add("EmbryoInfo", null);
            return reply;
        }
        JsonObject info = new JsonObject();
        for (String f : new String[] {"RecordId", "PatientNameMale", "PatientIdCardNoMale", "PatientNameFemale", "PatientIdCardNoFemale"}) {
            info.addProperty(f, str(record, f));
        }
        info.addProperty("MinChargeMonthCount", record.get("MinChargeMonthCount").getAsInt());
        LocalDate expiry = expiry(record);
        LocalDate monthEnd = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth());
        boolean arrears = expiry.isBefore(LocalDate.now());
        info.addProperty("InArrears", arrears);
        info.addProperty("ExpiryDate", day(expiry));
        JsonArray owed = new JsonArray();
        if (arrears) {
            JsonObject row = new JsonObject();
            row.addProperty("StartDate", day(expiry.plusDays(1)));
            row.addProperty("EndDate", day(monthEnd));
            row.addProperty("ChargeMonthCount", String.valueOf(months(expiry, monthEnd)));
            owed.add(row);
        }
        info.add("SupplementaryPaymentInfo", owed);
        reply.add("EmbryoInfo", info);
        return reply;
    }

    private static int months(LocalDate expiry, LocalDate end) {
        return (end.getYear() - expiry.getYear()) * 12 + end.getMonthValue() - expiry.getMonthValue();
    }

    static JsonObject getChargeInfo(Req req, Store store) throws Req.Fail {
        JsonObject reply = Req.ok();
        reply.add("Details", need(req, store).getAsJsonArray("Charges").deepCopy());
        return reply;
    }

    private static int unitPrice(Store store, LocalDate month) {
        int price = 0;
        for (JsonElement e : store.area("embryo").getAsJsonArray("prices")) {
            if (!LocalDate.parse(str(e.getAsJsonObject(), "From")).isAfter(month)) price = e.getAsJsonObject().get("UnitPrice").getAsInt();
        }
        return price;
    }

    /** monthCount months from the day after the expiry, one detail per run of months at the same unit price. */
    private static JsonObject price(Store store, JsonObject record, String monthCount) throws Req.Fail {
        int count;
        try {
            count = Integer.parseInt(monthCount.trim());
        } catch (NumberFormatException e) {
            throw new Req.Fail("请输入缴费月数");
        }
        if (count < record.get("MinChargeMonthCount").getAsInt()) {
            throw new Req.Fail("最小缴费月数为" + record.get("MinChargeMonthCount").getAsInt() + "个月");
        }
        JsonArray details = new JsonArray();
        int total = 0;
        LocalDate start = expiry(record).plusDays(1);
        JsonObject run = null;
        for (int i = 0; i < count; i++) {
            LocalDate month = start.plusMonths(i);
            int unit = unitPrice(store, month);
            if (run == null || run.get("UnitPrice").getAsInt() != unit) {
                run = new JsonObject();
                run.addProperty("StartDate", day(month));
                run.addProperty("UnitPrice", unit);
                run.addProperty("MonthCount", 0);
                run.addProperty("TotalPrice", 0);
                details.add(run);
            }
            run.addProperty("EndDate", day(start.plusMonths(i + 1).minusDays(1)));
            run.addProperty("MonthCount", run.get("MonthCount").getAsInt() + 1);
            run.addProperty("TotalPrice", run.get("TotalPrice").getAsInt() + unit);
            total += unit;
        }
        JsonObject reply = Req.ok();
        reply.addProperty("TotalPrice", total);
        reply.add("PriceDetails", details);
        return reply;
    }

    static JsonObject getPrice(Req req, Store store) throws Req.Fail {
        return price(store, need(req, store), req.param("monthCount"));
    }

    /** Pays the renewal from the card's balance: records the charge and moves the expiry on. */
    static JsonObject charge(Req req, Store store) throws Req.Fail {
        String card = req.need("PatientCardNo", "医卡通号不可为空");
        JsonObject record = record(store, card);
        if (record == null || !req.param("RecordId").isEmpty() && !req.param("RecordId").equals(str(record, "RecordId"))) {
            throw new Req.Fail("未查询到您的胚胎信息");
        }
        JsonObject price = price(store, record, req.param("MonthCount"));
        int total = price.get("TotalPrice").getAsInt();
        if (!req.param("TotalPrice").equals(String.valueOf(total))) throw new Req.Fail("缴费金额有误，请重新获取价格");
        JsonObject patient = Store.find(store.patients, "HISCardCode", card);
        BigDecimal fee = patient.get("Fee").getAsBigDecimal();
        if (fee.compareTo(BigDecimal.valueOf(total)) < 0) throw new Req.Fail("账户余额不足，请先充值");
        patient.addProperty("Fee", fee.subtract(BigDecimal.valueOf(total)));
        int count = Integer.parseInt(req.param("MonthCount").trim());
        LocalDate start = expiry(record).plusDays(1);
        LocalDate end = start.plusMonths(count).minusDays(1);
        JsonArray charges = record.getAsJsonArray("Charges");
        JsonObject row = new JsonObject();
        row.addProperty("SerialNo", String.format("FC%04d", charges.size() + 1));
        row.addProperty("ChargeAmount", String.valueOf(total));
        row.addProperty("ChargeMonths", String.valueOf(count));
        row.addProperty("ChargeMonthCount", String.valueOf(count));
        row.addProperty("ChargeWay", "账户余额");
        row.addProperty("ChargeTime", Store.now());
        row.addProperty("StartDate", day(start));
        row.addProperty("EndDate", day(end));
        JsonArray newest = new JsonArray();
        newest.add(row);
        newest.addAll(charges);
        record.add("Charges", newest);
        record.addProperty("ExpiryDate", end.toString());
        return Req.ok();
    }

    /** A request for staff to look the patient's embryos up by hand; one open request per card and category. */
    static JsonObject submitQueryApplication(Req req, Store store) throws Req.Fail {
        String card = req.need("PatientCardNo", "医卡通号不可为空");
        String category = req.need("Category", "申请类别不可为空");
        JsonArray list = store.area("embryo").getAsJsonArray("applications");
        for (JsonElement e : list) {
            if (card.equals(str(e.getAsJsonObject(), "PatientCardNo")) && category.equals(str(e.getAsJsonObject(), "Category"))) {
                throw new Req.Fail("您已提交过申请，请耐心等待工作人员联系");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("PatientCardNo", card);
        row.addProperty("Category", category);
        row.addProperty("CreateTime", Store.now());
        list.add(row);
        return Req.ok();
    }
}
