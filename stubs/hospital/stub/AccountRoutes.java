/*
 * Answers the UserManage requests of an in-memory hospital server: register() maps each path to a
 * handler through HospitalServer.route, so none of these paths is answered before it runs. Each
 * handler reads the request through Req, checks it against the Store's users, patients and SMS
 * codes, and either throws Req.Fail with the message for the app or returns Req.ok() with added
 * fields. Passwords are compared ignoring case and kept in lower case. Registration checks the SMS
 * code without using it up, and uses it only after every other check has passed, so a refused
 * attempt can be retried with the same code.
 */
package hospital.stub;

import com.google.gson.JsonObject;

import static hospital.stub.HospitalServer.route;
import static hospital.stub.Store.str;

/** UserManage: phone check, SMS codes, registration (with or without a hospital card), log-in, passwords, patient info. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register() {
        route("/UserManage/IsRegistered", AccountRoutes::isRegistered);
        route("/UserManage/GetMobileCode", AccountRoutes::getMobileCode);
        route("/UserManage/PatientLogin", AccountRoutes::patientLogin);
        route("/UserManage/GetHisPatientInfoByCardCode", AccountRoutes::getHisPatientInfoByCardCode);
        route("/UserManage/PatientRegister", AccountRoutes::patientRegister);
        route("/UserManage/EditPatientPassWord", AccountRoutes::editPatientPassWord);
        route("/UserManage/GetPatientCoupleInfo", AccountRoutes::getPatientCoupleInfo);
        route("/UserManage/GetPatientInfoList", AccountRoutes::getPatientInfoList);
    }

    private static String phone(Req req, String name) throws Req.Fail {
        String phone = req.need(name, "手机号不可为空");
        if (!phone.matches("1\\d{10}")) throw new Req.Fail("请输入正确的手机号");
        return phone;
    }

    private static void checkCode(Store store, String phone, String code, boolean use) throws Req.Fail {
        if (code.isEmpty()) throw new Req.Fail("验证码不可为空");
        if (!store.checkCode(phone, code, use)) throw new Req.Fail("验证码错误或已过期");
    }

    static JsonObject isRegistered(Req req, Store store) throws Req.Fail {
        JsonObject reply = Req.ok();
        reply.addProperty("IsRegistered", store.user(phone(req, "PhoneNumber")) != null);
        return reply;
    }

    static JsonObject getMobileCode(Req req, Store store) throws Req.Fail {
        store.sendCode(phone(req, "TelePhone"));
        return Req.ok();
    }

    /** ConditionType "1": phone + MD5 password; "0": phone + SMS code. */
    static JsonObject patientLogin(Req req, Store store) throws Req.Fail {
        String phone = phone(req, "TelePhone");
        JsonObject user = store.user(phone);
        if (user == null) throw new Req.Fail("此手机号未注册");
        if ("0".equals(req.param("ConditionType"))) {
            checkCode(store, phone, req.param("CheckCode"), true);
        } else if (req.param("PPpassWord").isEmpty() || !req.param("PPpassWord").equalsIgnoreCase(str(user, "PPpassWord"))) {
            throw new Req.Fail("手机号或密码错误");
        }
        JsonObject patient = store.patient(str(user, "pPatientID"));
        if (patient == null) throw new Req.Fail("未找到患者信息");
        JsonObject reply = Req.ok();
        reply.add("PatientCoupleInfoList", store.coupleList(patient));
        return reply;
    }

    /**
     * A hospital card before registering: CardCode and the last 4 of the ID number (CardNo), then PasswordFlg "0" card
     * password (MD5 in PassWord), "1" SMS code sent to the card's phone, "2" only the card's phone (to send that code).
     */
    static JsonObject getHisPatientInfoByCardCode(Req req, Store store) throws Req.Fail {
        JsonObject patient = Store.find(store.patients, "HISCardCode", req.need("CardCode", "医卡通号不可为空"));
        String last4 = req.need("CardNo", "证件号后四位不可为空");
        if (patient == null) throw new Req.Fail("未查询到该医卡通信息");
        if (!str(patient, "CardNO").toUpperCase().endsWith(last4.toUpperCase())) throw new Req.Fail("证件号后四位不正确");
        String flg = req.param("PasswordFlg");
        if ("0".equals(flg)) {
            if (!req.param("PassWord").equalsIgnoreCase(str(patient, "CardPassWord"))) throw new Req.Fail("医卡通密码错误");
        } else if ("1".equals(flg)) {
            checkCode(store, str(patient, "Telephone"), req.param("CheckCode"), false);
        } else if (!"2".equals(flg)) {
            throw new Req.Fail("参数错误");
        }
        if (Store.find(store.users, "pPatientID", str(patient, "pPatientID")) != null) {
            throw new Req.Fail("该医卡通已注册，请直接登录");
        }
        JsonObject reply = Req.ok();
        reply.addProperty("TelePhone", str(patient, "Telephone"));
        if (!"2".equals(flg)) reply.addProperty("CardNo", str(patient, "CardNO"));
        return reply;
    }

    /** CardFlg "1": links the hospital card's patient (CardCode + full ID number CardNo); otherwise a patient without a card. */
    static JsonObject patientRegister(Req req, Store store) throws Req.Fail {
        String phone = phone(req, "TelePhone");
        if (store.user(phone) != null) throw new Req.Fail("此手机号已注册");
        String password = req.need("PPpassWord", "请输入密码");
        checkCode(store, phone, req.param("CheckCode"), false);
        String cardNo = req.param("CardNo").trim();
        JsonObject patient;
        if ("1".equals(req.param("CardFlg"))) {
            patient = Store.find(store.patients, "HISCardCode", req.need("CardCode", "医卡通号不可为空"));
            if (patient == null || !str(patient, "CardNO").equalsIgnoreCase(cardNo)) throw new Req.Fail("医卡通信息不匹配");
            if (Store.find(store.users, "pPatientID", str(patient, "pPatientID")) != null) throw new Req.Fail("该医卡通已注册");
        } else {
            if (cardNo.isEmpty()) throw new Req.Fail("请输入证件号");
            JsonObject same = Store.find(store.patients, "CardNO", cardNo);
            if (same != null && Store.find(store.users, "pPatientID", str(same, "pPatientID")) != null) {
                throw new Req.Fail("该证件号已注册");
            }
            patient = new JsonObject();
            patient.addProperty("pPatientID", store.nextPatientId());
            patient.addProperty("PatientID", "");
            patient.addProperty("PatientRelationID", "");
            patient.addProperty("PatientName", "");
            patient.addProperty("IDType", req.param("IDType").isEmpty() ? "1" : req.param("IDType"));
            patient.addProperty("CardNO", cardNo);
            patient.addProperty("HISCardCode", "");
            patient.addProperty("AccountID", "");
            patient.addProperty("Fee", 0);
            patient.addProperty("DepositHospitalization", 0);
            patient.addProperty("DepositOperation", 0);
            patient.addProperty("OnlineDays", 0);
            patient.addProperty("pcreateTime", Store.now());
            store.patients.add(patient);
        }
        store.checkCode(phone, req.param("CheckCode"), true);
        patient.addProperty("Telephone", phone);
        JsonObject user = new JsonObject();
        user.addProperty("Telephone", phone);
        user.addProperty("PPpassWord", password.toLowerCase());
        user.addProperty("pPatientID", str(patient, "pPatientID"));
        store.users.add(user);
        JsonObject reply = Req.ok();
        reply.addProperty("PatientId", str(patient, "pPatientID"));
        return reply;
    }

    /** 修改/找回登录密码: ConditionType "1" checks OldPPpassWord; any other checks the SMS CheckCode (forgotten password). */
    static JsonObject editPatientPassWord(Req req, Store store) throws Req.Fail {
        String phone = phone(req, "TelePhone");
        JsonObject user = store.user(phone);
        if (user == null) throw new Req.Fail("此手机号未注册");
        String newPassword = req.need("NewPPpassWord", "请输入新密码");
        if ("1".equals(req.param("ConditionType"))) {
            if (!req.param("OldPPpassWord").equalsIgnoreCase(str(user, "PPpassWord"))) throw new Req.Fail("原密码错误");
        } else {
            checkCode(store, phone, req.param("CheckCode"), true);
        }
        user.addProperty("PPpassWord", newPassword.toLowerCase());
        JsonObject reply = Req.ok();
        reply.addProperty("Message", "密码修改成功");
        return reply;
    }

    /** The patient named by patientID (pPatientID), cardCode, cardNO or telePhone, in that order. */
    private static JsonObject findPatient(Req req, Store store) throws Req.Fail {
        JsonObject patient = store.patient(req.param("patientID"));
        if (patient == null) patient = Store.find(store.patients, "HISCardCode", req.param("cardCode"));
        if (patient == null) patient = Store.find(store.patients, "CardNO", req.param("cardNO"));
        if (patient == null) {
            JsonObject user = store.user(req.param("telePhone"));
            if (user != null) patient = store.patient(str(user, "pPatientID"));
        }
        if (patient == null) throw new Req.Fail("未找到患者信息");
        return patient;
    }

    static JsonObject getPatientCoupleInfo(Req req, Store store) throws Req.Fail {
        JsonObject reply = Req.ok();
        reply.add("PatientCoupleInfoList", store.coupleList(findPatient(req, store)));
        return reply;
    }

    static JsonObject getPatientInfoList(Req req, Store store) throws Req.Fail {
        JsonObject reply = Req.ok();
        reply.add("GetPatientInfo_Result", Store.view(findPatient(req, store)));
        return reply;
    }
}
