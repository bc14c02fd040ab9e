/*
 * Collects a spouse's identity, contact, demographic and address details and adds them to an
 * online card-opening request held in a shared OnlineCardOpenEntiity. On start it takes the entity
 * passed in the intent and reads the locally stored patient record, then sets the spouse's gender
 * opposite to the user's; that gender decides whether the form fills the entity's Men* or Women*
 * fields. Pickers return labels and codes through onActivityResult, onItem or callbacks.
 * Submitting validates the form and shows a confirmation dialog, and confirming it runs three
 * chained HTTP calls (identity check, patient lookup, card opening) whose responses all arrive in
 * Resule, told apart by FUNID, FUNID1 and FUNID2.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogRegister;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.SysConfigData;
import com.ixtevia.home.select.SelectArea;
import com.ixtevia.home.select.SelectNation;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.main.FragmentHome;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.wheel.lib.WheelUtil;
import com.ixtevia.widget.AlertEditText;
import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.feedback.a;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 配偶信息
 * @ClassName MyCoupleInfoActivity
 *
 */
public class MyCoupleInfoActivity extends BaseTitleActivity implements View.OnClickListener, DialogSelectListener, HttpResult
{
    /**
     * Tags handed to every HttpRequest call and passed back to Resule and dataError, which branch
     * on them; they are separate from the activity request codes below, so the shared values 0 to
     * 2 do not clash.
     */
    private static final int FUNID = 0;//验证身份信息
    private static final int FUNID1 = 1;//获取pPatientID
    private static final int FUNID2 = 2;//配偶绑卡
    /**
     * Request codes for startActivityForResult; onActivityResult matches each one to the label and
     * code it updates. NATION, JOB, EDUCATION, MARRIAGE and CARTYPE open SelectNation, while AREA1
     * and AREA2 open SelectArea.
     */
    private static final int NATION = 0;//民族
    private static final int JOB = 1;//职业
    private static final int EDUCATION = 2;//文化
    private static final int MARRIAGE = 3;//婚姻状况
    private static final int AREA1 = 4;//区域1
    private static final int AREA2 = 5;//区域2
    private static final int CARTYPE = 6;//卡类型

    private EditText et_telephone, et_areaother1, et_areaother2;//电话 其他1和其他2
    private AlertEditText et_name, et_cardno;//名字 身份证号
    private TextView tv_sex, tv_alert, tv_nation, tv_idtype, tv_birthday, tv_job, tv_education, tv_marriage, tv_area1, tv_area2, tv_cartype;//性别 生日 民族 医保 职业  身份等
    private Button btn_submit;

    /**
     * Spouse's gender code, "2" shown as 男 or "3" shown as 女, written by getinfo's callback; it
     * stays empty until that callback runs, and submitData and Resule treat any value other than
     * "3" as the Men* side.
     */
    private String genderCode = "";

    //Wheel 使用的 Code
    private String NationCode; //民族
    private String JobCode; //职业
    private String EducationCode; //文化
    /**
     * Has no default and is only assigned from the marriage picker's result in onActivityResult,
     * so it stays null unless the user picks a status.
     */
    private String MarriageStatus; //婚姻状况
    /**
     * Set to the 1-based position picked in onItem; "1" is the default shown as 身份证, and it is the
     * only value that turns on ID-number validation and filling the birthday from the number.
     */
    private String IDType; //证件类型
    private String CardType; //卡类型

    /**
     * The two *All strings start as "" so that submitData's concatenation gives just the typed
     * text when no area was picked; the province, city and area codes stay null in that case.
     */
    private String MenResidenceAreaAll = ""; //户口所在地  完整地址
    private String MenResidenceProvinceCode; //户口所在地  省code
    private String MenResidenceCityCode; //户口所在地  市code
    private String MenResidenceAreaCode; //户口所在地  区code
    private String MenAreaNowAll = ""; //现居住地  完整地址
    private String MenProvinceNowCode; //现居住地  省code
    private String MenCityNowCode; //现居住地  市code
    private String MenAreaNowCode; //现居住地  区code

    /**
     * Confirmation dialog shown after a valid submit; only its OK button starts the request chain.
     */
    private DialogRegister dialogRegister;//是否注册弹窗
    private MyProgressDialog myProgressDialog2;
    private DialogSelect dialogSelect; //证件类型弹窗
    /**
     * Request body shared by the whole flow: it arrives through the intent, getinfo sets its
     * gender and clears one account, submitData fills the form fields, Resule adds a pPatientID,
     * and onlineCardOpen posts it.
     */
    private OnlineCardOpenEntiity onlineCardOpenEntiity;

