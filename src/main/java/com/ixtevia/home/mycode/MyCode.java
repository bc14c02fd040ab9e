/*
 * Shows the stored patient's QR code, card code and name, and lets the user freeze or unfreeze the
 * code. getinfo loads the record from the Room DAO off the main thread and sets the button label
 * and image visibility from accountState ("1", "2" or "3"). A button click opens a confirmation
 * dialog. Its onOK sends the freeze or unfreeze request, and Resule, keyed by the callback id,
 * updates the local state and views when the server reports success. The DB subscription is
 * disposed of in onDestroy.
 */
package com.ixtevia.home.mycode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageUtil2;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyCode extends BaseTitleActivity implements View.OnClickListener ,DialogOKListener ,HttpResult{

	private ImageView iv_code,iv_dongjie;
	private TextView name,cardcode;
	private Button btn_mybarcode,btn_submit;
	private DialogOK dialogOK;
	/**
	 * Callback ids that Resule uses to tell responses apart: FUNID for QR generation, FUNID1 for
	 * freeze, FUNID2 for unfreeze.
	 */
	private final static int FUNID = 0;
	private final static int FUNID1 =1;
	private final static int FUNID2 =2;
	private PatientInfoData patientInfoData;
	private Disposable subscribe;

	@Override
	public void initView() {
		setTitle("我的二维码");
		updateSuccessView();
		iv_code = (ImageView)getViewById(R.id.iv_code);
		iv_dongjie = (ImageView)getViewById(R.id.iv_dongjie);
		name = (TextView)getViewById(R.id.name);
		cardcode = (TextView)getViewById(R.id.cardcode);
		btn_mybarcode = (Button)getViewById(R.id.btn_mybarcode);
		btn_submit = (Button)getViewById(R.id.btn_submit);
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_mycode;
	}

	@Override
	public void initData() {
		//开启最大亮度
		Manager.setLight(this,255);
		dialogOK = new DialogOK(this, this);
		// An empty placeholder, so a click before the database result arrives sees a null
		// accountState, matches no branch and does nothing.
		patientInfoData = new PatientInfoData();
		getinfo();
	}

	@Override
	public void setListener() {
		btn_mybarcode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	private void getinfo(){
		subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao()
				.queryPatientInfoData()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PatientInfoData>() {
					@Override
					public void accept(PatientInfoData patientInfoData) throws Exception {
						if(patientInfoData==null){
							patientInfoData = new PatientInfoData();
						}
						// Replaces the placeholder, so onClick and onOK act on the loaded state.
						MyCode.this.patientInfoData=patientInfoData;
						String accountState=patientInfoData.getAccountState();
						// State "1" shows the QR code with the freeze label. States "2" and "3"
						// hide it and show the frozen image instead. Any other value leaves the
						// views as they are.
						if("1".equals(accountState)){
							btn_submit.setText("冻结");
							iv_code.setVisibility(View.VISIBLE);
							iv_dongjie.setVisibility(View.GONE);
						} else if("2".equals(accountState)){
							btn_submit.setText("已作废");
							iv_code.setVisibility(View.GONE);
							iv_dongjie.setVisibility(View.VISIBLE);
						} else if("3".equals(accountState)){
							btn_submit.setText("解冻");
							iv_code.setVisibility(View.GONE);
							iv_dongjie.setVisibility(View.VISIBLE);
						}
						cardcode.setText(patientInfoData.getCardcode());
						name.setText(patientInfoData.getPatientName());
						// The QR image is decoded from the string stored with the record rather
						// than generated on the device.
						String imgString = StringUtils.getString(patientInfoData.getQRcode());
						iv_code.setImageBitmap(ImageUtil2.stringtoBitmap(imgString));
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_mybarcode:
				MyBarCode.startMyBarCode(this);
				break;
			case R.id.btn_submit:
				// The dialog is only shown for states "1" and "3". State "2" and unknown states
				// give no action, so onOK is never reached for them from here.
				String accountState=patientInfoData.getAccountState();
				if("1".equals(accountState)){
					dialogOK.setContent("确定要冻结二维码吗？冻结之后，将不能进行二维码就诊、缴费、取药等操作");
					dialogOK.show();
				} else{
					if("2".equals(accountState)){

					} else if("3".equals(accountState)){
						dialogOK.setContent("确定要解冻二维码吗？解结之后，将可以通过生成的二维码就诊、缴费、取药等操作");
						dialogOK.show();
					}
				}
				break;
		}
	}

	@Override
	public void onOK() {
		// Re-reads the state at confirmation time, so the request matches the label the dialog was
		// opened for.
		String accountState=patientInfoData.getAccountState();
		if("1".equals(accountState)){
			frozeQRCode();
		} else{
			if("2".equals(accountState)){

			} else if("3".equals(accountState)){
				unFrozeQRCode();
			}

		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void Resule(String result, int CallBackFunID) {
		// Every response is read for IsSuccess first. On failure, each branch shows the server's
		// Message as an error toast.
		boolean isSuccess = JsonUtil.getBoolean(result, "IsSuccess");
		if(CallBackFunID == FUNID){
			if(isSuccess){
				String imgString = JsonUtil.getString(result, "qrcode");
				iv_code.setImageBitmap(ImageUtil2.stringtoBitmap(imgString));
			}else{
				String message = JsonUtil.getString(result, "Message");
				ToastUtil.showToastError(message);
			}
		}else if (CallBackFunID == FUNID1) {
			if(isSuccess){
				// The local state is set to "3", the value frozeQRCode sent, so a later click
				// offers unfreeze without reloading from the database.
				patientInfoData.setAccountState("3");
				btn_submit.setText("解冻");
				iv_code.setVisibility(View.GONE);
				iv_dongjie.setVisibility(View.VISIBLE);
				ToastUtil.showToastSuccess("已冻结成功");
			}else{
				String message = JsonUtil.getString(result, "Message");
				ToastUtil.showToastError(message);
			}
		} else if (CallBackFunID == FUNID2) {
			if(isSuccess){
				// Back to "1", matching the value unFrozeQRCode sent, so the next click offers
				// freeze again.
				patientInfoData.setAccountState("1");
				btn_submit.setText("冻结");
				iv_code.setVisibility(View.VISIBLE);
				iv_dongjie.setVisibility(View.GONE);
				ToastUtil.showToastSuccess("已解冻成功");
			}else{
				String message = JsonUtil.getString(result, "Message");
				ToastUtil.showToastError(message);
			}
		}
	}

	@Override
	public void dataComplete(int CallBackFunID) {

	}

	@Override
	public void dataError(int CallBackFunID) {

	}

	@Override
	public void dataSuccess(int CallBackFunID) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscribe != null && !subscribe.isDisposed()) {
			subscribe.dispose();
		}
	}

	/**
	 * Builds the request payload "%1%card%id%date%" and asks the server for a QR image, which
	 * Resule shows under FUNID.
	 */
	private void QRCode(){
		String cardNo=StringUtils.getString(patientInfoData.getCardNO());
		// A card number of exactly 18 characters gets "**" appended (20 in total). Any other
		// length gets "*****", so a 10-character number becomes 15.
		cardNo+=cardNo.length()==18?"**":"*****";

		String idno=StringUtils.getString(patientInfoData.getCardcode());
		// Pads the card code with '*' up to 8 characters, for example "12345" becomes "12345***".
		// Longer codes are left whole.
		if(idno.length()<8){
			// 不足8位用*补齐
			for(int i=idno.length();i<8;i++){
				idno+="*";
			}
		}

		String d=StringUtils.getCurrentDate("yyyy-MM-dd");
		// Removing the hyphens turns the date into eight digits in yyyyMMdd form.
		d=d.replace("-","");

		String data="";
		try {
			// URL encoding turns every '%' separator into "%25". If encoding throws, data stays
			// empty and the request is still sent.
			data= URLEncoder.encode("%1%"+cardNo+"%"+idno+"%"+d+"%","utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpRequest.getInstance().QRCode(this,data,FUNID,this);
	}
	
	private void frozeQRCode(){
		// "3" is the target state, the same value Resule stores locally when the freeze succeeds.
		HttpRequest.getInstance().frozeQRCode(this,
				patientInfoData.getAccountID(),
				"3",
				FUNID1,
				this);
	}
	
	private void unFrozeQRCode(){
		// "1" is the target state. The card number and card code are each passed twice, in the
		// positions the HttpRequest method expects.
		HttpRequest.getInstance().unFrozeQRCode(this,
				patientInfoData.getAccountID(),
				"1",
				patientInfoData.getCardNO(),
				"1",
				patientInfoData.getCardcode(),
				patientInfoData.getCardNO(),
				"1",
				patientInfoData.getCardcode(),
				FUNID2,
				this);
	}
}
