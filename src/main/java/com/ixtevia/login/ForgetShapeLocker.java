/*
 * Lets a user who forgot the gesture lock prove identity with the login password. The phone number
 * stored under "Telephone" is shown, then sent with the MD5 of the typed password through
 * patientLogin. On a successful reply the stored gesture lock is cleared and SetShapeLocker opens
 * to draw a new one. Otherwise the server's Message is shown.
 */
package com.ixtevia.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.shapeLocker.SPUtil;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

/**
 * 忘记手势密码：用登录密码验证身份（服务器登录校验），清除手势密码后重新设置
 */
public class ForgetShapeLocker extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    private static final int FUNID = 0;
    private TextView tv_phone;
    private CleanableEditText et_password;
    private Button btn_ok;
    private String telephone;

    @Override
    public int getMainLayout() {
        return R.layout.login_forgetshapelocker;
    }

    @Override
    public void initView() {
        setTitle("忘记手势密码");
        updateSuccessView();
        tv_phone = getViewById(R.id.tv_phone);
        et_password = getViewById(R.id.et_password);
        btn_ok = getViewById(R.id.btn_ok);
    }

    @Override
    public void initData() {
        // Falls back to an empty string when nothing is stored under the key.
        telephone = MyShared.GetString(this, "Telephone", "");
        tv_phone.setText(telephone);
    }

    @Override
    public void setListener() {
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String password = StringUtils.getEditText(et_password);
        // Only emptiness is checked here; whether the password is right comes from the server's
        // reply.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastError("请输入登录密码");
            return;
        }
        HttpRequest.getInstance().patientLogin(this, telephone, MD5Utils.MD5Encrypt(password), "", "1", true, FUNID, this);
    }

    @Override
    public void Resule(String result, int funId) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            // The lock is cleared only after the server accepts the password.
            SPUtil.clearLock(this);
            ToastUtil.showToastSuccess("验证成功，请重新设置手势密码");
            Intent intent = new Intent(this, SetShapeLocker.class);
            // CLEAR_TOP removes any activities above an existing SetShapeLocker in the task
            // instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
        }
    }

    /**
     * The reply is fully handled in Resule; these callbacks do nothing.
     */
    @Override
    public void dataComplete(int funId) {
    }

    @Override
    public void dataError(int funId) {
    }

    @Override
    public void dataSuccess(int funId) {
    }
}
