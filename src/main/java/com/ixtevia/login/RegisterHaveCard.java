/*
 * Runs a two-stage registration screen for users who already hold a card. The first stage sends
 * the card code and the last four ID digits, verified either by card password (PasswordFlg "0",
 * MD5-hashed) or by an SMS code (flag "1"). The forgot-password link sets flag "2" and reuses the
 * same lookup to fetch the bound phone, then switches the form to SMS verification and sends a
 * code. Every server reply arrives in Resule keyed by FUNID, FUNID1 or FUNID2, and its branches
 * read the shared PasswordFlg and TelePhone fields, so these must be set before each request. A
 * successful registration also creates a JMessageClient account and closes this screen and
 * RegisterSelect.instance.
 */
package com.ixtevia.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogBack;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.WebViewActivity;
import com.ixtevia.widget.CleanableEditText;

import org.json.JSONObject;

/**
 * 类说明：有卡注册
 */
public class RegisterHaveCard extends BaseTitleActivity implements View.OnClickListener, DialogBack.DialogBackListener,
		HttpResult {
	// 第一步验证
	private static final int FUNID = 0;
	// 第一步短信验证码
	private static final int FUNID1 = 1;
	// 完成注册
	private static final int FUNID2 = 2;
	// 发送短信验证码按钮和忘记密码按钮
	private TextView tv_send, tv_forgetpass, tv_update_phone;
	// 协议按钮
	private TextView tv_statement;
	private CheckBox mCheckBox;
	private EditText et_card_checkcode, et_phone, et_code;
	private CleanableEditText et_password, et_password_ok, et_cardcode, et_cardno, et_cardpass;
	private Button btn_ok, btn_submit;
	private DialogBack dialogBack;
	/**
	 * Runs the once-per-second resend countdown on the UI thread; onDestroy clears its pending
	 * callbacks.
	 */
	private Handler mHandler = new Handler();
	// 手机号和验证方式标志
	private String TelePhone, PasswordFlg;
	/**
	 * layout_register stays hidden until a card lookup succeeds; whether layout_cardpass is
	 * visible decides which verification the next button uses.
	 */
	private LinearLayout layout_register, layout_cardpass, layout_card_checkcode;
	// 重发倒计时秒数
	private int longtime = 3 * 60;
	/**
	 * Interval between countdown ticks, in milliseconds.
	 */
	private static final long delayMillis = 1000;
	private MyProgressDialog myProgressDialog;

	/**
	 * @param activity
	 *            调用的Activity
	 */
	public static void startRegisterHaveCard(Activity activity) {
		Intent intent = new Intent(activity, RegisterHaveCard.class);
		activity.startActivity(intent);
	}

	@Override
	public int getMainLayout() {
		return R.layout.login_registerhavecard;
	}

	@Override
	public void initView() {
		// 标题
		setTitle("有卡注册");
		updateSuccessView();
		et_cardcode = (CleanableEditText) getViewById(R.id.et_cardcode);// 医卡通号
		et_cardno = (CleanableEditText) getViewById(R.id.et_cardno);// 证件号后四位
		et_cardpass = (CleanableEditText) getViewById(R.id.et_cardpass);// 医卡通密码
		et_card_checkcode = (EditText) getViewById(R.id.et_card_checkcode);// 验证码
		et_phone = (EditText) getViewById(R.id.et_phone);// 手机号
		et_code = (EditText) getViewById(R.id.et_code);// 短信验证码
		et_password = (CleanableEditText) getViewById(R.id.et_password);// 密码
		et_password_ok = (CleanableEditText) getViewById(R.id.et_password_ok);// 再次输入密码
		tv_forgetpass = (TextView) getViewById(R.id.tv_forgetpass);// 忘记密码
		tv_update_phone = (TextView) getViewById(R.id.tv_update_phone);// 修改手机号
		tv_send = (TextView) getViewById(R.id.tv_send);// 发送验证码
		tv_statement = (TextView) getViewById(R.id.tv_statement);
		// Underlines the agreement link text.
		tv_statement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_statement.getPaint().setAntiAlias(true);
		mCheckBox = (CheckBox) getViewById(R.id.mCheckBox);// 勾选同意
		btn_ok = (Button) getViewById(R.id.btn_ok);// 下一步
		btn_submit = (Button) getViewById(R.id.btn_submit);// 完成
		layout_register = (LinearLayout) getViewById(R.id.layout_register);
		// Revealed only in Resule, after a FUNID lookup succeeds with flag "0" or "1".
		layout_register.setVisibility(View.GONE);
		layout_cardpass = (LinearLayout) getViewById(R.id.layout_cardpass);
		layout_card_checkcode = (LinearLayout) getViewById(R.id.layout_card_checkcode);
	}

	@Override
	public void initData() {
		dialogBack = new DialogBack(this, this);
		myProgressDialog = new MyProgressDialog(this);
	}

	@Override
	public void setListener() {
		btn_ok.setOnClickListener(this);
		tv_forgetpass.setOnClickListener(this);
		tv_update_phone.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		tv_statement.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String CardCode, CardNo, CardPassword, checkCode;
		switch (v.getId()) {
		case R.id.btn_ok:// 下一步
			CardCode = StringUtils.getEditText(et_cardcode);
			CardNo = StringUtils.getEditText(et_cardno);
			if (TextUtils.isEmpty(CardCode)) {
				ToastUtil.showToastError("医卡通号不可为空");
				return;
			}
			if (TextUtils.isEmpty(CardNo)) {
				ToastUtil.showToastError("证件号后四位不可为空");
				return;
			}
			// The visible layout picks the path: with the password layout, flag "0" sends the MD5
			// password and an empty check code; otherwise flag "1" sends the raw SMS code and an
			// empty password. The flag is set before the request because
			// getHisPatientInfoByCardCode and Resule both read it.
			if (layout_cardpass.getVisibility() == View.VISIBLE) {
				PasswordFlg = "0";
				CardPassword = StringUtils.getEditText(et_cardpass);
				if (TextUtils.isEmpty(CardPassword)) {
					ToastUtil.showToastError("医卡通密码不可为空");
					return;
				}
				getHisPatientInfoByCardCode(CardCode, CardNo, MD5Utils.MD5Encrypt(CardPassword), "", true);
			} else {// 使用短信验证码验证
				PasswordFlg = "1";
				checkCode = StringUtils.getEditText(et_card_checkcode);
				if (TextUtils.isEmpty(checkCode)) {
					ToastUtil.showToastError("验证码不可为空");
					return;
				}
				getHisPatientInfoByCardCode(CardCode, CardNo, "", checkCode, true);
			}
			break;
		case R.id.btn_submit:// 完成
			TelePhone = StringUtils.getEditText(et_phone);
			CardNo = StringUtils.getEditText(et_cardno);
			CardCode = StringUtils.getEditText(et_cardcode);
			String PassWord = StringUtils.getEditText(et_password);
			String PassWordok = StringUtils.getEditText(et_password_ok);
			String Code = StringUtils.getEditText(et_code);
			// Checks run in order: agreement, phone, code, password length, confirmation. The
			// first failure shows a toast and stops, so "12345" is rejected by the six-character
			// rule before the confirmation is compared.
			if (!mCheckBox.isChecked()) {
				ToastUtil.showToastError("请阅读并勾选同意用户服务协议");
				return;
			}
			if (TextUtils.isEmpty(TelePhone)) {
				ToastUtil.showToastError("请输入手机号");
				return;
			} else if (!StringUtils.isMobileNO11(TelePhone)) {
				ToastUtil.showToastError("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(Code)) {
				ToastUtil.showToastError("请输入验证码");
				return;
			}
			if (TextUtils.isEmpty(PassWord)) {
				ToastUtil.showToastError("请输入密码");
				return;
			}
			if (PassWord.length() < 6) {
				ToastUtil.showToastError("密码不能少于6位");
				return;
			}
			if (TextUtils.isEmpty(PassWordok)) {
				ToastUtil.showToastError("请再次输入密码");
				return;
			}
			if (!PassWord.equals(PassWordok)) {
				ToastUtil.showToastError("两次输入的密码不一致");
				return;
			}
			// Only the MD5 hash of the password is sent.
			patientRegister(TelePhone, CardNo, CardCode, MD5Utils.MD5Encrypt(PassWord), Code);
			break;
		case R.id.tv_forgetpass:// 忘记密码
			CardCode = StringUtils.getEditText(et_cardcode);
			CardNo = StringUtils.getEditText(et_cardno);
			if (TextUtils.isEmpty(CardCode)) {
				ToastUtil.showToastError("医卡通号不可为空");
				return;
			}
			if (TextUtils.isEmpty(CardNo)) {
				ToastUtil.showToastError("证件号后四位不可为空");
				return;
			}
			// Flag "2" sends the lookup with empty password and code; Resule then switches the
			// form to SMS verification and requests a code for the returned phone. The progress
			// dialog shown here is dismissed by the FUNID1 result or by dataError.
			PasswordFlg = "2";
			getHisPatientInfoByCardCode(CardCode, CardNo, "", "", true);
			myProgressDialog.show();
			break;
		case R.id.tv_send:// 发送验证码
			TelePhone = StringUtils.getEditText(et_phone);
			if (TextUtils.isEmpty(TelePhone)) {
				ToastUtil.showToastError("请输入手机号");
				return;
			} else if (!StringUtils.isMobileNO11(TelePhone)) {
				ToastUtil.showToastError("请输入正确的手机号");
				return;
			}
			// TelePhone is stored in the field first, so a later lookup also passes this number.
			getMobileCode(TelePhone, true);
			break;
		case R.id.tv_update_phone:// 修改手机号
			// Unlocks the phone field, which Resule disables after a successful card lookup.
			et_phone.setEnabled(true);
			et_phone.setFocusable(true);
			et_phone.setFocusableInTouchMode(true);
			et_phone.requestFocus();
			showSoftInputView();
			break;
		case R.id.tv_statement:// 协议
			WebViewActivity.startWebViewActivity(RegisterHaveCard.this,
					"https://protocol.example:7064/Protocol/Register");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示软键盘
	 */
	public void showSoftInputView() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void Resule(String result, int funid) {
		// Only the FUNID branch uses the parsed object; the other branches read fields straight
		// from the raw string.
		JSONObject jo = JsonUtil.getJSONObject(result);
		if (funid == FUNID) {
			boolean IsSuccess = JsonUtil.getBoolean(jo, "IsSuccess");
			if (IsSuccess) {
				// Fills phone and card number from the server, allows up to 18 characters so the
				// returned CardNo fits, and locks every card field. It then hides the next button
				// and the forgot link, shows the register section and locks the phone, which
				// tv_update_phone can unlock again.
				if ("0".equals(PasswordFlg) || "1".equals(PasswordFlg)) {
					et_phone.setText(JsonUtil.getString(jo, "TelePhone"));
					et_cardno.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
					et_cardno.setText(JsonUtil.getString(jo, "CardNo"));
					et_cardno.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					et_cardcode.setFocusable(false);
					et_cardcode.setEnabled(false);
					et_cardno.setFocusable(false);
					et_cardno.setEnabled(false);
					et_cardpass.setFocusable(false);
					et_cardpass.setEnabled(false);
					et_cardpass.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					tv_forgetpass.setVisibility(View.GONE);
					btn_ok.setVisibility(View.GONE);
					layout_register.setVisibility(View.VISIBLE);
					et_phone.setFocusable(false);
					et_phone.setEnabled(false);
				} else if ("2".equals(PasswordFlg)) {
					layout_cardpass.setVisibility(View.GONE);
					layout_card_checkcode.setVisibility(View.VISIBLE);
					TelePhone = JsonUtil.getString(jo, "TelePhone");
					dialogBack.setContent("将向手机号码"
							+ StringUtils.getMobile(TelePhone) + "发送验证码，请注意查收");
					getMobileCode(TelePhone, false);
				}
			} else {
				myProgressDialog.dismiss();
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		} else if (funid == FUNID1) {
			if (JsonUtil.getBoolean(result, "IsSuccess")) {
				// Both links stay disabled for the whole countdown; dialogBack appears only on the
				// forgot-password path to name the receiving number.
				tv_send.setEnabled(false);
				tv_forgetpass.setEnabled(false);
				myProgressDialog.dismiss();
				if ("2".equals(PasswordFlg)) {
					dialogBack.show();
				}
				// Each tick runs one second after the last. From 180 the first tick shows
				// "重发(179)". After 180 ticks longtime is 0, and the next tick resets it to 180 and
				// re-enables both links, so the wait is about 181 seconds.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (longtime > 0) {
							longtime -= 1;
							tv_send.setText("重发(" + longtime + ")");
							tv_forgetpass.setText("重发(" + longtime + ")");
							mHandler.postDelayed(this, delayMillis);
						} else {
							longtime = 3 * 60;
							tv_send.setText("重发");
							tv_send.setEnabled(true);
							tv_forgetpass.setText("忘记密码");
							tv_forgetpass.setEnabled(true);
							mHandler.removeCallbacks(this);
						}
					}
				}, delayMillis);
			} else {
				myProgressDialog.dismiss();
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		} else if (funid == FUNID2) {
			// The IM account uses the phone text as user name and the MD5 of the returned
			// PatientId as password; the outcome goes to mBasicCallback.
			if (JsonUtil.getBoolean(result, "IsSuccess")) {
				// 注册极光IM账号
				JMessageClient.register(StringUtils.getEditText(et_phone),
						MD5Utils.MD5Encrypt(JsonUtil.getString(result, "PatientId")), mBasicCallback);
			} else {
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}
	}

	/**
	 * Reports success and closes this screen and RegisterSelect.instance whatever responseCode is;
	 * a nonzero code is only logged.
	 */
	private BasicCallback mBasicCallback = new BasicCallback() {
		@Override
		public void gotResult(int responseCode, String responseMessage) {
			ToastUtil.showToastSuccess("注册成功");
			if (RegisterSelect.instance != null) {
				RegisterSelect.instance.finish();
			}
			finish();
			if (responseCode != 0) {
				Log.e("RegisterOffline", responseMessage);
			}
		}
	};

	@Override
	public void dataError(int funid) {
		// Only the lookup and SMS requests dismiss the dialog; a FUNID2 error leaves it as is.
		if (funid == FUNID || funid == FUNID1) {
			myProgressDialog.dismiss();
		}
	}

	@Override
	public void dataComplete(int funid) {
		
	}

	@Override
	public void dataSuccess(int funid) {

	}
	
	/**
	 * @param CardCode
	 * @param CardNo
	 * @param CardPassword
	 * @param CheckCode
	 * @param Flag
	 *            是否弹progressDialog
	 */
	private void getHisPatientInfoByCardCode(String CardCode, String CardNo,
			String CardPassword, String CheckCode, boolean Flag) {
		// Sends the TelePhone and PasswordFlg fields rather than parameters. TelePhone is null
		// until a send or submit click has stored a number.
		HttpRequest.getInstance().getHisPatientInfoByCardCode(this, TelePhone,
				CardCode, CardNo, CardPassword, PasswordFlg, CheckCode, Flag,
				FUNID, this);
	}

	/**
	 * @param TelePhone
	 *            手机号
	 * @param Flag
	 *            是否弹progressDialog
	 */
	private void getMobileCode(String TelePhone, boolean Flag) {
		// The parameter shadows the TelePhone field, so the number passed here is used, not the
		// stored one.
		HttpRequest.getInstance().getMobileCode(this, TelePhone, Flag, FUNID1,
				this);
	}

	/**
	 * 完成注册
	 */
	private void patientRegister(String TelePhone, String CardNo,
			String CardCode, String PasswordMD5, String VerCode) {
		HttpRequest.getInstance().patientRegister(this, TelePhone, "1", CardNo,
				CardCode, "1", PasswordMD5, VerCode, FUNID2, this);
	}

	// ======================================================================================
	// 对话框点击确定事件接口返回
	@Override
	public void BackListenerOk() {

	}

	@Override
	protected void onDestroy() {
		// Drops the pending countdown runnable so it cannot touch views after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
