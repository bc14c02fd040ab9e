/*
 * Shows the spouse record found on the previous screen and, on submit, opens the couple's card
 * through HttpRequest.onlineCardOpen. initData reads the spouse record and card-opening entity
 * from the intent and fills the labels through setData, either at once or from onActivityResult
 * after the permission request. getinfo loads the local patient and spouse records from the app
 * database. Before sending, onClick checks the entity's account ids against its operation type;
 * when they do not fit, it sends a feedback report instead. A successful reply stores the returned
 * card codes, finishes earlier screens held in static instance fields, flags the home views for
 * refresh and closes this screen.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.ReadSysConfigDataBase;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.BingCardMyInfoData;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.main.FragmentHome;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.BingCardUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.feedback.a;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class BingCardMyCoupleInfo extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    /**
     * Set in initView and cleared in onDestroy, so it is null whenever this screen is not alive.
     */
    public static BingCardMyCoupleInfo instance;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_nation;
    private TextView tv_telephone;
    private TextView tv_cardno;
    private TextView tv_idtype;
    private TextView tv_birthday;
    private TextView tv_job;
    private TextView tv_education;
    private TextView tv_marriage;
    private TextView tv_area1;
    private TextView tv_areaother1;
    private TextView tv_area2;
    private TextView tv_areaother2;
    private Button btn_submit;
    /**
     * setData passes a table number and a stored code to getSubNm and shows the text it returns.
     */
    private ReadSysConfigDataBase dataBase;
    private BingCardMyInfoData bingCardMyInfoData;
    private OnlineCardOpenEntiity onlineCardOpenEntiity;
    private MyProgressDialog myProgressDialog;
    /**
     * USERMANAGEBIND tags the card-opening request in the HttpResult callbacks. Permissions is the
     * request code given to PermissionsUtil and matched in onActivityResult.
     */
    private final static int USERMANAGEBIND = 0;
    private final static int Permissions = 100;

    @Override
    public int getMainLayout() {
        return R.layout.home_bingcardmycupleinfo;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("配偶信息");
        updateSuccessView();
        tv_name = getViewById(R.id.tv_name);
        tv_sex = getViewById(R.id.tv_sex);
        tv_nation = getViewById(R.id.tv_nation);
        tv_telephone = getViewById(R.id.tv_telephone);
        tv_cardno = getViewById(R.id.tv_cardno);
        tv_idtype = getViewById(R.id.tv_idtype);
        tv_birthday = getViewById(R.id.tv_birthday);
        tv_job = getViewById(R.id.tv_job);
        tv_education = getViewById(R.id.tv_education);
        tv_marriage = getViewById(R.id.tv_marriage);
        tv_area1 = getViewById(R.id.tv_area1);
        tv_areaother1 = getViewById(R.id.tv_areaother1);
        tv_area2 = getViewById(R.id.tv_area2);
        tv_areaother2 = getViewById(R.id.tv_areaother2);
        btn_submit = getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        myProgressDialog = new MyProgressDialog(this);
        dataBase = new ReadSysConfigDataBase(this);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. Missing objects become empty ones, so setData and onClick
        // can call getters without further null checks.
        onlineCardOpenEntiity = (OnlineCardOpenEntiity) bundle.getSerializable("onlineCardOpenEntiity");
        if (onlineCardOpenEntiity == null)
            onlineCardOpenEntiity = new OnlineCardOpenEntiity();
        bingCardMyInfoData = (BingCardMyInfoData) bundle.getSerializable("bingCardMyInfoData");
        if (bingCardMyInfoData == null)
            bingCardMyInfoData = new BingCardMyInfoData();
        // When openPermissions returns true, the labels are filled now; otherwise setData waits
        // for onActivityResult with request code Permissions.
        if (PermissionsUtil.openPermissions(this, PermissionsUtil.PERMISSIONS2, Permissions))
            setData();
        // These placeholders exist before getinfo's queries answer, so onClick and Resule always
        // have objects to read and update.
        patientInfoData = new PatientInfoData();
        patientCoupleInfoData = new PatientCoupleInfoData();
        getinfo();

    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
        // Installs the feedback callback that reacts to the report sent from onClick; onDestroy
        // removes it again.
        PgyFeedback_Callback();
    }

    private void setData() {
        tv_name.setText(bingCardMyInfoData.getPatientName());
        String GenderCode = bingCardMyInfoData.getGenderCode();
        // Gender code "2" shows one label, and every other value, including null, shows the other.
        if ("2".equals(GenderCode)) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        String NationCode = StringUtils.getString(bingCardMyInfoData.getNationCode());
        String NationCodeString = dataBase.getSubNm(8, NationCode);
        tv_nation.setText(NationCodeString);
        tv_telephone.setText(bingCardMyInfoData.getTelephone());
        tv_cardno.setText(bingCardMyInfoData.getCardNO());
        // The ID type uses 1 as its fallback and is read as a 1-based index into
        // ArrayUtils.IDTYPE. With three entries, code 1 shows IDTYPE[0], while 0, a negative value
        // or 4 leaves the label empty.
        int IDTypeCoe = StringUtils.stringToInt(bingCardMyInfoData.getIDType(), 1);
        if (IDTypeCoe > ArrayUtils.IDTYPE.length || IDTypeCoe <= 0)
            tv_idtype.setText("");
        else
            tv_idtype.setText(ArrayUtils.IDTYPE[IDTypeCoe - 1]);
        String BirthDay = bingCardMyInfoData.getBirthDay();
        // The birthday arrives as a date-time with a 'T' separator and is shown with the time part
        // dropped.
        String ConvertDate = StringUtils.convertDate(BirthDay, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        tv_birthday.setText(ConvertDate);
        String JobCode = StringUtils.getString(bingCardMyInfoData.getJobCode());
        String JobCodeString = dataBase.getSubNm(2, JobCode);
        tv_job.setText(JobCodeString);
        String EducationCode = StringUtils.getString(bingCardMyInfoData.getEducationCode());
        String EducationCodeString = dataBase.getSubNm(9, EducationCode);
        tv_education.setText(EducationCodeString);
        String MarriageStatus = StringUtils.getString(bingCardMyInfoData.getMarriageStatus());
        String MarriageStatusString = dataBase.getSubNm(6, MarriageStatus);
        tv_marriage.setText(MarriageStatusString);
        tv_area1.setText(bingCardMyInfoData.getResidenceAreaAll());
        tv_areaother1.setText(bingCardMyInfoData.getResidenceAreaOther());
        tv_area2.setText(bingCardMyInfoData.getAreaNowAll());
        tv_areaother2.setText(bingCardMyInfoData.getAreaNowOther());
        // Saving happens after every label is set, each time setData runs, whether it was called
        // from initData or from onActivityResult.
        BingCardUtils.saveBingcCardInfo(this, onlineCardOpenEntiity, bingCardMyInfoData);
    }

    private PatientInfoData patientInfoData;
    private Disposable subscribe;
    private PatientCoupleInfoData patientCoupleInfoData;
    private Disposable subscribe2;

    /**
     * Runs two independent queries that load the local patient and spouse records on an IO thread
     * and store them on the main thread. Null results become empty objects, so Resule can call
     * setCardcode and write them back. Both disposables are kept for onDestroy.
     */
    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao()
                .queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) {
                        if (patientInfoData == null)
                            patientInfoData = new PatientInfoData();
                        BingCardMyCoupleInfo.this.patientInfoData = patientInfoData;
                    }
                });
        subscribe2 = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao()
                .queryPatientCoupleInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientCoupleInfoData>() {
                    @Override
                    public void accept(PatientCoupleInfoData patientCoupleInfoData) {
                        if (patientCoupleInfoData == null)
                            patientCoupleInfoData = new PatientCoupleInfoData();
                        BingCardMyCoupleInfo.this.patientCoupleInfoData = patientCoupleInfoData;
                    }
                });
    }


    private void PgyFeedback_Callback() {
        // Of the two overridden methods, the first is left empty and the second shows the failure
        // toast and finishes this screen.
        PgyFeedback.getInstance().setCallback(new a() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                ToastUtil.showToastError("绑卡失败");
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Only OperateType 3, 5 and 2 are checked; any other type goes straight to the
                // request. For 3 and 5, both ids must be non-zero. For 2, they must differ: 12 and
                // 12 is reported, while 12 and 0 passes. Unparsable ids count as 0.
                String OperateType = onlineCardOpenEntiity.getOperateType();
                int MenAccountID, WomenAccountID;
                // Inconsistent account ids are reported as feedback instead of opening the card
                if ("3".equals(OperateType) || "5".equals(OperateType)) {
                    MenAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getMenAccountID(), 0);
                    WomenAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getWomenAccountID(), 0);
                    if (MenAccountID == 0 || WomenAccountID == 0) {
                        // The report body joins the local patient's telephone with the entity's
                        // JSON. The return that follows leaves before the dialog is shown or the
                        // request sent.
                        PgyFeedback.getInstance().sendFeedback(this,
                                "feedback@mail.example",
                                "账号：" + patientInfoData.getTelephone()
                                        + JsonUtil.getJson(onlineCardOpenEntiity),
                                null,
                                "",
                                true);
                        return;
                    }
                } else if ("2".equals(OperateType)) {
                    MenAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getMenAccountID(), 0);
                    WomenAccountID = StringUtils.stringToInt(onlineCardOpenEntiity.getWomenAccountID(), 0);
                    if (MenAccountID == WomenAccountID) {
                        PgyFeedback.getInstance().sendFeedback(this,
                                "feedback@mail.example",
                                "账号：" + patientInfoData.getTelephone()
                                        + JsonUtil.getJson(onlineCardOpenEntiity),
                                null,
                                "",
                                true);
                        return;
                    }
                }
                // The dialog is shown before the request is sent; dataError or Resule with
                // USERMANAGEBIND dismisses it.
                myProgressDialog.show();
                onlineCardOpen(onlineCardOpenEntiity);
                break;
        }
    }

    private void onlineCardOpen(OnlineCardOpenEntiity onlineCardOpenEntiity) {
        // Passes true for the loading flag in addition to showing myProgressDialog.
        HttpRequest.getInstance().onlineCardOpen(this, onlineCardOpenEntiity, true, USERMANAGEBIND, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Permissions:
                // A result code of 1 shows the refusal toast and finishes the screen; any other
                // code fills the labels.
                if (resultCode == 1) {
                    Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
                    finish();
                } else
                    setData();
                break;
        }
    }

    @Override
    public void dataSuccess(int funId) {
    }

    @Override
    public void dataError(int funId) {
        if (funId == USERMANAGEBIND && myProgressDialog != null)
            myProgressDialog.dismiss();
    }

    @Override
    public void dataComplete(int funId) {
    }

    @Override
    public void Resule(String result, int funId) {
        // IsSuccess is read from the raw string before funId is checked, so it is computed for
        // every reply.
        boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess");
        if (funId == USERMANAGEBIND) {
            if (myProgressDialog != null)
                myProgressDialog.dismiss();
            if (IsSuccess) {
                // The card codes are nested under CardOpenOutPut. MenCardCode goes to the patient
                // record and to MyShared under the key Cardcode, and WomenCardCode goes to the
                // spouse record.
                JSONObject jsoncoupleObject = JsonUtil.getJSONObject(JsonUtil.getJSONObject(result), "CardOpenOutPut");
                patientInfoData.setCardcode(JsonUtil.getString(jsoncoupleObject, "MenCardCode"));
                patientCoupleInfoData.setCardcode(JsonUtil.getString(jsoncoupleObject, "WomenCardCode"));
                // These updates run on the calling thread, unlike getinfo's queries, which are
                // moved to an IO scheduler.
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
                RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().update(patientCoupleInfoData);
                MyShared.SetString(this, "Cardcode", JsonUtil.getString(jsoncoupleObject, "MenCardCode"));
                // Each earlier screen of the flow is finished through its static instance field;
                // the null checks skip any screen whose field is null.
                if (HaveMyCardOr.instance != null)
                    HaveMyCardOr.instance.finish();
                if (BingCard.instance != null)
                    BingCard.instance.finish();
                if (BingCardMyInfo.instance != null)
                    BingCardMyInfo.instance.finish();
                if (MyInfoActivity.instance != null)
                    MyInfoActivity.instance.finish();
                if (HaveMyCoupleCardOr.instance != null)
                    HaveMyCoupleCardOr.instance.finish();
                if (BingCardCouple.instance != null)
                    BingCardCouple.instance.finish();
                // FragmentMyInfo is flagged only when its instance exists, while FragmentHome is
                // always flagged.
                if (FragmentMyInfo.instance != null)
                    FragmentMyInfo.refresh = true;
                FragmentHome.refresh = true;
                finish();
            } else
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the feedback callback keeps it from finishing a destroyed activity. Both
        // disposables are released, so late query results are not assigned.
        super.onDestroy();
        instance = null;
        PgyFeedback.getInstance().setCallback(null);
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        if (subscribe2 != null && !subscribe2.isDisposed()) {
            subscribe2.dispose();
        }
    }
}
