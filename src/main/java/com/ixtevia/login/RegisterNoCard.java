/*
 * Drives the screen for registering without a card. It collects the phone, ID type and number,
 * verification code and password, and routes three server calls through the shared Resule
 * callback. Sending a code first asks whether the phone is registered (request 0). Only a negative
 * answer requests the SMS code (request 1), which starts a 180-second resend countdown on
 * mHandler. Submitting validates the form, shows a confirmation dialog and, once confirmed,
 * registers the patient (request 2); success then registers the same phone with JMessageClient,
 * whose callback closes this screen and the RegisterSelect chooser.
 */
package com.ixtevia.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.DialogRegister;
import com.ixtevia.dialog.DialogSelect;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsChecker;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.selectimage.FileUtil;
import com.ixtevia.utils.ArrayUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.WebViewActivity;
import com.ixtevia.widget.AlertEditText;

import java.io.File;

import org.json.JSONObject;

public class RegisterNoCard extends BaseTitleActivity implements View.OnClickListener, DialogSelectListener, HttpResult{

	private MyProgressDialog myProgressDialog;
	
	/**
	 * Static launcher; the calling activity stays on the back stack below this screen.
	 */
	public static void startRegisterNoCard(Activity activity){
		Intent intent = new Intent(activity, RegisterNoCard.class);
		activity.startActivity(intent);
	}
	@Override
	public int getMainLayout() {
		
		return R.layout.registeroffline;
	}

	private EditText et_phone,et_code,et_password,et_password_ok;
	private AlertEditText et_cardno;
	private TextView tv_send,tv_statement,tv_idtype,tv_scan_card;
	private Button btn_submit;
	private CheckBox mCheckBox;
	

	@Override
	public void initView() {
		setTitle("无卡注册");
		updateSuccessView();
		
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_cardno = (AlertEditText) findViewById(R.id.et_cardno);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_ok = (EditText) findViewById(R.id.et_password_ok);
		
		tv_idtype=(TextView) findViewById(R.id.tv_idtype);
		tv_send=(TextView) findViewById(R.id.tv_send);
		tv_statement=(TextView) findViewById(R.id.tv_statement);
		tv_statement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_statement.getPaint().setAntiAlias(true);//抗锯齿
		tv_scan_card = (TextView) findViewById(R.id.tv_scan_card);
		mCheckBox=(CheckBox) findViewById(R.id.mCheckBox);
		btn_submit=(Button) findViewById(R.id.btn_submit);
		
	}

