/*
 * Lets the signed-in patient link a spouse's card. A phone number first gets a verification code;
 * then the phone, code and card number are sent to look up the spouse's record. Each request goes
 * through HttpRequest with this activity as the HttpResult callback, and Resule tells the replies
 * apart by the FUNID, FUNID1 or FUNID2 tag sent with them. A successful lookup (FUNID1) is checked
 * against the locally stored patient and the entity passed in the intent, then triggers the card
 * check (FUNID2). If that check succeeds, BingCardMyCoupleInfo opens with both objects.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.BingCardMyInfoData;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class BingCardCouple extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    private MyProgressDialog myProgressDialog2;
    /**
     * Set in initView and cleared in onDestroy, so BingCardMyCoupleInfo can finish this screen
     * after a successful card opening; it is null whenever this screen is not alive.
     */
    public static BingCardCouple instance;
    private TextView tv_send;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_carcode;
    private Button btn_submit;
    /**
     * These are request tags echoed back to dataError and Resule: FUNID is the verification code,
     * FUNID1 the card lookup and FUNID2 the card check.
     */
    private final static int FUNID = 0;
    private final static int FUNID1 = 1;
    private final static int FUNID2 = 2;
    private BingCardMyInfoData bingCardMyInfoData;
    private OnlineCardOpenEntiity onlineCardOpenEntiity;
    /**
     * Replaced asynchronously by getinfo. It starts as an empty object, so the FUNID1 comparison
     * still has an object to read if the query has not delivered yet.
     */
    private PatientInfoData patientInfoData;
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the resend countdown. It is reset to 180 once it reaches zero, so the next
     * successful send starts a full wait again.
     */
    private int longtime = 180;
    private static final long delayMillis = 1000;
    @Override
    public int getMainLayout() {
        return R.layout.home_bingcardcouple;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("配偶医卡通");
        updateSuccessView();
        tv_send = getViewById(R.id.tv_send);
        et_phone = getViewById(R.id.et_phone);
        et_code = getViewById(R.id.et_code);
        et_carcode = getViewById(R.id.et_carcode);
        btn_submit = getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        myProgressDialog2 = new MyProgressDialog(this);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. A missing entity becomes an empty one, so the getter calls
        // in Resule have an object to work on.
        onlineCardOpenEntiity = (OnlineCardOpenEntiity) bundle.getSerializable("onlineCardOpenEntiity");
        if (onlineCardOpenEntiity == null)
            onlineCardOpenEntiity = new OnlineCardOpenEntiity();
        patientInfoData = new PatientInfoData();
        getinfo();
    }

    @Override
    public void setListener() {
        tv_send.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private Disposable subscribe;

    /**
     * Runs the stored-patient query on an IO thread and assigns the result on the main thread. The
     * Disposable is kept so onDestroy can cancel a query still pending, and the null check keeps
     * the field non-null.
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
                        BingCardCouple.this.patientInfoData = patientInfoData;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Only the phone field is checked here; a blank value and one failing
                // StringUtils.isMobileNO11 get separate error toasts.
                String phone = StringUtils.getEditText(et_phone);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastError("请输入手机号");
                } else {
                    if (!StringUtils.isMobileNO11(phone)) {
                        ToastUtil.showToastError("请输入正确的手机号");
                    } else
                        getMobileCode(phone);

                }
                break;
            case R.id.btn_submit:
                // Submit re-reads all three fields and checks them in order: phone present, phone
                // format, code, card number. Only the first problem is reported, and isOk becomes
                // true only when every check passes.
                phone = StringUtils.getEditText(et_phone);
                String code = StringUtils.getEditText(et_code);
                String carcode = StringUtils.getEditText(et_carcode);
                boolean isOk = false;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastError("请输入手机号");
                } else {
                    if (!StringUtils.isMobileNO11(phone)) {
                        ToastUtil.showToastError("请输入正确的手机号");
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToastError("验证码不可为空");
                    } else if (TextUtils.isEmpty(carcode)) {
                        ToastUtil.showToastError("医卡通号不可为空");
                    } else
                        isOk = true;
                }
                if (isOk) {
                    // The request is sent with its loading flag off while the activity's own
                    // dialog is shown. That dialog stays up across the FUNID1 reply and any FUNID2
                    // request it triggers.
                    userManageGetPatientInfoByCardCode(carcode, phone, code, false);
                    myProgressDialog2.show();
                }

                break;
        }
    }

    private void getMobileCode(String phone) {
        // Unlike the submit requests, this passes true for the loading flag, and the FUNID tag
        // makes Resule start the countdown.
        HttpRequest.getInstance().getMobileCode(this, phone, true, FUNID, this);
    }

    private void userManageGetPatientInfoByCardCode(String carcode, String phone, String code, boolean islodaing) {
        HttpRequest.getInstance().userManageGetPatientInfoByCardCode(this, carcode, phone, code, "1", islodaing, FUNID1, this);
    }

    /**
     * Called only from the FUNID1 branch, with the telephone and card number of the spouse record
     * just looked up.
     */
    private void userManagePatientInfoValidateHaveCard(String result, String cardcode, boolean islodaing) {
        HttpRequest.getInstance().userManagePatientInfoValidateHaveCard(this, result, cardcode, islodaing, FUNID2, this);
    }

    @Override
    public void dataError(int funId) {
        myProgressDialog2.dismiss();
    }

    @Override
    public void dataSuccess(int funId) {

    }

    @Override
    public void dataComplete(int funId) {

    }

    @Override
    public void Resule(String result, int funId) {
        // The reply is parsed once here, and each branch reads IsSuccess from it separately.
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if (funId == FUNID) {
            boolean IsSuccess = JsonUtil.getBoolean(jsonObject, "IsSuccess");
            if (IsSuccess) {
                // Only a successful send disables the button. The first tick comes after one
                // second and shows 179; the label then counts down to 0, and about 181 seconds
                // after the send the next tick resets longtime, restores the label and re-enables
                // the button.
                tv_send.setEnabled(false);
                // Resend countdown, ticking once per second
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (longtime > 0) {
                            longtime--;
                            tv_send.setText("重发(" + longtime + ")");
                            mHandler.postDelayed(this, delayMillis);
                        } else {
                            longtime = 180;
                            tv_send.setText("重发");
                            tv_send.setEnabled(true);
                            // onDestroy also clears every pending callback, so the countdown
                            // cannot touch the views after the screen closes.
                            mHandler.removeCallbacks(this);
                        }
                    }
                }, delayMillis);
            } else {
                String Message = JsonUtil.getString(jsonObject, "Message");
                ToastUtil.showToastError(Message);
            }
        } else if (funId == FUNID1) {
            boolean IsSuccess = JsonUtil.getBoolean(jsonObject, "IsSuccess");
            if (IsSuccess) {
                // The lookup result is a JSON string nested under PatientInfoByCardCode_Result, so
                // it is decoded a second time. A failed decode yields an empty object, which means
                // the checks below work on fallback values.
                String Result = JsonUtil.getString(jsonObject, "PatientInfoByCardCode_Result");
                bingCardMyInfoData = JsonUtil.convertJsonToObject(Result, BingCardMyInfoData.class);
                if (bingCardMyInfoData == null)
                    bingCardMyInfoData = new BingCardMyInfoData();
                // Each id and code is converted with 0 as the fallback, so a missing or
                // non-numeric value takes part in the comparisons below as 0.
                int PatientRelationID = StringUtils.stringToInt(patientInfoData.getPatientRelationID(), 0);
                int PatientRelationID2 = StringUtils.stringToInt(bingCardMyInfoData.getPatientRelationID(), 0);
                int PatientID = StringUtils.stringToInt(patientInfoData.getPatientID(), 0);
                int Gender = StringUtils.stringToInt(bingCardMyInfoData.getGenderCode(), 0);
                int MenGenderCode = StringUtils.stringToInt(onlineCardOpenEntiity.getMenGenderCode(), 0);
                int WomenGenderCode = StringUtils.stringToInt(onlineCardOpenEntiity.getWomenGenderCode(), 0);
                // The spouse is rejected when the looked-up gender code equals either gender code
                // carried in the entity. For example, with entity codes 1 and 2 and a looked-up
                // code of 2, the mismatch toast shows and no further request is sent.
                if (Gender == MenGenderCode || Gender == WomenGenderCode) {
                    ToastUtil.showToastError("您输入的配偶性别与您的性别不匹配，请查验后重新输入");
                    myProgressDialog2.dismiss();
                } else {
                    // If both relation ids are 0, the check request is sent at once. Otherwise the
                    // spouse's relation id must equal the local PatientID: 57 against 57 passes,
                    // while 57 against 0 fails.
                    if (PatientRelationID2 != 0 || PatientRelationID != 0) {
                        if (PatientID != PatientRelationID2) {
                            ToastUtil.showToastError("您输入的配偶信息与您的信息不匹配，请查验后重新输入");
                            myProgressDialog2.dismiss();
                        } else {
                            userManagePatientInfoValidateHaveCard(bingCardMyInfoData.getTelephone(), bingCardMyInfoData.getCardNO(), false);
                        }
                    } else
                        userManagePatientInfoValidateHaveCard(bingCardMyInfoData.getTelephone(), bingCardMyInfoData.getCardNO(), false);
                }
            } else {
                String Message = JsonUtil.getString(jsonObject, "Message");
                ToastUtil.showToastError(Message);
                myProgressDialog2.dismiss();
            }
        } else if (funId == FUNID2) {
            // The dialog closes before the outcome is read, so it is gone both on success and on a
            // failed check.
            myProgressDialog2.dismiss();
            boolean IsSuccess = JsonUtil.getBoolean(jsonObject, "IsSuccess");
            if (IsSuccess) {
                // Both objects travel as Serializable extras under the keys that
                // BingCardMyCoupleInfo reads back in initData.
                Intent intent = new Intent(this, BingCardMyCoupleInfo.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bingCardMyInfoData", bingCardMyInfoData);
                bundle.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                String Message = JsonUtil.getString(jsonObject, "Message");
                ToastUtil.showToastError(Message);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clearing instance stops other screens from reaching a finished activity through the
        // static field. Removing the handler callbacks stops the countdown, and disposing the
        // query stops its late main-thread assignment.
        super.onDestroy();
        instance = null;
        mHandler.removeCallbacksAndMessages(null);
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
