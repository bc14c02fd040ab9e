/*
 * Two-tab screen that swaps a personal-info fragment and a spouse-info fragment inside fm_View.
 * The fragments are built at once when PermissionsUtil.openPermissions returns true. Otherwise
 * they are built in onActivityResult once request code 100 returns a result other than 1. getinfo
 * loads stored PatientCoupleInfoData from Room on an io thread and delivers it on the main thread,
 * and the spouse tab checks its card code. Without a card code, a dialog's OK button queries the
 * server by the saved card code. Resule then opens HaveMyCoupleCardOr in online-card mode.
 */
package com.ixtevia.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.BingCardMyInfoData;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.utils.BingCardUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyAndCoupleInfo extends BaseActivity implements View.OnClickListener, HttpResult {
	private FragmentManager fragmentManager;
	private FragmentMyInfo fragmentMyInfo;
	private FragmentMyCoupleInfo fragmentMyCoupleInfo;
	private TextView tv_personal, tv_spouse;
	private TextView m_back;
	private Fragment mContent;
	private DialogOK dialogok;
	private PatientCoupleInfoData patientCoupleInfoData;
	private static final int FUNID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before setListener, because the listeners attach to the views it looks
		// up.
		initView();
		initData();
		setListener();

	}

	private void initView() {
		m_back = (TextView) getViewById(R.id.m_back);
		tv_personal = (TextView) getViewById(R.id.tv_personal);
		tv_spouse = (TextView) getViewById(R.id.tv_spouse);

	}

	private void initData() {
		// The dialog is built before the permission check, so it exists whichever way that check
		// goes.
		dialogok = new DialogOK(this, mDialogOKListener);
		dialogok.setContent("尊敬的用户你好，为了方便您的就诊，请完善您的信息。");
		dialogok.setButtonName("稍后再说", "立即完善");
		if (PermissionsUtil.openPermissions(this, PermissionsUtil.PERMISSIONS2, Permissions)) {
			fragmentMyInfo = new FragmentMyInfo();
			fragmentMyCoupleInfo = new FragmentMyCoupleInfo();
			fragmentManager = getSupportFragmentManager();
			FragmentTransaction lftrans = fragmentManager.beginTransaction();
			lftrans.replace(R.id.fm_View, fragmentMyInfo).commit();
			mContent = fragmentMyInfo;
		}
		// This empty placeholder lets a spouse-tab tap read a card code before the Room query
		// delivers its data.
		patientCoupleInfoData = new PatientCoupleInfoData();
		getinfo();
	}

	private void setListener() {
		m_back.setOnClickListener(this);
		tv_personal.setOnClickListener(this);
		tv_spouse.setOnClickListener(this);
	}

	private Disposable subscribe;

	private void getinfo() {
		// The subscription is kept so onDestroy can dispose it. Each emitted value replaces
		// patientCoupleInfoData.
		subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().queryPatientCoupleInfoData()
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PatientCoupleInfoData>() {
					@Override
					public void accept(PatientCoupleInfoData infoData) throws Exception {
						if (infoData == null) {
							infoData = new PatientCoupleInfoData();
						}
						patientCoupleInfoData = infoData;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_back:
			finish();
			break;
		case R.id.tv_personal:
			setPagerStatus(0);
			switchContent(mContent, fragmentMyInfo);
			break;
		case R.id.tv_spouse:
			// An empty card code shows the dialog and keeps the current fragment. Otherwise the
			// spouse fragment is shown. The tab is highlighted either way, and both dialog
			// callbacks switch it back to personal.
			String Cardcode = StringUtils.getString(patientCoupleInfoData.getCardcode());
			if (TextUtils.isEmpty(Cardcode)) {
				dialogok.show();
			} else {
				switchContent(mContent, fragmentMyCoupleInfo);
			}
			setPagerStatus(1);
			break;

		case R.id.button:
			Intent intent = new Intent(MyAndCoupleInfo.this, HaveMyCoupleCardOr.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void switchContent(Fragment from, Fragment to) {
		// A tap on the tab already shown does nothing. The first switch to a fragment adds it;
		// later switches only hide and show. This needs fragmentManager, which is set only after
		// the fragments are built.
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) {    // 先判断是否被add过
				transaction.hide(from).add(R.id.fm_View, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	/**
	 * 0 highlights the personal tab and 1 the spouse tab. Any other value changes nothing.
	 */
	private void setPagerStatus(int position) {
		if (position == 0) {
			tv_personal.setBackgroundResource(R.drawable.accountlist_topleft_back_click);
			tv_personal.setTextColor(getResources().getColor(R.color.topcolor));
			tv_spouse.setBackgroundResource(R.drawable.accountlist_topright_back_normal);
			tv_spouse.setTextColor(getResources().getColor(R.color.white));
		} else if (position == 1) {
			tv_personal.setBackgroundResource(R.drawable.accountlist_topleft_back_normal);
			tv_personal.setTextColor(getResources().getColor(R.color.white));
			tv_spouse.setBackgroundResource(R.drawable.accountlist_topright_back_click);
			tv_spouse.setTextColor(getResources().getColor(R.color.topcolor));
		}
	}

	private DialogOKListener mDialogOKListener = new DialogOKListener() {
		@Override
		public void onOK() {
			// Reads the key that HaveMyCoupleCardOr also writes after an online card opening,
			// defaulting to "".
			String cardCode = MyShared.GetString(MyAndCoupleInfo.this, "Cardcode", "");
			userManageGetPatientInfoByCardCode(cardCode, "", true);
			setPagerStatus(0);
		}

		@Override
		public void onCancel() {
			setPagerStatus(0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Permissions) {
			// A resultCode of 1 is treated as a denial and closes the screen. Any other code
			// builds the fragments as initData would.
			if (resultCode == 1) {
				Toast.makeText(MyAndCoupleInfo.this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
				finish();
			} else {
				fragmentMyInfo = new FragmentMyInfo();
				fragmentMyCoupleInfo = new FragmentMyCoupleInfo();
				fragmentManager = getSupportFragmentManager();
				FragmentTransaction lftrans = fragmentManager.beginTransaction();
				lftrans.replace(R.id.fm_View, fragmentMyInfo).commit();
				mContent = fragmentMyInfo;
			}
		}
	}

	/**
	 * The same request code is passed to openPermissions and checked in onActivityResult.
	 */
	private static final int Permissions = 100;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposing stops Room results from being delivered to a destroyed activity.
		if (subscribe != null && !subscribe.isDisposed()) {
			subscribe.dispose();
		}
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_myandcoupleinfo;
	}

	@Override
	public void dataSuccess(int funId) {

	}

	@Override
	public void dataError(int funId) {

	}

	@Override
	public void dataComplete(int funId) {

	}

	/**
	 * 获得用户是否完善夫妻，夫妻卡号 PatientInfoByCardCode
	 */
	@Override
	public void Resule(String ResultString, int funId) {
		if (JsonUtil.getBoolean(ResultString, "IsSuccess")) {
			BingCardMyInfoData myInfoData = JsonUtil.convertJsonToObject(
					JsonUtil.getString(ResultString, "PatientInfoByCardCode_Result"), BingCardMyInfoData.class);
			Intent intent = new Intent(MyAndCoupleInfo.this, HaveMyCoupleCardOr.class);
			Bundle bundle = new Bundle();
			OnlineCardOpenEntiity onlineCardOpenEntiity = new OnlineCardOpenEntiity();
			// The new entity and the parsed myInfoData are passed to
			// BingCardUtils.saveBingcCardInfo. That entity is then handed to HaveMyCoupleCardOr.
			BingCardUtils.saveBingcCardInfo(this, onlineCardOpenEntiity, myInfoData);
			bundle.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
			intent.putExtras(bundle);
			intent.putExtra("isShowPerfectMy", false);//在线开卡时不显示 [完善个人信息]
			// HaveMyCoupleCardOr uses this value to tell an existing offline couple binding ("0"
			// or empty means none) from no binding.
			intent.putExtra("PatientRelationID", StringUtils.getString(myInfoData.getPatientRelationID()));
			// HaveMyCoupleCardOr reads this back through getFlags as flags == 1, choosing its
			// online-card operate types.
			intent.setFlags(1);//标示不是挂号完善，而是 在线开卡完善配偶信息
			startActivity(intent);
		} else {
			String Message = JsonUtil.getString(ResultString, "Message");
			ToastUtil.showToastError(Message);
		}
	}

	/**
	 * 获得用户是否完善夫妻，夫妻卡号 PatientInfoByCardCode
	 */
	private void userManageGetPatientInfoByCardCode(String CardCode, String PatientName, boolean is) {
		String Telephone = MyShared.GetString(this, "Telephone", "");
		// The telephone comes from shared preferences, defaulting to "". The reply reaches Resule
		// with FUNID 0.
		HttpRequest.getInstance().userManageGetPatientInfoByCardCode(this, CardCode, Telephone, PatientName, "0", is, FUNID, this);
	}
}
