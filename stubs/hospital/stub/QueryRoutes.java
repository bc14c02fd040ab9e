package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * Information queries (state in seed-query.json): lab sheets with their items, outpatient charges and the invoices
 * issued over them, B-ultrasound records, and in-hospital stays whose self-pay ("1") and insurance ("2") parts are
 * invoiced separately. Ranges with StartTime/EndTime end before EndTime (the app sends the day after); startDate/endDate
 * ranges include the end day.
 */
final class QueryRoutes {
    private static final String[] FEE_CLASSES = {"床位费", "诊疗费", "化验费", "检查费", "手术费", "药品费", "材料费", "其他费"};

    private QueryRoutes() {
    }

    static void register() {
        route("/MR/GetLisResult", QueryRoutes::getLisResult);
        route("/UserManage/GetConsumptionDetail", QueryRoutes::getConsumptionDetail);
        route("/MR/GetBUltrasoundRecord", QueryRoutes::getBUltrasoundRecord);
        route("/UserManage/GetInvoiceDetail_Print", QueryRoutes::getInvoiceDetailPrint);
        route("/UserManage/GetInvoice_Statistical", QueryRoutes::getInvoiceStatistical);
        route("/UserManage/GetInvoiceDetail", QueryRoutes::getInvoiceDetail);
        route("/UserManage/GetInvoiceDetail_OnPrint", QueryRoutes::getInvoiceDetailOnPrint);
        route("/Payment/GetFapiaoInfo", QueryRoutes::getFapiaoInfo);
        route("/Payment/OpenFapiaoInfo", QueryRoutes::openFapiaoInfo);
        route("/UserManage/GetPatInfo", (req, store) -> stays(req, store, false));
        route("/UserManage/GetPrintPatInfo", (req, store) -> stays(req, store, true));
        route("/UserManage/GetYbChargeTotal", (req, store) -> chargeTotal(req, store, "2"));
        route("/UserManage/GetChargeTotal", (req, store) -> chargeTotal(req, store, "1"));
        route("/UserManage/GetBusno", QueryRoutes::getBusno);
        route("/Payment/OpenZyFapiaoInfo", QueryRoutes::openZyFapiaoInfo);
        route("/UserManage/GetYbChargeDetail", QueryRoutes::getYbChargeDetail);
    }

    private static JsonArray list(Store store, String name) {
        return store.area("query").getAsJsonArray(name);
    }

