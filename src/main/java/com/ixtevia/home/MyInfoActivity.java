/*
 * Collects a patient's personal details for opening an online visit card, pre-filled from the
 * locally stored patient record and from shared preferences. initData uses views bound in
 * initView, and setListener uses the dialog created in initData, so the three must run in that
 * order. Each choice comes back either through the in-page DialogSelect (sex, ID type) via onItem
 * or from a picker activity via onActivityResult, which puts the display text in a view and the
 * code in a field. Submitting validates the form and shows a confirmation dialog. On confirm, a
 * validation request is sent, and its Resule callback builds the card-opening entity, updates the
 * stored record and opens the next screen.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogRegister;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.SysConfigData;
import com.ixtevia.home.select.SelectArea;
import com.ixtevia.home.select.SelectNation;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.wheel.lib.WheelUtil;
import com.ixtevia.widget.AlertEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles view clicks, picks from the shared select dialog through onItem, and HTTP replies
 * through Resule.
 */
public class MyInfoActivity extends BaseTitleActivity implements View.OnClickListener,
        DialogSelectListener, HttpResult{
    private AlertEditText et_name;
    private EditText et_cardno, et_telephone;
    private EditText et_password, et_passwordok;
    private EditText et_areaother1, et_areaother2;
    private TextView tv_alert;
    private DialogRegister dialogRegister;
    private DialogSelect dialogSelect;
    private PatientInfoData patientInfoData;
    private Disposable subscribe;

    private TextView tv_sex, tv_nation, tv_idtype, tv_cartype, tv_birthday, tv_job, tv_education, tv_marriage, tv_area1,
            tv_area2;
    private Button btn_submit;

    /**
     * Shown both in the banner set by initData and as the alert inside the confirmation dialog
     * before submission.
     */
    private String alertText = "请再次核实您的完善信息，一旦完善成功，就诊时将使用您填写的信息书写病历、检验报告等，且填写的姓名等身份信息将无法修改，如果因填写虚假信息造成无法就诊的后果，将由用户个人承担！";

    /**
     * Codes chosen in picker screens, kept apart from the visible text. submitData copies them
     * into Men or Women setters, depending on the gender code. Those without a default in initData
     * stay null until a picker returns.
     */
    private String MenNationCode, // 民族代码
            MenJobCode, // 职业代码
            MenResidenceProvinceCode, // 住宅所在省市代码
            MenResidenceCityCode,
            MenResidenceAreaCode,
            MenProvinceNowCode, // 现住址所在省市代码
            MenCityNowCode,
            MenAreaNowCode,
            MenEducationCode, // 学历代码
            MenMarriageStatus;// 婚姻状态

    /**
     * MenIDType comes from the stored record (falling back to "1") or from the ID-type dialog. The
     * two "All" strings start empty rather than null because submitData appends the typed address
     * to them, and Java would turn a null into the text "null".
     */
    private String MenIDType, // 证件类型 // 数据库获取
            MenResidenceAreaAll = "", // 住宅所在地
            MenAreaNowAll = "", // 现住址所在地
            MenCardType; // 卡类型
    /**
     * MenPatientID and PPatientID are copied from the stored record in getinfo. MenAccountID comes
     * from shared preferences, and MenGenderCode starts at "2" until onItem changes it.
     */
    private String MenPatientID;// id
    private String MenAccountID; // 账户id
    private String MenGenderCode;// 性别
    private String PPatientID;

    /**
     * Tells onItem which field the shared DialogSelect is filling: 0 for sex, 1 for ID type.
     * onClick sets it just before showing the dialog, so a pick goes to the field whose dialog was
     * opened last.
     */
    private int dialogselect_int = 0;
    private static final int FUNID = 0;
    /**
     * Request codes for startActivityForResult; each picker screen has its own value so
     * onActivityResult can tell which result arrived.
     */
    private static final int NATION = 0;
    private static final int JOB = 1;
    private static final int EDUCATION = 2;
    private static final int MARRIAGE = 3;
    private static final int AREA1 = 4;
    private static final int AREA2 = 5;
    private static final int CARTYPE = 6;

    /**
     * Set to the running activity in initView and reset to null in onDestroy.
     */
    public static MyInfoActivity instance;

    /**
     * Card number, telephone and ID type are disabled so they only show stored values and cannot
     * be edited on this screen.
     */
    public void initView() {
        instance = this;
        setTitle("我的信息");
        updateSuccessView();

        et_name = (AlertEditText) getViewById(R.id.et_name);

        et_cardno = findViewById(R.id.et_cardno);
        et_cardno.setEnabled(false);

        et_telephone = findViewById(R.id.et_telephone);
        et_telephone.setEnabled(false);
        et_password = findViewById(R.id.et_password);

        et_passwordok = findViewById(R.id.et_passwordok);

        et_areaother1 = findViewById(R.id.et_areaother1);
        et_areaother2 = findViewById(R.id.et_areaother2);
        tv_alert = findViewById(R.id.tv_alert);

        tv_sex = findViewById(R.id.tv_sex);
        tv_nation = findViewById(R.id.tv_nation);
        tv_idtype = findViewById(R.id.tv_idtype);
        tv_idtype.setEnabled(false);
        tv_cartype = findViewById(R.id.tv_cartype);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_job = findViewById(R.id.tv_job);
        tv_education = findViewById(R.id.tv_education);
        tv_marriage = findViewById(R.id.tv_marriage);
        tv_area1 = findViewById(R.id.tv_area1);
        tv_area2 = findViewById(R.id.tv_area2);
        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * Gender code "2" is set without any text in tv_sex, so submission still demands an explicit
     * sex choice. Nation, job and education get matching text and code pairs, while card type gets
     * only a code. The empty PatientInfoData gives submitData a target even before the query in
     * getinfo returns.
     */
    public void initData() {
        tv_alert.setText(alertText);
        et_name.getM_edit().setHint("请输入身份证上的姓名");
        et_name.setAlertText("请填写与证件信息一致的真实姓名，虚假信息将影响就诊！");
        dialogRegister = new DialogRegister(this);
        dialogSelect = new DialogSelect(this, this);
        // Missing preference keys give empty strings, which fail the telephone checks at submit.
        et_telephone.setText(MyShared.GetString(this, "Telephone", ""));

        MenAccountID = MyShared.GetString(this, "AccountID", "");

        MenGenderCode = "2";
        tv_nation.setText("汉族");
        MenNationCode = "01";
        tv_job.setText("职员");
        MenJobCode = "12";
        tv_education.setText("大学本科");
        MenEducationCode = "6";
        MenCardType = "1";

        patientInfoData = new PatientInfoData();
        getinfo();
    }

    /**
     * setDialogRegisterListener goes last because it needs the dialogRegister built in initData.
     */
    public void setListener() {
        tv_sex.setOnClickListener(this);
        tv_nation.setOnClickListener(this);
        tv_idtype.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_marriage.setOnClickListener(this);
        tv_area1.setOnClickListener(this);
        tv_area2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        setDialogRegisterListener();
    }

    /**
     * Runs the patient query on an IO thread and applies the result on the main thread. The
     * subscription is kept so onDestroy can dispose it and stop the callback from touching views
     * after the activity is gone.
     */
    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData data) {
                        // A null result is swapped for an empty record so the getter calls below
                        // still have an object.
                        if (data == null) {
                            data = new PatientInfoData();
                        }
                        patientInfoData = data;
                        et_cardno.setText(data.getCardNO());
                        PPatientID = data.getpPatientID();
                        MenPatientID = data.getPatientID();
                        String idType = data.getIDType();
                        tv_idtype.setText(getNameByIdType(idType));
                        // An empty stored type falls back to "1", the value getNameByIdType labels
                        // as an identity card, so the ID-number check at submit still applies.
                        if (TextUtils.isEmpty(idType)) {
                            MenIDType = "1";
                        } else {
                            MenIDType = idType;//数据库获取idtype
                        }
                        // The birthday is derived from the card number only for type "1"; for
                        // other types it is left for the date picker.
                        if ("1".equals(MenIDType)) {//为身份证的时候
                            tv_birthday.setText(StringUtils.getBirthdayByIDNumber(data.getCardNO()));//获取身份证中的生日进行填充
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Sex and ID type use the shared in-page dialog; every other field opens another screen,
        // and its result lands in onActivityResult.
        switch (v.getId()) {
            case R.id.tv_sex:
                dialogselect_int = 0;
                dialogSelect.setTitle("性别");
                dialogSelect.setContentArray(ArrayUtils.Sex);
                dialogSelect.show();
                break;
            case R.id.tv_nation:
                // The same SelectNation screen serves nation, card type, job, education and
                // marriage; only the title and ID extras and the request code differ.
                Intent intent_nation = new Intent(this, SelectNation.class);
                intent_nation.putExtra("title", "民族");
                intent_nation.putExtra("ID", 8);
                startActivityForResult(intent_nation, NATION);
                break;
            case R.id.tv_idtype:
                dialogselect_int = 1;
                dialogSelect.setTitle("证件类型");
                dialogSelect.setContentArray(ArrayUtils.IDTYPE);
                dialogSelect.show();
                break;
            case R.id.tv_cartype:
                Intent intent_cartype = new Intent(this, SelectNation.class);
                intent_cartype.putExtra("title", "卡类型");
                intent_cartype.putExtra("ID", 48);
                startActivityForResult(intent_cartype, CARTYPE);
                break;
            case R.id.tv_birthday:
                // The picked date is written straight into the view as yyyy-MM-dd text; no
                // separate code is kept, and submitData sends this text.
                WheelUtil.alertTimerPickerPb(this, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String data) {
                        tv_birthday.setText(data);// yyyy-MM-dd
                    }
                });
                break;
            case R.id.tv_job:
                Intent intent_job = new Intent(this, SelectNation.class);
                intent_job.putExtra("title", "职业");
                intent_job.putExtra("ID", 2);
                startActivityForResult(intent_job, JOB);
                break;
            case R.id.tv_education:
                Intent intent_education = new Intent(this, SelectNation.class);
                intent_education.putExtra("title", "学历");
                intent_education.putExtra("ID", 9);
                startActivityForResult(intent_education, EDUCATION);
                break;
            case R.id.tv_marriage:
                Intent intent_marriage = new Intent(this, SelectNation.class);
                intent_marriage.putExtra("title", "婚姻状况");
                intent_marriage.putExtra("ID", 6);
                startActivityForResult(intent_marriage, MARRIAGE);
                break;
            case R.id.tv_area1:
                Intent intent_area1 = new Intent(this, SelectArea.class);
                startActivityForResult(intent_area1, AREA1);
                break;
            case R.id.tv_area2:
                Intent intent_area2 = new Intent(this, SelectArea.class);
                startActivityForResult(intent_area2, AREA2);
                break;
            // Checks run in order and stop at the first failure, so only one toast shows. For
            // example, an empty name together with a five-digit password reports only the name.
            // The card number is checked with isIDNumber only when MenIDType is "1", and the
            // password must be exactly 6 characters and equal its confirmation.
            case R.id.btn_submit:
                String name = StringUtils.getEditText(et_name.getM_edit());
                String sex = StringUtils.getText(tv_sex);
                String telephone = StringUtils.getEditText(et_telephone);
                String nation = StringUtils.getText(tv_nation);
                String cardNO = StringUtils.getEditText(et_cardno);
                String password = StringUtils.getEditText(et_password);
                String passwordok = StringUtils.getEditText(et_passwordok);
                String birthday = StringUtils.getText(tv_birthday);
                String marriage = StringUtils.getText(tv_marriage);
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToastError("请输入姓名");
                } else if (TextUtils.isEmpty(sex)) {
                    ToastUtil.showToastError("请选择性别");
                } else if (TextUtils.isEmpty(nation)) {
                    ToastUtil.showToastError("请选择民族");
                } else if (TextUtils.isEmpty(telephone)) {
                    ToastUtil.showToastError("请输入手机号");
                } else if (!StringUtils.isMobileNO11(telephone)) {
                    ToastUtil.showToastError("请输入正确的手机号");
                } else if (TextUtils.isEmpty(cardNO)) {
                    ToastUtil.showToastError("请输入证件号");
                } else if ("1".equals(MenIDType) && !StringUtils.isIDNumber(cardNO)) {
                    ToastUtil.showToastError("请输入正确的身份证号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToastError("请输入医卡通密码");
                } else if (password.length() != 6) {
                    ToastUtil.showToastError("医卡通密码为6位");
                } else if (TextUtils.isEmpty(passwordok)) {
                    ToastUtil.showToastError("请确认医卡通密码");
                } else if (!password.equals(passwordok)) {
                    ToastUtil.showToastError("两次输入的医卡通密码不一致");
                } else if (TextUtils.isEmpty(birthday)) {
                    ToastUtil.showToastError("请输入出生年月");
                } else if (TextUtils.isEmpty(marriage)) {
                    ToastUtil.showToastError("请选择婚姻状况");
                } else {
                    // Every check passed; the dialog repeats the name, the ID-type label and the
                    // number so the user can check them before confirming.
                    dialogRegister.setAlert(alertText);
                    dialogRegister.setButtonName("检查一下", "确认无误");
                    dialogRegister.setContent("姓名：" + StringUtils.getEditText(et_name.getM_edit()) + "\n"
                            + StringUtils.getText(tv_idtype) + "：" + StringUtils.getEditText(et_cardno));
                    dialogRegister.show();
                }
                break;
        }
    }

    /**
     * Confirming sends the shown telephone and card number for validation with the certification
     * flag set to true. Cancel does nothing here, so the form stays as filled.
     */
    private void setDialogRegisterListener() {
        dialogRegister.setDialogRegisterListener(new DialogRegister.DialogRegisterListener() {
            @Override
            public void dialogRegisterOK() {
                String telephone = StringUtils.getEditText(et_telephone);
                String cardno = StringUtils.getEditText(et_cardno);
                userManagePatientInfoValidate(telephone, cardno, true);
            }

            @Override
            public void dialogRegisterCancel() {
            }
        });
    }

    /**
     * For sex, "男" maps to "2" and any other text to "3"; that code later picks the Men or Women
     * branch in submitData. For ID type, the code is position plus one, so the first entry at
     * position 0 gives "1", which turns on the ID-number check at submit.
     */
    @Override
    public void onItem(String text, int position) {
        switch (dialogselect_int) {
            case 0:
                tv_sex.setText(text);
                MenGenderCode = text.equals("男") ? "2" : "3";
                break;
            case 1:
                tv_idtype.setText(text);
                MenIDType = (position + 1) + "";// 证件类型
                break;

        }
    }

    /**
     * Null or empty input is replaced with "" because switching on a null String throws
     * NullPointerException. Any value outside "2" to "4" keeps the default label "身份证". Type "3"
     * also changes the name field's alert, so et_name must already be bound when this runs.
     */
    private String getNameByIdType(String idType) {
        if (TextUtils.isEmpty(idType)) {
            idType = "";
        }
        String name = "身份证";
        switch (idType) {
            case "1":
                break;
            case "2":
                name = "军官证";
                break;
            case "3":
                name = "护照";
                et_name.setAlertText("英文姓名请在姓和名之间使用一个空格隔开！");
                break;
            case "4":
                name = "其他";
                break;
        }
        return name;
    }

    /**
     * Reads the current form and builds the entity. Gender code "3" fills the Women setters and
     * any other value fills the Men setters. Each branch also writes the matching gender code into
     * patientInfoData, which Resule then stores. The card password is sent as the MD5 of what was
     * typed, while the stored account password is passed on unchanged.
     */
    private OnlineCardOpenEntiity submitData() {
        String name = StringUtils.getEditText(et_name.getM_edit());
        String telephone = StringUtils.getEditText(et_telephone);
        String cardNO = StringUtils.getEditText(et_cardno);
        String password = StringUtils.getEditText(et_password);
        String birthday = StringUtils.getText(tv_birthday);
        String otherArea1 = StringUtils.getEditText(et_areaother1);
        String otherArea2 = StringUtils.getEditText(et_areaother2);

        OnlineCardOpenEntiity onlineCardOpenEntiity = new OnlineCardOpenEntiity();
        // Fixed values sent with every request, whatever the form holds.
        onlineCardOpenEntiity.setHospitalNo("37010001");
        onlineCardOpenEntiity.setOperatorID("493");
        onlineCardOpenEntiity.setRegPlatform(patientInfoData.getRegPlatform());

        String pw = MyShared.GetString(this, "password", ""); // 账户密码的MD5

        if ("3".equals(MenGenderCode)) {
            patientInfoData.setGenderCode("3");
            onlineCardOpenEntiity.setWomenAccountID(MenAccountID);
            onlineCardOpenEntiity.setWomenIDType(MenIDType);
            onlineCardOpenEntiity.setWomenPPassWord(pw);
            onlineCardOpenEntiity.setWomenResidenceAreaCode(MenResidenceAreaCode);
            onlineCardOpenEntiity.setWomenAreaNowCode(MenAreaNowCode);
            onlineCardOpenEntiity.setWomenNationCode(MenNationCode);
            onlineCardOpenEntiity.setWomenJobCode(MenJobCode);
            onlineCardOpenEntiity.setWomenEducationCode(MenEducationCode);
            onlineCardOpenEntiity.setWomenMarriageStatus(MenMarriageStatus);
            onlineCardOpenEntiity.setWomenCardType(MenCardType);// 就诊卡的类型
            onlineCardOpenEntiity.setWomenPPatientID(PPatientID);
            onlineCardOpenEntiity.setWomenGenderCode(MenGenderCode);// 性别
            onlineCardOpenEntiity.setWomenBirthDay(birthday);
            // The picked area text and the typed detail are joined with no separator; for example,
            // "Area X" and "No. 5" become "Area XNo. 5".
            onlineCardOpenEntiity.setWomenResidenceAreaAll(MenResidenceAreaAll + otherArea1);
            onlineCardOpenEntiity.setWomenResidenceProvinceCode(MenResidenceProvinceCode);
            onlineCardOpenEntiity.setWomenResidenceCityCode(MenResidenceCityCode);
            onlineCardOpenEntiity.setWomenAreaNowAll(MenAreaNowAll + otherArea2);
            onlineCardOpenEntiity.setWomenProvinceNowCode(MenProvinceNowCode);
            onlineCardOpenEntiity.setWomenCityNowCode(MenCityNowCode);
            onlineCardOpenEntiity.setWomenPatientID(MenPatientID);
            onlineCardOpenEntiity.setWomenPatientName(name);
            onlineCardOpenEntiity.setWomenTelephone(telephone);
            onlineCardOpenEntiity.setWomenCardNO(cardNO);
            onlineCardOpenEntiity.setWomenResidenceAreaOther(otherArea1);
            onlineCardOpenEntiity.setWomenAreaNowOther(otherArea2);
            onlineCardOpenEntiity.setPassWord(MD5Utils.MD5Encrypt(password));

            // The check code is always sent empty from this screen.
            onlineCardOpenEntiity.setWomenCheckCode("");
        } else {
            patientInfoData.setGenderCode("2");
            onlineCardOpenEntiity.setMenAccountID(MenAccountID);
            onlineCardOpenEntiity.setMenIDType(MenIDType);
            onlineCardOpenEntiity.setMenPPassWord(pw);
            onlineCardOpenEntiity.setMenResidenceAreaCode(MenResidenceAreaCode);
            onlineCardOpenEntiity.setMenAreaNowCode(MenAreaNowCode);
            onlineCardOpenEntiity.setMenNationCode(MenNationCode);
            onlineCardOpenEntiity.setMenJobCode(MenJobCode);
            onlineCardOpenEntiity.setMenEducationCode(MenEducationCode);
            onlineCardOpenEntiity.setMenMarriageStatus(MenMarriageStatus);
            onlineCardOpenEntiity.setMenCardType(MenCardType);// 就诊卡的类型
            onlineCardOpenEntiity.setMenPPatientID(PPatientID);
            onlineCardOpenEntiity.setMenGenderCode(MenGenderCode);// 性别
            onlineCardOpenEntiity.setMenBirthDay(birthday);
            onlineCardOpenEntiity.setMenResidenceAreaAll(MenResidenceAreaAll + otherArea1);
            onlineCardOpenEntiity.setMenResidenceProvinceCode(MenResidenceProvinceCode);
            onlineCardOpenEntiity.setMenResidenceCityCode(MenResidenceCityCode);
            onlineCardOpenEntiity.setMenAreaNowAll(MenAreaNowAll + otherArea2);
            onlineCardOpenEntiity.setMenProvinceNowCode(MenProvinceNowCode);
            onlineCardOpenEntiity.setMenCityNowCode(MenCityNowCode);
            onlineCardOpenEntiity.setMenPatientID(MenPatientID);
            onlineCardOpenEntiity.setMenPatientName(name);
            onlineCardOpenEntiity.setMenTelephone(telephone);
            onlineCardOpenEntiity.setMenCardNO(cardNO);
            onlineCardOpenEntiity.setMenResidenceAreaOther(otherArea1);
            onlineCardOpenEntiity.setMenAreaNowOther(otherArea2);
            onlineCardOpenEntiity.setPassWord(MD5Utils.MD5Encrypt(password));

            onlineCardOpenEntiity.setMenCheckCode("");
        }
        return onlineCardOpenEntiity;
    }

    /**
     * Left empty; this screen reacts to the request only through Resule.
     */
    @Override
    public void dataSuccess(int funid) {

    }

    @Override
    public void dataError(int funid) {

    }

    @Override
    public void dataComplete(int funid) {

    }

    @Override
    public void Resule(String data, int funid) {
        // submitData must run before the database update because it is what writes the gender code
        // into patientInfoData. On failure, the server's Message is shown and the form is left as
        // filled.
        if (JsonUtil.getBoolean(data, "IsSuccess")) {
            OnlineCardOpenEntiity onlineCardOpenEntiity = submitData();
            // 更新数据库
            RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
            Intent intent = new Intent(this, HaveMyCoupleCardOr.class);
            // Clears any flags, so the next screen opens with default launch behaviour.
            intent.setFlags(0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showToastError(JsonUtil.getString(data, "Message"));
        }
    }

    private void userManagePatientInfoValidate(String MenTelephone, String MenCardNO, boolean MenCertification) {
        // Request id 0 is passed, and this activity is given as the HttpResult, so the reply
        // arrives in Resule.
        HttpRequest.getInstance().userManagePatientInfoValidate(this, MenTelephone, MenCardNO, MenCertification, 0,
                this);
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_myinfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Disposes only a subscription that is still active, which stops a late query result from
        // updating released views.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == NATION) {
            if (data != null) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_nation.setText(sysConfigData.getSUB_NM());
                MenNationCode = sysConfigData.getSUB_ID();
            }
        } else if (requestCode == JOB) {
            if (data != null) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_job.setText(sysConfigData.getSUB_NM());
                MenJobCode = sysConfigData.getSUB_ID();
            }
        } else if (requestCode == EDUCATION) {
            if (data != null) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_education.setText(sysConfigData.getSUB_NM());
                MenEducationCode = sysConfigData.getSUB_ID();
            }
        } else if (requestCode == MARRIAGE) {
            if (data != null) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_marriage.setText(sysConfigData.getSUB_NM());
                MenMarriageStatus = sysConfigData.getSUB_ID();
            }
        } else if (requestCode == AREA1) {
            // Area pickers return plain extras: AreaAll for display and the free-text prefix, plus
            // separate province, city and area codes.
            if (data != null) {
                tv_area1.setText(data.getStringExtra("AreaAll"));
                MenResidenceAreaAll = data.getStringExtra("AreaAll");

                MenResidenceProvinceCode = data.getStringExtra("ProvinceCode");
                MenResidenceCityCode = data.getStringExtra("CityCode");
                MenResidenceAreaCode = data.getStringExtra("AreaCode");
            }
        } else if (requestCode == AREA2) {
            if (data != null) {
                tv_area2.setText(data.getStringExtra("AreaAll"));
                MenAreaNowAll = data.getStringExtra("AreaAll");

                MenProvinceNowCode = data.getStringExtra("ProvinceCode");
                MenCityNowCode = data.getStringExtra("CityCode");
                MenAreaNowCode = data.getStringExtra("AreaCode");
            }
        } else if (requestCode == CARTYPE) {
            if (data != null) {
                SysConfigData sysConfigData = (SysConfigData) data.getExtras().getSerializable("data");
                tv_cartype.setText(sysConfigData.getSUB_NM());
                MenCardType = sysConfigData.getSUB_ID();
            }
        }
    }
}
