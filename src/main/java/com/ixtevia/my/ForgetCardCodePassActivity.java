/*
 * Resets the card password through a phone verification code. On start it reads accountID from the
 * local Room database on an IO thread. The send tap validates the phone number and checks that it
 * is registered (FUNID); only a registered number then requests the code (FUNID1), and a
 * successful request disables the send button and runs a Handler countdown. The next tap validates
 * phone, code and both password fields, then submits the hashed new password with accountID
 * (FUNID2) and closes on success. All three replies reach Resule, which switches on the id.
 */
package com.ixtevia.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ForgetCardCodePassActivity extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    /**
     * Request ids: FUNID is the registration check, FUNID1 the code request, FUNID2 the password
     * change; Resule, dataComplete and dataError switch on them.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private static final int FUNID2 = 2;
    /**
     * Countdown tick of 1000 ms, so longtime counts seconds.
     */
    private static final long delayMillis = 1000;

    private CleanableEditText et_phone;
    private CleanableEditText et_code;
    private TextView tv_send;
    private Button btn_next;
    private CleanableEditText et_password;
    private CleanableEditText et_passwordok;
    private Disposable subscribe;
    /**
     * Stays null until the database query emits a non-null row; the password change sends whatever
     * it holds at that moment.
     */
    private String accountID;
    private MyProgressDialog myProgressDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ForgetCardCodePassActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.activity_forget_card_code_pass;
    }

    @Override
    public void initView() {
        setTitle("忘记医卡通密码");
        updateSuccessView();

        et_phone = (CleanableEditText) findViewById(R.id.et_phone);
        et_code = (CleanableEditText) findViewById(R.id.et_code);
        tv_send = (TextView) findViewById(R.id.tv_send);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_password = (CleanableEditText) findViewById(R.id.et_password);
        et_passwordok = (CleanableEditText) findViewById(R.id.et_passwordok);
    }

    @Override
    public void initData() {
        myProgressDialog = new MyProgressDialog(this);
        // Starts the asynchronous account lookup, which runs alongside user input rather than
        // before it.
        getinfo();
    }

    @Override
    public void setListener() {
        tv_send.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void getinfo() {
        // The query runs on the IO scheduler and delivers on the main thread, so accountID is
        // written on the UI thread that later reads it.
        subscribe = RoomDaoHelper.getinInstance()
                .getAppDatabase().
                        patientInfoDao().
                        queryPatientInfoData().
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<PatientInfoData>() {
                            @Override
                            public void accept(PatientInfoData patientInfoData) {
                                if (patientInfoData != null) {
                                    accountID = patientInfoData.getAccountID();
                                }
                            }
                        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:

                String s = StringUtils.getEditText(et_phone);
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToastError("请输入手机号");
                    return;
                }

                if (!StringUtils.isMobileNO11(s)) {
                    ToastUtil.showToastError("请输入正确的手机号");
                    return;
                }

                // The progress dialog stays up through the follow-up code request and is dismissed
                // in Resule, dataComplete or dataError.
                userManageIsRegistered(s);
                myProgressDialog.show();

                break;
            // Checks run in order and the first failure shows its toast and returns: phone
            // present, phone valid, code present, both passwords present, passwords equal. No
            // length rule is applied.
            case R.id.btn_next:
                String passWord = StringUtils.getEditText(et_password);
                String passWordOk = StringUtils.getEditText(et_passwordok);
                String phone = StringUtils.getEditText(et_phone);
                String code = StringUtils.getEditText(et_code);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastError("请输入手机号");
                    return;
                }

                if (!StringUtils.isMobileNO11(phone)) {
                    ToastUtil.showToastError("请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastError("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(passWord)) {
                    ToastUtil.showToastError("请输入设置的医卡通密码");
                    return;
                }

                if (TextUtils.isEmpty(passWordOk)) {
                    ToastUtil.showToastError("请再次输入设置的医卡通密码");
                    return;
                }

                if (!passWord.equals(passWordOk)) {
                    ToastUtil.showToastError("两次密码不一致");
                    return;
                }

                editPatientAccountPassWord(phone, passWord, code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the database callback from touching this activity after it is destroyed.
        if (subscribe != null && !subscribe.isDisposed()) subscribe.dispose();
        if (mHandler != null) {
            // Removes every pending countdown tick, so the runnable stops rescheduling itself once
            // the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void Resule(String result, int FUNID) {
        switch (FUNID) {
            case ForgetCardCodePassActivity.FUNID:

                if (JsonUtil.getBoolean(result, "IsSuccess")) {
                    if (JsonUtil.getBoolean(result, "IsRegistered")) {
                        // A registered number chains straight into the code request; the dialog is
                        // left showing, and dataComplete for FUNID1 closes it.
                        getMobileCode(StringUtils.getEditText(et_phone));
                    } else {
                        myProgressDialog.dismiss();
                        ToastUtil.showToastError("此手机号未注册！");
                    }
                } else {
                    myProgressDialog.dismiss();
                    ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
                }

                break;

            case ForgetCardCodePassActivity.FUNID1:

                if (JsonUtil.getBoolean(result, "IsSuccess")) {
                    // Disabling first blocks a second code request while the countdown runs.
                    tv_send.setEnabled(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Trace from longtime 180: after 1 s the label shows 重发(179), after
                            // 180 s 重发(0), and the tick at 181 s resets the counter, restores the
                            // label and re-enables the button.
                            if (longtime > 0) {
                                longtime--;
                                tv_send.setText("重发(" + longtime + ")");
                                mHandler.postDelayed(this, delayMillis);
                            } else {
                                // Resetting to 180 lets the next successful request start a full
                                // countdown again.
                                longtime = 180;
                                tv_send.setText("重发");
                                tv_send.setEnabled(true);
                                // The runnable has not reposted itself in this branch;
                                // removeCallbacks also drops any other queued copy.
                                mHandler.removeCallbacks(this);
                            }
                        }
                    }, delayMillis);
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
                }

                break;
            case ForgetCardCodePassActivity.FUNID2:
                if (JsonUtil.getBoolean(result, "IsSuccess")) {
                    ToastUtil.showToastSuccess(JsonUtil.getString(result, "Message"));
                    finish();
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
                }
                break;
        }

    }

    /**
     * Only the code request closes the dialog here; the registration check's dismissals happen in
     * Resule and dataError.
     */
    @Override
    public void dataComplete(int FUNID) {
        switch (FUNID) {
            case ForgetCardCodePassActivity.FUNID1:
                myProgressDialog.dismiss();
                break;
        }
    }

    @Override
    public void dataError(int funID) {
        // Only a failed registration check is handled, dismissing the dialog shown on the send
        // tap.
        switch (funID) {
            case ForgetCardCodePassActivity.FUNID:
                myProgressDialog.dismiss();
                break;
        }
    }

    @Override
    public void dataSuccess(int funID) {
    }

    private void userManageIsRegistered(String s) {
        HttpRequest.getInstance().userManageIsRegistered(this, s, false, ForgetCardCodePassActivity.FUNID, this);
    }

    /**
     * Seconds left in the resend countdown, decremented by the ticks posted in Resule.
     */
    private int longtime = 180;
    /**
     * Created with the activity, so it is bound to the main thread's Looper and its ticks may
     * update tv_send directly.
     */
    private Handler mHandler = new Handler();

    private void getMobileCode(String s) {
        HttpRequest.getInstance().getMobileCode(this, s, false, ForgetCardCodePassActivity.FUNID1, this);
    }

    private void editPatientAccountPassWord(String phone, String passWord, String code) {
        // The password goes through MD5Utils.MD5Encrypt before sending; accountID, phone, code and
        // the fixed values "" and "2" are passed in this order.
        HttpRequest.getInstance().editPatientAccountPassWord(this, accountID, phone, code, "", MD5Utils.MD5Encrypt(passWord), "2", FUNID2, this);
    }
}
