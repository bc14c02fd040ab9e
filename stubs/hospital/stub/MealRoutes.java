package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * Nutritious meals: the patient's status (ward or not), disease types, menus by type and meal day, orders priced from
 * their lines, paid from the balance (or handed to WeChat when the balance is short), cancelled and refunded by line.
 * Order states: "0" unpaid, "1" paid, "3" cancelled, "4" refund pending, "5" refunded. State: store.area("meal").
 */
final class MealRoutes {
    private static final DateTimeFormatter MEAL_DAY = DateTimeFormatter.ofPattern("y-M-d");

    private MealRoutes() {
    }

    static void register() {
        route("/UserManage/GetPatientStatus", MealRoutes::getPatientStatus);
        route("/NutritiousMeal/GetHintMessage", MealRoutes::getHintMessage);
        route("/NutritiousMeal/GetEntity", MealRoutes::getEntity);
        route("/NutritiousMeal/GetSetMeal", MealRoutes::getSetMeal);
        route("/NutritiousMeal/SubmitOrder", MealRoutes::submitOrder);
        route("/NutritiousMeal/GetOrder", MealRoutes::getOrder);
        route("/NutritiousMeal/PayOrder", MealRoutes::payOrder);
        route("/NutritiousMeal/CancelOrder", MealRoutes::cancelOrder);
        route("/NutritiousMeal/Refund", MealRoutes::refund);
    }

