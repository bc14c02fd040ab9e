/*
 * Changes the signed-in user's password. The phone number comes from MyShared's "Telephone" entry,
 * and the form requires all three fields with matching new entries. Both old and new passwords are
 * sent as MD5 hashes. The only reply arrives in Resule: on success the stored "password" entry is
 * replaced with the new hash and the screen closes, otherwise the server's Message is shown.
 */
package com.ixtevia.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

public class ResettingPassword extends BaseTitleActivity implements View.OnClickListener, HttpResult{

	@Override
	public int getMainLayout() {
		
		return R.layout.login_resettingpassword;
	}

	private Button btn_ok;
	private String TelePhone;
	//原密码，新密码，确认新密码
	private CleanableEditText et_password,et_passwordok,et_passwordok1;
	/**
	 * Never reassigned, so the verification-code argument is always sent empty.
	 */
	private String code="";
	
	@Override
	public void initView() {
		setTitle("修改密码");
		updateSuccessView();
		btn_ok=(Button) getViewById(R.id.btn_ok);
		et_password=(CleanableEditText) getViewById(R.id.et_password);
		et_passwordok=(CleanableEditText) getViewById(R.id.et_passwordok);
		et_passwordok1=(CleanableEditText) getViewById(R.id.et_passwordok1);
	}

	@Override
	public void initData() {
		// Falls back to an empty string when nothing is stored under "Telephone"; the request is
		// still sent with that value.
		TelePhone=MyShared.GetString(ResettingPassword.this, "Telephone", "");
	}

	@Override
	public void setListener() {
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			//修改
			String oldPassword=StringUtils.getEditText(et_password);
			String newPassword=StringUtils.getEditText(et_passwordok);
			String newPassword_ok=StringUtils.getEditText(et_passwordok1);
			if (TextUtils.isEmpty(oldPassword)) {
				ToastUtil.showToastError("请输入原密码");
			}else if (TextUtils.isEmpty(newPassword)) {
				ToastUtil.showToastError("请输入新密码");
			}else if (TextUtils.isEmpty(newPassword_ok)) {
				ToastUtil.showToastError("请再次输入新密码");
			}else if (!newPassword.equals(newPassword_ok)) {
				ToastUtil.showToastError("两次密码不一致");
			}else {
				editPatientPassWord(TelePhone, MD5Utils.MD5Encrypt(oldPassword), MD5Utils.MD5Encrypt(newPassword), code);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void Resule(String content, int FUNID) {
		if (JsonUtil.getBoolean(content, "IsSuccess")) {
			//成功
			MyShared.SetString(this, "password", MD5Utils.MD5Encrypt(StringUtils.getEditText(et_passwordok)));
			finish();
		}else {
			ToastUtil.showToastError(JsonUtil.getString(content, "Message"));
		}
	}

	@Override
	public void dataSuccess(int FUNID) {
		
	}

	@Override
	public void dataError(int FUNID) {
		
	}

	@Override
	public void dataComplete(int FUNID) {
		
	}
	
	private static final int FUNID=0;
	private void editPatientPassWord(String telePhone,String oldPassword,String newPassword,String code){
		// The fixed "1" is an extra API argument; FUNID 0 is the only request code this screen
		// uses, so Resule does not branch on it.
		HttpRequest.getInstance().editPatientPassWord(ResettingPassword.this, telePhone, oldPassword, newPassword, code, "1", FUNID, ResettingPassword.this);
	}

}
