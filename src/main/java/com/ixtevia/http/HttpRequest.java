/*
 * Builds the request parameters for each clinic server endpoint and passes them to a task class
 * that sends the request. Each public method creates its own HashMap and forms its URL by
 * appending an endpoint path to HTTP_URL. It then constructs one task and calls execute() on it:
 * BaseAsyncTaskGet, BaseAsyncTaskPost, BaseUpLoadeAsyncTask for file maps,
 * BaseAsyncTaskContentType for a ready JSON string, or BaseSendMsgAsyncTask for chat messages.
 * Callers get the one shared instance from getInstance(). That instance has no instance fields, so
 * calls share no state and need no set-up or particular order. The Context, progress flag, int
 * code and callback are handed to the task unchanged.
 */
package com.ixtevia.http;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.im.android.api.model.Message;

import com.ixtevia.entity.EditPatientInfoSubData;
import com.ixtevia.entity.GeneratePaymentEntity;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求接口，参数都用Map组装。
 */
public class HttpRequest {

    /** 接口根地址 */
    private static final String HTTP_URL = "https://app.clinic.example:7064/api";

    /**
     * Private so that no other class can build an instance. The only instance is the one created
     * by Holder, and every caller goes through getInstance().
     */
    private HttpRequest() {
    }

    /**
     * Lazy holder. The JVM initializes this nested class only when Holder.instance is first read,
     * which happens on the first getInstance() call and not when HttpRequest is loaded. Class
     * initialization runs once, under the JVM's own locking, so concurrent first calls still get
     * one object.
     */
    private static class Holder {
        /**
         * Created exactly once during Holder's class initialization and never reassigned, because
         * the field is final.
         */
        public static final HttpRequest instance = new HttpRequest();
    }

    public static HttpRequest getInstance() {
        // Returns the same object on every call. That object keeps nothing between requests, so
        // one caller cannot see another caller's parameters.
        return Holder.instance;
    }

    /**
     * 获取所有蓝牙基点信息
     *
     * @param context
     * @param createTime
     * @param type
     * @param callback
     */
    public void lanYaGetAllPoints(Context context, String createTime, int type, HttpResult callback) {
        // Each method builds a fresh map, so parameters from one call never carry into another,
        // even though every caller shares the same instance.
        Map<String, String> params = new HashMap<String, String>();
        // The URL is the base address followed by the endpoint path. Changing HTTP_URL moves every
        // endpoint in this class at once, because each method builds its URL the same way.
        String url = HTTP_URL + "/LanYa/GetAllPoints";
        // The key is all lower case. Keys are plain strings and must match the server's spelling
        // exactly; a misspelled key compiles but the server receives no value for it.
        params.put("createtime", createTime);
        // The progress flag is hard-coded to false, so this request never asks for a dialog,
        // whatever the caller's screen is doing. The type and callback values go to the task
        // unchanged.
        new BaseAsyncTaskGet(context, params, false, url, type, callback).execute();
    }

    /**
     * 根据mac查询蓝牙定位结果
     *
     * @param context
     * @param createTime
     * @param type
     * @param callback
     */
    public void LanYaQueryLanYaResult(Context context, String createTime, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/LanYa/QueryLanYaResult";
        // Whatever the caller passes as createTime goes out under the key "mac". The parameter
        // name does not change the key.
        params.put("mac", createTime);
        // Unlike lanYaGetAllPoints, this lookup passes true as the progress flag.
        new BaseAsyncTaskGet(context, params, true, url, type, callback).execute();
    }

    /**
     * 根据id获取基点信息
     *
     * @param context
     * @param pointId
     * @param type
     * @param callback
     */
    public void LanYaGetLanyaPointByID(Context context, String pointId, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/LanYa/GetLanyaPointByID";
        // The caller's pointId is sent under the lower-case key "pointid". No check is made for
        // null or empty input.
        params.put("pointid", pointId);
        new BaseAsyncTaskGet(context, params, true, url, type, callback).execute();
    }

    /**
     * 查询两个基点之间的连线
     *
     * @param context
     * @param p1_mac
     * @param p2_mac
     * @param type
     * @param callback
     */
    public void lanYaGetDZLine(Context context, String p1_mac, String p2_mac, boolean showProgress, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/LanYa/GetDZLine";
        // Both MAC strings are always put, so the request carries two keys, p1mac and p2mac. A
        // null argument is stored as a null map value, because HashMap accepts null values and
        // this method does not filter them.
        params.put("p1mac", p1_mac);
        params.put("p2mac", p2_mac);
        // The caller decides whether a progress dialog is requested, through showProgress.
        new BaseAsyncTaskGet(context, params, showProgress, url, type, callback).execute();
    }

    /**
     * 获取所有房间
     *
     * @param context
     * @param createTime
     * @param type
     * @param callback
     */
    public void lanYaGetAllRooms(Context context, String createTime, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/LanYa/GetAllRooms";
        // Sends the same "createtime" key as lanYaGetAllPoints, but to the rooms endpoint, again
        // with the progress flag fixed to false.
        params.put("createtime", createTime);
        new BaseAsyncTaskGet(context, params, false, url, type, callback).execute();
    }

    /**
     * 预约科室
     *
     * @param context
     * @param deptName
     * @param cardNo
     * @param type
     * @param callback
     */
    public void BookingGetDepartment(Context context, String deptName, String cardNo, boolean flg, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/GetDepartment";
        // The card number goes under "patientCardNo", in camel case like the other booking GET
        // requests.
        params.put("patientCardNo", cardNo);
        // The string request parameter named "type" is filled from deptName. It is separate from
        // the int type that is passed to the task with the callback.
        params.put("type", deptName);
        // The boolean flg fills the progress-flag slot of the task constructor.
        new BaseAsyncTaskGet(context, params, flg, url, type, callback).execute();
    }

