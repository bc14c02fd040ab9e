/*
 * Shows one doctor-patient circle. initData first fills the header from the QueryDPCData passed in
 * the launching intent. Each onStart then fetches fresh circle info by the static dpcid, and when
 * that succeeds dataSuccess chains a request for the current notice. Resule dispatches replies by
 * funID: 0 redraws the header and follow button from the membership state, 1 shows the latest
 * notice, and 2 and 3 record a follow or unfollow. memberState, set only by those replies, gates
 * the consult and follow actions in onClick; patient name and phone for a new consultation come
 * from a local database query started in initData.
 */
package com.ixtevia.home.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.ConsultationListData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.QueryDPCData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.main.FragmentQueryDPC;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医生圈子
 */
public class DoctorCircle extends BaseTitleActivity implements View.OnClickListener, HttpResult {
	/**
	 * Request ids passed to HttpRequest and handed back to Resule, dataSuccess and dataError to
	 * tell replies apart: 0 circle info, 1 current notice, 2 follow, 3 unfollow.
	 */
	private static final int FUNID = 0;
	private static final int FUNID1 = 1;
	private static final int FUNID2 = 2;
	private static final int FUNID3 = 3;
	/**
	 * Request code passed when opening MyConsult from onClick.
	 */
	private final static int RequestCode = 0;

	private Button btn_consult;
	private ImageView iv_photo;
	private RatingBar mRatingBar;
	private TextView tv_name, tv_position, tv_createtime, tv_attention_person, tv_bbs_content, tv_doctorinfo, tv_last_time, tv_online;
	private TextView tv_attention, tv_detail;
	private LinearLayout ll_my_consult;
	private MyProgressDialog myProgressDialog2;

	public static boolean isRefresh = false;

	private String dpc_photoPath = "";

	/**
	 * Stays null until the first circle-info reply; onClick treats null like any state other than
	 * "0" or "99", that is, as not following.
	 */
	private String memberState;
	private String lastConsultationTime2;

	public PatientInfoData patientInfoData;

	/**
	 * Static, so it is shared by every instance. initData takes the id from the extras whenever
	 * they carry one, and onDestroy resets it to "".
	 */
	public static String dpcid="";
	/**
	 * Handle of the Room query from getUserData, disposed in onDestroy so its callback no longer
	 * writes into this activity afterwards.
	 */
	private Disposable subscribe;

