package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/**
 * Visit records (MR), prescriptions paid from the card's account balance (Recipe), and freezing the QR code of an
 * account (UserManage/FrozeQRCode, UnFrozeQRCode).
 */
final class CareRoutes {
    private CareRoutes() {
    }

    static void register() {
        route("/MR/QueryPatientMRResult", CareRoutes::queryPatientMRResult);
        route("/Recipe/GetDrugRecipes", CareRoutes::getDrugRecipes);
        route("/Recipe/GetDrugRecipeDetails", CareRoutes::getDrugRecipeDetails);
        route("/Recipe/DrugRecipeFeePay", CareRoutes::drugRecipeFeePay);
        route("/UserManage/FrozeQRCode", (req, store) -> accountState(req, store, "1", "3", "二维码已冻结"));
        route("/UserManage/UnFrozeQRCode", (req, store) -> accountState(req, store, "3", "1", "二维码未冻结"));
    }

    private static JsonObject area(Store store) {
        return store.area("care");
    }

    /**
     * The card's outpatient records (listFZ) and first visits: women's (listNvcz) for xb "0", men's (listNfcz) for
     * xb "1", of the card or, for the other sex, of the spouse; newest first.
     */
    static JsonObject queryPatientMRResult(Req req, Store store) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "HISCardCode", req.need("cardcode", "医卡通号不可为空"));
        if (patient == null) throw new Req.Fail("未找到患者信息");
        boolean men = "1".equals(req.param("xb"));
        JsonObject person = patient;
        if ("2".equals(str(patient, "GenderCode")) != men) person = store.spouse(patient);
        JsonArray fz = new JsonArray(), first = new JsonArray();
        if (person != null) {
            for (JsonElement e : area(store).getAsJsonArray("records")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(person, "HISCardCode").equals(str(r, "cardcode"))) continue;
                JsonObject copy = r.deepCopy();
                copy.remove("kind");
                if ("FZ".equals(str(r, "kind"))) fz.add(copy);
                else if (("NFCZ".equals(str(r, "kind"))) == men) first.add(copy);
            }
        }
        JsonObject reply = Req.ok();
        reply.add("listFZ", newestFirst(fz));
        reply.add(men ? "listNfcz" : "listNvcz", newestFirst(first));
        return reply;
    }

    private static JsonArray newestFirst(JsonArray list) {
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((a, b) -> str(b.getAsJsonObject(), "rq").compareTo(str(a.getAsJsonObject(), "rq")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    private static BigDecimal fee(JsonObject drug) {
        return new BigDecimal(str(drug, "DrugPrice")).multiply(new BigDecimal(str(drug, "DrugNumber")));
    }

    private static BigDecimal total(JsonObject recipe) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement d : recipe.getAsJsonArray("Drugs")) sum = sum.add(fee(d.getAsJsonObject()));
        return sum.setScale(2);
    }

    static JsonObject getDrugRecipes(Req req, Store store) throws Req.Fail {
        String card = req.need("PatientCardNo", "医卡通号不可为空");
        JsonArray list = new JsonArray();
        for (JsonElement e : area(store).getAsJsonArray("recipes")) {
            JsonObject r = e.getAsJsonObject();
            if (!card.equals(str(r, "CardCode"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("RecipeCode", str(r, "RecipeCode"));
            row.addProperty("RecipeFee", total(r).toPlainString());
            row.addProperty("RecipeStatusCode", str(r, "RecipeStatusCode"));
            row.addProperty("RecipeStatusDescription", "3".equals(str(r, "RecipeStatusCode")) ? "已缴费" : "未缴费");
            row.addProperty("FeeDateTime", str(r, "FeeDateTime"));
            list.add(row);
        }
        JsonObject reply = Req.ok();
        reply.add("DrugRecipes", list);
        return reply;
    }

    private static JsonObject recipe(Req req, Store store, String name) throws Req.Fail {
        JsonObject r = Store.find(area(store).getAsJsonArray("recipes"), "RecipeCode", req.need(name, "处方号不可为空"));
        if (r == null) throw new Req.Fail("处方不存在");
        return r;
    }

    static JsonObject getDrugRecipeDetails(Req req, Store store) throws Req.Fail {
        JsonObject r = recipe(req, store, "recipeCode");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("Drugs")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("RecipeCode", str(r, "RecipeCode"));
            d.addProperty("DrugFee", fee(d).setScale(2).toPlainString());
            list.add(d);
        }
        JsonObject reply = Req.ok();
        reply.add("DrugRecipeDetails", list);
        return reply;
    }

    /** Debits the recipe's total from the card holder's balance (Fee) and marks it paid. */
    static JsonObject drugRecipeFeePay(Req req, Store store) throws Req.Fail {
        JsonObject r = recipe(req, store, "RecipeCode");
        if ("3".equals(str(r, "RecipeStatusCode"))) throw new Req.Fail("该处方已缴费");
        JsonObject patient = Store.find(store.patients, "HISCardCode", str(r, "CardCode"));
        if (patient == null) throw new Req.Fail("未找到患者信息");
        if ("3".equals(str(patient, "AccountState"))) throw new Req.Fail("账户已冻结，不能缴费");
        BigDecimal balance = patient.get("Fee").getAsBigDecimal(), total = total(r);
        if (balance.compareTo(total) < 0) throw new Req.Fail("账户余额不足，请先充值");
        patient.addProperty("Fee", balance.subtract(total));
        r.addProperty("RecipeStatusCode", "3");
        r.addProperty("FeeDateTime", Store.now());
        return Req.ok();
    }

    private static JsonObject accountState(Req req, Store store, String from, String to, String wrong) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "AccountID", req.need("AccountID", "账户不可为空"));
        if (patient == null) throw new Req.Fail("账户不存在");
        if (!from.equals(str(patient, "AccountState"))) throw new Req.Fail(wrong);
        patient.addProperty("AccountState", to);
        return Req.ok();
    }
}
