/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code and a new password typed twice. Both buttons share onClick, which checks the phone first.
 * The send button posts getMobileCode with FUNID, and OK posts editPatientPassWord with FUNID1
 * after local checks. Resule dispatches on the request code. A successful code request starts a
 * once-per-second resend countdown on mHandler. A successful reset shows the server message and
 * closes the screen.
 */
package com.ixtevia.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

/**
 * 找回登录密码：手机号 + 短信验证码，设置新密码（ConditionType "0" 为验证码方式）
 */
public class ForgetPassword extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    private static final int FUNID = 0, FUNID1 = 1;
    private static final long DELAY_MILLIS = 1000;

    private CleanableEditText et_phone;
    private CleanableEditText et_code;
    private CleanableEditText et_password;
    private CleanableEditText et_passwordok;
    private TextView tv_send;
    private Button btn_ok;
    private MyProgressDialog myProgressDialog;
    private Handler mHandler = new Handler();
    /**
     * Seconds left before another code can be requested; set back to 180 when the countdown ends.
     */
    private int longtime = 180; //重发验证码间隔

    @Override
    public int getMainLayout() {
        return R.layout.login_forgetpassword;
    }

    @Override
    public void initView() {
        setTitle("忘记密码");
        updateSuccessView();
        et_phone = getViewById(R.id.et_phone);
        et_code = getViewById(R.id.et_code);
        et_password = getViewById(R.id.et_password);
        et_passwordok = getViewById(R.id.et_passwordok);
        tv_send = getViewById(R.id.tv_send);
        btn_ok = getViewById(R.id.btn_ok);
    }

    @Override
    public void initData() {
        myProgressDialog = new MyProgressDialog(this);
    }

    @Override
    public void setListener() {
        tv_send.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons need a number that passes isMobileNO11, so it is checked before the switch.
        String phone = StringUtils.getEditText(et_phone);
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastError("请输入手机号");
            return;
        }
        if (!StringUtils.isMobileNO11(phone)) {
            ToastUtil.showToastError("请输入正确的手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send:
                // The progress dialog shown here is closed in dataComplete, for FUNID only.
                myProgressDialog.show();
                HttpRequest.getInstance().getMobileCode(this, phone, false, FUNID, this);
                break;
            case R.id.btn_ok:
                String code = StringUtils.getEditText(et_code);
                String password = StringUtils.getEditText(et_password);
                String passwordOk = StringUtils.getEditText(et_passwordok);
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastError("请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToastError("请输入新密码");
                } else if (TextUtils.isEmpty(passwordOk)) {
                    ToastUtil.showToastError("请再次输入新密码");
                } else if (!password.equals(passwordOk)) {
                    ToastUtil.showToastError("两次密码不一致");
                } else {
                    // The new password is sent as its MD5 digest.
                    HttpRequest.getInstance().editPatientPassWord(this, phone, "", MD5Utils.MD5Encrypt(password), code, "0", FUNID1, this);
                }
                break;
        }
    }

    @Override
    public void Resule(String result, int funId) {
        // A failed reply to either request only shows the server's Message.
        if (!JsonUtil.getBoolean(result, "IsSuccess")) {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        } else if (funId == FUNID) {
            // The send button stays disabled for the whole countdown, so a second code request
            // cannot start.
            tv_send.setEnabled(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick lowers the count and reposts itself: the label reads 重发(179) after
                    // one second and 重发(0) after 180 seconds. The next tick, about 181 seconds in,
                    // restores 180, the plain label and the button.
                    if (longtime > 0) {
                        longtime--;
                        tv_send.setText("重发(" + longtime + ")");
                        mHandler.postDelayed(this, DELAY_MILLIS);
                    } else {
                        longtime = 180;
                        tv_send.setText("重发");
                        tv_send.setEnabled(true);
                    }
                }
            }, DELAY_MILLIS);
        } else {
            ToastUtil.showToastSuccess(JsonUtil.getString(result, "Message"));
            finish();
        }
    }

    @Override
    public void dataComplete(int funId) {
        if (funId == FUNID) myProgressDialog.dismiss();
    }

    @Override
    public void dataError(int funId) {
    }

    @Override
    public void dataSuccess(int funId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so it does not touch the views after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