	@Override
	public void initData() {
		tv_idtype.setText("身份证");
		// IDType holds the selected type as a string starting at "1"; "1" is the default ID card,
		// and submit's ID-number format check applies only while it is "1".
		IDType="1";
		et_cardno.getM_edit().setGravity(Gravity.LEFT);
		et_cardno.getM_alert().setGravity(Gravity.LEFT);
		// Restricts the ID number to ASCII letters and digits, so formats other than the ID card
		// number can still be typed.
		et_cardno.setFilters("1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
		et_cardno.setAlertText("请填写真实证件信息，虚假信息将影响就诊！");
		et_cardno.getM_edit().setHint("证件号");
		// This one builder is reused by alertText for every OCR or error message.
		alertDialog = new AlertDialog.Builder(this);
		dialogSelect = new DialogSelect(this, this);
		dialogRegister=new DialogRegister(this);
		dialogRegister.setAlert("请再次核实您的注册信息，一旦注册成功，就诊时将使用您的注册信息书写病历、检验报告等，且注册的姓名等身份信息将无法修改，如果因填写虚假信息造成无法就诊的后果，将由用户个人承担！");
		myProgressDialog = new MyProgressDialog(this);
		// The scan-card entry starts hidden, so the camera and OCR path below runs only once that
		// view is shown.
		tv_scan_card.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		tv_idtype.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		tv_scan_card.setOnClickListener(this);
		tv_statement.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Uses dialogRegister, so it needs the instance that initData creates.
		setDialogRegisterListener();
	}
	
	private void setDialogRegisterListener(){
		dialogRegister.setDialogRegisterListener(new DialogRegister.DialogRegisterListener() {
			
			@Override
			public void dialogRegisterOK() {
				String phone = StringUtils.getEditText(et_phone);
				String cardNo = StringUtils.getEditText(et_cardno.getM_edit());
				String Password = StringUtils.getEditText(et_password);
				String code = StringUtils.getEditText(et_code);
				patientRegister(phone, IDType, cardNo, MD5Utils.MD5Encrypt(Password), code);
			}
			
			@Override
			public void dialogRegisterCancel() {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_idtype:
			dialogSelect.setTitle("证件类型");
			dialogSelect.setContentArray(ArrayUtils.IDTYPE);
			dialogSelect.show();
			break;
		case R.id.tv_send://发送验证码
			String phone = StringUtils.getEditText(et_phone);
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToastError("请输入手机号");
			} else if(!StringUtils.isMobileNO11(phone)){
				ToastUtil.showToastError("请输入正确的手机号");
			}else {
				// Sending a code takes two steps: the reply to the registered check arrives in
				// Resule as request 0, which requests the code only for an unregistered number.
				// The progress dialog stays up until request 0 fails or request 1 completes.
				userManageIsRegistered(phone, false);
				myProgressDialog.show();
			}
			break;
		case R.id.tv_scan_card:
			// Camera permission is asked for at runtime only on API 23 and up; request code 103
			// brings the answer back through onActivityResult.
			if (Build.VERSION.SDK_INT >= 23) {
				// 6.0才用动态权限
				if (PermissionsChecker.lacksPermissions(RegisterNoCard.this, PermissionsUtil.CAMERAPERMISSIONS)) {
					// 没有获取到权限
					PermissionsUtil.startPermissionsActivity(RegisterNoCard.this, 103,PermissionsUtil.CAMERAPERMISSIONS);
				}else {
					// 已经获取到了权限
					gotoCameraActivity();
				}
			} else {
				gotoCameraActivity();
			}
			break;
			case R.id.tv_statement:
				WebViewActivity.startWebViewActivity(RegisterNoCard.this,"https://hospital.example:7064/Protocol/Register");
				break;
			case R.id.btn_submit:// 注册
				String phone1 = StringUtils.getEditText(et_phone);
				String cardNo = StringUtils.getEditText(et_cardno.getM_edit());
				String Password = StringUtils.getEditText(et_password);
				String Password_ok = StringUtils.getEditText(et_password_ok);
				String code = StringUtils.getEditText(et_code);
				// Checks run in this order and only the first failure is shown. The ID format is
				// checked only for type "1", and passwords need at least 6 characters, e.g.
				// "12345" is rejected.
				if (!mCheckBox.isChecked()) {
					ToastUtil.showToastError("请阅读并勾选同意用户服务协议");
				} else if (TextUtils.isEmpty(phone1)) {
					ToastUtil.showToastError("请输入手机号");
				}else if(!StringUtils.isMobileNO11(phone1)){
					ToastUtil.showToastError("请输入正确的手机号");
				}else if(TextUtils.isEmpty(code)){
					ToastUtil.showToastError("请输入验证码");
				} else if (TextUtils.isEmpty(cardNo)) {
					ToastUtil.showToastError("请输入证件号");
				} else if("1".equals(IDType)&&!StringUtils.isIDNumber(cardNo)){
					ToastUtil.showToastError("请输入正确的身份证号");
				} else if (TextUtils.isEmpty(Password)) {
					ToastUtil.showToastError("请输入密码");
				}else if(Password.length()<6){
					ToastUtil.showToastError("密码不能少于6位");
				} else if (TextUtils.isEmpty(Password_ok)) {
					ToastUtil.showToastError("请再次输入密码");
				} else if (!Password.equals(Password_ok))
					ToastUtil.showToastError("两次输入的密码不一致");
				else {
					// Nothing is sent yet; registration starts from dialogRegisterOK once the user
					// confirms this summary.
					dialogRegister.setButtonName("检查一下", "我已知晓后果，\n确认注册");
					dialogRegister.setContent("手机号："+phone1+"\n"+StringUtils.getText(tv_idtype)+"："+StringUtils.getEditText(et_cardno.getM_edit()));
					dialogRegister.show();
				}
				break;
			default:
				break;
		}
		
	}

	private String IDType;

	@Override
	public void onItem(String string, int position) {
		// Maps list positions to IDType strings: position 0 gives "1", position 1 gives "2" and
		// also gets its own alert text below.
		IDType=(position+1)+"";
		tv_idtype.setText(string);
		if (position==1) {
			et_cardno.setAlertText("请填写完整的军官证号码");
		}else {
			et_cardno.setAlertText("请真实证件信息，虚假信息将影响就诊！");
		}
	}
	
	//调摄像头的方法
	private void gotoCameraActivity() {
		Intent intent = new Intent(RegisterNoCard.this, CameraActivity.class);
		// CameraActivity writes the photo to FileUtil's save file, and onActivityResult reads the
		// same path back, so both must resolve to the same file.
		intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
		intent.putExtra("contentType", "IDCardFront");
		// 200 equals REQUEST_CODE_CAMERA, which onActivityResult checks.
		startActivityForResult(intent, 200);
	}
	
	private static final int REQUEST_CODE_CAMERA = 200;
	private static final long delayMillis = 1000;
	/**
	 * Runs the resend countdown on the main thread; onDestroy clears its pending posts.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Seconds left before a code can be resent; set back to 180 when the countdown ends.
	 */
	private int longtime = 180;

	//0 获取用户注册信息
	//1 获取验证码
	//2 注册
	//3 识别身份证
	private static final int FUNID=0;
	private static final int FUNID1=1;
	private static final int FUNID2=2;
	private static final int FUNID3=3;
	@Override
	public void Resule(String content, int FUNID) {
		JSONObject json = JsonUtil.getJSONObject(content);
		if (FUNID==0) {
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				boolean data = JsonUtil.getBoolean(json, "IsRegistered");
				if (data) {
					myProgressDialog.dismiss();
					ToastUtil.showToastError("此手机号已注册！");
				} else {
                    getMobileCode(StringUtils.getEditText(et_phone), false);
				}
			} else {
				myProgressDialog.dismiss();
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}else if (FUNID==FUNID1){
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				// The resend link is disabled first so no second request can start. Each tick
				// decrements longtime and reposts itself one second later, e.g. 180 shows
				// "重发(179)" after 1 s, and the link is enabled again after about 180 s.
				tv_send.setEnabled(false);				
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (longtime>0) {
							longtime--;
							tv_send.setText("重发("+longtime+")");
							mHandler.postDelayed(this, delayMillis);
						}else {
							longtime=180;
							tv_send.setText("重发");
							tv_send.setEnabled(true);
							mHandler.removeCallbacks(this);
						}
					}
				}, delayMillis);
			}else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}else if(FUNID==FUNID2){
			if (JsonUtil.getBoolean(json, "IsSuccess")) {
				// Creates the chat account with the phone as user name and the MD5 of the server's
				// PatientId as password; closing the screen waits for mBasicCallback.
				JMessageClient.register(StringUtils.getEditText(et_phone), MD5Utils.MD5Encrypt(JsonUtil.getString(json, "PatientId")), mBasicCallback);

			}else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}else if(FUNID==FUNID3){
			// Unlike the other branches, this reads IsSuccess from the raw content string.
			if (JsonUtil.getBoolean(content, "IsSuccess")) {
				et_cardno.getM_edit().setText(JsonUtil.getString(json, "IdNo"));
			}else {
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}
	}

	//极光IM回调
	private BasicCallback mBasicCallback=new BasicCallback() {

		@Override
		public void gotResult(int responseCode, String responseMessage) {
			ToastUtil.showToastSuccess("注册成功");
			if (RegisterSelect.instance!=null) {
				RegisterSelect.instance.finish();
			}

			finish();
			if (responseCode!=0) {
				Log.e("RegisterOffline", responseMessage);
			}
		}
	};

	@Override
	public void dataSuccess(int FUNID) {
		
	}

	@Override
	public void dataError(int FUNID) {
		switch (FUNID) {
		case 0:
			myProgressDialog.dismiss();
			break;

		default:
			break;
		}	
	}

	@Override
	public void dataComplete(int FUNID) {
		switch (FUNID) {
		case 1:
			myProgressDialog.dismiss();
			break;

		default:
			break;
		}	
	}
	
	//0 获取用户注册信息
	private void userManageIsRegistered(String telePhone, boolean DataFilter){
		// Request code 0 sends the reply to the first branch of Resule.
		HttpRequest.getInstance().userManageIsRegistered(RegisterNoCard.this, telePhone, DataFilter, FUNID, RegisterNoCard.this);
	}
	
	//1 获取验证码
	private void getMobileCode(String telePhone, boolean DataFilter){
		HttpRequest.getInstance().getMobileCode(RegisterNoCard.this, telePhone, DataFilter, FUNID1, RegisterNoCard.this);
	}
	
	//2 注册
	private void patientRegister(String telePhone, String idType, String idNo, String userPassWord, String codeValidate){
		// The empty string and "0" fill two API parameters with fixed values.
		HttpRequest.getInstance().patientRegister(RegisterNoCard.this, telePhone, idType, idNo, "", "0", userPassWord, codeValidate, FUNID2, RegisterNoCard.this);
	}
	
	// 处理拍照结果及权限结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The image path is taken again from FileUtil rather than from the returned intent.
		if (requestCode==REQUEST_CODE_CAMERA&&resultCode == Activity.RESULT_OK) {
			if (null != data) {
				String contentType = data.getStringExtra("contentType");
				String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
				if (!TextUtils.isEmpty(contentType)) {
					if ("IDCardFront".equals(contentType)) {
						recIDCard("front", filePath);
					} else if ("IDCardBack".equals(contentType)) {
						recIDCard("back", filePath);
					}
				}
			}
		}else if(requestCode == 103){
	        // The permission screen reports denial as resultCode 1; any other code opens the
	        // camera.
	        if(resultCode == 1){
	            Toast.makeText(this,"你已经拒绝权限！",Toast.LENGTH_LONG).show();
	        }else{
	            gotoCameraActivity();
	        }
	    }
	}
	
	/**
	 * 识别身份证
	 */
	private void recIDCard(String idCardSide, String filePath) {
		IDCardParams param = new IDCardParams();
		// Direction detection lets a rotated photo be read; quality 20 compresses the uploaded
		// image.
		param.setImageFile(new File(filePath));

		// 设置身份证正反面
		param.setIdCardSide(idCardSide);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像压缩质量
		param.setImageQuality(20);

		OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				// A null result leaves the field unchanged; a number that fails isIDNumber is
				// reported in a dialog instead of being filled in.
				if (result != null) {
					String str = result.getIdNumber().getWords();
					if (StringUtils.isIDNumber(str)) {
						et_cardno.getM_edit().setText(str);
					} else {
						alertText("", "未获取到正确的身份证信息");
					}
				}
			}

			@Override
			public void onError(OCRError error) {
                alertText("", error.getMessage());
			}
		});
	}
	
	//提示框
	private AlertDialog.Builder alertDialog;
	private void alertText(final String title, final String message) {
		// Posts to the UI thread because the OCR callbacks may arrive on another thread; the
		// reused builder is given a fresh title and message each time.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				alertDialog.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定",null)
				.show();
			}
			
		});
		
	}
	private DialogSelect dialogSelect;
	private DialogRegister dialogRegister;

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so they cannot update views after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
}