	/**
	 * Packs the circle data as the serializable "data" extra that initData reads back.
	 */
	public static void startDoctorCircle(Activity mActivity, QueryDPCData queryDPCData) {
		Intent intent = new Intent(mActivity, DoctorCircle.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", queryDPCData);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}

	private QueryDPCData queryDPCData;
	/**
	 * Static reference set in initView and cleared in onDestroy.
	 */
	public static DoctorCircle intance;

	@Override
	public void initView() {
		intance=this;
		setTitle("医生圈子");
		updateSuccessView();
		iv_photo = getViewById(R.id.iv_photo);
		iv_photo.setFocusableInTouchMode(true);
		tv_name = getViewById(R.id.tv_name);
		tv_online = getViewById(R.id.tv_online);
		tv_bbs_content = getViewById(R.id.tv_bbs_content);
		tv_position = getViewById(R.id.tv_position);
		tv_createtime = getViewById(R.id.tv_createtime);
		tv_attention_person = getViewById(R.id.tv_attention_person);
		tv_doctorinfo = getViewById(R.id.tv_doctorinfo);
		tv_attention = getViewById(R.id.tv_attention);
		tv_last_time = getViewById(R.id.tv_last_time);
		mRatingBar = getViewById(R.id.mRatingBar);
		// Indicator mode makes the rating display-only, so taps cannot change it.
		mRatingBar.setIsIndicator(true);
		ll_my_consult = getViewById(R.id.ll_my_consult);
		tv_detail = getViewById(R.id.tv_detail);
		tv_detail.setVisibility(View.GONE);
		btn_consult = getViewById(R.id.btn_consult);

		mRatingBar.setVisibility(View.GONE);
		tv_online.setVisibility(View.GONE);

	}

	@Override
	public void initData() {
		// Placeholder so onClick can read patient fields before the asynchronous query in
		// getUserData delivers a row.
		patientInfoData=new PatientInfoData();
		getUserData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			queryDPCData = (QueryDPCData) bundle.getSerializable("data");
		}
		if (queryDPCData == null)
			queryDPCData = new QueryDPCData();
		// Takes the incoming id when it is non-empty, and otherwise only when no id is held yet.
		// Example: dpcid holds "A" and an intent arrives without an id, so dpcid stays "A"; if
		// dpcid is empty it is overwritten even by an empty or null incoming id.
		if (!TextUtils.isEmpty(queryDPCData.getDpcId()) || TextUtils.isEmpty(dpcid))
			dpcid = queryDPCData.getDpcId();
		tv_name.setText(queryDPCData.getDoctorName());
		tv_attention_person.setText(queryDPCData.getMemberCount());
		tv_position.setVisibility(TextUtils.isEmpty(queryDPCData.getDoctorTitle()) ? View.GONE : View.VISIBLE);
		tv_position.setText(queryDPCData.getDoctorTitle());
		// Reformats the server's T-separated timestamp into a space-separated one for display.
		lastConsultationTime2 = StringUtils.convertDate(StringUtils.getString(queryDPCData.getLastConsultationTime()),
				"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
		tv_last_time.setText(lastConsultationTime2);
		String doctorInfo = StringUtils.getString(queryDPCData.getDoctorInfo());
		if (TextUtils.isEmpty(doctorInfo))
			tv_doctorinfo.setText("暂无简介");
		else
			tv_doctorinfo.setText(doctorInfo);
		dpc_photoPath = StringUtils.getString(queryDPCData.getDoctorPhoto());
		ImageLoader.getInstance().displayImage(dpc_photoPath, iv_photo,
				ImageLoaderConfig.initDisplayOptions3(true, R.drawable.doctor_profile_default));

		// Dismissed in dataError, or in dataSuccess for any funID except 0, so on the normal path
		// it stays up until the notice request succeeds.
		myProgressDialog2 = new MyProgressDialog(this);
		myProgressDialog2.show();
	}

	@Override
	public void setListener() {
		tv_detail.setOnClickListener(this);
		btn_consult.setOnClickListener(this);
		ll_my_consult.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_doctorcircle;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from another screen reloads membership state and
		// header from the server.
		getDpcInfo(false);
	}

	private void getUserData() {
		// Reads the stored patient on the io scheduler and delivers it on the main thread; a null
		// row is replaced by an empty PatientInfoData so later getters have an object to work on.
		subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PatientInfoData>() {
					@Override
					public void accept(PatientInfoData o) throws Exception {
						patientInfoData = o;
						if (o == null)
							patientInfoData = new PatientInfoData();

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Falls through, so the detail text and the consult button behave the same.
		case R.id.tv_detail:
		case R.id.btn_consult:// 发起会诊
			// Only a member ("0") may open a consultation; "99" and every other state just show an
			// error toast. The consultation is prefilled from the circle and the stored patient.
			if ("0".equals(memberState)) {
				ConsultationListData consultationListData = new ConsultationListData();
				// After a circle-info reply, queryDPCData is the server copy, not the one from the
				// intent.
				consultationListData.setCommunityId(queryDPCData.getDpcId());
				consultationListData.setDoctorCode(queryDPCData.getDoctorCode());
				consultationListData.setDoctorName(queryDPCData.getDoctorName());
				consultationListData.setDoctorInfo(queryDPCData.getDoctorInfo());
				consultationListData.setDoctorPhoto(queryDPCData.getDoctorPhoto());
				consultationListData.setPatientName(patientInfoData.getPatientName());
				consultationListData.setPatientPhone(patientInfoData.getTelephone());
				MyConsult.startActivity(this, consultationListData, RequestCode);
			} else {
				if ("99".equals(memberState)) {
					ToastUtil.showToastError("您还没有审核通过");
				} else
					ToastUtil.showToastError("您还没有关注医生");
			}

			break;
		case R.id.ll_my_consult:// 我的会诊
			Intent intent2 = new Intent(DoctorCircle.this, MyConsultList.class);
			// Hands on the static dpcid and the photo path last loaded into the header.
			intent2.putExtra("dpcid", dpcid);
			intent2.putExtra("photoPath", dpc_photoPath);
			startActivity(intent2);
			break;
		case R.id.tv_attention:
			// Toggles membership: a member unfollows, a pending "99" request does nothing, any
			// other state submits a join.
			if ("0".equals(memberState)) {
				dPCRemoveMember();
			} else if ("99".equals(memberState)) {

			} else {
				dPCSubmitNewMember();
			}

			break;

		default:
			break;
		}

	}

	/** 评星 */
	private void getEvaluate(String Evaluate2) {
		// Unparsable input becomes 0. Scores map in steps of 20 to stars: 45 gives 3, 80 gives 4,
		// 81 gives 5. Zero or negative leaves the current rating untouched.
		int Evaluate = StringUtils.stringToInt(Evaluate2, 0);
		if (Evaluate > 0 && Evaluate <= 20) {
			mRatingBar.setRating(1);
		} else if (Evaluate > 20 && Evaluate <= 40) {
			mRatingBar.setRating(2);
		} else if (Evaluate > 40 && Evaluate <= 60) {
			mRatingBar.setRating(3);
		} else if (Evaluate > 60 && Evaluate <= 80) {
			mRatingBar.setRating(4);
		} else if (Evaluate > 80) {
			mRatingBar.setRating(5);
		}
	}

	@Override
	public void action_ReTryData() {
		super.action_ReTryData();
		// Repeats the circle-info request that the notice request chains from, and shows the
		// dialog again.
		getDpcInfo(false);
		myProgressDialog2.show();
	}

	@Override
	public void Resule(String msg, int funID) {
		// Parsed once for all branches, though the notice branch reads IsSuccess from the raw
		// string.
		JSONObject result = JsonUtil.getJSONObject(msg);
		if (funID == FUNID) {
			if (JsonUtil.getBoolean(result, "IsSuccess")) {

				String dpcInfo = JsonUtil.getString(result, "DpcInfo");
				// Replaces the intent data with the server's DpcInfo; a failed parse falls back to
				// an empty object so the getters below are not called on null.
				queryDPCData = JsonUtil.convertJsonToObject(dpcInfo, QueryDPCData.class);
				if (queryDPCData == null)
					queryDPCData = new QueryDPCData();
				memberState = queryDPCData.getMemberState();

				// Picks one of three header states: member shows the last consultation time,
				// pending shows a waiting message, and anything else prompts the user to follow.
				if ("0".equals(memberState)) {
					tv_attention.setText("取消关注");
					tv_detail.setVisibility(View.VISIBLE);
					lastConsultationTime2 = StringUtils.convertDate(StringUtils.getString(queryDPCData.getLastConsultationTime()),
							"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
					tv_last_time.setText(lastConsultationTime2);
				} else {
					if ("99".equals(memberState)) {
						tv_attention.setText("待审核");
						tv_detail.setVisibility(View.GONE);
						tv_last_time.setText("已收到您的加入申请，请耐心等待");
					} else {
						tv_attention.setText("关注");
						tv_detail.setVisibility(View.GONE);
						tv_last_time.setText("无咨询信息，请先关注医患圈！");
					}
				}
				tv_name.setText(queryDPCData.getDoctorName());
				tv_attention_person.setText(queryDPCData.getMemberCount());
				tv_position.setVisibility(TextUtils.isEmpty(queryDPCData.getDoctorTitle()) ? View.GONE : View.VISIBLE);
				tv_position.setText(queryDPCData.getDoctorTitle());
				dpc_photoPath = StringUtils.getString(queryDPCData.getDoctorPhoto());
				ImageLoader.getInstance().displayImage(dpc_photoPath, iv_photo,
						ImageLoaderConfig.initDisplayOptions3(true, R.drawable.doctor_profile_default));

				String doctorInfo = StringUtils.getString(queryDPCData.getDoctorInfo());
				if (TextUtils.isEmpty(doctorInfo))
					tv_doctorinfo.setText("暂无简介");
				else
					tv_doctorinfo.setText(doctorInfo);

				dpc_photoPath = StringUtils.getString(queryDPCData.getDoctorPhoto());
				ImageLoader.getInstance().displayImage(dpc_photoPath, iv_photo,
						ImageLoaderConfig.initDisplayOptions3(true, R.drawable.doctor_profile_default));
			} else {
				ToastUtil.showToastError(JsonUtil.getString(msg, "Message"));
			}
		} else if (funID == FUNID1) {
			if (JsonUtil.getBoolean(msg, "IsSuccess")) {
				// Only the first entry of listNote is shown, with its creation time cut to the
				// date.
				JSONArray listNote = JsonUtil.getJSONArray(result, "listNote");
				if (JsonUtil.isEmpty(listNote)) {
					tv_bbs_content.setText("暂无公告");
				} else {
					JSONObject jsonObject = JsonUtil.getJSONObject(listNote, 0);
					String notemsg = JsonUtil.getString(jsonObject, "notemsg");
					if (TextUtils.isEmpty(notemsg))
						tv_bbs_content.setText("暂无公告");
					else
						tv_bbs_content.setText(notemsg);
					String time = JsonUtil.getString(jsonObject, "createtime");
					String CreateTime = StringUtils.convertDate(time, "yyyy-MM-dd'T'HH:mm:ss",
							"yyyy-MM-dd");
					tv_createtime.setText(CreateTime);
				}

			} else {
				ToastUtil.showToastError(JsonUtil.getString(msg, "Message"));
			}
		} else if (funID == FUNID2) {
			if (JsonUtil.getBoolean(result, "IsSuccess")) {
				ToastUtil.showToastSuccess("已关注！");
				// Updates the state locally instead of refetching, and raises
				// FragmentQueryDPC.isrefresh.
				memberState = "0";
				tv_attention.setText("取消关注");
				tv_detail.setVisibility(View.VISIBLE);
				FragmentQueryDPC.isrefresh = true;
			} else {
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		} else if (funID == FUNID3) {
			if (JsonUtil.getBoolean(result, "IsSuccess")) {
				ToastUtil.showToastSuccess("已取消关注！");
				// An empty state counts as not following in onClick.
				memberState = "";
				tv_attention.setText("关注");
				tv_detail.setVisibility(View.GONE);
				tv_last_time.setText("无咨询信息，请先关注医患圈！");
				FragmentQueryDPC.isrefresh = true;
			} else {
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}

	}

	@Override
	public void dataError(int funID) {
		// Any failed request ends loading and switches the screen to the error view.
		myProgressDialog2.dismiss();
		updateErrorView();
	}

	@Override
	public void dataComplete(int funID) {

	}

	@Override
	public void dataSuccess(int funID) {
		if (funID == FUNID) {
			// Chains the notice request only after circle info succeeds, without its own progress
			// display.
			dPCGetDPCCurrentNote(false);
		} else {
			myProgressDialog2.dismiss();
		}
		updateSuccessView();
	}

	@Override
	public void onBtnCancel() {
		// If MainActivity.instance is null, MainActivity is started before this screen closes.
		if(MainActivity.instance==null){
			Intent intent=new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		super.onBtnCancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		intance=null;
		// Resets the shared id so the next instance takes its id from its own intent.
		dpcid="";
		if (subscribe != null && !subscribe.isDisposed()) {
			subscribe.dispose();
		}
	}

	private void getDpcInfo(boolean isShow) {
		// The card code comes from shared preferences, with "" when none is stored.
		HttpRequest.getInstance().getDpcInfo(this, dpcid, MyShared.GetString(this, "Cardcode", ""), isShow, FUNID, this);
	}

	private void dPCGetDPCCurrentNote(boolean isShow) {
		HttpRequest.getInstance().dPCGetDPCCurrentNote(this, dpcid, isShow, FUNID1, this);
	}

	private void dPCSubmitNewMember() {
		HttpRequest.getInstance().dPCSubmitNewMember(this, dpcid, MyShared.GetString(this, "Cardcode", ""), FUNID2, this);
	}

	private void dPCRemoveMember() {
		HttpRequest.getInstance().dPCRemoveMember(this, dpcid, MyShared.GetString(this, "Cardcode", ""), FUNID3, this);
	}

}
