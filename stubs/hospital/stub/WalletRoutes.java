package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * The card account's money: recharge orders (Alipay/WeChat orders stay unpaid), the deposit history, refunds split over
 * the online recharges that can still be refunded and a bank transfer, card passwords; and the feedback box.
 * State: store.area("wallet") (seed-wallet.json), balances and card passwords in the patients.
 */
final class WalletRoutes {
    /** Online recharges (Alipay "3", WeChat "4") can go back the way they came for this many days. */
    private static final int ONLINE_REFUND_DAYS = 180;
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private WalletRoutes() {
    }

    static void register() {
        route("/UserManage/GetFeeAdcanceDepositDetail", WalletRoutes::depositDetail);
        route("/UserManage/CheckAccountPassWord", WalletRoutes::checkAccountPassWord);
        route("/UserManage/EditPatientAccountPassWord", WalletRoutes::editAccountPassWord);
        route("/Payment/GenerateDarewayOrder", WalletRoutes::generateOrder);
        route("/Payment/GetDarewayRefundInfo", WalletRoutes::refundInfo);
        route("/Payment/GenerateDarewayRefundOrder", WalletRoutes::generateRefundOrder);
        route("/Payment/DarewayRefund", WalletRoutes::darewayRefund);
        route("/Payment/SubmitDarewayOverdueRefundOrder", WalletRoutes::overdueRefund);
        route("/Payment/GetDarewayRefundOrders", WalletRoutes::refundOrders);
        route("/Feedback/SubmitComment", WalletRoutes::submitComment);
    }