    /** True when the time's day lies from start to end, both included. */
    private static boolean inDays(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    /** True when start <= time < end (end is the day after the last one asked for). */
    private static boolean before(String time, String start, String end) {
        return time.compareTo(start) >= 0 && time.compareTo(end) < 0;
    }

    private static BigDecimal money(JsonObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static BigDecimal plain(BigDecimal v) {
        return v.signum() == 0 ? BigDecimal.ZERO : v.stripTrailingZeros();
    }

    private static JsonObject reply(String field, JsonArray rows) {
        JsonObject reply = Req.ok();
        reply.add(field, rows);
        return reply;
    }

    /** "偏高"/"偏低" when a numeric result lies outside a "low-high" reference range, else "". */
    private static String flag(JsonObject item) {
        try {
            String[] range = str(item, "参考范围").split("-");
            BigDecimal result = new BigDecimal(str(item, "检验结果"));
            if (result.compareTo(new BigDecimal(range[1].trim())) > 0) return "偏高";
            if (result.compareTo(new BigDecimal(range[0].trim())) < 0) return "偏低";
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    static JsonObject getLisResult(Req req, Store store) throws Req.Fail {
        String card = req.need("patientCardNo", "就诊卡号不可为空");
        String start = req.need("startDate", "请选择起始时间");
        String end = req.need("endDate", "请选择结束时间");
        JsonObject patient = Store.find(store.patients, "HISCardCode", card);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(store, "sheets")) {
            JsonObject sheet = e.getAsJsonObject();
            if (card.equals(str(sheet, "card")) && inDays(str(sheet, "检验时间"), start, end)) found.add(sheet);
        }
        found.sort((a, b) -> str(b, "检验时间").compareTo(str(a, "检验时间")));
        JsonArray rows = new JsonArray();
        for (JsonObject sheet : found) {
            JsonArray items = new JsonArray();
            for (JsonElement i : sheet.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                item.addProperty("病人姓名", str(patient, "PatientName"));
                item.addProperty("病人性别", "3".equals(str(patient, "GenderCode")) ? "女" : "男");
                for (String f : new String[] {"检验单号", "检验时间", "检验类型"}) item.addProperty(f, str(sheet, f));
                item.addProperty("定量结果", str(item, "检验结果"));
                item.addProperty("结果异常标志", flag(item));
                items.add(item);
            }
            JsonObject row = new JsonObject();
            for (String f : new String[] {"检验单号", "检验类型", "检验时间"}) row.addProperty(f, str(sheet, f));
            row.addProperty("结果", items.toString());
            rows.add(row);
        }
        return reply("LisInfo", rows);
    }

    /** The patient's charges (invoiced or not) in the range, oldest first. */
    private static List<JsonObject> charges(Store store, String patientId, String start, String end, boolean invoicedToo) {
        List<JsonObject> found = new ArrayList<>();
        List<JsonElement> all = new ArrayList<>();
        list(store, "charges").forEach(all::add);
        if (invoicedToo) {
            for (JsonElement inv : list(store, "invoices")) inv.getAsJsonObject().getAsJsonArray("charges").forEach(all::add);
        }
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (patientId.equals(str(c, "PatientID")) && before(str(c, "FeeDatetime"), start, end)) found.add(c);
        }
        found.sort((a, b) -> str(a, "FeeDatetime").compareTo(str(b, "FeeDatetime")));
        return found;
    }

    static JsonObject getConsumptionDetail(Req req, Store store) throws Req.Fail {
        JsonArray rows = new JsonArray();
        for (JsonObject c : charges(store, req.need("PatientID", "病人ID不可为空"), req.param("StartTime"), req.param("EndTime"), true)) {
            JsonObject row = c.deepCopy();
            row.addProperty("ExecDatetime", str(c, "FeeDatetime"));
            rows.add(row);
        }
        return reply("Consumption_GetDetail", rows);
    }

    static JsonObject getBUltrasoundRecord(Req req, Store store) throws Req.Fail {
        String card = req.need("patientCardNo", "就诊卡号不可为空");
        String type = req.param("bUltrasoundType");
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(store, "bus")) {
            JsonObject r = e.getAsJsonObject();
            if (card.equals(str(r, "card")) && type.equals(str(r, "type"))
                    && inDays(str(r, "DateTime"), req.param("startDate"), req.param("endDate"))) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"Id", "DateTime", "Details"}) row.addProperty(f, str(r, f));
                rows.add(row);
            }
        }
        return reply("BUltrasoundRecords", rows);
    }

    static JsonObject getInvoiceDetailPrint(Req req, Store store) throws Req.Fail {
        JsonArray rows = new JsonArray();
        for (JsonObject c : charges(store, req.need("PatientID", "病人ID不可为空"), req.param("StartTime"), req.param("EndTime"), false)) {
            rows.add(c.deepCopy());
        }
        return reply("OpinvoiceDetail", rows);
    }

    /** TotalFee and the registration, drug and treatment parts of the charges. */
    private static JsonObject fees(Iterable<JsonElement> charges) {
        BigDecimal total = BigDecimal.ZERO, registered = BigDecimal.ZERO, drugs = BigDecimal.ZERO, treatment = BigDecimal.ZERO;
        for (JsonElement e : charges) {
            JsonObject c = e.getAsJsonObject();
            BigDecimal fee = money(c, "Fee");
            total = total.add(fee);
            String type = str(c, "FeeTypeID");
            if ("挂号".equals(type)) registered = registered.add(fee);
            else if ("药品".equals(type)) drugs = drugs.add(fee);
            else treatment = treatment.add(fee);
        }
        JsonObject o = new JsonObject();
        o.addProperty("TotalFee", plain(total));
        o.addProperty("RegisteredFee", plain(registered));
        o.addProperty("DrugExpenses", plain(drugs));
        o.addProperty("TreatmentFee", plain(treatment));
        return o;
    }

    static JsonObject getInvoiceStatistical(Req req, Store store) throws Req.Fail {
        JsonArray charges = new JsonArray();
        charges(store, req.need("PatientID", "病人ID不可为空"), req.param("StartTime"), req.param("EndTime"), false).forEach(charges::add);
        JsonArray rows = new JsonArray();
        rows.add(fees(charges));
        return reply("OpinvoiceDetail", rows);
    }

    /** The invoice record as the list shows it (without its charges). */
    private static JsonObject invoiceRow(JsonObject invoice) {
        JsonObject row = invoice.deepCopy();
        row.remove("charges");
        return row;
    }

    static JsonObject getInvoiceDetail(Req req, Store store) throws Req.Fail {
        String patientId = req.need("PatientID", "病人ID不可为空");
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(store, "invoices")) {
            JsonObject inv = e.getAsJsonObject();
            if (patientId.equals(str(inv, "PatientID")) && before(str(inv, "SettlementTime"), req.param("StartTime"), req.param("EndTime"))) {
                rows.add(invoiceRow(inv));
            }
        }
        return reply("OpinvoiceDetail", rows);
    }

    static JsonObject getInvoiceDetailOnPrint(Req req, Store store) throws Req.Fail {
        JsonObject inv = Store.find(list(store, "invoices"), "SettlementCode", req.need("settlementCode", "结算号不可为空"));
        return reply("OpinvoiceDetail", inv == null ? new JsonArray() : inv.getAsJsonArray("charges").deepCopy());
    }

    /** The e-invoice service's record for an issued outpatient invoice or in-hospital part, or null. */
    private static JsonObject fapiao(Store store, String busno) {
        if (busno.isEmpty()) return null;
        JsonObject inv = Store.find(list(store, "invoices"), "busno", busno);
        if (inv != null) {
            return fapiaoData(busno, str(inv, "InvoiceCode"), str(inv, "invoiceno"), str(inv, "TotalFee"), str(inv, "SettlementTime"));
        }
        for (JsonElement e : list(store, "stays")) {
            JsonObject parts = e.getAsJsonObject().getAsJsonObject("parts");
            for (String type : parts.keySet()) {
                JsonObject part = parts.getAsJsonObject(type);
                if (busno.equals(str(part, "busno"))) {
                    return fapiaoData(busno, str(part, "invoicecode"), str(part, "invoiceno"), str(part, "total"), str(part, "PrintingTime"));
                }
            }
        }
        return null;
    }

    private static JsonObject fapiaoData(String busno, String code, String no, String total, String times) {
        JsonObject data = new JsonObject();
        data.addProperty("busno", busno);
        data.addProperty("invoicecode", code);
        data.addProperty("invoiceno", no);
        data.addProperty("total", total);
        data.addProperty("times", times.replace('T', ' '));
        data.addProperty("status", "0");
        data.addProperty("pdf", "https://app.clinic.example:7064/fapiao/" + busno + ".pdf");
        data.addProperty("annex", "https://app.clinic.example:7064/fapiao/" + busno + "-mx.html");
        return data;
    }

    static JsonObject getFapiaoInfo(Req req, Store store) {
        JsonObject data = fapiao(store, req.param("busno"));
        return data == null ? Req.gateway(new JsonObject(), "未查询到发票") : Req.gateway(data, null);
    }

    /** Next invoice number, from the area's counter. */
    private static String nextInvoiceNo(Store store) {
        JsonObject state = store.area("query");
        int next = state.has("nextInvoiceNo") ? state.get("nextInvoiceNo").getAsInt() : 1;
        state.addProperty("nextInvoiceNo", next + 1);
        return String.format("%08d", next);
    }

    /** billtype "1": one invoice over the patient's uninvoiced charges in the range; "0": voids invoice busno. */
    static JsonObject openFapiaoInfo(Req req, Store store) {
        JsonArray open = list(store, "charges");
        JsonArray invoices = list(store, "invoices");
        if ("0".equals(req.param("billtype"))) {
            JsonObject inv = Store.find(invoices, "busno", req.param("busno"));
            if (inv == null || !str(inv, "SettlementCode").equals(req.param("settlementCode"))) {
                return Req.gateway(new JsonObject(), "未查询到该发票");
            }
            open.addAll(inv.getAsJsonArray("charges"));
            invoices.remove(inv);
            return Req.gateway(new JsonObject(), null);
        }
        String patientId = req.param("patientID");
        List<JsonObject> charges = charges(store, patientId, req.param("StartTime"), req.param("EndTime"), false);
        if (patientId.isEmpty() || charges.isEmpty()) return Req.gateway(new JsonObject(), "当前时间段没有未开票费用");
        JsonArray moved = new JsonArray();
        for (JsonObject c : charges) {
            open.remove(c);
            moved.add(c);
        }
        String no = nextInvoiceNo(store);
        JsonObject inv = fees(moved);
        inv.addProperty("InvoiceCode", "044031900111");
        inv.addProperty("invoiceno", no);
        inv.addProperty("busno", "MZ" + no);
        inv.addProperty("SettlementCode", "KP" + no);
        inv.addProperty("SettlementTime", Store.now());
        inv.addProperty("PatientID", patientId);
        inv.add("charges", moved);
        invoices.add(inv);
        return Req.gateway(new JsonObject(), null);
    }

    private static JsonObject stay(Store store, String id) throws Req.Fail {
        JsonObject stay = Store.find(list(store, "stays"), "PatInHosID", id);
        if (stay == null) throw new Req.Fail("未查询到住院记录");
        return stay;
    }

    private static List<JsonObject> lines(JsonObject stay, String chargeType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : stay.getAsJsonArray("lines")) {
            if (chargeType.equals(str(e.getAsJsonObject(), "chargetype"))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** Stays of the card with a part still to invoice (issued=false) or with an invoiced part (issued=true). */
    static JsonObject stays(Req req, Store store, boolean issued) throws Req.Fail {
        String card = req.need("CardCode", "就诊卡号不可为空");
        JsonArray rows = new JsonArray();
        for (JsonElement e : list(store, "stays")) {
            JsonObject stay = e.getAsJsonObject();
            if (!card.equals(str(stay, "CardCode"))) continue;
            JsonObject self = stay.getAsJsonObject("parts").getAsJsonObject("1");
            JsonObject insurance = stay.getAsJsonObject("parts").getAsJsonObject("2");
            boolean any = false, all = true;
            for (String type : new String[] {"1", "2"}) {
                if (lines(stay, type).isEmpty()) continue;
                boolean valid = "1".equals(str(stay.getAsJsonObject("parts").getAsJsonObject(type), "IsValid"));
                any |= valid;
                all &= valid;
            }
            if (issued ? !any : all) continue;
            JsonObject row = stay.deepCopy();
            row.remove("parts");
            row.remove("lines");
            row.remove("CardCode");
            row.addProperty("IsValid", str(self, "IsValid"));
            row.addProperty("busno", str(self, "busno"));
            row.addProperty("IsValid_yb", str(insurance, "IsValid"));
            row.addProperty("busno_yb", str(insurance, "busno"));
            row.addProperty("PrintingTime", str(self, "PrintingTime").isEmpty() ? str(insurance, "PrintingTime") : str(self, "PrintingTime"));
            rows.add(row);
        }
        return reply("OpinvoiceDetail", rows);
    }

    /** The part's fees by class; no row when the part has no fees. */
    static JsonObject chargeTotal(Req req, Store store, String chargeType) throws Req.Fail {
        JsonObject stay = stay(store, req.need("PatInHosID", "住院号不可为空"));
        List<JsonObject> lines = lines(stay, chargeType);
        JsonArray rows = new JsonArray();
        if (!lines.isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("InPatName", str(stay, "InPatName"));
            for (String feeClass : FEE_CLASSES) {
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject line : lines) {
                    if (feeClass.equals(str(line, "ChargeClass"))) sum = sum.add(money(line, "Amount"));
                }
                row.addProperty(feeClass, plain(sum));
            }
            rows.add(row);
        }
        return reply("OpinvoiceDetail", rows);
    }

    static JsonObject getBusno(Req req, Store store) throws Req.Fail {
        JsonObject part = stay(store, req.need("PatInHosID", "住院号不可为空")).getAsJsonObject("parts").getAsJsonObject(req.param("chargetype"));
        JsonArray rows = new JsonArray();
        if (part != null && "1".equals(str(part, "IsValid"))) {
            JsonObject row = new JsonObject();
            row.addProperty("busno", str(part, "busno"));
            rows.add(row);
        }
        return reply("OpinvoiceDetail", rows);
    }

    /** billtype "1" invoices the stay's part ChargeType; "0" voids it when busno is the part's invoice. */
    static JsonObject openZyFapiaoInfo(Req req, Store store) throws Req.Fail {
        JsonObject stay = stay(store, req.need("PatInHosID", "住院号不可为空"));
        String type = req.param("ChargeType");
        JsonObject part = stay.getAsJsonObject("parts").getAsJsonObject(type);
        List<JsonObject> lines = part == null ? new ArrayList<>() : lines(stay, type);
        if (lines.isEmpty()) return Req.gateway(new JsonObject(), "没有可开票的费用");
        boolean valid = "1".equals(str(part, "IsValid"));
        if ("0".equals(req.param("billtype"))) {
            if (!valid || !str(part, "busno").equals(req.param("busno"))) return Req.gateway(new JsonObject(), "未查询到该发票");
            part.addProperty("IsValid", "0");
            part.addProperty("busno", "");
            part.addProperty("PrintingTime", "");
            return Req.gateway(new JsonObject(), null);
        }
        if (valid) return Req.gateway(new JsonObject(), "该费用已开具发票");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject line : lines) total = total.add(money(line, "Amount"));
        String no = nextInvoiceNo(store);
        part.addProperty("IsValid", "1");
        part.addProperty("busno", "ZY" + no);
        part.addProperty("invoicecode", "044031900211");
        part.addProperty("invoiceno", no);
        part.addProperty("total", plain(total).toPlainString());
        part.addProperty("PrintingTime", Store.now());
        return Req.gateway(new JsonObject(), null);
    }

    static JsonObject getYbChargeDetail(Req req, Store store) throws Req.Fail {
        JsonObject stay = stay(store, req.need("PatInHosID", "住院号不可为空"));
        JsonArray rows = new JsonArray();
        for (JsonObject line : lines(stay, req.param("chargetype"))) {
            JsonObject row = line.deepCopy();
            row.remove("chargetype");
            row.addProperty("PatInHosID", str(stay, "PatInHosID"));
            row.addProperty("PatInHosCode", str(stay, "PatInHosCode"));
            row.addProperty("InPatName", str(stay, "InPatName"));
            rows.add(row);
        }
        return reply("OpinvoiceDetail", rows);
    }
}
