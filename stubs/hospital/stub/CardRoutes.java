package hospital.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/** UserManage for cards and couples: look a card up, check details before opening, open/bind cards, edit info, change the ID number. */
final class CardRoutes {
    /** What a patient's record keeps from the Men* / Women* fields of a card opening or an edit. */
    private static final String[] INFO = {"PatientName", "GenderCode", "Telephone", "JobCode", "NationCode", "MarriageStatus",
            "EducationCode", "BirthDay", "CardNO", "IDType", "ResidenceProvinceCode", "ResidenceCityCode", "ResidenceAreaCode",
            "ResidenceAreaOther", "ResidenceAreaAll", "ProvinceNowCode", "CityNowCode", "AreaNowCode", "AreaNowOther", "AreaNowAll"};

    private CardRoutes() {
    }

    static void register() {
        route("/UserManage/GetPatientInfoByCardCode", CardRoutes::getPatientInfoByCardCode);
        route("/UserManage/PatientInfoValidate", CardRoutes::patientInfoValidate);
        route("/UserManage/PatientInfoValidateHaveCard", CardRoutes::patientInfoValidateHaveCard);
        route("/UserManage/Online_CardOpen", CardRoutes::onlineCardOpen);
        route("/UserManage/EditPatientInfo", CardRoutes::editPatientInfo);
        route("/UserManage/EditPatientCardNo", CardRoutes::editPatientCardNo);
    }

    /** The app user whose patient record this is, or null. */
    private static JsonObject userOf(Store store, JsonObject patient) {
        return Store.find(store.users, "pPatientID", str(patient, "pPatientID"));
    }

    private static boolean hasCard(JsonObject patient) {
        return patient != null && !str(patient, "HISCardCode").isEmpty();
    }

    /** A card by its code. ConditionType "1" (a spouse's card): the SMS code sent to the phone the card holds. */
    static JsonObject getPatientInfoByCardCode(Req req, Store store) throws Req.Fail {
        JsonObject card = Store.find(store.patients, "HISCardCode", req.need("CardCode", "医卡通号不可为空"));
        if (card == null) throw new Req.Fail("未查询到该医卡通信息");
        String phone = req.param("Telephone");
        JsonObject owner = userOf(store, card);
        JsonObject caller = store.user(phone);
        if ("1".equals(req.param("ConditionType"))) {
            if (req.param("CheckCode").isEmpty() || !store.checkCode(phone, req.param("CheckCode"), true)) {
                throw new Req.Fail("验证码错误或已过期");
            }
            if (!phone.equals(str(card, "Telephone"))) throw new Req.Fail("手机号与医卡通预留手机号不一致");
        } else if (owner != null && !str(owner, "Telephone").equals(phone)) {
            throw new Req.Fail("该医卡通已被其他账号绑定");
        }
        JsonObject result = Store.view(card);
        result.addProperty("CardCode", str(card, "HISCardCode"));
        String pPatientID = owner != null ? str(owner, "pPatientID")
                : caller != null && !"1".equals(req.param("ConditionType")) ? str(caller, "pPatientID") : "";
        result.addProperty("PPatientID", pPatientID);
        JsonObject reply = Req.ok();
        reply.add("PatientInfoByCardCode_Result", result);
        return reply;
    }

    /** Before a new card: neither the ID number nor the phone may already hold a card. */
    static JsonObject patientInfoValidate(Req req, Store store) throws Req.Fail {
        String phone = req.need("Telephone", "手机号不可为空");
        String cardNo = req.need("CardNO", "证件号不可为空");
        for (JsonElement e : store.patients) {
            if (cardNo.equalsIgnoreCase(str(e.getAsJsonObject(), "CardNO")) && hasCard(e.getAsJsonObject())) {
                throw new Req.Fail("该证件号已办理医卡通，请选择已有医卡通进行绑定");
            }
        }
        for (JsonElement e : store.patients) {
            if (phone.equals(str(e.getAsJsonObject(), "Telephone")) && hasCard(e.getAsJsonObject())) {
                throw new Req.Fail("该手机号已办理医卡通");
            }
        }
        return Req.ok();
    }

    /** A spouse's card: the ID number must hold a card kept under that phone. */
    static JsonObject patientInfoValidateHaveCard(Req req, Store store) throws Req.Fail {
        String cardNo = req.need("CardNO", "证件号不可为空");
        for (JsonElement e : store.patients) {
            JsonObject card = e.getAsJsonObject();
            if (cardNo.equalsIgnoreCase(str(card, "CardNO")) && hasCard(card) && str(card, "Telephone").equals(req.param("Telephone"))) {
                return Req.ok();
            }
        }
        throw new Req.Fail("未查询到该证件号的医卡通");
    }