    /** The area's state; seeded deposits get their times (DaysAgo + At) on first use. */
    private static JsonObject wallet(Store store) {
        JsonObject w = store.area("wallet");
        for (JsonElement e : w.getAsJsonArray("deposits")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("DaysAgo")) {
                d.addProperty("OperatingTime", LocalDate.now().minusDays(d.remove("DaysAgo").getAsInt()) + "T" + str(d, "At"));
                d.remove("At");
            }
        }
        return w;
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal fee(JsonObject patient) {
        return money(str(patient, "Fee"));
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static JsonObject byCard(Store store, String card) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "HISCardCode", card);
        if (patient == null) throw new Req.Fail("未查询到该医卡通信息");
        return patient;
    }

    static JsonObject depositDetail(Req req, Store store) throws Req.Fail {
        String account = req.need("AccountID", "账户不可为空");
        String start = req.param("StartTime");
        String end = req.param("EndTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : wallet(store).getAsJsonArray("deposits")) {
            JsonObject d = e.getAsJsonObject();
            String time = str(d, "OperatingTime");
            if (account.equals(str(d, "AccountID")) && time.compareTo(start) >= 0 && (end.isEmpty() || time.compareTo(end) < 0)) {
                JsonObject copy = d.deepCopy();
                copy.remove("Refundable");
                copy.remove("tradeno");
                found.add(copy);
            }
        }
        found.sort((a, b) -> str(b, "OperatingTime").compareTo(str(a, "OperatingTime")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject reply = Req.ok();
        reply.add("feeAdcanceDepositDetailList", list);
        return reply;
    }

    static JsonObject checkAccountPassWord(Req req, Store store) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "AccountID", req.need("AccountID", "账户不可为空"));
        if (patient == null) throw new Req.Fail("未查询到账户信息");
        if (!req.need("OldPassWord", "请输入医卡通密码").equalsIgnoreCase(str(patient, "CardPassWord"))) {
            throw new Req.Fail("医卡通密码错误");
        }
        return Req.ok();
    }

    /** A forgotten card password: the SMS code sent to the card's own phone sets NewPassWord (MD5). */
    static JsonObject editAccountPassWord(Req req, Store store) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "AccountID", req.need("AccountID", "账户不可为空"));
        if (patient == null) throw new Req.Fail("未查询到账户信息");
        String phone = req.need("TelePhone", "手机号不可为空");
        if (!phone.equals(str(patient, "Telephone"))) throw new Req.Fail("手机号与医卡通预留手机号不一致");
        String password = req.need("NewPassWord", "请输入新密码");
        if (!store.checkCode(phone, req.param("CheckCode"), true)) throw new Req.Fail("验证码错误或已过期");
        patient.addProperty("CardPassWord", password.toLowerCase());
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "医卡通密码设置成功");
        return reply;
    }

    /** A recharge order, recorded unpaid; data.body is the order string the payment app is given. */
    static JsonObject generateOrder(Req req, Store store) {
        JsonObject patient = Store.find(store.patients, "HISCardCode", req.param("PatientCardNo"));
        if (patient == null) return Req.gateway(new JsonObject(), "未查询到该医卡通信息");
        BigDecimal fee = money(req.param("Fee"));
        if (fee.signum() <= 0) return Req.gateway(new JsonObject(), "充值金额不合法");
        String type = req.param("PaymentType");
        if (!"3".equals(type) && !"4".equals(type)) return Req.gateway(new JsonObject(), "不支持的支付方式");
        JsonArray payments = wallet(store).getAsJsonArray("payments");
        String tradeNo = ("3".equals(type) ? "ALI" : "WX") + LocalDateTime.now().format(COMPACT) + (payments.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", tradeNo);
        order.addProperty("PatientCardNo", str(patient, "HISCardCode"));
        order.addProperty("AccountId", str(patient, "AccountID"));
        order.addProperty("Fee", plain(fee));
        order.addProperty("PaymentType", type);
        order.addProperty("ChannelsMark", req.param("ChannelsMark"));
        order.addProperty("State", "unpaid");
        order.addProperty("CreateTime", Store.now());
        payments.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("body", "out_trade_no=" + tradeNo + "&total_amount=" + plain(fee) + "&subject=医卡通充值");
        return Req.gateway(data, null);
    }

    /** Online recharges of the account still refundable the way they came, newest first. */
    private static List<JsonObject> onlineRefundable(Store store, JsonObject patient) {
        String since = LocalDate.now().minusDays(ONLINE_REFUND_DAYS).toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : wallet(store).getAsJsonArray("deposits")) {
            JsonObject d = e.getAsJsonObject();
            String type = str(d, "PaymentType");
            if (str(patient, "AccountID").equals(str(d, "AccountID")) && ("3".equals(type) || "4".equals(type))
                    && str(d, "OperatingTime").compareTo(since) >= 0 && money(str(d, "Refundable")).signum() > 0) {
                list.add(d);
            }
        }
        list.sort((a, b) -> str(b, "OperatingTime").compareTo(str(a, "OperatingTime")));
        return list;
    }

    /** ktje: what goes back to Alipay/WeChat; ktzje: the whole balance; cqje: the rest, by bank transfer. */
    static JsonObject refundInfo(Req req, Store store) {
        JsonObject patient = Store.find(store.patients, "HISCardCode", req.param("patientCardNo"));
        if (patient == null || !str(patient, "CardNO").equalsIgnoreCase(req.param("patientIdCard"))) {
            return Req.gateway(new JsonObject(), "未查询到该医卡通信息");
        }
        BigDecimal online = BigDecimal.ZERO;
        for (JsonObject d : onlineRefundable(store, patient)) online = online.add(money(str(d, "Refundable")));
        BigDecimal total = fee(patient);
        online = online.min(total);
        JsonObject data = new JsonObject();
        data.addProperty("ktje", plain(online));
        data.addProperty("ktzje", plain(total));
        data.addProperty("cqje", plain(total.subtract(online)));
        return Req.gateway(data, null);
    }

    /** Splits tkje over the online recharges (newest first), the rest to the bank card bryhkh; the orders wait to be submitted. */
    static JsonObject generateRefundOrder(Req req, Store store) throws Req.Fail {
        JsonObject patient = byCard(store, req.param("cardno"));
        if (!str(patient, "CardNO").equalsIgnoreCase(req.param("brsfzhm"))) return Req.gateway(new JsonObject(), "证件号与医卡通不符");
        BigDecimal amount = money(req.param("tkje"));
        if (amount.signum() <= 0) return Req.gateway(new JsonObject(), "退款金额不合法");
        if (amount.compareTo(fee(patient)) > 0) return Req.gateway(new JsonObject(), "退款金额超出账户余额");
        JsonObject w = wallet(store);
        JsonArray batches = w.getAsJsonArray("refundBatches");
        String batchNo = "TF" + LocalDateTime.now().format(COMPACT) + (batches.size() + 1);
        JsonArray orders = new JsonArray();
        BigDecimal left = amount;
        for (JsonObject d : onlineRefundable(store, patient)) {
            if (left.signum() <= 0) break;
            BigDecimal part = left.min(money(str(d, "Refundable")));
            orders.add(order(patient, batchNo, orders.size(), part, str(d, "PaymentType"), str(d, "tradeno"), str(d, "AdcanceDepositCode")));
            left = left.subtract(part);
        }
        if (left.signum() > 0) {
            if (req.param("bryhkh").trim().isEmpty()) return Req.gateway(new JsonObject(), "请填写银行卡号");
            JsonObject bank = order(patient, batchNo, orders.size(), left, "", "", "");
            bank.addProperty("yhid", req.param("bryhkh").trim());
            orders.add(bank);
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("refundtradeno", batchNo);
        batch.addProperty("cardno", str(patient, "HISCardCode"));
        batch.addProperty("tkje", plain(amount));
        batch.add("orders", orders);
        batches.add(batch);
        JsonObject data = new JsonObject();
        data.addProperty("refundtradeno", batchNo);
        data.addProperty("total_num", String.valueOf(orders.size()));
        data.addProperty("tkje", plain(amount));
        for (int i = 0; i < orders.size(); i++) data.add("refund_order_" + i, orders.get(i).deepCopy());
        return Req.gateway(data, null);
    }

    private static JsonObject order(JsonObject patient, String batchNo, int i, BigDecimal amount, String jyfs, String tradeNo, String inTradeNo) {
        JsonObject o = new JsonObject();
        o.addProperty("refundtradeno", batchNo);
        o.addProperty("refundno", batchNo + "-" + (i + 1));
        o.addProperty("tkintradeno", "TK" + batchNo.substring(2) + (i + 1));
        o.addProperty("tradeno", tradeNo);
        o.addProperty("intradeno", inTradeNo);
        o.addProperty("jyje", plain(amount));
        o.addProperty("jyfs", jyfs);
        o.addProperty("jytj", "4");
        o.addProperty("cardno", str(patient, "HISCardCode"));
        o.addProperty("brsfzhm", str(patient, "CardNO"));
        o.addProperty("brxm", str(patient, "PatientName"));
        o.addProperty("brlxfs", str(patient, "Telephone"));
        o.addProperty("czyxm", str(patient, "PatientName"));
        o.addProperty("czybh", "APP");
        o.addProperty("ynkcode", "1");
        return o;
    }

    /** The waiting order of the batch (refundtradeno) or of any batch, matched on field = value. */
    private static JsonObject pending(Store store, String batchNo, String field, String value) throws Req.Fail {
        for (JsonElement b : wallet(store).getAsJsonArray("refundBatches")) {
            if (!batchNo.isEmpty() && !batchNo.equals(str(b.getAsJsonObject(), "refundtradeno"))) continue;
            JsonObject o = Store.find(b.getAsJsonObject().getAsJsonArray("orders"), field, value);
            if (o != null) {
                if ("0".equals(str(o, "ynkcode"))) throw new Req.Fail("该退款已提交，请勿重复提交");
                return o;
            }
        }
        throw new Req.Fail("未查询到该退款订单");
    }

    /** The refund goes through: the balance and the recharge's refundable part go down, the records show it. */
    private static JsonObject accept(Store store, JsonObject order) throws Req.Fail {
        JsonObject patient = byCard(store, str(order, "cardno"));
        BigDecimal amount = money(str(order, "jyje"));
        if (amount.compareTo(fee(patient)) > 0) return Req.gateway(new JsonObject(), "账户余额不足");
        JsonObject w = wallet(store);
        JsonObject deposit = Store.find(w.getAsJsonArray("deposits"), "AdcanceDepositCode", str(order, "intradeno"));
        if (deposit != null) deposit.addProperty("Refundable", plain(money(str(deposit, "Refundable")).subtract(amount)));
        patient.addProperty("Fee", fee(patient).subtract(amount));
        order.addProperty("ynkcode", "0");
        LocalDateTime now = LocalDateTime.now();
        String jyfs = str(order, "jyfs");
        JsonObject record = new JsonObject();
        record.addProperty("cardno", str(order, "cardno"));
        record.addProperty("intradeno", str(order, "tkintradeno"));
        record.addProperty("dyflsh", str(order, "refundno"));
        record.addProperty("jyje", str(order, "jyje"));
        record.addProperty("fqjysj", now.format(COMPACT));
        record.addProperty("jysj", now.toLocalDate().toString());
        record.addProperty("czybh", str(order, "czybh"));
        record.addProperty("czyxm", str(order, "czyxm"));
        record.addProperty("jyfs", jyfs);
        w.getAsJsonArray("refunds").add(record);
        JsonObject out = new JsonObject();
        out.addProperty("AccountID", str(patient, "AccountID"));
        out.addProperty("AdcanceDepositCode", str(order, "refundno"));
        out.addProperty("Payment", "3".equals(jyfs) ? "支付宝" : "4".equals(jyfs) ? "微信" : "银行卡");
        out.addProperty("PaymentType", jyfs);
        out.addProperty("Fee", "-" + str(order, "jyje"));
        out.addProperty("PersonnelCode", "APP");
        out.addProperty("PersonnelName", "手机退费");
        out.addProperty("PayBackFlag", "false");
        out.addProperty("RechargeFlag", "false");
        out.addProperty("overdueRefundFlag", String.valueOf(jyfs.isEmpty()));
        out.addProperty("OperatingTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        out.addProperty("Refundable", 0);
        w.getAsJsonArray("deposits").add(out);
        return Req.gateway(new JsonObject(), null);
    }

    static JsonObject darewayRefund(Req req, Store store) throws Req.Fail {
        JsonObject order = pending(store, "", "tkintradeno", req.need("tkintradeno", "退款单号不可为空"));
        if (!str(order, "tradeno").equals(req.param("tradeno")) || !str(order, "cardno").equals(req.param("cardno"))
                || money(req.param("tkje")).compareTo(money(str(order, "jyje"))) != 0) {
            return Req.gateway(new JsonObject(), "退款信息与订单不符");
        }
        return accept(store, order);
    }

    static JsonObject overdueRefund(Req req, Store store) throws Req.Fail {
        return accept(store, pending(store, req.need("refundtradeno", "退款批次号不可为空"), "refundno",
                req.need("refundno", "退款单号不可为空")));
    }

    /** The card's accepted refunds whose day (jysj) lies in qssj..zzsj, newest first. */
    static JsonObject refundOrders(Req req, Store store) throws Req.Fail {
        String card = req.need("cardNo", "医卡通号不可为空");
        String from = req.param("qssj");
        String to = req.param("zzsj");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : wallet(store).getAsJsonArray("refunds")) {
            JsonObject r = e.getAsJsonObject();
            String day = str(r, "jysj");
            if (card.equals(str(r, "cardno")) && day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0)) found.add(r);
        }
        found.sort((a, b) -> str(b, "fqjysj").compareTo(str(a, "fqjysj")));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Req.gateway(data, null);
    }

    /** Stores the text with the sizes of its pictures (Img1, Img2). */
    static JsonObject submitComment(Req req, Store store) throws Req.Fail {
        String content = req.need("Content", "请输入意见和建议");
        JsonObject entry = new JsonObject();
        entry.addProperty("PatientCardNo", req.param("PatientCardNo"));
        entry.addProperty("Content", content);
        JsonObject images = new JsonObject();
        req.files.forEach((name, bytes) -> images.addProperty(name, bytes.length));
        entry.add("Images", images);
        entry.addProperty("CreateTime", Store.now());
        wallet(store).getAsJsonArray("feedback").add(entry);
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "提交成功，感谢您的意见和建议");
        return reply;
    }
}