    /** The area's state; the seed's order lines give their meal day as "Day", days from today, dated on first use. */
    private static JsonObject meal(Store store) {
        JsonObject meal = store.area("meal");
        for (JsonElement o : meal.getAsJsonArray("orders")) {
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("Lines")) {
                JsonObject line = l.getAsJsonObject();
                if (line.has("Day")) line.addProperty("MealTime", LocalDate.now().plusDays(line.remove("Day").getAsInt()).toString());
            }
        }
        return meal;
    }

    private static JsonObject cardPatient(Store store, String card) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "HISCardCode", card);
        if (patient == null) throw new Req.Fail("未查询到该医卡通信息");
        return patient;
    }

    /** A ward patient has the ward's record; anyone else orders as an outpatient and fetches the meal. */
    static JsonObject getPatientStatus(Req req, Store store) throws Req.Fail {
        String card = req.need("CardCode", "医卡通号不可为空");
        cardPatient(store, card);
        JsonObject status = meal(store).getAsJsonObject("status").getAsJsonObject(card);
        if (status == null) {
            status = new JsonObject();
            status.addProperty("CARDCODE", "");
            status.addProperty("VIPBZ", "0");
            status.addProperty("Address", "营养食堂一楼取餐窗口");
            status.addProperty("DiningTime", "早餐7:00 午餐11:30 晚餐17:30");
        }
        JsonObject reply = Req.ok();
        reply.add("patientStatusOutPut", status.deepCopy());
        return reply;
    }

    static JsonObject getHintMessage(Req req, Store store) {
        JsonObject reply = Req.ok();
        reply.addProperty("HintMessage", str(meal(store), "hint"));
        return reply;
    }

    static JsonObject getEntity(Req req, Store store) throws Req.Fail {
        JsonElement list = meal(store).getAsJsonObject("entities").get(req.need("categoryCode", "患者类别不可为空"));
        JsonObject reply = Req.ok();
        reply.add("Entities", list == null ? new JsonArray() : list.deepCopy());
        return reply;
    }

    /** A meal day as the booking sends it ("2024-3-5") or as orders give it back ("2024-03-05T00:00:00"). */
    private static LocalDate mealDay(String text) throws Req.Fail {
        try {
            String day = text.trim();
            return day.contains("T") ? LocalDate.parse(day.substring(0, day.indexOf('T'))) : LocalDate.parse(day, MEAL_DAY);
        } catch (DateTimeParseException e) {
            throw new Req.Fail("用餐日期有误");
        }
    }

    private static JsonObject sub(Store store, String setMealId, String subSetMealId) {
        for (JsonElement s : meal(store).getAsJsonArray("setMeals")) {
            if (!setMealId.equals(str(s.getAsJsonObject(), "SetMealId"))) continue;
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("SubSetMeals")) {
                if (subSetMealId.equals(str(e.getAsJsonObject(), "SubSetMealId"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The menu of one page (resultType) for the disease type, for a day from today to 6 days on; a set costs its parts. */
    static JsonObject getSetMeal(Req req, Store store) throws Req.Fail {
        LocalDate day = mealDay(req.need("mealTime", "请选择用餐日期"));
        if (day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(6))) throw new Req.Fail("只能预订7天内的餐品");
        String entity = req.param("entityId");
        JsonArray list = new JsonArray();
        for (JsonElement e : meal(store).getAsJsonArray("setMeals")) {
            JsonObject set = e.getAsJsonObject();
            JsonArray entities = set.getAsJsonArray("Entities");
            if (!req.param("resultType").equals(str(set, "ResultType"))) continue;
            if (entities.size() > 0 && !entities.toString().contains("\"" + entity + "\"")) continue;
            JsonObject out = set.deepCopy();
            out.remove("ResultType");
            out.remove("Entities");
            BigDecimal price = BigDecimal.ZERO;
            for (JsonElement s : out.getAsJsonArray("SubSetMeals")) {
                JsonObject o = s.getAsJsonObject();
                o.addProperty("SetMealId", str(set, "SetMealId"));
                o.addProperty("SubSetMealImage", "");
                o.addProperty("Dishes", o.get("Dishes").toString());
                price = price.add(new BigDecimal(str(o, "Price")));
            }
            out.addProperty("Price", price.toPlainString());
            list.add(out);
        }
        JsonObject reply = Req.ok();
        reply.add("SetMeals", list);
        return reply;
    }

    private static BigDecimal amount(Store store, JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("Lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sub = sub(store, str(line, "SetMealId"), str(line, "SubSetMealId"));
            total = total.add(new BigDecimal(str(sub, "Price")).multiply(BigDecimal.valueOf(line.get("SubSetMealQuantity").getAsInt())));
        }
        return total;
    }

    /** The order as the app reads it: its total from its lines, the lines grouped by meal day. */
    private static JsonObject view(Store store, JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("Lines");
        out.remove("PatientCardNo");
        out.addProperty("OrderAmount", amount(store, order).toPlainString());
        List<String> days = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("Lines")) {
            if (!days.contains(str(e.getAsJsonObject(), "MealTime"))) days.add(str(e.getAsJsonObject(), "MealTime"));
        }
        JsonArray groups = new JsonArray();
        for (String day : days) {
            JsonArray details = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("Lines")) {
                JsonObject line = e.getAsJsonObject();
                if (!day.equals(str(line, "MealTime"))) continue;
                JsonObject sub = sub(store, str(line, "SetMealId"), str(line, "SubSetMealId"));
                JsonObject d = new JsonObject();
                for (String f : new String[] {"SubSetMealId", "SubSetMealName", "BlsFlag", "Price"}) d.addProperty(f, str(sub, f));
                d.addProperty("SubSetMealImage", "");
                d.addProperty("SubSetMealQuantity", line.get("SubSetMealQuantity").getAsInt());
                d.addProperty("RefundableQuantity", line.get("RefundableQuantity").getAsInt());
                d.addProperty("IsFamily", line.get("IsFamily").getAsBoolean());
                details.add(d);
            }
            JsonObject group = new JsonObject();
            group.addProperty("MealTime", day + "T00:00:00");
            group.addProperty("SubSetMealDetails", details.toString());
            groups.add(group);
        }
        out.add("SubSetMeals", groups);
        return out;
    }

    private static String entityName(Store store, String entityId) {
        for (java.util.Map.Entry<String, JsonElement> c : meal(store).getAsJsonObject("entities").entrySet()) {
            JsonObject e = Store.find(c.getValue().getAsJsonArray(), "EntityId", entityId);
            if (e != null) return str(e, "EntityName");
        }
        return "";
    }

    /** One entry per unit ordered; the same sub-meal on the same day (and for the same eater) becomes one line. */
    static JsonObject submitOrder(Req req, Store store) throws Req.Fail {
        String card = req.need("PatientCardNo", "医卡通号不可为空");
        cardPatient(store, card);
        JsonArray items = req.json.has("SubSetMeals") && req.json.get("SubSetMeals").isJsonArray()
                ? req.json.getAsJsonArray("SubSetMeals") : new JsonArray();
        if (items.size() == 0) throw new Req.Fail("请选择餐品");
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String setId = str(item, "SetMealId"), subId = str(item, "SubSetMealId");
            boolean family = item.has("IsFamily") && item.get("IsFamily").getAsBoolean();
            if (sub(store, setId, subId) == null) throw new Req.Fail("餐品已下架，请重新选择");
            LocalDate d = mealDay(str(item, "MealTime"));
            String day = d.toString();
            if (d.isBefore(LocalDate.now()) || d.isAfter(LocalDate.now().plusDays(6))) throw new Req.Fail("只能预订7天内的餐品");
            int quantity = item.has("Quantity") ? item.get("Quantity").getAsInt() : 1;
            JsonObject line = null;
            for (JsonElement l : lines) {
                JsonObject o = l.getAsJsonObject();
                if (subId.equals(str(o, "SubSetMealId")) && day.equals(str(o, "MealTime")) && family == o.get("IsFamily").getAsBoolean()) line = o;
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("MealTime", day);
                line.addProperty("SetMealId", setId);
                line.addProperty("SubSetMealId", subId);
                line.addProperty("IsFamily", family);
                line.addProperty("SubSetMealQuantity", 0);
                line.addProperty("RefundableQuantity", 0);
                lines.add(line);
            }
            line.addProperty("SubSetMealQuantity", line.get("SubSetMealQuantity").getAsInt() + quantity);
        }
        JsonObject meal = meal(store);
        int n = meal.get("nextOrder").getAsInt();
        meal.addProperty("nextOrder", n + 1);
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", "MO" + LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", n));
        order.addProperty("PatientCardNo", card);
        order.addProperty("OrderStatus", "0");
        order.addProperty("EntityName", entityName(store, req.param("EntityId")));
        for (String f : new String[] {"DoctorAdvice", "AvoidCertainFood", "AllergicHistory", "Remark", "OperationTime"}) {
            order.addProperty(f, req.param(f));
        }
        order.addProperty("OrderCreateTime", Store.now());
        order.add("Lines", lines);
        BigDecimal total = amount(store, order);
        try {
            if (new BigDecimal(req.param("OrderAmount").trim()).compareTo(total) != 0) throw new Req.Fail("订单金额有误，请重新下单");
        } catch (NumberFormatException e) {
            throw new Req.Fail("订单金额有误，请重新下单");
        }
        JsonArray orders = meal.getAsJsonArray("orders");
        JsonArray newest = new JsonArray();
        newest.add(order);
        newest.addAll(orders);
        meal.add("orders", newest);
        JsonObject reply = Req.ok();
        reply.add("Order", view(store, order));
        return reply;
    }

    /** The card's orders whose state is in orderStatusJsonArray (e.g. "[1]"), newest first. */
    static JsonObject getOrder(Req req, Store store) throws Req.Fail {
        String card = req.need("patientCardNo", "医卡通号不可为空");
        String states = req.need("orderStatusJsonArray", "订单状态不可为空");
        JsonArray list = new JsonArray();
        for (JsonElement e : meal(store).getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (card.equals(str(o, "PatientCardNo")) && states.contains(str(o, "OrderStatus"))) list.add(view(store, o));
        }
        JsonObject reply = Req.ok();
        reply.add("Orders", list);
        if (states.contains("4")) reply.addProperty("Hint", "退费将在3个工作日内退回医卡通余额");
        return reply;
    }

    private static JsonObject order(Store store, String id) throws Req.Fail {
        JsonObject order = Store.find(meal(store).getAsJsonArray("orders"), "OrderId", id);
        if (order == null) throw new Req.Fail("订单不存在");
        return order;
    }

    /** Pays from the card's balance; when the balance is short, answers WeChat's app-pay parameters and stays unpaid. */
    static JsonObject payOrder(Req req, Store store) throws Req.Fail {
        JsonObject order = order(store, req.need("OrderId", "订单号不可为空"));
        if (!"0".equals(str(order, "OrderStatus"))) throw new Req.Fail("订单不是待支付状态");
        JsonObject patient = cardPatient(store, str(order, "PatientCardNo"));
        BigDecimal total = amount(store, order);
        BigDecimal fee = patient.get("Fee").getAsBigDecimal();
        JsonObject reply = Req.ok();
        if (fee.compareTo(total) < 0) {
            // WeChat app-pay parameters are built here without contacting WeChat. The prepayid is
            // the order id with "wx" in front, not one issued by WeChat. The sign is an upper-case
            // hex String.hashCode of this JSON text, not WeChat's signature over the sorted
            // parameters and the merchant key. So the app gets the shape of a pay request that
            // WeChat itself would not accept.
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APP_ID");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + str(order, "OrderId"));
            wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()).toUpperCase());
            wx.addProperty("body", "营养餐订单" + str(order, "OrderId"));
            reply.addProperty("WeixinAppParams", wx.toString());
            reply.addProperty("Message", "余额不足，请使用微信支付");
            return reply;
        }
        patient.addProperty("Fee", fee.subtract(total));
        order.addProperty("OrderStatus", "1");
        order.addProperty("OrderPaymentTime", Store.now());
        for (JsonElement e : order.getAsJsonArray("Lines")) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("RefundableQuantity", line.get("SubSetMealQuantity").getAsInt());
        }
        reply.addProperty("Message", "支付成功");
        reply.addProperty("WeixinAppParams", "");
        return reply;
    }

    static JsonObject cancelOrder(Req req, Store store) throws Req.Fail {
        JsonObject order = order(store, req.need("OrderId", "订单号不可为空"));
        if (!"0".equals(str(order, "OrderStatus"))) throw new Req.Fail("只有待支付的订单可以取消");
        order.addProperty("OrderStatus", "3");
        order.addProperty("OrderCancellationTime", Store.now());
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "订单已取消");
        return reply;
    }

    /** Refunds units of a paid line before its meal day to the balance; the last unit refunded makes the order refunded. */
    static JsonObject refund(Req req, Store store) throws Req.Fail {
        JsonObject order = order(store, req.need("OrderId", "订单号不可为空"));
        if (!"1".equals(str(order, "OrderStatus"))) throw new Req.Fail("只有已支付的订单可以退款");
        String day = mealDay(req.need("MealTime", "用餐日期不可为空")).toString();
        JsonObject line = null;
        for (JsonElement e : order.getAsJsonArray("Lines")) {
            JsonObject o = e.getAsJsonObject();
            if (req.param("SubSetMealId").equals(str(o, "SubSetMealId")) && day.equals(str(o, "MealTime"))
                    && req.param("IsFamily").equalsIgnoreCase(o.get("IsFamily").getAsString())) line = o;
        }
        if (line == null) throw new Req.Fail("订单中没有该餐品");
        if (!LocalDate.parse(day).isAfter(LocalDate.now())) throw new Req.Fail("已过退餐时间，不能退款");
        int quantity = req.intParam("Quantity", 0);
        int refundable = line.get("RefundableQuantity").getAsInt();
        if (quantity < 1 || quantity > refundable) throw new Req.Fail("退款数量有误，最多可退" + refundable + "份");
        line.addProperty("RefundableQuantity", refundable - quantity);
        BigDecimal money = new BigDecimal(str(sub(store, str(line, "SetMealId"), str(line, "SubSetMealId")), "Price"))
                .multiply(BigDecimal.valueOf(quantity));
        JsonObject patient = cardPatient(store, str(order, "PatientCardNo"));
        patient.addProperty("Fee", patient.get("Fee").getAsBigDecimal().add(money));
        boolean left = false;
        for (JsonElement e : order.getAsJsonArray("Lines")) left |= e.getAsJsonObject().get("RefundableQuantity").getAsInt() > 0;
        if (!left) {
            order.addProperty("OrderStatus", "5");
            order.addProperty("OrderVoidTime", Store.now());
        }
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "退款成功，¥" + money.toPlainString() + "已退回医卡通余额");
        return reply;
    }
}