    /**
     * The same notice is shown in tv_alert and again in the confirmation dialog.
     */
    private String alertText="请再次核实您的完善信息，一旦完善成功，就诊时将使用您填写的信息书写病历、检验报告等，且填写的姓名等身份信息将无法修改，如果因填写虚假信息造成无法就诊的后果，将由用户个人承担！"; //温馨提示

    @Override
    public int getMainLayout()
    {

        return R.layout.home_mycoupleinfo;
    }

    @Override
    public void initView()
    {
        setTitle("配偶信息");
        updateSuccessView();

        et_name = findViewById(R.id.et_name);
        et_telephone = findViewById(R.id.et_telephone);

        et_cardno = findViewById(R.id.et_cardno);

        et_areaother1 = findViewById(R.id.et_areaother1);
        et_areaother2 = findViewById(R.id.et_areaother2);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        tv_idtype = (TextView) findViewById(R.id.tv_idtype);
        tv_cartype = (TextView) findViewById(R.id.tv_cartype);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_marriage = (TextView) findViewById(R.id.tv_marriage);
        tv_area1 = (TextView) findViewById(R.id.tv_area1);
        tv_area2 = (TextView) findViewById(R.id.tv_area2);

        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData()
    {
        tv_alert.setText(alertText);

        // AlertEditText wraps an inner EditText reached through getM_edit(); hints go on it and
        // the submit code reads text from it, while setAlertText holds the field's extra notice.
        et_name.getM_edit().setHint("请输入身份证上的姓名");
        et_name.setAlertText("请填写与证件信息一致的真实姓名，虚假信息将影响就诊！");

        // The allowed characters, digits and ASCII letters, go to setFilters so that non-numeric
        // document numbers can still be typed.
        et_cardno.setFilters("1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        et_cardno.getM_edit().setHint("请输入证件号");
        et_cardno.setAlertText("请真实证件信息，虚假信息将影响就诊！");

        //获取焦点
        et_telephone.setFocusable(true);
        // Telephone gets the first focus, not the name field.
        et_telephone.setFocusableInTouchMode(true);
        et_telephone.requestFocus();

        // Dialogs are built once here and reused for every show, so later calls only change their
        // text.
        dialogRegister = new DialogRegister(MyCoupleInfoActivity.this);
        myProgressDialog2 = new MyProgressDialog(MyCoupleInfoActivity.this);

        // This activity is passed as the DialogSelectListener, so a choice in the ID-type dialog
        // comes back through onItem.
        dialogSelect = new DialogSelect(this, this);

        //读取传入的 onlineCardOpenEntiity
        Bundle bundle = getIntent().getExtras();
        // Uses the entity stored under "onlineCardOpenEntiity" in the extras; if it is missing, an
        // empty entity is created so the later setters have a target.
        if ((onlineCardOpenEntiity = (OnlineCardOpenEntiity) bundle.getSerializable("onlineCardOpenEntiity")) == null) {
            onlineCardOpenEntiity = new OnlineCardOpenEntiity();
        }

        //1.设置默认
        //1.2 民族，证件类型，职业，文化，卡类型 的 默认
        tv_nation.setText("汉族");
        // Each default sets the shown label and its code together, because validation reads labels
        // while submitData sends codes; changing one without the other would send a code that does
        // not match the screen.
        NationCode = "01";
        tv_idtype.setText("身份证");
        IDType = "1";
        tv_job.setText("职员");
        JobCode = "12";
        tv_education.setText("大学本科");
        EducationCode = "6";
        // CardType gets a code but no label here, so tv_cartype shows whatever the layout gives
        // until the card-type picker returns.
        CardType = "1";

        //2.初始化数据 -- 自己填写的信息 --
        //2.1 初始化 -- 性别 性别默认和自己相反（自己男就默认女）, 并开始写入对应信息到 onlineCardOpenEntiity（下面涉及到 sex的，就直接查询该字段确认person）
        getinfo();

    }

    //初始化并写入信息到 onlineCardOpenEntiity
    private Disposable subscribe;

    /**
     * Reads the stored patient record on the io scheduler and handles it on the main thread,
     * because the callback touches tv_sex; the Disposable is kept so onDestroy can cancel a
     * pending query.
     */
    private void getinfo()
    {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao()
                .queryPatientInfoData().subscribeOn(Schedulers.io())// 订阅
                .observeOn(AndroidSchedulers.mainThread())// 在主线程中更新UI
                .subscribe(new Consumer<PatientInfoData>()
                {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception
                    {
                        //处理数据
                        PatientInfoData patientData;
                        // A missing record is treated as an empty one, whose gender code is not
                        // "3", so the spouse then defaults to 女.
                        if (patientInfoData == null) {
                            patientData = new PatientInfoData();
                        } else {
                            patientData = patientInfoData;
                        }

                        // Gender is flipped: a user with code "3" gets a spouse with "2" (男), and
                        // the entity's Men side receives that gender code; any other user code
                        // gives a spouse with "3" (女) on the Women side.
                        if ("3".equals(patientData.getGenderCode())) {
                            genderCode = "2";
                            tv_sex.setText("男");

                            //set 变量 -- 新建的配偶默认 是 配偶关系
                            onlineCardOpenEntiity.setMenGenderCode("2");
                        } else {
                            genderCode = "3";
                            tv_sex.setText("女");

                            onlineCardOpenEntiity.setWomenGenderCode("3");
                        }

                        //清除 配偶 的 帐号信息
                        if ("3".equals(genderCode)) {
                            onlineCardOpenEntiity.setWomenAccountID("");
                            onlineCardOpenEntiity.setWomenCheckCode("");
                        } else {
                            onlineCardOpenEntiity.setMenAccountID("");
                            onlineCardOpenEntiity.setMenCheckCode("");
                        }



                    }
                });

    }

    @Override
    public void setListener()
    {
        // 弹窗设置
        tv_nation.setOnClickListener(this);
        // Every picker label and the submit button share onClick, which switches on the view id.
        tv_idtype.setOnClickListener(this);
        tv_cartype.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_education.setOnClickListener(this);
        tv_marriage.setOnClickListener(this);
        tv_area1.setOnClickListener(this);
        tv_area2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        et_cardno_addTextChangedListener();
        et_cardno_addTextChangedListener();
        // Links the confirmation dialog's OK button to the request chain.
        setDialogRegisterListener();

        //错误提交界面
        PgyFeedback_Callback();
    }
    //错误反馈的回调
    private void PgyFeedback_Callback()
    {
        // Registers a callback on the shared PgyFeedback instance; its b() shows a card-binding
        // failure toast and closes this screen, and its a() does nothing. onDestroy removes it
        // again.
        PgyFeedback.getInstance().setCallback(new a()
        {
            @Override
            public void b()
            {
                ToastUtil.showToastError("绑卡失败");
                MyCoupleInfoActivity.this.finish();
            }

            @Override
            public void a()
            {
            }
        });
    }

    private void setDialogRegisterListener()
    {
        // Confirming starts the chain with the identity check; the progress dialog then stays up
        // until dataError, a failed check, or the card-opening response dismisses it.
        dialogRegister.setDialogRegisterListener(new DialogRegister.DialogRegisterListener()
        {
            @Override
            public void dialogRegisterOK()
            {
                String MenTelephone = StringUtils.getEditText(et_telephone);
                String MenCardNO = StringUtils.getEditText(et_cardno.getM_edit());
                // TODO:此处不确定用 男还是女
                userManagePatientInfoValidate(MenTelephone, MenCardNO, false);
                myProgressDialog2.show();
            }

            @Override
            public void dialogRegisterCancel()
            {
            }
        });
    }

    // 身份证直接输入后，根据身份证号带出生日
    private void et_cardno_addTextChangedListener()
    {
        // Fills the birthday while the card number is typed; it reacts in onTextChanged, so it
        // runs on every edit.
        et_cardno.getM_edit().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String CardNO = String.valueOf(s);
                // Runs only when the ID type is "1" and StringUtils.isIDNumber accepts the current
                // text, so partial input leaves the birthday alone; other ID types never fill it,
                // and changing type does not clear an earlier value.
                if ("1".equals(IDType) && StringUtils.isIDNumber(CardNO))
                {//身份证号 根据身份证号带出生日
                    tv_birthday.setText(StringUtils.getBirthdayByIDNumber(CardNO));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            // Both area rows open SelectArea and are told apart only by request code, AREA1 for
            // household registration and AREA2 for current residence.
            case R.id.tv_area1:
                startActivityForResult(new Intent(MyCoupleInfoActivity.this, SelectArea.class), AREA1);
                break;
            case R.id.tv_area2:
                startActivityForResult(new Intent(MyCoupleInfoActivity.this, SelectArea.class), AREA2);
                break;
            case R.id.tv_birthday: //出生日期
                // The picked date, in yyyy-MM-dd format, replaces any birthday filled from the ID
                // number, and the watcher fills it again on the next edit of the card number.
                WheelUtil.alertTimerPickerPb(MyCoupleInfoActivity.this, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack()
                {
                    @Override
                    public void onTimerPickerSelect(String date)
                    {
                        tv_birthday.setText(date);
                    }
                });
                break;
            case R.id.tv_cartype: //卡类型
                // Each dictionary picker gets a title and a numeric "ID" extra for the list it
                // shows; the chosen item comes back as a serialized SysConfigData under "data".
                intent = new Intent(MyCoupleInfoActivity.this, SelectNation.class);
                intent.putExtra("title", "卡类型");
                intent.putExtra("ID", 48);
                startActivityForResult(intent, CARTYPE);
                break;
            case R.id.tv_education: //学历
                intent = new Intent(MyCoupleInfoActivity.this, SelectNation.class);
                intent.putExtra("title", "学历");
                intent.putExtra("ID", 9);//学历
                startActivityForResult(intent, EDUCATION);
                break;
            case R.id.tv_idtype: //证件类型
                // ID type uses an in-place dialog, not an activity, so its result comes through
                // onItem rather than onActivityResult.
                dialogSelect.setTitle("证件类型");
                dialogSelect.setContentArray(ArrayUtils.IDTYPE);
                dialogSelect.show();
                break;
            case R.id.tv_job: //职业
                intent = new Intent(MyCoupleInfoActivity.this, SelectNation.class);
                intent.putExtra("title", "职业");
                intent.putExtra("ID", 2);
                startActivityForResult(intent, JOB);
                break;
            case R.id.tv_marriage: //婚姻状况
                intent = new Intent(MyCoupleInfoActivity.this, SelectNation.class);
                intent.putExtra("title", "婚姻状况");
                intent.putExtra("ID", 6);
                startActivityForResult(intent, MARRIAGE);
                break;
            case R.id.tv_nation: //民族
                intent = new Intent(MyCoupleInfoActivity.this, SelectNation.class);
                intent.putExtra("title", "民族");
                intent.putExtra("ID", 8);
                startActivityForResult(intent, NATION);
                break;
            case R.id.btn_submit: //提交配偶信息
            {
                // Fields are checked in screen order; the first failure shows a toast and breaks
                // out of the switch, so nothing is sent and no dialog opens.
                String menPatientName = StringUtils.getEditText(et_name.getM_edit());
                String menNationCode = StringUtils.getText(tv_nation);
                String MenTelephone = StringUtils.getEditText(et_telephone);
                String MenCardNO = StringUtils.getEditText(et_cardno.getM_edit());
                String MenBirthDay = StringUtils.getText(tv_birthday);
                String menMarriageStatus = StringUtils.getText(tv_marriage);


                if (TextUtils.isEmpty(menPatientName))
                {
                    ToastUtil.showToastError("请输入姓名");
                    break;
                }

                // Checks the nation label, not NationCode; the default 汉族 label means this passes
                // unless the label is cleared.
                if (TextUtils.isEmpty(menNationCode))
                {
                    ToastUtil.showToastError("请选择民族");
                    break;
                }

                // An empty phone and a number rejected by isMobileNO11 get separate messages.
                if (TextUtils.isEmpty(MenTelephone))
                {
                    ToastUtil.showToastError("请输入手机号");
                    break;
                }
                else if (!StringUtils.isMobileNO11(MenTelephone))
                {
                    ToastUtil.showToastError("请输入正确的手机号");
                    break;
                }

                if (TextUtils.isEmpty(MenCardNO))
                {
                    ToastUtil.showToastError("请输入证件号");
                    break;
                }
                else
                {
                    // Only type "1" numbers are checked for format; other document types just have
                    // to be non-empty.
                    if ("1".equals(IDType) && !StringUtils.isIDNumber(MenCardNO)) {
                        ToastUtil.showToastError("请输入正确的身份证号");
                        break;
                    }

                }

                if (TextUtils.isEmpty(MenBirthDay))
                {
                    ToastUtil.showToastError("请输入出生年月");
                    break;
                }

                if (TextUtils.isEmpty(menMarriageStatus))
                {
                    ToastUtil.showToastError("请输选择婚姻状况");
                    break;
                }
                else
                {
                    // The marriage check compares the shown label with "已婚" exactly, so only that
                    // dictionary label lets binding go on.
                    if (!menMarriageStatus.equals("已婚"))
                    {
                        ToastUtil.showToastError("当前不是已婚状态，不能进行绑定操作");
                        break;
                    }
                }

                //根据 操作类型 进行判断  --1
                String operateType = onlineCardOpenEntiity.getOperateType();
                //TODO：要注意 后台的操作
                if ("3".equals(operateType) || "5".equals(operateType)) {
                    //TODO：错误反馈
                    int menAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getMenAccountID(), 0);
                    // For operate types "3" and "5", both account IDs must parse to a nonzero int
                    // (stringToInt is called with 0 as fallback); if either gives 0, a feedback
                    // report with the stored Telephone and the entity's JSON is sent instead, and
                    // submission stops.
                    int womenAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getWomenAccountID(), 0);
                    if (menAccountID==0||womenAccountID==0)
                    {
                        PgyFeedback.getInstance().sendFeedback( this, "feedback@mail.example", "账号：" + MyShared.GetString(this, "Telephone", "")+ JsonUtil.getJson(onlineCardOpenEntiity), null, "", true);
                        break;
                    }
                }else if ("2".equals(operateType)){
                    // For operate type "2" the two account IDs must differ; equal values, both 0
                    // for example, send the same feedback report and stop. Any other operate type
                    // skips both checks.
                    int menAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getMenAccountID(), 0);
                    int womenAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getWomenAccountID(), 0);
                    if (menAccountID==womenAccountID)
                    {
                        //TODO：错误反馈
                        PgyFeedback.getInstance().sendFeedback( this, "feedback@mail.example", "账号：" + MyShared.GetString(this, "Telephone", "")+ JsonUtil.getJson(onlineCardOpenEntiity), null, "", true);
                        break;
                    }
                }
                //show 数据 确认弹窗
                dialogRegister.setAlert(alertText);
                dialogRegister.setButtonName("检查一下", "确认无误");
                dialogRegister.setContent("姓名：" + StringUtils.getEditText(et_name.getM_edit()) + "\n" + StringUtils.getText(tv_idtype) + "：" + StringUtils.getEditText(et_cardno.getM_edit()));
                dialogRegister.show();
            }
            break;
            default:
                break;
        }
    }

    // 证件类型选择后的特殊处理
    @Override
    public void onItem(String str, int index)
    {
        tv_idtype.setText(str);
        // The dialog index is 0-based and IDType is 1-based: index 0 gives "1", index 1 gives "2",
        // and so on.
        IDType = (index + 1) + "";
        //2:军官证 特殊处理
        if (index == 1 )
        {
            // Index 1 gets its own card-number notice; every other index restores the general one,
            // so switching back undoes it.
            et_cardno.setAlertText("请填写完整的军官证号码");
        }
        else
        {
            et_cardno.setAlertText("请真实证件信息，虚假信息将影响就诊！");
        }

        //3:姓名的提示信息修改
        if (index == 2 )
        {
            // Index 2 gets a notice about spacing in English names; any other index restores the
            // default name notice.
            et_name.setAlertText("英文姓名请在姓和名之间使用一个空格隔开！");
        }
        else
        {
            et_name.setAlertText("请填写与证件信息一致的真实姓名，虚假信息将影响就诊！");
        }
    }


    /**
     * Copies the form into one side of the shared entity, chosen by genderCode: "3" fills the
     * Women* fields, and anything else, including a still-empty genderCode, fills the Men* fields.
     * The local men* names hold the spouse's values whichever side is filled. It must run before
     * onlineCardOpen, which Resule ensures by calling it first.
     */
    private void submitData()
    {
        //TODO:操作类型
        String menPatientName = StringUtils.getEditText(et_name.getM_edit());
        String menTelephone = StringUtils.getEditText(et_telephone);
        String menCardNO = StringUtils.getEditText(et_cardno.getM_edit());
        String menBirthDay = StringUtils.getText(tv_birthday);
        String menResidenceAreaOther = StringUtils.getEditText(et_areaother1);
        String menAreaNowOther = StringUtils.getEditText(et_areaother2);
        if ("3".equals(genderCode))
        { //TODO 女  当前为女的时候 需要把 第一个set 的 女 一份数据重新赋值 -- 女 来自 配偶信息
            onlineCardOpenEntiity.setWomenPatientName(menPatientName);
            onlineCardOpenEntiity.setWomenTelephone(menTelephone);
            onlineCardOpenEntiity.setWomenIDType(IDType);
            onlineCardOpenEntiity.setWomenCardNO(menCardNO);
            onlineCardOpenEntiity.setWomenBirthDay(menBirthDay);
            onlineCardOpenEntiity.setWomenNationCode(NationCode);
            onlineCardOpenEntiity.setWomenJobCode(JobCode);
            onlineCardOpenEntiity.setWomenEducationCode(EducationCode);
            onlineCardOpenEntiity.setWomenMarriageStatus(MarriageStatus);
            onlineCardOpenEntiity.setWomenCardType(CardType);

            // The full address is the picked area text followed directly by the typed detail with
            // no separator, e.g. "Province City District" plus "Road 1" gives "Province City
            // DistrictRoad 1"; with no area picked it is just "Road 1".
            onlineCardOpenEntiity.setWomenResidenceAreaOther(menResidenceAreaOther);
            onlineCardOpenEntiity.setWomenAreaNowOther(menAreaNowOther);

            //所有form 参数报错完毕之后，进行拼接处理
            onlineCardOpenEntiity.setWomenResidenceAreaAll(MenResidenceAreaAll + menResidenceAreaOther);
            onlineCardOpenEntiity.setWomenResidenceProvinceCode(MenResidenceProvinceCode);
            onlineCardOpenEntiity.setWomenResidenceCityCode(MenResidenceCityCode);
            onlineCardOpenEntiity.setWomenResidenceAreaCode(MenResidenceAreaCode);
            onlineCardOpenEntiity.setWomenAreaNowAll(MenAreaNowAll + menAreaNowOther);
            onlineCardOpenEntiity.setWomenProvinceNowCode(MenProvinceNowCode);
            onlineCardOpenEntiity.setWomenCityNowCode(MenCityNowCode);
            onlineCardOpenEntiity.setWomenAreaNowCode(MenAreaNowCode);
        }
        else
        {   //TODO 男
            // Mirrors the Women branch field for field, so a field added to one branch needs
            // adding to the other.
            onlineCardOpenEntiity.setMenPatientName(menPatientName);
            onlineCardOpenEntiity.setMenTelephone(menTelephone);
            onlineCardOpenEntiity.setMenIDType(IDType);
            onlineCardOpenEntiity.setMenCardNO(menCardNO);
            onlineCardOpenEntiity.setMenBirthDay(menBirthDay);
            onlineCardOpenEntiity.setMenNationCode(NationCode);
            onlineCardOpenEntiity.setMenJobCode(JobCode);
            onlineCardOpenEntiity.setMenEducationCode(EducationCode);
            onlineCardOpenEntiity.setMenMarriageStatus(MarriageStatus);
            onlineCardOpenEntiity.setMenCardType(CardType);

            onlineCardOpenEntiity.setMenResidenceAreaOther(menResidenceAreaOther);
            onlineCardOpenEntiity.setMenAreaNowOther(menAreaNowOther);

            onlineCardOpenEntiity.setMenResidenceAreaAll(MenResidenceAreaAll + menResidenceAreaOther);
            onlineCardOpenEntiity.setMenResidenceProvinceCode(MenResidenceProvinceCode);
            onlineCardOpenEntiity.setMenResidenceCityCode(MenResidenceCityCode);
            onlineCardOpenEntiity.setMenResidenceAreaCode(MenResidenceAreaCode);
            onlineCardOpenEntiity.setMenAreaNowAll(MenAreaNowAll + menAreaNowOther);
            onlineCardOpenEntiity.setMenProvinceNowCode(MenProvinceNowCode);
            onlineCardOpenEntiity.setMenCityNowCode(MenCityNowCode);
            onlineCardOpenEntiity.setMenAreaNowCode(MenAreaNowCode);
        }
    }

    //取消获取数据的线程
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the callback on the shared PgyFeedback instance so it no longer refers to this
        // finished activity.
        PgyFeedback.getInstance().setCallback(null);
        // Disposes the patient query only if it is still pending, so its callback cannot touch
        // views after the activity is gone.
        if (null != subscribe)
        {
            if (!subscribe.isDisposed())
            {
                subscribe.dispose();
            }
        }
    }

    @Override
    public void Resule(String result, int funid)
    {
        // IsSuccess is read once from the top-level JSON and used by all three branches.
        boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess");
        if (funid == FUNID)
        { // 验证FUN
            // On a successful check the entity is filled first and then the patient lookup by
            // phone starts; this order means the data is in place before the chain reaches
            // onlineCardOpen. The progress dialog stays up.
            if (IsSuccess) {
                // 验证成功 提交配偶的信息
                submitData();// 组装数据
                getPatientInfoList(StringUtils.getEditText(et_telephone), false);// 获取pPatientID
            }
            else {//验证失败
                // A failed check shows the server's Message and ends the chain here, dismissing
                // the progress dialog.
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
                myProgressDialog2.dismiss();
            }
        }
        else if (funid == FUNID1)
        {
            if (IsSuccess)
            {// 获取pPatientID成功
                // The patient record sits under GetPatientInfo_Result; a record that cannot be
                // parsed becomes an empty PatientInfoData, so the spouse's pPatientID is set from
                // that empty object.
                result = JsonUtil.getString(JsonUtil.getJSONObject(result), "GetPatientInfo_Result");
                PatientInfoData patientInfoData = JsonUtil.convertJsonToObject(result,PatientInfoData.class);
                if (patientInfoData == null)
                {
                    patientInfoData = new PatientInfoData();
                }
                // TODO:更新事实 配偶 绑卡的 pPatientID 的 状态
                if ("3".equals(genderCode))
                {
                    // The pPatientID goes to the same side that submitData filled, chosen by the
                    // same genderCode test.
                    onlineCardOpenEntiity.setWomenPPatientID(patientInfoData.getpPatientID());
                }
                else
                {
                    onlineCardOpenEntiity.setMenPPatientID(patientInfoData.getpPatientID());
                }
            }
            // Card opening is requested whether or not the lookup succeeded; after a failed lookup
            // the entity keeps whatever pPatientID it already had.
            onlineCardOpen(onlineCardOpenEntiity, false);
        }
        else if (funid == FUNID2)
        {
            // Last step of the chain, so the progress dialog is dismissed for both success and
            // failure.
            myProgressDialog2.dismiss();

            if (IsSuccess)
            {
                // 保存卡号
                String MenCardCode = JsonUtil.getString(JsonUtil.getJSONObject(JsonUtil.getJSONObject(result), "CardOpenOutPut"), "MenCardCode");
                MyShared.SetString(MyCoupleInfoActivity.this, "Cardcode", MenCardCode);
                // 关闭所有绑卡相关界面
                if (HaveMyCardOr.instance != null)
                {
                    // Each screen of the binding flow is reached through its static instance and
                    // finished only if that reference is non-null, so screens never opened are
                    // skipped.
                    HaveMyCardOr.instance.finish();
                }
                if (BingCard.instance != null)
                {
                    BingCard.instance.finish();
                }
                if (BingCardMyInfo.instance != null)
                {
                    BingCardMyInfo.instance.finish();
                }
                if (MyInfoActivity.instance != null)
                {
                    MyInfoActivity.instance.finish();
                }
                if (HaveMyCoupleCardOr.instance!=null) {
                    HaveMyCoupleCardOr.instance.finish();
                }
                if (BingCardCouple.instance != null)
                {
                    BingCardCouple.instance.finish();
                }
                // 我的界面显示绑定成功效果
                if (FragmentMyInfo.instance != null)
                {
                    // FragmentMyInfo is flagged only when its instance exists, while FragmentHome
                    // is flagged every time; both read the flag elsewhere.
                    FragmentMyInfo.refresh = true;
                }
                FragmentHome.refresh = true;
                finish();
            }
            else
            {
                // On failure the screen stays open with the form intact, so the user can retry
                // from the submit button.
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        }
    }

    @Override
    public void dataError(int funid)
    {
        // Any network error, whatever its tag, only dismisses the progress dialog; no message is
        // shown here and the chain stops.
        myProgressDialog2.dismiss();
    }

    // 验证身份信息
    private void userManagePatientInfoValidate(String telephone, String cardNO, boolean isShow)
    {
        // Sent with tag FUNID, so its response enters Resule's first branch.
        HttpRequest.getInstance().userManagePatientInfoValidate(this, telephone, cardNO, isShow, FUNID, this);
    }

    // 获取就诊人信息
    private void getPatientInfoList(String mobile, boolean isShow)
    {
        // Looks up the patient by mobile number with the other filters fixed as "" or "0"; the
        // response comes back tagged FUNID1.
        HttpRequest.getInstance().getPatientInfoList(this, mobile, "", "0", "", "", "", "0", isShow, FUNID1, this);
    }

    // 绑卡
    private void onlineCardOpen(OnlineCardOpenEntiity onlineCardOpenEntiity, boolean isShow)
    {
        // Posts the filled entity with tag FUNID2; Resule's last branch handles the response.
        HttpRequest.getInstance().onlineCardOpen(this, onlineCardOpenEntiity, isShow, FUNID2, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every branch first checks data for null; a picker closed without a result sends none,
        // and the earlier label and code are kept.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        if (requestCode == NATION)
        {
            if (data != null) {
                bundle = data.getExtras();
                // SUB_NM becomes the shown label and SUB_ID the code that submitData sends; the
                // same pattern repeats for job, education, marriage and card type.
                SysConfigData sysConfigData = (SysConfigData) bundle.getSerializable("data");
                tv_nation.setText(sysConfigData.getSUB_NM());
                NationCode = sysConfigData.getSUB_ID();
            }
        }
        else if (requestCode == JOB)
        {
            if (data != null) {
                bundle = data.getExtras();
                SysConfigData sysConfigData = (SysConfigData) bundle.getSerializable("data");
                tv_job.setText(sysConfigData.getSUB_NM());
                JobCode = sysConfigData.getSUB_ID();
            }
        }
        else if (requestCode == EDUCATION)
        {
            if (data != null) {
                bundle = data.getExtras();
                SysConfigData sysConfigData = (SysConfigData) bundle.getSerializable("data");
                tv_education.setText(sysConfigData.getSUB_NM());
                EducationCode = sysConfigData.getSUB_ID();
            }
        }
        else if (requestCode == MARRIAGE)
        {
            if (data != null) {
                bundle = data.getExtras();
                SysConfigData sysConfigData = (SysConfigData) bundle.getSerializable("data");
                tv_marriage.setText(sysConfigData.getSUB_NM());
                MarriageStatus = sysConfigData.getSUB_ID();
            }

        }
        else if (requestCode == AREA1) {
            if (data != null) {
                // SelectArea returns plain string extras: AreaAll is shown and kept for the
                // address concatenation, and the three codes go straight to the entity in
                // submitData.
                tv_area1.setText(data.getStringExtra("AreaAll"));

                MenResidenceAreaAll = data.getStringExtra("AreaAll");
                MenResidenceProvinceCode = data.getStringExtra("ProvinceCode");
                MenResidenceCityCode = data.getStringExtra("CityCode");
                MenResidenceAreaCode = data.getStringExtra("AreaCode");
            }
        }
        else if (requestCode == AREA2) {
            if (data != null) {
                tv_area2.setText(data.getStringExtra("AreaAll"));

                //接受 带过来的值
                MenAreaNowAll = data.getStringExtra("AreaAll");
                // Same extras as AREA1, stored in the current-residence fields.
                MenProvinceNowCode = data.getStringExtra("ProvinceCode");
                MenCityNowCode = data.getStringExtra("CityCode");
                MenAreaNowCode = data.getStringExtra("AreaCode");
            }
        }
        else if(requestCode == CARTYPE){
            if (data != null) {
                bundle = data.getExtras();
                SysConfigData sysConfigData = (SysConfigData) bundle.getSerializable("data");
                tv_cartype.setText(sysConfigData.getSUB_NM());
                // The card-type code replaces the default "1" set in initData.
                CardType = sysConfigData.getSUB_ID();
            }

        }

    }

    /**
     * Left empty: all response handling happens in Resule and errors in dataError.
     */
    @Override
    public void dataComplete(int funid)
    {

    }

    @Override
    public void dataSuccess(int funid)
    {

    }
}