    /**
     * Opens or binds the cards of one person (OperateType "4") or a couple: a side with a CardCode binds that card to the
     * app patient PPatientID (the card's record moves into it); a side without one gets a new card. Both sides become a couple.
     */
    static JsonObject onlineCardOpen(Req req, Store store) throws Req.Fail {
        JsonObject men = side(req, store, "Men");
        JsonObject women = side(req, store, "Women");
        if (men == null && women == null) throw new Req.Fail("开卡信息不完整");
        if (men != null && women != null) {
            for (JsonObject[] pair : new JsonObject[][]{{men, women}, {women, men}}) {
                String relation = str(pair[0], "PatientRelationID");
                if (!relation.isEmpty() && !"0".equals(relation) && !relation.equals(str(pair[1], "PatientID"))) {
                    throw new Req.Fail(str(pair[0], "PatientName") + "已绑定其他配偶");
                }
            }
            for (JsonObject[] pair : new JsonObject[][]{{men, women}, {women, men}}) {
                pair[0].addProperty("PatientRelationID", str(pair[1], "PatientID"));
                pair[0].addProperty("pPatientRelationID", str(pair[1], "pPatientID"));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("MenCardCode", str(men, "HISCardCode"));
        out.addProperty("WomenCardCode", str(women, "HISCardCode"));
        JsonObject reply = Req.ok();
        reply.add("CardOpenOutPut", out);
        return reply;
    }

    /** The record of one side after binding or opening its card, or null when the side was not sent. */
    private static JsonObject side(Req req, Store store, String p) throws Req.Fail {
        String cardCode = req.param(p + "CardCode");
        JsonObject app = store.patient(req.param(p + "PPatientID"));
        if (!cardCode.isEmpty()) {
            JsonObject card = Store.find(store.patients, "HISCardCode", cardCode);
            if (card == null) throw new Req.Fail("未查询到医卡通" + cardCode);
            if (app == null || app == card) return card;
            if (hasCard(app)) throw new Req.Fail("该账号已绑定医卡通");
            if (userOf(store, card) != null) throw new Req.Fail("该医卡通已被其他账号绑定");
            for (String field : card.keySet()) {
                if (!field.equals("pPatientID") && !field.equals("Telephone")) app.add(field, card.get(field).deepCopy());
            }
            store.patients.remove(card);
            return app;
        }
        String name = req.param(p + "PatientName");
        String cardNo = req.param(p + "CardNO").toUpperCase();
        if (name.isEmpty() && cardNo.isEmpty()) return null;
        if (name.isEmpty() || cardNo.isEmpty()) throw new Req.Fail("开卡信息不完整");
        JsonObject same = null;
        for (JsonElement e : store.patients) {
            if (!cardNo.equalsIgnoreCase(str(e.getAsJsonObject(), "CardNO"))) continue;
            if (hasCard(e.getAsJsonObject())) throw new Req.Fail(name + "的证件号已办理医卡通");
            same = e.getAsJsonObject();
        }
        JsonObject patient = app != null ? app : same;
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("pPatientID", store.nextPatientId());
            patient.addProperty("Fee", 0);
            patient.addProperty("DepositHospitalization", 0);
            patient.addProperty("DepositOperation", 0);
            store.patients.add(patient);
        }
        for (String field : INFO) {
            String v = req.param(p + field);
            if (!v.isEmpty()) patient.addProperty(field, field.equals("CardNO") ? v.toUpperCase() : v);
        }
        patient.addProperty("PatientID", String.valueOf(Store.next(store.patients, "PatientID", 20000)));
        patient.addProperty("PatientRelationID", "");
        patient.addProperty("HISCardCode", String.format("%010d", Store.next(store.patients, "HISCardCode", 1234000)));
        patient.addProperty("AccountID", String.valueOf(Store.next(store.patients, "AccountID", 300000)));
        patient.addProperty("CardPassWord", req.param("PassWord").toLowerCase());
        patient.addProperty("AccountState", "1");
        patient.addProperty("CardState", "1");
        return patient;
    }

    /** OperateType "1": the man's details (HIS_MenPatientID), "2": the woman's; only the fields sent change. */
    static JsonObject editPatientInfo(Req req, Store store) throws Req.Fail {
        String p = "2".equals(req.param("OperateType")) ? "Women" : "Men";
        JsonObject patient = Store.find(store.patients, "PatientID", req.need("HIS_" + p + "PatientID", "患者ID不可为空"));
        if (patient == null) throw new Req.Fail("未找到患者信息");
        for (String field : INFO) {
            String v = req.param(p + field);
            if (!v.isEmpty() && !field.equals("PatientName") && !field.equals("GenderCode") && !field.equals("BirthDay")) {
                patient.addProperty(field, v);
            }
        }
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "修改成功");
        return reply;
    }

    /** The ID number (and ID type, when sent) of an account without a card, confirmed by the SMS code sent to its phone. */
    static JsonObject editPatientCardNo(Req req, Store store) throws Req.Fail {
        String phone = req.need("TelePhone", "手机号不可为空");
        JsonObject user = store.user(phone);
        if (user == null) throw new Req.Fail("此手机号未注册");
        String cardNo = req.need("CardNO", "证件号不可为空").toUpperCase();
        if (!store.checkCode(phone, req.param("CheckCode"), false)) throw new Req.Fail("验证码错误或已过期");
        JsonObject patient = store.patient(str(user, "pPatientID"));
        if (hasCard(patient)) throw new Req.Fail("您已经办理了医卡通，如需修改请到医院收费处修改！");
        JsonObject same = Store.find(store.patients, "CardNO", cardNo);
        if (same != null && same != patient && userOf(store, same) != null) throw new Req.Fail("该证件号已被其他账号使用");
        store.checkCode(phone, req.param("CheckCode"), true);
        patient.addProperty("CardNO", cardNo);
        if (!req.param("IDType").isEmpty()) patient.addProperty("IDType", req.param("IDType"));
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "证件号修改成功");
        return reply;
    }
}
