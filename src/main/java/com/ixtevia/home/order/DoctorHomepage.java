/*
 * Shows a doctor or project profile and its booking schedule, built from the ClinicDoctorListData
 * in the "data" extra and the "selectflags" extra. Flag 0 builds two placeholder slots (AM, PM)
 * for one given date and fetches that day; flag 1 builds sixteen slots for today plus seven days
 * and fetches that range. Resule receives each response by funId and copies server records onto
 * matching placeholders, which feed the AM/PM buttons or the grid adapter. A slot with remaining
 * numbers opens DoctorHomepageOrder; the attention and consult buttons open the doctor circle.
 */
package com.ixtevia.home.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.DoctorHomepageAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.ClinicDoctorListData;
import com.ixtevia.entity.CommunityData;
import com.ixtevia.entity.DoctorWorksData;
import com.ixtevia.entity.QueryDPCData;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.MoreTextView;
import com.ixtevia.widget.NoScrollGridView;
import com.ixtevia.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DoctorHomepage extends BaseTitleActivity implements View.OnClickListener, HttpResult{
	public static DoctorHomepage instance;
	
	/**
	 * Each id is passed with its HttpRequest call and comes back as funId in Resule and
	 * dataComplete, which is how one callback tells the five responses apart.
	 */
	private static final int FUNID = 0; // 获得排班信息
	private static final int FUNID1 = 1; // 索引时间排班信息
	private static final int FUNID2 = 2; // 是否关注医生
	private static final int FUNID3 = 3; // 关注医生
	private static final int FUNID4 = 4; // 取消关注医生
	
	private RoundImageView iv_photo;
	private TextView mtv1, mtv2, mtv3, mtv4, mtv5, mtv6, mtv7, mtv8;
	private TextView tv_name, tv_departname, tv_attention, tv_consult, tv_introduction_title, tv_work_date;
	private TextView tv_am, tv_pm;
	private MoreTextView mv_introduction;
	private TextView tv_attention_person;
	private NoScrollGridView mGridView;
	private LinearLayout layout_attention_person, layout_patient;
	private LinearLayout layout_attention, layout_selectdoctor, layout_alldoctor;
	
	private DoctorHomepageAdapter adapter;
	private MyProgressDialog myProgressDialog;
	/**
	 * doctorWorksDatas holds the placeholder slots built by setDoctorWorks and shown on screen;
	 * doctorWorksDatas2 holds the list parsed from the latest schedule response and is read only
	 * while merging into the first.
	 */
	private List<DoctorWorksData> doctorWorksDatas, doctorWorksDatas2; //排班信息
	private ClinicDoctorListData clinicDoctorListData;
	private CommunityData communityData;
	
	/**
	 * Whether the current card holder follows the circle; set from the FUNID2 response and flipped
	 * by the follow and unfollow responses.
	 */
	private boolean dpc_isexist = false; //是否关注
	
	private String dateTime; // yyyy-MM-dd
	/**
	 * beginDate and endDate bound the schedule query: both equal dateTime in flag-0 mode, and run
	 * from today to today plus seven in flag-1 mode.
	 */
	private String beginDate; // yyyy-MM-dd
	private String endDate; // yyyy-MM-dd
	
	private String projectId; // 项目id
	/**
	 * Community id taken from communityData; it stays null when the item has no community, and it
	 * is the id sent by the membership requests.
	 */
	private String dpcid;
	/**
	 * 0 means booking only, for a single date; 1, also the default when the extra is missing,
	 * means week booking plus the doctor circle.
	 */
	private int selectflags = 0;
	
	@Override
	public void initView() {
		instance = this;
		setTitle("医生主页");
		updateSuccessView();
		iv_photo = (RoundImageView) getViewById(R.id.iv_photo);
		
		mtv1 = (TextView) getViewById(R.id.mtv1);
		mtv2 = (TextView) getViewById(R.id.mtv2);
		mtv3 = (TextView) getViewById(R.id.mtv3);
		mtv4 = (TextView) getViewById(R.id.mtv4);
		mtv5 = (TextView) getViewById(R.id.mtv5);
		mtv6 = (TextView) getViewById(R.id.mtv6);
		mtv7 = (TextView) getViewById(R.id.mtv7);
		mtv8 = (TextView) getViewById(R.id.mtv8);
		
		tv_name = (TextView) getViewById(R.id.tv_name);
		tv_departname = (TextView) getViewById(R.id.tv_departname);
		tv_attention = (TextView) getViewById(R.id.tv_attention);
		tv_consult = (TextView) getViewById(R.id.tv_consult);
		tv_introduction_title = (TextView) getViewById(R.id.tv_introduction_title);
		tv_work_date = (TextView) getViewById(R.id.tv_work_date);
		tv_am = (TextView) getViewById(R.id.tv_am);
		tv_pm = (TextView) getViewById(R.id.tv_pm);
		mv_introduction = (MoreTextView) getViewById(R.id.mv_introduction);
		
		tv_attention_person = (TextView) getViewById(R.id.tv_attention_person);
		
		layout_attention_person = (LinearLayout) getViewById(R.id.layout_attention_person);
		layout_attention = (LinearLayout) getViewById(R.id.layout_attention);
		layout_patient = (LinearLayout) getViewById(R.id.layout_patient);
		layout_alldoctor = (LinearLayout) getViewById(R.id.layout_alldoctor);
		layout_selectdoctor = (LinearLayout) getViewById(R.id.layout_selectdoctor);
		// The patient layout is always hidden on this screen.
		layout_patient.setVisibility(View.GONE);
		
		mGridView = (NoScrollGridView) getViewById(R.id.mGridView);
		
		// Circle views start hidden; initData shows them only when community data exists and
		// selectflags is 1.
		showCommunity(false);
	}

	@Override
	public void initData() {
		
		tv_departname.setText(getIntent().getStringExtra("dept"));
		
		clinicDoctorListData = (ClinicDoctorListData) getIntent().getExtras().getSerializable("data");
		// A missing extra falls back to an empty object, so the getters below are not called on
		// null; projectId and the texts then take whatever an empty instance returns.
		if (clinicDoctorListData == null) {
			clinicDoctorListData = new ClinicDoctorListData();
		}
		projectId = clinicDoctorListData.getProjectId();
		tv_name.setText(clinicDoctorListData.getProjectName());
		mv_introduction.setText(clinicDoctorListData.getIntroduction());
		
		String url = StringUtils.getString(clinicDoctorListData.getProjectImg());
		ImageLoader.getInstance().displayImage(url, iv_photo, ImageLoaderConfig.initDisplayOptions(true));
		
		communityData = clinicDoctorListData.getCommunityData();
		selectflags = getIntent().getIntExtra("selectflags", 1); // 0只有预约，1有圈子跟预约
		// Without community data the heading reads as a project introduction; with it, as a doctor
		// introduction, and the member count fills the follower label.
		if(communityData == null) {
			showCommunity(false);
			tv_introduction_title.setText("项目简介");
		}else {
			if(selectflags == 1) {
				showCommunity(true);
			}
			dpcid = communityData.getCommunityId();
			tv_attention_person.setText(communityData.getMemberCount());
			tv_introduction_title.setText("医生简介");
		}
		
		doctorWorksDatas = new ArrayList<>();
		doctorWorksDatas2 = new ArrayList<>();
		
		setWheek();
		
		myProgressDialog = new MyProgressDialog(this);
		
		// Slots are created before the request so the response has placeholders to merge into; any
		// selectflags value other than 0 or 1 builds no slots and sends no request.
		if(selectflags == 0) {
			// dateTime must be assigned here, before setDoctorWorks(2) stamps it onto both slots.
			dateTime = getIntent().getStringExtra("dateTime");
			setDoctorWorks(2);
			tv_work_date.setText(dateTime);
			layout_selectdoctor.setVisibility(View.VISIBLE);
			layout_alldoctor.setVisibility(View.GONE);
			beginDate = endDate = dateTime;
			bookingGetDoctorWork(FUNID);
		}else if(selectflags == 1){
			// Sixteen slots: indexes 0–7 are AM and 8–15 are PM, each dated today plus i % 8, so
			// index 9 is the PM slot for tomorrow; the request range of today to today plus seven
			// covers the same eight dates.
			setDoctorWorks(16);
			layout_selectdoctor.setVisibility(View.GONE);
			layout_alldoctor.setVisibility(View.VISIBLE);
			beginDate = StringUtils.getCurrentDate("yyyy-MM-dd");
			endDate = StringUtils.getDateAfter(7, "yyyy-MM-dd");
			bookingGetDoctorWork(FUNID1);
		}
		
		// The adapter gets the same list object that Resule later edits in place.
		adapter = new DoctorHomepageAdapter(this, doctorWorksDatas);
		mGridView.setAdapter(adapter);
		
		// Shown after the request is sent; dataComplete dismisses it.
		myProgressDialog.show();
	}

	@Override
	public void setListener() {
		tv_attention.setOnClickListener(this);
		tv_consult.setOnClickListener(this);
		tv_am.setOnClickListener(this);
		tv_pm.setOnClickListener(this);
		
		mGridView_onitemListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_am: // 上午
				// Relies on setDoctorWorks(2) having put the AM slot at index 0 and the PM slot at
				// index 1.
				DoctorWorksData doctorWorksData1 = doctorWorksDatas.get(0);
				// A count of -1 marks a slot the server never filled and 0 marks a full or
				// unreleased one, so only a positive count opens the order screen.
				if(doctorWorksData1.getNumberCount() > 0) {
					Intent intent = new Intent(this, DoctorHomepageOrder.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", doctorWorksData1);
					intent.putExtras(bundle);
					intent.putExtra("Protocol",clinicDoctorListData.getProtocol());
					startActivity(intent);
				}
			break;
			case R.id.tv_pm: // 下午
				DoctorWorksData doctorWorksData2 = doctorWorksDatas.get(1);
				if(doctorWorksData2.getNumberCount() > 0) {
					Intent intent = new Intent(this, DoctorHomepageOrder.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", doctorWorksData2);
					intent.putExtras(bundle);
					intent.putExtra("Protocol",clinicDoctorListData.getProtocol());
					startActivity(intent);
				}
			break;
			// Both buttons lead to the same circle screen, carrying the community id, doctor
			// details and member count from communityData.
			case R.id.tv_attention: // 关注TA
			case R.id.tv_consult: // 咨询
				QueryDPCData queryDPCData = new QueryDPCData();
				queryDPCData.setDpcId(communityData.getCommunityId());
				queryDPCData.setDoctorName(communityData.getDoctorName());
				queryDPCData.setDoctorGender(communityData.getDoctorGender());
				queryDPCData.setDoctorInfo(communityData.getDoctorInfo());
				queryDPCData.setDoctorPhoto(communityData.getDoctorPhoto());
				queryDPCData.setMemberCount(communityData.getMemberCount());
				DoctorCircle.startDoctorCircle(this, queryDPCData);
			break;
			default:
				break;
		}
	}
	
	private void mGridView_onitemListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps straight into doctorWorksDatas, so grid cells follow the slot
				// order from setDoctorWorks(16).
				DoctorWorksData doctorWorksData = doctorWorksDatas.get(position);
				if(doctorWorksData.getNumberCount() > 0) {
					Intent intent = new Intent(DoctorHomepage.this, DoctorHomepageOrder.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", doctorWorksData);
					intent.putExtras(bundle);
					intent.putExtra("Protocol",clinicDoctorListData.getProtocol());
					startActivity(intent);
				}
			}
		});
	}

	/** 是否显示圈子 */
	private void showCommunity(boolean b) {
		layout_attention_person.setVisibility(b ? View.VISIBLE : View.GONE);
		layout_attention.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	
	/** 设置7天后的日期 MM/dd */
	private void setWheek() {
		// Eight labels for today through today plus seven: the first three use fixed words and the
		// rest the weekday from getWeek2, each followed by MM/dd on a new line.
		mtv1.setText("今天" + "\n" + StringUtils.getCurrentDate("MM/dd"));
		mtv2.setText("明天" + "\n" + StringUtils.getDateAfter(1, "MM/dd"));
		mtv3.setText("后天" + "\n" + StringUtils.getDateAfter(2, "MM/dd"));
		mtv4.setText(StringUtils.getWeek2(StringUtils.getDateAfter(3, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(3, "MM/dd"));
		mtv5.setText(StringUtils.getWeek2(StringUtils.getDateAfter(4, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(4, "MM/dd"));
		mtv6.setText(StringUtils.getWeek2(StringUtils.getDateAfter(5, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(5, "MM/dd"));
		mtv7.setText(StringUtils.getWeek2(StringUtils.getDateAfter(6, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(6, "MM/dd"));
		mtv8.setText(StringUtils.getWeek2(StringUtils.getDateAfter(7, "yyyy-MM-dd"), "yyyy-MM-dd") + "\n" + StringUtils.getDateAfter(7, "MM/dd"));
	}
	
	/** 设置排班信息数据 */
	private void setDoctorWorks(int num) {
		// Of num slots, the first half are AM and the rest PM; num 2 gives index 0 AM and index 1
		// PM, both dated dateTime.
		for (int i = 0; i < num; i++) {
			DoctorWorksData doctorWorksData = new DoctorWorksData();
			if(i < num / 2) {
				doctorWorksData.setMeridiem("AM");
			}else {
				doctorWorksData.setMeridiem("PM");
			}
			if(num == 2) {
				doctorWorksData.setWorkDate(dateTime);
			}else if(num == 16){
				int a = i % 8;
				doctorWorksData.setWorkDate(StringUtils.getDateAfter(a, "yyyy-MM-dd"));
			}
			// -1 marks a slot with no server data yet; isNumberCount shows such a slot as blank
			// and disabled.
			doctorWorksData.setNumberCount(-1);
			doctorWorksDatas.add(doctorWorksData);
		}
	}
	
	/** 判断是否有余号 */
	private void isNumberCount(){
		// Each slot overwrites the AM or PM button in list order, so if several slots share a half
		// of the day, the last one wins; flag-0 mode builds exactly one of each.
		for (DoctorWorksData doctorWorksData : doctorWorksDatas) {
			if("AM".equals(doctorWorksData.getMeridiem())){
				if(doctorWorksData.getNumberCount() < 0) {
					tv_am.setText("");
					tv_am.setEnabled(false);
				}else {
					// With zero numbers left, a work state of 未放号 is shown as not yet released and
					// any other state as fully booked; a positive count enables booking.
					if("未放号".equals(doctorWorksData.getWorkState()) && doctorWorksData.getNumberCount() == 0) { // 未放号
						tv_am.setText("未放号");
						tv_am.setTextColor(Color.parseColor("#999999"));
						tv_am.setEnabled(false);
					}else if(!"未放号".equals(doctorWorksData.getWorkState()) && doctorWorksData.getNumberCount() == 0){ // 约满
						tv_am.setText("约满");
						tv_am.setTextColor(Color.parseColor("#999999"));
						tv_am.setEnabled(false);
					}else { // 预约
						tv_am.setText("预约");
						tv_am.setTextColor(Color.parseColor("#333333"));
						tv_am.setEnabled(true);
					}
				}
				
			}else if("PM".equals(doctorWorksData.getMeridiem())){
				if(doctorWorksData.getNumberCount() < 0) {
					tv_pm.setText("");
					tv_pm.setEnabled(false);
				}else {
					if("未放号".equals(doctorWorksData.getWorkState()) && doctorWorksData.getNumberCount() == 0) { // 未放号
						tv_pm.setText("未放号");
						tv_pm.setTextColor(Color.parseColor("#999999"));
						tv_pm.setEnabled(false);
					}else if(!"未放号".equals(doctorWorksData.getWorkState()) && doctorWorksData.getNumberCount() == 0){ // 约满
						tv_pm.setText("约满");
						tv_pm.setTextColor(Color.parseColor("#999999"));
						tv_pm.setEnabled(false);
					}else { // 预约
						tv_pm.setText("预约");
						tv_pm.setTextColor(Color.parseColor("#333333"));
						tv_pm.setEnabled(true);
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	public void Resule(String result, int funId) {
		if(funId == FUNID) {
			// 获得排班信息
			boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess"); // true 成功
			if(IsSuccess) { // 操作成功
				String DoctorWorks = JsonUtil.getString(result, "DoctorWorks");
				doctorWorksDatas2 = JsonUtil.convertJsonToList(DoctorWorks, new TypeToken<List<DoctorWorksData>>(){}.getType());
				// An empty schedule disables both buttons with blank text.
				if(StringUtils.isEmpty(doctorWorksDatas2)) {
					tv_am.setText("");
					tv_am.setTextColor(Color.parseColor("#999999"));
					tv_am.setEnabled(false);
					tv_pm.setText("");
					tv_pm.setTextColor(Color.parseColor("#999999"));
					tv_pm.setEnabled(false);
				}else {
					// Only the half of the day is compared, because both placeholders share one
					// date; a later record with the same meridiem overwrites an earlier one.
					for (DoctorWorksData doctorWorksData2 : doctorWorksDatas2) {
						for (DoctorWorksData doctorWorksData : doctorWorksDatas) {
							if(doctorWorksData.getMeridiem().equals(doctorWorksData2.getMeridiem())) {
								doctorWorksData.setWorkId(doctorWorksData2.getWorkId());
								doctorWorksData.setDepartmentName(doctorWorksData2.getDepartmentName());
								doctorWorksData.setNumberCount(doctorWorksData2.getNumberCount());
								doctorWorksData.setDoctorName(doctorWorksData2.getDoctorName());
								doctorWorksData.setProjectName(doctorWorksData2.getProjectName());
								doctorWorksData.setRoomName(doctorWorksData2.getRoomName());
								doctorWorksData.setWaitingArea(doctorWorksData2.getWaitingArea());
								doctorWorksData.setWorkState(doctorWorksData2.getWorkState());
							}
						}
					}
					if(selectflags == 0) {
						isNumberCount();
					}
				}
			} else {// 服务器返回错误信息
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}else if(funId == FUNID1) {
			// 索引时间排班信息
			boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess"); // true 成功
			if(IsSuccess) { // 操作成功
				String DoctorWorks = JsonUtil.getString(result, "DoctorWorks");
				doctorWorksDatas2 = JsonUtil.convertJsonToList(DoctorWorks, new TypeToken<List<DoctorWorksData>>(){}.getType());
				if(!StringUtils.isEmpty(doctorWorksDatas2)) {
					for (DoctorWorksData doctorWorksData2 : doctorWorksDatas2) {
						for (DoctorWorksData doctorWorksData : doctorWorksDatas) {
							// Server dates carry a time part in yyyy-MM-dd'T'HH:mm:ss form and are
							// cut to yyyy-MM-dd to compare with placeholder dates; a slot matches
							// only when date and AM/PM both agree, and unmatched slots keep their
							// -1 count.
							String date = StringUtils.convertDate(doctorWorksData2.getWorkDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
							if(date.equals(doctorWorksData.getWorkDate()) && doctorWorksData.getMeridiem().equals(doctorWorksData2.getMeridiem())) {
								doctorWorksData.setWorkId(doctorWorksData2.getWorkId());
								doctorWorksData.setDepartmentName(doctorWorksData2.getDepartmentName());
								doctorWorksData.setNumberCount(doctorWorksData2.getNumberCount());
								doctorWorksData.setDoctorName(doctorWorksData2.getDoctorName());
								doctorWorksData.setProjectName(doctorWorksData2.getProjectName());
								doctorWorksData.setRoomName(doctorWorksData2.getRoomName());
								doctorWorksData.setWaitingArea(doctorWorksData2.getWaitingArea());
								doctorWorksData.setWorkState(doctorWorksData2.getWorkState());
								doctorWorksData.setWorkDate(date);
							}
						}
					}
					// The adapter is updated only when the response had records; an empty list
					// leaves every cell in its placeholder state.
					adapter.setContentList(doctorWorksDatas);
				}
			} else {// 服务器返回错误信息
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}else if(funId == FUNID2) {
			// 是否关注医生
			boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess"); // true 成功
			if(IsSuccess) { // 操作成功
				// The attention label follows this flag: 取消关注 when already following, 关注TA
				// otherwise.
				dpc_isexist = JsonUtil.getBoolean(result, "dpc_isexist"); // true 已经关注
				if(dpc_isexist) {
					tv_attention.setText("取消关注");
				}else {
					tv_attention.setText("关注TA");
				}
			} else {// 服务器返回错误信息
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}else if(funId == FUNID3) {
			// 关注医生
			boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess"); // true 成功
			if(IsSuccess) { // 操作成功
				ToastUtil.showToastSuccess("已关注！");
				// Local state switches only after the server confirms, so a failed request leaves
				// the flag and label unchanged.
				dpc_isexist = true;
				tv_attention.setText("取消关注");
			} else {// 服务器返回错误信息
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}else if(funId == FUNID4) {
			// 取消关注医生
			boolean IsSuccess = JsonUtil.getBoolean(result, "IsSuccess"); // true 成功
			if(IsSuccess) { // 操作成功
				ToastUtil.showToastSuccess("已取消关注！");
				dpc_isexist = false;
				tv_attention.setText("关注TA"); 
			} else {// 服务器返回错误信息
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}
	}

	@Override
	public void dataError(int funId) {
		
	}

	@Override
	public void dataSuccess(int funId) {
		
	}

	@Override
	public void dataComplete(int funId) {
		// Runs after each response; the progress dialog is dismissed in every branch.
		if(funId == FUNID || funId == FUNID1) {
			if(TextUtils.isEmpty(dpcid)) {
				myProgressDialog.dismiss();
			}else {
				myProgressDialog.dismiss();
			}
		}else {
			myProgressDialog.dismiss();
		}
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.home_doctorhomepage;
	}
	
	/** 获得排班信息 */
	private void bookingGetDoctorWork(int FUNID) {
		// The parameter shadows the FUNID constant: the id passed by the caller, FUNID or FUNID1,
		// is what Resule receives back.
		HttpRequest.getInstance().bookingGetDoctorWork(this, projectId, beginDate, endDate, FUNID, this);
	}
	
	/** 是否关注医生 */
	private void dPCIsMember(boolean b) {
		// The three membership requests send dpcid and the "Cardcode" value read from MyShared;
		// the boolean argument is forwarded as given.
		HttpRequest.getInstance().dPCIsMember(this, dpcid, MyShared.GetString(this, "Cardcode", ""), b, FUNID2, this);
	}

	/** 关注医生 */
	private void dPCSubmitNewMember() {
		HttpRequest.getInstance().dPCSubmitNewMember(this, dpcid, MyShared.GetString(this, "Cardcode", ""), FUNID3, this);
	}
	
	/** 取消关注医生 */
	private void dPCRemoveMember() {
		HttpRequest.getInstance().dPCRemoveMember(this, dpcid, MyShared.GetString(this, "Cardcode", ""), FUNID4, this);
	}
}
