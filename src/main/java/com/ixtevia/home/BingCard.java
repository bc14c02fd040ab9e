/*
 * Binds a card by its number: the screen loads the locally stored patient record, then sends the
 * typed card number together with that record's telephone to the server. The reply arrives in
 * Resule, which compares the returned card number with the stored one, ignoring case. On a match
 * it writes the returned patient ID and gender into the local record and opens BingCardMyInfo with
 * the reply; on a mismatch it shows a dialog whose OK opens UpdateCardNo. The record query runs on
 * an io thread and is disposed with the activity.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.BingCardMyInfoData;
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

/**
 * 医卡通绑定
 */
public class BingCard extends BaseTitleActivity implements View.OnClickListener, DialogOKListener, HttpResult {

	/**
	 * Set in initView and cleared in onDestroy, so it points at the live screen only while one
	 * exists.
	 */
	public static BingCard instance     = null;
	private Disposable     subscribe    = null;
	private EditText       et_carcode;
	private Button         btn_next;
	private PatientInfoData      patientInfoData;
	private DialogOK         dialogOK;
	private static final int FUNID          = 0;

	@Override
	public int getMainLayout() {
		return R.layout.home_bingcard;
	}

	@Override
	public void initView() {
		instance = this;
		setTitle("医卡通");
		updateSuccessView();
		et_carcode = (EditText) getViewById(R.id.et_carcode);
		btn_next = (Button) getViewById(R.id.btn_next);
	}

	@Override
	public void initData() {
		dialogOK = new DialogOK(this, this);

		//数据库中的就诊人信息
		patientInfoData = new PatientInfoData();

		// Until this asynchronous query delivers, the empty placeholder above is used, so an early
		// click sends that placeholder's telephone.
		getinfo();
	}

	@Override
	public void setListener() {
		btn_next.setOnClickListener(this);
	}

	/**
	 * 查询当前就诊人信息
	 */
	private void getinfo() {

		subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Consumer<PatientInfoData>() {
							@Override
							public void accept(PatientInfoData patientinfo) {
								// A null record is replaced by an empty one so later calls on
								// patientInfoData do not throw.
								if (patientinfo == null) {
									patientinfo = new PatientInfoData();
								}
								patientInfoData = patientinfo;
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				String card_code = StringUtils.getEditText(et_carcode);
				// Blank input stops here with a toast, and no request is sent.
				if (TextUtils.isEmpty(card_code)) {
					ToastUtil.showToastError("请输入医卡通号");
				} else {
					userManageGetPatientInfoByCardCode(card_code, "", true);
				}
				break;
		}
	}

	@Override
	public void onOK() {
		UpdateCardNo.startUpdateCardNo(BingCard.this);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void Resule(String result, int ApiID) {
		boolean success = JsonUtil.getBoolean(result, "IsSuccess");
		if (success) {
			String          str              = JsonUtil.getString(result, "PatientInfoByCardCode_Result");
			BingCardMyInfoData bingCardMyInfoData = JsonUtil.convertJsonToObject(str, BingCardMyInfoData.class);
			// A reply that fails to convert becomes an empty object so the card comparison below
			// still runs instead of throwing.
			if (bingCardMyInfoData == null) {
				bingCardMyInfoData = new BingCardMyInfoData();
			}
			String dataCardNo = StringUtils.getString(patientInfoData.getCardNO());
			String reqCardNo  = StringUtils.getString(bingCardMyInfoData.getCardNO());

			if (dataCardNo.equalsIgnoreCase(reqCardNo)) {
				patientInfoData.setPatientID(bingCardMyInfoData.getPatientID());
				patientInfoData.setGenderCode(bingCardMyInfoData.getGenderCode());
				// Patient ID and gender are saved to the local record before the next screen
				// opens.
				RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);	//更新patientID

				Intent intent1 = new Intent(BingCard.this, BingCardMyInfo.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("bingCardMyInfoData", bingCardMyInfoData);
				intent1.putExtras(bundle1);
				startActivity(intent1);
			} else {
				dialogOK.setContent("注册的证件信息与办理的医卡通证件信息不匹配！是否要修改注册时填写的证件信息？");
				dialogOK.show();
			}
		} else {
			String message = JsonUtil.getString(result, "Message");
			ToastUtil.showToastError(message);
		}
	}

	@Override
	public void dataSuccess(int ApiID) {

	}

	@Override
	public void dataError(int ApiID) {

	}

	@Override
	public void dataComplete(int ApiID) {

	}

	/**
	 * 通过医卡通获取就诊人信息
	 */
	private void userManageGetPatientInfoByCardCode(String cardCode, String guideId, boolean showdialog) {
		// The reply is delivered to Resule with FUNID as its API id.
		HttpRequest.getInstance().userManageGetPatientInfoByCardCode(BingCard.this, cardCode, patientInfoData.getTelephone(), guideId, "0", showdialog, FUNID, BingCard.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;

		// Disposing the query stops its callback from writing into a destroyed screen.
		if (null != subscribe) {
			if (!subscribe.isDisposed()) {
				subscribe.dispose();
			}
		}
	}
}