    /**
     * 查询项目
     *
     * @param context
     * @param departmentId
     * @param dateTime
     * @param onlyAvailable
     * @param showProgressDialog
     * @param requestCode
     * @param callBack
     */
    public void bookingGetProject(Context context, String departmentId, String dateTime, boolean onlyAvailable, boolean showProgressDialog, int requestCode, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/GetProject";
        params.put("departmentId", departmentId);
        params.put("dateTime", dateTime);
        // Appending "" turns the boolean into text, so true is sent as "true" and false as
        // "false".
        params.put("onlyAvailable", onlyAvailable + "");
        // requestCode fills the same constructor slot that other methods fill with type.
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, requestCode, callBack).execute();
    }

    /**
     * 查询医生出诊表
     *
     * @param context
     * @param projectId
     * @param beginDate
     * @param endDate
     * @param type
     * @param callback
     */
    public void bookingGetDoctorWork(Context context, String projectId, String beginDate, String endDate, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/GetDoctorWork";
        // The three values are sent exactly as the caller formats them. This method parses and
        // validates no dates, so the caller must use whatever date format the server expects.
        params.put("projectId", projectId);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        new BaseAsyncTaskGet(context, params, false, url, type, callback).execute();
    }

    /**
     * 查询预约信息
     *
     * @param context
     * @param workId
     * @param requestCode
     * @param callback
     */
    public void bookingGetBookingTable(Context context, String workId, int requestCode, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/GetBookingTable";
        params.put("workId", workId);
        // The size and page values are fixed strings, "6000" and "1". Every call therefore sends
        // the same paging values, and callers have no way to ask for another page.
        params.put("size", "6000");
        params.put("page", "1");
        // Always passes true as the progress flag.
        new BaseAsyncTaskGet(context, params, true, url, requestCode, callback).execute();
    }

    /**
     * 查询预约信息
     *
     * @param context
     * @param patientCardNo
     * @param type
     * @param callback
     */
    public void bookingGetBookingInfo(Context context, String patientCardNo, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/GetBookingInfo";
        // Sends one key. Whether a dialog is requested is left to showProgressDialog.
        params.put("patientCardNo", patientCardNo);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 提交预约单
     *
     * @param context
     * @param bookingId
     * @param patientPhone
     * @param patientName
     * @param patientGender
     * @param patientCardNo
     * @param patientPhone1
     * @param patientIntention
     * @param type
     * @param callback
     */
    public void bookingSubmitBooking(Context context, String bookingId, String patientPhone,
                                     String patientName, String patientGender, String patientCardNo, String patientPhone1,
                                     String patientIntention, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/SubmitBooking";
        // The keys of this POST start with capital letters, unlike the camel-case keys of the
        // booking GET requests. Seven keys are always put, one from each string argument.
        params.put("BookingId", bookingId);
        params.put("PatientIdCard", patientPhone);
        params.put("PatientName", patientName);
        params.put("PatientGender", patientGender);
        params.put("PatientCardNo", patientCardNo);
        params.put("PatientPhone", patientPhone1);
        params.put("PatientIntention", patientIntention);
        // A POST with the progress flag fixed to true, so a dialog is requested each time a
        // booking is submitted.
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 快速预约
     *
     * @param context
     * @param projectId
     * @param patientPhone
     * @param queueNo
     * @param patientGender
     * @param patientCardNo
     * @param patientPhone1
     * @param patientIntention
     * @param EndPoint
     * @param type
     * @param callback
     */
    public void bookingQuickBooking(Context context, String projectId, String patientPhone,
                                    String queueNo, String patientGender, String patientCardNo, String patientPhone1,
                                    String patientIntention, String EndPoint, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/QuickBooking";
        // Works like bookingSubmitBooking but identifies the slot by ProjectId instead of
        // BookingId, and adds an EndPoint key.
        params.put("ProjectId", projectId);
        params.put("PatientIdCard", patientPhone);
        params.put("PatientName", queueNo);
        params.put("PatientGender", patientGender);
        params.put("PatientCardNo", patientCardNo);
        params.put("PatientPhone", patientPhone1);
        params.put("PatientIntention", patientIntention);
        params.put("EndPoint", EndPoint);
        // Always requests a progress dialog. All eight keys are put even when an argument is null.
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 取消预约
     *
     * @param context
     * @param patientCardNo
     * @param workId
     * @param type
     * @param callBack
     */
    public void bookingCancelBooking(Context context, String patientCardNo, String workId, String reason, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/CancelBooking";
        // The three keys BookingId, PatientIdCard and PatientCardNo are filled, in that order,
        // from the three string arguments in the order they appear in the signature.
        params.put("BookingId", patientCardNo);
        params.put("PatientIdCard", workId);
        params.put("PatientCardNo", reason);
        // The cancellation is a POST with the progress flag fixed to true.
        new BaseAsyncTaskPost(context, params, true, url, type, callBack).execute();
    }

    /**
     * 查询预约单排队情况
     *
     * @param context
     * @param patientCardNo
     * @param bookingId
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void getQueueInfo(Context context, String patientCardNo, String bookingId,
                             boolean showProgressDialog, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Booking/GetQueueInfo";
        // The two keys follow the camel-case style of the other booking GET requests.
        params.put("patientCardNo", patientCardNo);
        params.put("bookingId", bookingId);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callBack).execute();
    }

    // ******************************用户管理接口***********************************

    /**
     * 查询手机号码是否被注册
     *
     * @param context
     * @param phoneNumber
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void userManageIsRegistered(Context context, String phoneNumber, boolean showProgressDialog, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // Sent as a POST even though it only checks whether a phone number is registered.
        String url = HTTP_URL + "/UserManage/IsRegistered";
        params.put("PhoneNumber", phoneNumber);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /**
     * 校验就诊卡是否被注册
     *
     * @param context
     * @param patientPhone
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void userManagePatientInfoValidate(Context context, String patientPhone, String patientCardNo,
                                              boolean showProgressDialog, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/PatientInfoValidate";
        // This endpoint spells the keys "Telephone" and "CardNO". Other methods use "TelePhone"
        // and "CardNo", so each key has to be copied exactly for its own endpoint.
        params.put("Telephone", patientPhone);
        params.put("CardNO", patientCardNo);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /**
     * 校验绑定卡号是否已有卡
     *
     * @param context
     * @param patientPhone
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void userManagePatientInfoValidateHaveCard(Context context, String patientPhone, String patientCardNo,
                                                      boolean showProgressDialog, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the same two keys as userManagePatientInfoValidate, built the same way, to a
        // different endpoint.
        String url = HTTP_URL + "/UserManage/PatientInfoValidateHaveCard";
        params.put("Telephone", patientPhone);
        params.put("CardNO", patientCardNo);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /***
     * 获取动态码
     *
     * @param context
     * @param patientPhone
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void getMobileCode(Context context, String patientPhone, boolean showProgressDialog, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetMobileCode";
        // The key is "TelePhone" with a capital P, as in patientRegister and patientLogin, and not
        // "Telephone".
        params.put("TelePhone", patientPhone);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /**
     * 注册
     *
     * @param context
     * @param patientPhone
     * @param passWord
     * @param checkCode
     * @param type
     * @param callBack
     */
    public void patientRegister(Context context, String patientPhone, String idType, String patientCardNo, String cardCode,
                                String cardFlg, String passWord, String checkCode, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/PatientRegister";
        // The phone number is always put. The four fields that follow are optional.
        params.put("TelePhone", patientPhone);
        // TextUtils.isEmpty is true for both null and "", so an unset ID type leaves the IDType
        // key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(idType)) {
            params.put("IDType", idType);
        }
        if (!TextUtils.isEmpty(patientCardNo)) {
            // toUpperCase() uses the default locale, so a card number ending in "x", such as
            // "37010x", is sent as "37010X". The null check above keeps this call from throwing.
            params.put("CardNo", patientCardNo.toUpperCase());
        }
        // CardCode and CardFlg are each added on their own, so any mix of the four optional keys
        // can be sent.
        if (!TextUtils.isEmpty(cardCode)) {
            params.put("CardCode", cardCode);
        }
        if (!TextUtils.isEmpty(cardFlg)) {
            params.put("CardFlg", cardFlg);
        }
        // The password and check code are put with no empty check, so both keys are present even
        // when the values are null.
        params.put("PPpassWord", passWord);
        params.put("CheckCode", checkCode);
        // Registration always requests a progress dialog.
        new BaseAsyncTaskPost(context, params, true, url, type, callBack).execute();
    }

    /**
     * 登录
     *
     * @param context
     * @param patientPhone
     * @param passWord
     * @param checkCode
     * @param conditionType
     * @param type
     * @param callBack
     */
    public void patientLogin(Context context, String patientPhone, String passWord, String checkCode, String conditionType,
                             boolean showProgressDialog, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/PatientLogin";
        // All four keys are put without any checks. conditionType is passed through as text, and
        // this method does not inspect it.
        params.put("TelePhone", patientPhone);
        params.put("PPpassWord", passWord);
        params.put("CheckCode", checkCode);
        params.put("ConditionType", conditionType);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /**
     * 获取登录二维码
     *
     * @param context
     * @param qrCode
     * @param type
     * @param callback
     */
    public void QRCode(Context context, String qrCode, int type,
                       HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        // A GET with the progress flag fixed to true, sending the caller's string under "QRCode".
        String url = HTTP_URL + "/QRCode/GetQRCodeEncoded";
        params.put("QRCode", qrCode);
        new BaseAsyncTaskGet(context, params, true, url, type, callback).execute();
    }

    /**
     * 查询就诊人信息
     *
     * @param context
     * @param patientPhone
     * @param passWord
     * @param patientID
     * @param cardCode
     * @param patientCardNo
     * @param qRCode
     * @param conditionType
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void getPatientInfoList(Context context, String patientPhone, String passWord,
                                   String patientID, String cardCode, String patientCardNo,
                                   String qRCode, String conditionType, boolean showProgressDialog,
                                   int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetPatientInfoList";
        params.put("telePhone", patientPhone);
        // The password is passed through MD5Utils.MD5Encrypt before it is put, so this request
        // carries the value that method returns rather than the text the caller supplied.
        params.put("passWord", MD5Utils.MD5Encrypt(passWord));
        // The remaining five keys are put as given, with lower-case first letters. Null arguments
        // stay as null map values.
        params.put("patientID", patientID);
        params.put("cardCode", cardCode);
        params.put("cardNO", patientCardNo);
        params.put("qRcode", qRCode);
        params.put("conditionType", conditionType);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /**
     * 查询家庭成员信息
     *
     * @param context
     * @param patientPhone
     * @param passWord
     * @param patientID
     * @param cardCode
     * @param patientCardNo
     * @param qRCode
     * @param conditionType
     * @param showProgressDialog
     * @param type
     * @param callBack
     */
    public void getPatientCoupleInfo(Context context, String patientPhone, String passWord,
                                     String patientID, String cardCode, String patientCardNo,
                                     String qRCode, String conditionType, boolean showProgressDialog,
                                     int type, HttpResult callBack) {
        // Uses the same seven keys and key spellings as getPatientInfoList, but sends them to the
        // family-member endpoint.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetPatientCoupleInfo";
        params.put("telePhone", patientPhone);
        params.put("passWord", passWord);
        params.put("patientID", patientID);
        params.put("cardCode", cardCode);
        params.put("cardNO", patientCardNo);
        params.put("qRcode", qRCode);
        params.put("conditionType", conditionType);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callBack).execute();
    }

    /**
     * 修改或注册就诊人信息
     *
     * @param context
     * @param entity
     * @param type
     * @param callback
     */
    public void userManageEditPatientInfo(Context context, EditPatientInfoSubData entity, int type, HttpResult callback) {
        // entity is read through its getters without a null check, so a null entity makes the
        // first getter call throw NullPointerException before any request is built.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/EditPatientInfo";
        // Each field below is added only when StringUtils.isEmptyStr reports it non-empty. The
        // server therefore receives only the keys the caller filled in, and a blank field is left
        // out instead of being sent as empty.
        if (!StringUtils.isEmptyStr(entity.getOperateType())) {
            params.put("OperateType", entity.getOperateType());
        }
        // The women's fields come first: hospital patient ID, ID type, card number and telephone.
        if (!StringUtils.isEmptyStr(entity.getHIS_WomenPatientID())) {
            params.put("HIS_WomenPatientID", entity.getHIS_WomenPatientID());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenIDType())) {
            params.put("WomenIDType", entity.getWomenIDType());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenCardNO())) {
            params.put("WomenCardNO", entity.getWomenCardNO());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenTelephone())) {
            params.put("WomenTelephone", entity.getWomenTelephone());
        }
        // The women's nation code and the registered residence block: province, city and area
        // codes, plus the free-text other and full-address fields.
        if (!StringUtils.isEmptyStr(entity.getWomenNationCode())) {
            params.put("WomenNationCode", entity.getWomenNationCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenResidenceProvinceCode())) {
            params.put("WomenResidenceProvinceCode", entity.getWomenResidenceProvinceCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenResidenceCityCode())) {
            params.put("WomenResidenceCityCode", entity.getWomenResidenceCityCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenResidenceAreaCode())) {
            params.put("WomenResidenceAreaCode", entity.getWomenResidenceAreaCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenResidenceAreaOther())) {
            params.put("WomenResidenceAreaOther", entity.getWomenResidenceAreaOther());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenResidenceAreaAll())) {
            params.put("WomenResidenceAreaAll", entity.getWomenResidenceAreaAll());
        }
        // The women's current-address block. It mirrors the residence block with province, city
        // and area codes plus the all and other text fields.
        if (!StringUtils.isEmptyStr(entity.getWomenProvinceNowCode())) {
            params.put("WomenProvinceNowCode", entity.getWomenProvinceNowCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenCityNowCode())) {
            params.put("WomenCityNowCode", entity.getWomenCityNowCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenAreaNowCode())) {
            params.put("WomenAreaNowCode", entity.getWomenAreaNowCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenAreaNowAll())) {
            params.put("WomenAreaNowAll", entity.getWomenAreaNowAll());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenAreaNowOther())) {
            params.put("WomenAreaNowOther", entity.getWomenAreaNowOther());
        }
        // The women's job, education and marriage fields, each added only when filled.
        if (!StringUtils.isEmptyStr(entity.getWomenJobCode())) {
            params.put("WomenJobCode", entity.getWomenJobCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenEducationCode())) {
            params.put("WomenEducationCode", entity.getWomenEducationCode());
        }
        if (!StringUtils.isEmptyStr(entity.getWomenMarriageStatus())) {
            params.put("WomenMarriageStatus", entity.getWomenMarriageStatus());
        }
        // From here the men's fields follow the same pattern as the women's, each put only when
        // non-empty.
        if (!StringUtils.isEmptyStr(entity.getMenIDType())) {
            params.put("MenIDType", entity.getMenIDType());
        }
        if (!StringUtils.isEmptyStr(entity.getMenCardNO())) {
            params.put("MenCardNO", entity.getMenCardNO());
        }
        if (!StringUtils.isEmptyStr(entity.getHIS_MenPatientID())) {
            params.put("HIS_MenPatientID", entity.getHIS_MenPatientID());
        }

        // The men's nation code and telephone, followed by their residence and current-address
        // blocks.
        if (!StringUtils.isEmptyStr(entity.getMenNationCode())) {
            params.put("MenNationCode", entity.getMenNationCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenTelephone())) {
            params.put("MenTelephone", entity.getMenTelephone());
        }
        if (!StringUtils.isEmptyStr(entity.getMenResidenceProvinceCode())) {
            params.put("MenResidenceProvinceCode", entity.getMenResidenceProvinceCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenResidenceCityCode())) {
            params.put("MenResidenceCityCode", entity.getMenResidenceCityCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenResidenceAreaCode())) {
            params.put("MenResidenceAreaCode", entity.getMenResidenceAreaCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenResidenceAreaOther())) {
            params.put("MenResidenceAreaOther", entity.getMenResidenceAreaOther());
        }
        if (!StringUtils.isEmptyStr(entity.getMenResidenceAreaAll())) {
            params.put("MenResidenceAreaAll", entity.getMenResidenceAreaAll());
        }
        if (!StringUtils.isEmptyStr(entity.getMenProvinceNowCode())) {
            params.put("MenProvinceNowCode", entity.getMenProvinceNowCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenCityNowCode())) {
            params.put("MenCityNowCode", entity.getMenCityNowCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenAreaNowCode())) {
            params.put("MenAreaNowCode", entity.getMenAreaNowCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenAreaNowOther())) {
            params.put("MenAreaNowOther", entity.getMenAreaNowOther());
        }
        if (!StringUtils.isEmptyStr(entity.getMenAreaNowAll())) {
            params.put("MenAreaNowAll", entity.getMenAreaNowAll());
        }
        // The men's job, education and marriage fields close the list. The order in which keys are
        // put does not matter to a HashMap.
        if (!StringUtils.isEmptyStr(entity.getMenJobCode())) {
            params.put("MenJobCode", entity.getMenJobCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenEducationCode())) {
            params.put("MenEducationCode", entity.getMenEducationCode());
        }
        if (!StringUtils.isEmptyStr(entity.getMenMarriageStatus())) {
            params.put("MenMarriageStatus", entity.getMenMarriageStatus());
        }
        // The edit is always sent as a POST with a progress dialog, whichever optional keys ended
        // up in the map.
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /* ******************远程会诊接口**************************** */

    /**
     * 新增会诊申请
     *
     * @param context
     * @param files
     * @param param
     * @param type
     * @param callback
     */
    public void SubmitNewDPC(Context context, Map<String, File> files, Map<String, String> param, int type,
                             HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/SubmitNewDPC";
        params.put("hospitalID", "37010001");
        params.put("PersonnelCode", "02032");
        params.put("doctorname", "李明");
        params.put("doctorsex", "2");
        params.put("doctorinfo", "我是李明，我是李明，大家好啊");

        // The upload task receives the map built here, the caller's files map and the caller's
        // param map as separate arguments. In this constructor the url comes before the callback,
        // unlike the Get and Post tasks. The eighth argument is the progress flag, fixed to true
        // here, and the ninth is type.
        new BaseUpLoadeAsyncTask(context, url, callback, params, files, param, null, true, type).execute();
    }

    /**
     * 远程会诊会员加入申请
     *
     * @param context
     * @param id
     * @param cardNo
     * @param type
     * @param callback
     */
    public void dPCSubmitNewMember(Context context, String id, String cardNo,
                                   int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/SubmitNewMember";
        // Sends the consultation ID as "dpcid" and the card number as "cardno", both in lower
        // case.
        params.put("dpcid", id);
        params.put("cardno", cardNo);
        // Joining always requests a progress dialog.
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 解除咨询关系
     *
     * @param context
     * @param id
     * @param cardNo
     * @param type
     * @param callback
     */
    public void dPCRemoveMember(Context context, String id, String cardNo,
                                int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/RemoveMember";
        // Sends the same dpcid/cardno pair as dPCSubmitNewMember, to the removal endpoint.
        params.put("dpcid", id);
        params.put("cardno", cardNo);
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 获取未读数
     *
     * @param context
     * @param dpcId              远程会诊ID
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getUnreadMessageCount(Context context, String dpcId,
                                      boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DpcConsultation/GetUnreadMessageCount";
        // The consultation ID goes out under the plain key "id".
        params.put("id", dpcId);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取 app 全局配置
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getAppConfiguration(Context context, boolean showProgressDialog,
                                    int type, HttpResult callback) {
        // The map stays empty. The request carries no parameters, and the endpoint alone picks the
        // data.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/AppManagement/GetAppConfiguration";
        // The empty map is still passed, so the GET task always receives a map object rather than
        // null.
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取档案信息
     *
     * @param context
     * @param id
     * @param showProgress
     * @param type
     * @param callback
     */
    public void dPCGetDPCCurrentNote(Context context, String id, boolean showProgress, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/GetDPCCurrentNote";
        // A POST is used even though this fetches the current note. Only the consultation ID is
        // sent.
        params.put("dpcid", id);
        new BaseAsyncTaskPost(context, params, showProgress, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patientCardNo
     * @param type
     * @param callback
     */
    public void dPCQueryMyDPC(Context context, String patientCardNo, boolean showProgress, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/QueryMyDPC";
        // The caller's patientCardNo goes under "cardno", the lower-case spelling used by the DPC
        // endpoints.
        params.put("cardno", patientCardNo);
        new BaseAsyncTaskPost(context, params, showProgress, url, type, callback).execute();
    }

    /**
     * 获取远程会诊会话列表
     *
     * @param context
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getConsultationList(Context context, String patientCardNo, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DpcConsultation/GetConsultationList";
        // The card number is sent under "id", the same key getUnreadMessageCount uses for a
        // consultation ID.
        params.put("id", patientCardNo);
        // The tag is a fixed string. The same literal is sent by getConsultationDetails,
        // sendConsultationMessage and getMsgUnreadMessageCount, so a change to it has to be made
        // in all four places.
        params.put("tag", "FC7B76C0");
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取远程会诊聊天记录
     *
     * @param context
     * @param patientCardNo
     * @param dpcId
     * @param pageNum
     * @param pageSize
     * @param messageTime
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getConsultationDetails(Context context, String patientCardNo, String dpcId, int pageNum, int pageSize,
                                       String messageTime, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DpcConsultation/GetConsultationDetails";
        // The dpcId argument fills the "communityId" key, and the card number fills "cardNo".
        params.put("cardNo", patientCardNo);
        params.put("communityId", dpcId);
        // String.valueOf turns the ints into text, so page 3 with size 20 is sent as "3" and "20".
        // No check stops zero or negative values.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // messageTime is passed through as given. It can be null, in which case the key holds a
        // null value.
        params.put("messageTime", messageTime);
        params.put("tag", "FC7B76C0");
        // The caller's showProgressDialog decides the dialog, and type goes to the task unchanged.
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 发送远程会诊聊天消息
     *
     * @param context
     * @param httpSendMsgResult
     * @param dpcId
     * @param patientCardNo
     * @param message
     * @param imMessage
     * @param files
     * @param showProgressDialog
     * @param type
     */
    public void sendConsultationMessage(Context context, HttpSendMsgResult httpSendMsgResult,
                                        final String dpcId, String patientCardNo, String message, Message imMessage,
                                        Map<String, File> files, boolean showProgressDialog, int type) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DpcConsultation/SendConsultationMessage";
        // The keys of this POST-style message start with capitals, and the tag key is "Tag" rather
        // than the "tag" used by the GET requests.
        params.put("CommunityId", dpcId);
        params.put("CardNo", patientCardNo);
        params.put("Message", message);
        // imMessage must not be null, because getId() is called on it here. Its ID becomes the
        // "ImId" text, so an ID of 42 is sent as "42".
        params.put("ImId", String.valueOf(imMessage.getId()));
        params.put("Tag", "FC7B76C0");
        // This task receives the IM message itself and an HttpSendMsgResult instead of an
        // HttpResult. The message object therefore travels with the request, and the reply can be
        // matched to that message.
        new BaseSendMsgAsyncTask(context,
                url,
                imMessage,
                httpSendMsgResult,
                params,
                files,
                null, null, showProgressDialog,
                type).execute();
    }

    /**
     * 远程会诊档案查询
     *
     * @param context
     * @param params
     * @param pageNum
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void dPCQueryDoctorDPC(Context context, String params, int pageNum, boolean showProgressDialog, int type,
                                  HttpResult callback) {
        Map<String, String> map = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/GetDpcList";
        // The keyword string goes under "keyword". The method parameter is named params but is a
        // single string.
        map.put("keyword", params);
        map.put("pageNum", String.valueOf(pageNum));
        // The page size is fixed at "20", and only the page number comes from the caller. Callers
        // step through results by raising pageNum.
        map.put("pageSize", "20");
        new BaseAsyncTaskGet(context, map, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取分类远程会诊专属档案列表
     *
     * @param context
     * @param keyword
     * @param patientCardCode
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getGroupedDpcList(Context context, String keyword, String patientCardCode, boolean showProgressDialog, int type,
                                  HttpResult callback) {
        Map<String, String> map = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/GetGroupedDpcList";
        // Sends the keyword and the card number under "patientCardNo". No paging keys are sent for
        // this list.
        map.put("keyword", keyword);
        map.put("patientCardNo", patientCardCode);
        new BaseAsyncTaskGet(context, map, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 查询远程会诊档案信息
     *
     * @param context
     * @param id
     * @param showProgressDialog
     * @param type
     * @param calllBack
     */
    public void dPCQueryDoctorDPCByID(Context context, String id, boolean showProgressDialog, int type, HttpResult calllBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/QueryDoctorDPCByID";
        // Sends the consultation ID as "dpcid" in a POST, with the progress flag taken from the
        // caller.
        params.put("dpcid", id);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, calllBack).execute();
    }

    /**
     * 获取远程会诊详情
     *
     * @param context
     * @param dpcId
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param calllBack
     */
    public void getDpcInfo(Context context, String dpcId, String patientCardNo, boolean showProgressDialog, int type, HttpResult calllBack) {
        Map<String, String> map = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/GetDpcInfo";
        // This GET uses camel-case keys, "dpcId" and "patientCardNo", unlike the lower-case
        // dpcid/cardno of the POST endpoints.
        map.put("dpcId", dpcId);
        map.put("patientCardNo", patientCardNo);
        new BaseAsyncTaskGet(context, map, showProgressDialog, url, type, calllBack).execute();
    }

    /**
     * @param context
     * @param id
     * @param cardNo
     * @param type
     * @param callback
     */
    public void dPCIsMember(Context context, String id, String cardNo, boolean showProgressDialog,
                            int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/IsMember";
        // Sends the same dpcid/cardno pair as the join and remove calls. Here the caller controls
        // the progress dialog.
        params.put("dpcid", id);
        params.put("cardno", cardNo);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param type
     * @param callback
     */
    public void dPCQueryCommunications(Context context, String id, String cardNo, String action, int pageNum, int pageSize, boolean showProgressDialog,
                                       int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/QueryCommunications";
        // The action string goes out under the request key "type". It is separate from the int
        // type that is passed to the task.
        params.put("dpcid", id);
        params.put("cardno", cardNo);
        params.put("type", action);
        // Concatenating with "" gives the decimal text, so pageNum 1 and pageSize 10 are sent as
        // "1" and "10".
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 新增提问
     *
     * @param context
     * @param id
     * @param cardNo
     * @param question
     * @param typeCode
     * @param type
     * @param callback
     */
    public void dPCNewQuestion(Context context, String id, String cardNo, String question, String typeCode,
                               int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/NewQuestion";
        // All four keys are put without checks, in the lower-case style of the DPC endpoints.
        params.put("dpcid", id);
        params.put("cardno", cardNo);
        params.put("patientquestion", question);
        params.put("typecode", typeCode);
        // A new question always requests a progress dialog.
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 问题评估
     *
     * @param context
     * @param dipId
     * @param cidId
     * @param star      分数
     * @param question  评语
     * @param type
     * @param callback
     */
    public void dPCEvaluateQuestion(Context context, String dipId, String cidId, int star, String question,
                                    int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/DPC/EvaluateQuestion";
        // The DPC ID and the question ID are sent as "dpcid" and "cid".
        params.put("dpcid", dipId);
        params.put("cid", cidId);
        // The score becomes text by concatenation, so a star value of 4 is sent as "4". No range
        // check is made.
        params.put("evaluate", star + "");
        params.put("evaluate_content", question);
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 消费明细
     *
     * @param context
     * @param type
     * @param callback
     */
    public void getConsumptionDetail(Context context, String patientAccountID, String startTime, String endTime,
                                     boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetConsumptionDetail";
        // The account ID goes under "PatientID", followed by the time range exactly as the caller
        // formats it.
        params.put("PatientID", patientAccountID);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getInvoiceDetailPrint(Context context, String patientAccountID, String startTime, String endTime,
                                      boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetInvoiceDetail_Print";
        // Uses the same three keys as getConsumptionDetail and is also sent as a POST, but to the
        // print-invoice endpoint.
        params.put("PatientID", patientAccountID);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getInvoiceDetail(Context context, String patientAccountID, String startTime, String endTime,
                                 boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Has the same parameter set as getInvoiceDetailPrint, but this endpoint is called with a
        // GET.
        String url = HTTP_URL + "/UserManage/GetInvoiceDetail";
        params.put("PatientID", patientAccountID);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getPrintPatInfo(Context context, String patientCardNo, boolean showProgressDialog,
                                int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetPrintPatInfo";
        // The card number goes under "CardCode".
        params.put("CardCode", patientCardNo);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patInHosID
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getUnPrintPatInfo(Context context, String patInHosID, boolean showProgressDialog,
                                  int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetPatInfo";
        // Also sends "CardCode", filled from the patInHosID argument, to a different endpoint than
        // getPrintPatInfo.
        params.put("CardCode", patInHosID);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patInHosID
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getYbChargeTotal(Context context, String patInHosID, boolean showProgressDialog,
                                 int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetYbChargeTotal";
        // The inpatient ID goes under "PatInHosID", the key shared with getChargeTotal and
        // getYbChargeDetail.
        params.put("PatInHosID", patInHosID);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patInHosID
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getChargeTotal(Context context, String patInHosID, boolean showProgressDialog,
                               int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetChargeTotal";
        // Identical in shape to getYbChargeTotal. Only the endpoint path differs.
        params.put("PatInHosID", patInHosID);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patInHosID
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getYbChargeDetail(Context context, String patInHosID, String chargeType, boolean showProgressDialog,
                                  int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetYbChargeDetail";
        // The charge type key is spelled in lower case, "chargetype", while OpenZyFapiaoInfo uses
        // "ChargeType".
        params.put("PatInHosID", patInHosID);
        params.put("chargetype", chargeType);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patInHosID
     * @param chargeType
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void OpenZyFapiaoInfo(Context context, String patInHosID, String busno, String billType,
                                 String chargeType, boolean showProgressDialog,
                                 int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Payment/OpenZyFapiaoInfo";
        // busno and billtype are lower case, while PatInHosID and ChargeType are capitalized. Each
        // key has to match the server exactly.
        params.put("PatInHosID", patInHosID);
        params.put("busno", busno);
        params.put("billtype", billType);
        params.put("ChargeType", chargeType);
        // The Operator value is a fixed string written into the code. Callers cannot change it.
        params.put("Operator", "14019");
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getInvoiceStatistical(Context context, String patientAccountID, String startTime, String endTime,
                                      boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetInvoice_Statistical";
        // The same three keys as getConsumptionDetail, sent with a GET to the statistics endpoint.
        params.put("PatientID", patientAccountID);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getInvoiceDetailOnPrint(Context context, String patientAccountID,
                                        boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetInvoiceDetail_OnPrint";
        // The value passed as patientAccountID is sent under "settlementCode".
        params.put("settlementCode", patientAccountID);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param patientAccountID
     * @param startTime
     * @param endTime
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void openFapiaoInfo(Context context, String patientAccountID, String startTime, String endTime,
                               String invoiceType, String ChargeType, String busCode, String showName, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Payment/OpenFapiaoInfo";
        // This endpoint uses a lower-case "patientID", unlike the "PatientID" of the UserManage
        // invoice calls.
        params.put("patientID", patientAccountID);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        // Four more keys are filled from the caller's arguments; the parameter names do not set
        // the keys.
        params.put("busno", ChargeType);
        params.put("billtype", invoiceType);
        params.put("invoiceCode", busCode);
        params.put("settlementCode", showName);
        params.put("Operator", "");
        // ChargeWay is a fixed string in the code, and Operator is sent as an empty string.
        // Neither comes from the caller.
        params.put("ChargeWay", "4");
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getFapiaoInfo(Context context, String busno, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Payment/GetFapiaoInfo";
        // The invoice lookup sends only the business number, under "busno".
        params.put("busno", busno);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param chargeType
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getFapiaoBusno(Context context, String patInHosID, String chargeType, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetBusno";
        // Sends the same PatInHosID/chargetype pair as getYbChargeDetail, to the business-number
        // endpoint.
        params.put("PatInHosID", patInHosID);
        params.put("chargetype", chargeType);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getFeeAdcanceDepositDetail(Context context, String patientAccountID, String startTime, String endTime,
                                           boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetFeeAdcanceDepositDetail";
        // The account ID goes under "AccountID", like the card-freeze calls, rather than
        // "PatientID".
        params.put("AccountID", patientAccountID);
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 就诊卡挂失
     *
     * @param context
     * @param patientAccountID
     * @param accountState
     * @param type
     * @param callBack
     */
    public void frozeQRCode(Context context, String patientAccountID, String accountState, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/FrozeQRCode";
        // Both keys are always put. The caller supplies the state value, so the same method can
        // send any state the server accepts.
        params.put("AccountID", patientAccountID);
        params.put("AccountState", accountState);
        // Reporting a lost card always requests a progress dialog.
        new BaseAsyncTaskPost(context, params, true, url, type, callBack).execute();
    }

    /**
     * 就诊卡解除挂失
     *
     * @param context
     * @param patientAccountID
     * @param accountState
     * @param type
     * @param callBack
     */
    public void unFrozeQRCode(Context context, String patientAccountID, String accountState, String menCardNO, String menIDType,
                              String menCardCode, String womenCardNO, String womenIDType, String womenCardCode, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/UnFrozeQRCode";
        // The account, state, men's card number and men's ID type are always sent. The women's
        // fields and both card codes are optional.
        params.put("AccountID", patientAccountID);
        params.put("AccountState", accountState);
        params.put("MenCardNO", menCardNO);
        params.put("MenIDType", menIDType);
        // TextUtils.isEmpty covers null and "", so a missing men's card code leaves its key out.
        if (!TextUtils.isEmpty(menCardCode)) {
            params.put("MenCardCode", menCardCode);
        }
        // The women's ID type is added only together with the women's card number. If womenCardNO
        // is empty, WomenIDType is left out even when womenIDType has a value; for example,
        // womenCardNO "" with womenIDType "1" sends neither key.
        if (!TextUtils.isEmpty(womenCardNO)) {
            params.put("WomenCardNO", womenCardNO);
            params.put("WomenIDType", womenIDType);
        }
        // The women's card code is checked on its own, so it can be sent without a women's card
        // number.
        if (!TextUtils.isEmpty(womenCardCode)) {
            params.put("WomenCardCode", womenCardCode);
        }
        new BaseAsyncTaskPost(context, params, true, url, type, callBack).execute();
    }

    /**
     * 在线开卡
     *
     * @param context
     * @param entiity
     * @param type
     * @param callback
     */
    public void onlineCardOpen(Context context, OnlineCardOpenEntiity entiity, boolean showProgressDialog, int type, HttpResult callback) {
        // entiity is dereferenced without a null check, so a null argument throws
        // NullPointerException before any request is built.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/Online_CardOpen";

        // Every field below is put only when StringUtils.isEmptyStr reports it non-empty, so the
        // request holds only the values the caller set.
        if (!StringUtils.isEmptyStr(entiity.getWomenAccountID())) {
            params.put("WomenAccountID", entiity.getWomenAccountID());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenCardCode())) {
            params.put("WomenCardCode", entiity.getWomenCardCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenPatientID())) {
            params.put("WomenPatientID", entiity.getWomenPatientID());
        }
        // The name is upper-cased with the default locale before it is put, so letters in a name
        // are sent in capitals.
        if (!StringUtils.isEmptyStr(entiity.getWomenPatientName())) {
            params.put("WomenPatientName", entiity.getWomenPatientName().toUpperCase());
        }
        // The women's gender, telephone, job, nation, marriage, education and birthday fields are
        // copied as given.
        if (!StringUtils.isEmptyStr(entiity.getWomenGenderCode())) {
            params.put("WomenGenderCode", entiity.getWomenGenderCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenTelephone())) {
            params.put("WomenTelephone", entiity.getWomenTelephone());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenJobCode())) {
            params.put("WomenJobCode", entiity.getWomenJobCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenNationCode())) {
            params.put("WomenNationCode", entiity.getWomenNationCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenMarriageStatus())) {
            params.put("WomenMarriageStatus", entiity.getWomenMarriageStatus());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenEducationCode())) {
            params.put("WomenEducationCode", entiity.getWomenEducationCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenBirthDay())) {
            params.put("WomenBirthDay", entiity.getWomenBirthDay());
        }
        // The women's card number is upper-cased, so a trailing "x" goes out as "X". This matches
        // what patientRegister does with CardNo.
        if (!StringUtils.isEmptyStr(entiity.getWomenCardNO())) {
            params.put("WomenCardNO", entiity.getWomenCardNO().toUpperCase());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenIDType())) {
            params.put("WomenIDType", entiity.getWomenIDType());
        }
        // The women's residence and current-address codes and text, followed by the province and
        // city codes of both addresses.
        if (!StringUtils.isEmptyStr(entiity.getWomenResidenceAreaCode())) {
            params.put("WomenResidenceAreaCode", entiity.getWomenResidenceAreaCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenResidenceAreaOther())) {
            params.put("WomenResidenceAreaOther", entiity.getWomenResidenceAreaOther());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenResidenceAreaAll())) {
            params.put("WomenResidenceAreaAll", entiity.getWomenResidenceAreaAll());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenAreaNowCode())) {
            params.put("WomenAreaNowCode", entiity.getWomenAreaNowCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenAreaNowOther())) {
            params.put("WomenAreaNowOther", entiity.getWomenAreaNowOther());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenAreaNowAll())) {
            params.put("WomenAreaNowAll", entiity.getWomenAreaNowAll());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenResidenceProvinceCode())) {
            params.put("WomenResidenceProvinceCode", entiity.getWomenResidenceProvinceCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenResidenceCityCode())) {
            params.put("WomenResidenceCityCode", entiity.getWomenResidenceCityCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenProvinceNowCode())) {
            params.put("WomenProvinceNowCode", entiity.getWomenProvinceNowCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenCityNowCode())) {
            params.put("WomenCityNowCode", entiity.getWomenCityNowCode());
        }
        // The women's card type, check code, P patient ID and P password close the women's block.
        if (!StringUtils.isEmptyStr(entiity.getWomenCardType())) {
            params.put("WomenCardType", entiity.getWomenCardType());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenCheckCode())) {
            params.put("WomenCheckCode", entiity.getWomenCheckCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenPPatientID())) {
            params.put("WomenPPatientID", entiity.getWomenPPatientID());
        }
        if (!StringUtils.isEmptyStr(entiity.getWomenPPassWord())) {
            params.put("WomenPPassWord", entiity.getWomenPPassWord());
        }
        // The men's block repeats the women's block field for field, with the same checks.
        if (!StringUtils.isEmptyStr(entiity.getMenAccountID())) {
            params.put("MenAccountID", entiity.getMenAccountID());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenCardCode())) {
            params.put("MenCardCode", entiity.getMenCardCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenPatientID())) {
            params.put("MenPatientID", entiity.getMenPatientID());
        }
        // As on the women's side, the men's name is upper-cased before it is put.
        if (!StringUtils.isEmptyStr(entiity.getMenPatientName())) {
            params.put("MenPatientName", entiity.getMenPatientName().toUpperCase());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenGenderCode())) {
            params.put("MenGenderCode", entiity.getMenGenderCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenTelephone())) {
            params.put("MenTelephone", entiity.getMenTelephone());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenJobCode())) {
            params.put("MenJobCode", entiity.getMenJobCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenNationCode())) {
            params.put("MenNationCode", entiity.getMenNationCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenMarriageStatus())) {
            params.put("MenMarriageStatus", entiity.getMenMarriageStatus());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenEducationCode())) {
            params.put("MenEducationCode", entiity.getMenEducationCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenBirthDay())) {
            params.put("MenBirthDay", entiity.getMenBirthDay());
        }
        // The men's card number is also upper-cased, so both card numbers reach the server in the
        // same case.
        if (!StringUtils.isEmptyStr(entiity.getMenCardNO())) {
            params.put("MenCardNO", entiity.getMenCardNO().toUpperCase());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenIDType())) {
            params.put("MenIDType", entiity.getMenIDType());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenResidenceAreaCode())) {
            params.put("MenResidenceAreaCode", entiity.getMenResidenceAreaCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenResidenceAreaOther())) {
            params.put("MenResidenceAreaOther", entiity.getMenResidenceAreaOther());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenResidenceAreaAll())) {
            params.put("MenResidenceAreaAll", entiity.getMenResidenceAreaAll());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenAreaNowCode())) {
            params.put("MenAreaNowCode", entiity.getMenAreaNowCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenAreaNowOther())) {
            params.put("MenAreaNowOther", entiity.getMenAreaNowOther());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenAreaNowAll())) {
            params.put("MenAreaNowAll", entiity.getMenAreaNowAll());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenResidenceProvinceCode())) {
            params.put("MenResidenceProvinceCode", entiity.getMenResidenceProvinceCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenResidenceCityCode())) {
            params.put("MenResidenceCityCode", entiity.getMenResidenceCityCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenProvinceNowCode())) {
            params.put("MenProvinceNowCode", entiity.getMenProvinceNowCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenCityNowCode())) {
            params.put("MenCityNowCode", entiity.getMenCityNowCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenCardType())) {
            params.put("MenCardType", entiity.getMenCardType());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenCheckCode())) {
            params.put("MenCheckCode", entiity.getMenCheckCode());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenPPatientID())) {
            params.put("MenPPatientID", entiity.getMenPPatientID());
        }
        if (!StringUtils.isEmptyStr(entiity.getMenPPassWord())) {
            params.put("MenPPassWord", entiity.getMenPPassWord());
        }
        // The last six fields apply to the whole account rather than to one person: password,
        // account ID, hospital number, operator, registration platform and operate type.
        if (!StringUtils.isEmptyStr(entiity.getPassWord())) {
            params.put("PassWord", entiity.getPassWord());
        }
        if (!StringUtils.isEmptyStr(entiity.getAccountID())) {
            params.put("AccountID", entiity.getAccountID());
        }
        if (!StringUtils.isEmptyStr(entiity.getHospitalNo())) {
            params.put("HospitalNo", entiity.getHospitalNo());
        }
        if (!StringUtils.isEmptyStr(entiity.getOperatorID())) {
            params.put("OperatorID", entiity.getOperatorID());
        }
        if (!StringUtils.isEmptyStr(entiity.getRegPlatform())) {
            params.put("RegPlatform", entiity.getRegPlatform());
        }
        if (!StringUtils.isEmptyStr(entiity.getOperateType())) {
            params.put("OperateType", entiity.getOperateType());
        }
        // The caller chooses whether a progress dialog is shown. The request is always a POST.
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void userManageGetPatientInfoByCardCode(Context context, String cardCode, String accountID, String patCardNO,
                                                   String accountState, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetPatientInfoByCardCode";
        // All four keys are put without checks. The key names come from this method, not from the
        // parameter names.
        params.put("CardCode", cardCode);
        params.put("Telephone", accountID);
        params.put("CheckCode", patCardNO);
        params.put("ConditionType", accountState);
        // Sent as a POST, with the progress flag taken from the caller.
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getHisPatientInfoByCardCode(Context context, String cardCode, String accountID, String patCardNO,
                                            String accountState, String age, String telePhone, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetHisPatientInfoByCardCode";
        // Six keys are filled from the six string arguments in order. The parameter names do not
        // set the keys.
        params.put("TelePhone", cardCode);
        params.put("CardCode", accountID);
        params.put("CardNo", patCardNO);
        params.put("PassWord", accountState);
        params.put("PasswordFlg", age);
        params.put("CheckCode", telePhone);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param type
     * @param callback
     */
    public void userManageGetHospPatientInfo(Context context, String cardCode, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetHospPatientInfo";
        // The card code is the only key, and the progress dialog is always requested.
        params.put("CardCode", cardCode);
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * 查询患者门诊状态
     *
     * @param context
     * @param patientCardCode
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void userManageGetPatientStatus(Context context, String patientCardCode, boolean showProgressDialog, int type,
                                           HttpResult callback) {
        Map<String, String> map = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/GetPatientStatus";
        // Sends the card code under "CardCode" in a POST, with the progress flag taken from the
        // caller.
        map.put("CardCode", patientCardCode);
        new BaseAsyncTaskPost(context, map, showProgressDialog, url, type, callback).execute();
    }

    // ****************************病历查询接口***********************************

    /**
     * 检验检查报告查询
     *
     * @param context
     * @param patientCardNo
     * @param startDate
     * @param endDate
     * @param checkType
     * @param showProgress
     * @param type
     * @param callback
     */
    public void mRGetLisResult(Context context, String patientCardNo, String startDate, String endDate, String checkType,
                               boolean showProgress, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/MR/GetLisResult";
        // The card number and date range use camel-case keys, like the other GET queries.
        params.put("patientCardNo", patientCardNo);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // The caller's checkType value goes out under the key "gender".
        params.put("gender", checkType);
        new BaseAsyncTaskGet(context, params, showProgress, url, type, callback).execute();
    }

    /**
     * @param context
     * @param cradNo
     * @param state
     * @param type
     * @param callback
     */
    public void GetTask(Context context, String cradNo, String state, boolean showProgressDialog, int type, HttpResult callback) {
        {
            // The extra braces only form a nested block. The locals live inside it, and the
            // behaviour is the same as in the other methods.
            Map<String, String> params = new HashMap<String, String>();
            String url = HTTP_URL + "/TaskCenter/GetTask";
            // The card argument fills "accountId", and the state argument fills "tag".
            params.put("accountId", cradNo);
            params.put("tag", state);
            new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
        }
    }


    /**
     * @param context
     * @param taskId
     * @param type
     * @param callback
     */
    public void GetReward(Context context, String taskId, int type, HttpResult callback) {
        {
            Map<String, String> params = new HashMap<String, String>();
            String url = HTTP_URL + "/TaskCenter/GetReward";
            // Sends the task ID as "TaskId" in a POST with a progress dialog.
            params.put("TaskId", taskId);
            new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
        }
    }

    /**
     * @param context
     * @param taskId
     * @param type
     * @param callback
     */
    public void CompleteTask(Context context, String taskId, int type, HttpResult callback) {
        {
            Map<String, String> params = new HashMap<String, String>();
            String url = HTTP_URL + "/TaskCenter/CompleteTask";
            // Built the same way as GetReward, with the same key, but sent to the completion
            // endpoint.
            params.put("TaskId", taskId);
            new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
        }
    }

    /**
     * 获取套餐实体
     *
     * @param context
     * @param categoryCode
     * @param type
     * @param callback
     */
    public void nutritiousMealGetEntity(Context context, String categoryCode, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/NutritiousMeal/GetEntity";
        // A GET with the progress flag fixed to true.
        params.put("categoryCode", categoryCode);
        new BaseAsyncTaskGet(context, params, true, url, type, callback).execute();
    }

    /**
     * 营养套餐
     *
     * @param context
     * @param entityId
     * @param mealTime
     * @param resultType
     * @param operationTime
     * @param showProgress
     * @param type
     * @param callback
     */
    public void nutritiousMealGetSetMeal(Context context, String entityId, String mealTime, String resultType,
                                         String operationTime, boolean showProgress, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/NutritiousMeal/GetSetMeal";
        // All four keys are put as given. Null arguments remain as null map values.
        params.put("entityId", entityId);
        params.put("mealTime", mealTime);
        params.put("resultType", resultType);
        params.put("operationTime", operationTime);
        new BaseAsyncTaskGet(context, params, showProgress, url, type, callback).execute();
    }

    /**
     * 提交订单
     *
     * @param context
     * @param jsonObject
     * @param type
     * @param callback
     */
    public void nutritiousMealSubmitOrder(Context context, String jsonObject, int type, HttpResult callback) {
        {
            // No map is built here. The caller must already have serialized the order to JSON.
            String url = HTTP_URL + "/NutritiousMeal/SubmitOrder";
            // The content-type task takes the raw string as the body, so its format is entirely up
            // to the caller.
            new BaseAsyncTaskContentType(context, jsonObject, true, url, type, callback).execute();
        }
    }

    /**
     * 取消订单
     *
     * @param context
     * @param jsonObject
     * @param type
     * @param callback
     */
    public void nutritiousMealCancelOrder(Context context, String jsonObject, int type, HttpResult callback) {
        {
            Map<String, String> params = new HashMap<String, String>();
            String url = HTTP_URL + "/NutritiousMeal/CancelOrder";
            // Although the argument is named jsonObject, it is put as the plain value of "OrderId"
            // in a form POST.
            params.put("OrderId", jsonObject);
            new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
        }
    }

    /**
     * 订单查询
     *
     * @param context
     * @param patientId
     * @param orderStatusJsonArray
     * @param showProgress
     * @param type
     * @param callback
     */
    public void nutritiousMealGetOrder(Context context, String patientId, String orderStatusJsonArray,
                                       boolean showProgress, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/NutritiousMeal/GetOrder";
        // The order-status filter is passed as a JSON array already encoded as text. This method
        // does not parse it.
        params.put("patientCardNo", patientId);
        params.put("orderStatusJsonArray", orderStatusJsonArray);
        new BaseAsyncTaskGet(context, params, showProgress, url, type, callback).execute();
    }

    /**
     * 支付订单
     *
     * @param context
     * @param orderId
     * @param type
     * @param callback
     */
    public void nutritiousMealPayOrder(Context context, String orderId, int type, HttpResult callback) {
        {
            Map<String, String> params = new HashMap<String, String>();
            String url = HTTP_URL + "/NutritiousMeal/PayOrder";
            params.put("OrderId", orderId);
            // tradetype and attach are fixed strings. The caller supplies only the order ID.
            params.put("tradetype", "app");
            params.put("attach", "1");
            new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
        }
    }

    /**
     * 退款
     *
     * @param context
     * @param orderId
     * @param subSetMealId
     * @param mealTime
     * @param quantity
     * @param isFamily
     * @param type
     * @param callback
     */
    public void nutritiousMealRefund(Context context, String orderId, String subSetMealId, String mealTime, String quantity, String isFamily,
                                     int type, HttpResult callback) {
        {
            Map<String, String> params = new HashMap<String, String>();
            String url = HTTP_URL + "/NutritiousMeal/Refund";
            // All five refund fields are strings, passed through without any number conversion or
            // checks.
            params.put("OrderId", orderId);
            params.put("SubSetMealId", subSetMealId);
            params.put("MealTime", mealTime);
            params.put("Quantity", quantity);
            params.put("IsFamily", isFamily);
            new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
        }
    }

    /**
     * 生成商户单号订单号
     * 生成商户单号订单号 并传参
     * 返回 商户单号、订单号
     *
     * @param context
     * @param bean
     * @param type
     * @param callback
     */
    public void paymentGeneratePaymentSerialNumber(Context context, GeneratePaymentEntity bean, int type, HttpResult callback) {
        {
            String url = HTTP_URL + "/Payment/GeneratePaymentSerialNumber";
            // The bean is turned into a JSON string by JsonUtil.getJson, and that string becomes
            // the request body.
            String jsonString = JsonUtil.getJson(bean);
            // Uses the content-type task, as nutritiousMealSubmitOrder does, so the body is the
            // serialized bean instead of form fields.
            new BaseAsyncTaskContentType(context, jsonString, true, url, type, callback).execute();
        }
    }

    /**
     * 生成多点通订单  第三方生成商户单号，订单号
     *
     * @param context
     * @param bean
     * @param type
     * @param callback
     */
    public void generateDarewayOrder(Context context, GeneratePaymentEntity bean, int type, HttpResult callback) {
        {
            String url = HTTP_URL + "/Payment/GenerateDarewayOrder";
            // Serializes the same bean type as paymentGeneratePaymentSerialNumber, but sends it to
            // the third-party order endpoint.
            String jsonString = JsonUtil.getJson(bean);
            new BaseAsyncTaskContentType(context, jsonString, true, url, type, callback).execute();
        }
    }

    /**
     * 多点通退款订单查询
     *
     * @param context
     * @param patient_card_no
     * @param patient_id_card
     * @param showProgress
     * @param type
     * @param callBack
     */
    public void getDarewayRefundInfo(Context context, String patient_card_no, String patient_id_card,
                                     boolean showProgress, int type, HttpResult callBack) {
        // The URL is built before the map here. Order does not matter, because neither value
        // depends on the other.
        String url = HTTP_URL + "/Payment/GetDarewayRefundInfo";
        Map<String, String> params = new HashMap<String, String>();
        // Camel-case keys. Both values are sent as given.
        params.put("patientCardNo", patient_card_no);
        params.put("patientIdCard", patient_id_card);
        new BaseAsyncTaskGet(context, params, showProgress, url, type, callBack).execute();
    }

    /**
     * 生成多点通退款单号
     *
     * @param context
     * @param params
     * @param showProgress
     * @param type
     * @param callBack
     */
    public void generateDarewayRefundOrder(Context context, Map<String, String> params,
                                           boolean showProgress, int type, HttpResult callBack) {
        String url = HTTP_URL + "/Payment/GenerateDarewayRefundOrder";
        // The caller's map is passed on unchanged; this method adds no keys and makes no copy. Any
        // later change the caller makes to that map happens to the same object the task holds.
        new BaseAsyncTaskPost(context, params, showProgress, url, type, callBack).execute();
    }

    /**
     * 多点通退费使用时间段查询
     *
     * @param context
     * @param patient_card_no
     * @param start_time
     * @param end_time
     * @param type
     * @param callback
     */
    public void getDarewayRefundOrders(Context context, String patient_card_no, String start_time,
                                       String end_time, int type, HttpResult callback) {
        String url = HTTP_URL + "/Payment/GetDarewayRefundOrders";
        Map<String, String> params = new HashMap<String, String>();
        // The start and end times go under the short keys "qssj" and "zzsj". The card number goes
        // under "cardNo".
        params.put("cardNo", patient_card_no);
        params.put("qssj", start_time);
        params.put("zzsj", end_time);
        // This refund-order query always requests a progress dialog.
        new BaseAsyncTaskGet(context, params, true, url, type, callback).execute();
    }

    /**
     * 多点通退款
     *
     * @param context
     * @param params
     * @param showProgress
     * @param type
     * @param callBack
     */
    public void darewayRefund(Context context, Map<String, String> params,
                              boolean showProgress, int type, HttpResult callBack) {
        String url = HTTP_URL + "/Payment/DarewayRefund";
        // Works like generateDarewayRefundOrder: the caller owns every key in the map, and this
        // method adds nothing.
        new BaseAsyncTaskPost(context, params, showProgress, url, type, callBack).execute();
    }

    /**
     * 多点通退费调用过期订单退款
     *
     * @param context
     * @param refundTradeNo
     * @param refundNo
     * @param showProgress
     * @param type
     * @param callBack
     */
    public void submitDarewayOverdueRefundOrder(Context context, String refundTradeNo, String refundNo,
                                                boolean showProgress, int type, HttpResult callBack) {
        String url = HTTP_URL + "/Payment/SubmitDarewayOverdueRefundOrder";
        Map<String, String> params = new HashMap<String, String>();
        // Both keys are lower case and always put.
        params.put("refundtradeno", refundTradeNo);
        params.put("refundno", refundNo);
        new BaseAsyncTaskPost(context, params, showProgress, url, type, callBack).execute();
    }

    /**
     * 老密码验证
     *
     * @param context
     * @param qrCardNo
     * @param pwd
     * @param showProgress
     * @param type
     * @param callBack
     */
    public void checkAccountPassWord(Context context, String qrCardNo, String pwd,
                                     boolean showProgress, int type, HttpResult callBack) {
        String url = HTTP_URL + "/UserManage/CheckAccountPassWord";
        Map<String, String> params = new HashMap<String, String>();
        // The old password is sent under "OldPassWord", together with a ConditionType fixed to
        // "0".
        params.put("AccountID", qrCardNo);
        params.put("OldPassWord", pwd);
        params.put("ConditionType", "0");
        new BaseAsyncTaskPost(context, params, showProgress, url, type, callBack).execute();
    }

    /**
     * 长密码找回及修改
     *
     * @param context
     * @param qrCardNo
     * @param phone
     * @param checkCode
     * @param oldPwd
     * @param newPwd
     * @param conditionType
     * @param type
     * @param callBack
     */
    public void editPatientAccountPassWord(Context context, String qrCardNo, String phone, String checkCode,
                                           String oldPwd, String newPwd, String conditionType, int type, HttpResult callBack) {
        String url = HTTP_URL + "/UserManage/EditPatientAccountPassWord";
        Map<String, String> params = new HashMap<String, String>();
        // The account, phone and check code are always put. The two passwords are optional.
        params.put("AccountID", qrCardNo);
        params.put("TelePhone", phone);
        params.put("CheckCode", checkCode);
        // TextUtils.isEmpty covers null and "", so a call that supplies only a new password sends
        // no OldPassWord key at all.
        if (!TextUtils.isEmpty(oldPwd)) {
            params.put("OldPassWord", oldPwd);
        }
        if (!TextUtils.isEmpty(newPwd)) {
            params.put("NewPassWord", newPwd);
        }
        // ConditionType is always put with the caller's value, whichever passwords are included.
        params.put("ConditionType", conditionType);
        new BaseAsyncTaskPost(context, params, true, url, type, callBack).execute();
    }

    /**
     * 病历查询
     *
     * @param context
     * @param cardCode
     * @param startTime
     * @param endTime
     * @param xb
     * @param type
     * @param callBack
     */
    public void queryPatientMRResult(Context context, String cardCode, String startTime,
                                     String endTime, String xb, int type, HttpResult callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/MR/QueryPatientMRResult";
        // All four keys are put, lower case except the camel-case times. The xb value is passed
        // through as given.
        params.put("cardcode", cardCode);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("xb", xb);
        new BaseAsyncTaskPost(context, params, true, url, type, callBack).execute();
    }

    /**
     * 获取医院信息
     *
     * @param context
     * @param qrHospNo
     * @param type
     * @param callback
     */
    public void hospitalGetHospitalInfo(Context context, String qrHospNo, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Hospital/GetHospitalInfo";
        // The caller's value is sent as "hospitalId".
        params.put("hospitalId", qrHospNo);
        new BaseAsyncTaskGet(context, params, true, url, type, callback).execute();
    }

    /**
     * 找回短密码
     *
     * @param context
     * @param qrPhone
     * @param qrOldPwd
     * @param qrNewPwd
     * @param qrChecknum
     * @param PasswordFlg
     * @param type
     * @param callback
     */
    public void editPatientPassWord(Context context, String qrPhone, String qrOldPwd,
                                    String qrNewPwd, String qrChecknum, String PasswordFlg, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/EditPatientPassWord";
        // The old and new short passwords go under "OldPPpassWord" and "NewPPpassWord", spelled
        // with the "PPpassWord" form used by patientRegister. They are always put, even when
        // empty.
        params.put("TelePhone", qrPhone);
        params.put("OldPPpassWord", qrOldPwd);
        params.put("NewPPpassWord", qrNewPwd);
        params.put("CheckCode", qrChecknum);
        // The PasswordFlg argument fills "ConditionType", the same key the other account methods
        // use.
        params.put("ConditionType", PasswordFlg);
        new BaseAsyncTaskPost(context, params, true, url, type, callback).execute();
    }

    /**
     * @param context
     * @param type
     * @param callback
     */
    public void appManagementGetVersionInfo(Context context, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The map is empty, so the version request carries no parameters.
        String url = HTTP_URL + "/AppManagement/GetVersionInfo";
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取患者消息
     *
     * @param context
     * @param patientCardNo
     * @param pageNum            页码
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getPatientMessage(Context context, String patientCardNo, int pageNum,
                                  boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Msg/GetPatientMessage";
        params.put("patientCardNo", patientCardNo);
        // String.valueOf turns the page into text, for example 2 becomes "2". The page size is
        // fixed at "20", as in dPCQueryDoctorDPC.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "20");
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 更新消息状态
     *
     * @param context
     * @param patientCardNo      消息ID
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void updateMessageStatus(Context context, String patientCardNo,
                                    boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Msg/UpdateMessageStatus";
        // The value passed as patientCardNo is sent as "messageId".
        params.put("messageId", patientCardNo);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取未读消息数
     *
     * @param context
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getMsgUnreadMessageCount(Context context, String patientCardNo,
                                         boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Msg/GetUnreadMessageCount";
        params.put("patientCardNo", patientCardNo);
        // Sends the same fixed tag literal as the consultation methods, here under the lower-case
        // key "tag".
        params.put("tag", "FC7B76C0");
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 修改就诊卡号
     *
     * @param context
     * @param cardNo
     * @param idType 证件类型，空时不发送
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void editPatientCardNo(Context context, String phone, String checkNum, String cardNo, String idType,
                                  boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/UserManage/EditPatientCardNo";
        // The phone number, check code and new card number are always sent.
        params.put("TelePhone", phone);
        params.put("CheckCode", checkNum);
        params.put("CardNO", cardNo);
        if (!TextUtils.isEmpty(idType)) {
            params.put("IDType", idType);
        }
        // The caller chooses whether the card change shows a progress dialog.
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param cardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getEmbryoInfo(Context context, String cardNo,
                              boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/FrozenEmbryoCharge/GetEmbryoInfo";
        // A single key, patientCardNo, sent with a GET.
        params.put("patientCardNo", cardNo);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * @param context
     * @param cardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getChargeInfo(Context context, String cardNo,
                              boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/FrozenEmbryoCharge/GetChargeInfo";
        // Built the same way as getEmbryoInfo, but sent to the charge-info endpoint.
        params.put("patientCardNo", cardNo);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取价格
     *
     * @param context
     * @param cardNo
     * @param monthCount
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getPrice(Context context, String cardNo, String monthCount,
                         boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/FrozenEmbryoCharge/GetPrice";
        params.put("patientCardNo", cardNo);
        // monthCount is already a string, so it is passed through without numeric checks.
        params.put("monthCount", monthCount);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 项目缴费
     *
     * @param context
     * @param cardNo
     * @param recordId
     * @param monthCount
     * @param totalPrice
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void charge(Context context, String cardNo, String recordId, String monthCount, String totalPrice, String guidenceId,
                       boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/FrozenEmbryoCharge/Charge";
        params.put("PatientCardNo", cardNo);
        // RecordId is sent only when StringUtils.isEmptyStr reports it non-empty. The other four
        // keys are always put.
        if (!StringUtils.isEmptyStr(recordId)) {
            params.put("RecordId", recordId);
        }
        params.put("MonthCount", monthCount);
        params.put("TotalPrice", totalPrice);
        params.put("GuidenceId", guidenceId);
        // A POST, with the caller choosing whether a dialog is shown.
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 冷冻胚胎申请信息查询
     *
     * @param context
     * @param accountNo
     * @param category
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void submitQueryApplication(Context context, String accountNo, String category,
                                       boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/FrozenEmbryoCharge/SubmitQueryApplication";
        // PatientCardNo and Category are both capitalized and always put.
        params.put("PatientCardNo", accountNo);
        params.put("Category", category);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 处方列表
     *
     * @param context
     * @param patientCardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getDrugRecipes(Context context, String patientCardNo,
                               boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Recipe/GetDrugRecipes";
        // The prescription list uses the capitalized "PatientCardNo" even in a GET.
        params.put("PatientCardNo", patientCardNo);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 处方详情
     *
     * @param context
     * @param RecipeCode
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getDrugRecipeDetails(Context context, String RecipeCode,
                                     boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Recipe/GetDrugRecipeDetails";
        // The detail lookup sends "recipeCode" in camel case, while drugRecipeFeePay sends
        // "RecipeCode".
        params.put("recipeCode", RecipeCode);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 处方缴费
     *
     * @param context
     * @param recipeCode
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void drugRecipeFeePay(Context context, String recipeCode,
                                 boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Recipe/DrugRecipeFeePay";
        // Payment is a POST carrying only the recipe code.
        params.put("RecipeCode", recipeCode);
        new BaseAsyncTaskPost(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 提交意见反馈
     *
     * @param context
     * @param cardNo
     * @param content
     * @param params
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void submitComment(Context context, String cardNo, String content,
                              Map<String, File> params, boolean showProgressDialog,
                              int type, HttpResult callback) {
        // The text fields go in this map. The caller's files arrive in the map named params.
        Map<String, String> map = new HashMap<String, String>();
        String url = HTTP_URL + "/Feedback/SubmitComment";
        map.put("PatientCardNo", cardNo);
        map.put("Content", content);
        // The upload task receives the text map and the files map. The two null arguments fill the
        // slots that SubmitNewDPC uses for its extra map and the slot after it.
        new BaseUpLoadeAsyncTask(context, url, callback, map, params, null, null, showProgressDialog, type).execute();
    }

    /**
     * 撤回咨询消息
     *
     * @param context
     * @param cardNo
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void withdrawConsultationMessage(Context context, String cardNo, boolean showProgressDialog,
                                            int type, HttpResult callback) {
        Map<String, String> map = new HashMap<String, String>();
        String url = HTTP_URL + "/DpcConsultation/WithdrawConsultationMessage";
        // The cardNo argument fills "ImId", the key sendConsultationMessage uses for the IM
        // message ID.
        map.put("ImId", cardNo);
        new BaseAsyncTaskPost(context, map, showProgressDialog, url, type, callback).execute();
    }

    /**
     * B超记录
     *
     * @param context
     * @param cardNo
     * @param examType
     * @param startDate
     * @param endDate
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getBUltrasoundRecord(Context context, String cardNo, String examType, String startDate, String endDate,
                                     boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The exam type goes under "bUltrasoundType", and the date range is sent as given.
        String url = HTTP_URL + "/MR/GetBUltrasoundRecord";
        map.put("patientCardNo", cardNo);
        map.put("bUltrasoundType", examType);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        new BaseAsyncTaskGet(context, map, showProgressDialog, url, type, callback).execute();
    }


    /**
     * 饮食提示语
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getHintMessage(Context context, boolean showProgressDialog, int type, HttpResult callback) {
        // Declared as HashMap with the diamond form. It stays empty, so the request carries no
        // parameters.
        HashMap<String, String> params = new HashMap<>();
        String url = HTTP_URL + "/NutritiousMeal/GetHintMessage";
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }


    /*****************************技巧教授接口***************************/
    /**
     * 获取板块名称列表
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getMissionPlate(Context context, boolean showProgressDialog, int type, HttpResult callback) {
        // The map is empty. The endpoint needs no parameters.
        HashMap<String, String> params = new HashMap<>();
        String url = HTTP_URL + "/Mission/GetMissionPlate";
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取系列课程名称
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getMissionSeriseg(Context context, boolean showProgressDialog, int type, HttpResult callback) {
        // The map is empty, as in getMissionPlate, so the request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        String url = HTTP_URL + "/Mission/GetMissionSerise";
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取推荐课程
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getMissionRecommend(Context context, String cardCode, boolean showProgressDialog, int type, HttpResult callback) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/QueryMissionRecommend";
        // The card code is the only key.
        params.put("CardCode", cardCode);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取相应界面中的课程信息
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getMissionOnce(Context context, boolean showProgressDialog, int type, HttpResult callback, String MenuId, String CardCode) {
        // In this method and the Mission methods below it, the callback comes before the string
        // arguments, unlike most methods in the class. Callers must follow that order.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/GetMissionOnce";
        params.put("MenuId", MenuId);
        params.put("CardCode", CardCode);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 学习记录/修改课程次数
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void updateLearningNum(Context context, boolean showProgressDialog, int type, HttpResult callback,
                                  String MenuId, String CardCode, String PatientName, String Mins, String StartTime, String EndTime) {
        // Sent as a GET even though it records learning data. All six keys are put as given.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/UpdateLearningNum";
        params.put("MenuId", MenuId);
        params.put("CardCode", CardCode);
        params.put("PatientName", PatientName);
        params.put("Mins", Mins);
        params.put("StartTime", StartTime);
        params.put("EndTime", EndTime);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 课程评语
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void getMissionReview(Context context, boolean showProgressDialog, int type, HttpResult callback, String MenuId) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/GetMissionReview";
        // A single MenuId key, sent as a GET.
        params.put("MenuId", MenuId);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 课程评语上传
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void insertMissionReview(Context context, boolean showProgressDialog, int type, HttpResult callback,
                                    String MenuId, String PatientId, String PatientName, String ReviewView) {
        // Storing a review is also sent as a GET, with four keys filled from the trailing string
        // arguments.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/InsertMissionReview";
        params.put("MenuId", MenuId);
        params.put("PatientId", PatientId);
        params.put("PatientName", PatientName);
        params.put("ReviewView", ReviewView);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 获取次数
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void queryMissionOnce(Context context, boolean showProgressDialog, int type, HttpResult callback,
                                 String MenuId, String cardCode) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/QueryMissionOnce";
        // This endpoint spells the card key "cardCode", while the other Mission calls use
        // "CardCode".
        params.put("MenuId", MenuId);
        params.put("cardCode", cardCode);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 社科课程名称查询
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void queryCourseName(Context context, boolean showProgressDialog, int type, HttpResult callback,
                                String CourseName) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/QueryCourseName";
        // The course name is sent as given. This method does no trimming or encoding.
        params.put("CourseName", CourseName);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * CACSI量表想法保存
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void InsertMissionCACSI(Context context, boolean showProgressDialog, int type, HttpResult callback,
                                   String CardCode, String PatientName, String MenuId, String CACSI, String QuestionSequ) {
        // Five keys are put as given. The CACSI text and the question sequence are both passed
        // through as strings.
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/InsertMissionCACSI";
        params.put("CardCode", CardCode);
        params.put("PatientName", PatientName);
        params.put("MenuId", MenuId);
        params.put("CACSI", CACSI);
        params.put("QuestionSequ", QuestionSequ);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * CACSI量表想法获取
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void QueryMissionQuestion(Context context, boolean showProgressDialog, int type, HttpResult callback, String MenuId) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/QueryMissionQuestion";
        // Sends only MenuId, the same key the other Mission reads use.
        params.put("MenuId", MenuId);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

    /**
     * 社科课程是否观看过
     *
     * @param context
     * @param showProgressDialog
     * @param type
     * @param callback
     */
    public void queryMissionViewingRecord(Context context, boolean showProgressDialog, int type, HttpResult callback, String CardCode) {
        Map<String, String> params = new HashMap<String, String>();
        String url = HTTP_URL + "/Mission/QueryMissionViewingRecord";
        // Sends only CardCode, with the progress flag taken from the caller.
        params.put("CardCode", CardCode);
        new BaseAsyncTaskGet(context, params, showProgressDialog, url, type, callback).execute();
    }

}
