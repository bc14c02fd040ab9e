/*
 * Shows the embryo and gamete renewal record for the card code held in shared preferences, in a
 * header above an expandable list of payment groups. Loading is a chain: the embryo-info request
 * (FUNID) fills the header and may add an arrears group, and when it completes, dataComplete
 * starts the charge-info request (FUNID1). That request appends a payment group, hands the shared
 * list to the adapter and expands every group. The pay button first refreshes the patient record
 * (FUNID2) and only then opens EmbryonPay, and a successful return from there repeats the chain. A
 * failure that mentions spouse information opens a dialog, whose OK looks the patient up by card
 * code (FUNID4) and moves on to HaveMyCoupleCardOr.
 */
package com.ixtevia.home.embryon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.EmbryoInfoListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.BingCardMyInfoData;
import com.ixtevia.entity.EmbryoInfoListData;
import com.ixtevia.entity.OnlineCardOpenEntiity;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.PaymentListData;
import com.ixtevia.home.HaveMyCoupleCardOr;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.BingCardUtils;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的胚胎
 *
 */
public class MyEmbryon extends BaseTitleActivity implements View.OnClickListener, HttpResult{
	
	/**
	 * Request ids passed to HttpRequest and compared in Resule, dataComplete and dataError to tell
	 * which response is being handled.
	 */
	private final static int FUNID = 0;
	private final static int FUNID1 = 1;
	private final static int FUNID2 = 2;
	private final static int FUNID3 = 3;
	private final static int FUNID4 = 4;
	/**
	 * Request code for EmbryonPay; onActivityResult reloads only when the returned code matches
	 * this one and the result is OK.
	 */
	private final static int EmbryonPayCode = 0;
	
	private DialogOK dialogok;
	private SwipeRefreshLayout mSwipeRefreshLayout;//刷新
	private TextView tv_alert;
	private TextView tv_MaleName;
	private TextView tv_MaleIdCard;
	private TextView tv_FemaleName;
	private TextView tv_FemaleIdCard;
	private TextView tv_InArrears;
	private TextView tv_ExpiryDate;
	private TextView tv_look;
	/**
	 * HTML notice built in initData and rendered with Html.fromHtml whenever embryo info is
	 * present.
	 */
	private String alert;
	private Button btn_pay;
	private Button btn_apply;
	private LinearLayout layout_info;
	private String alert_no;
	private MyProgressDialog myProgressDialog;
	private ExpandableListView mExpandableListView;
	private EmbryoInfoListAdapter adapter;
	/**
	 * List shared with the adapter. A FUNID success clears it and may add the arrears group, then
	 * FUNID1 appends the payment group, so arrears always comes first.
	 */
	private List<EmbryoInfoListData> embryoInfoListDatas;
	/**
	 * Taken from EmbryoInfo and passed to EmbryonPay; it stays null until a load returns embryo
	 * info.
	 */
	private String RecordId;
	/**
	 * Also from EmbryoInfo, and 0 until then; it goes to EmbryonPay and, as a string, to
	 * MyEmbryonOwe.
	 */
	private int MinChargeMonthCount;
	
	public static void startMyEmbryon(Activity activity){
		activity.startActivity(new Intent(activity,MyEmbryon.class));
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.my_embryon;
	}

	@Override
	public void initView() {
		setTitle("胚胎、配子续费");
		updateSuccessView();
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_green_light,android.R.color.holo_red_light);
		mExpandableListView = (ExpandableListView) findViewById(R.id.mExpandableListView);
		// The summary views looked up below belong to this header, which scrolls with the list
		// instead of sitting in the activity layout.
		View view = LayoutInflater.from(this).inflate(R.layout.myembryon, null);
		mExpandableListView.addHeaderView(view);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		tv_MaleName = (TextView) findViewById(R.id.tv_MaleName);
		tv_MaleIdCard = (TextView) findViewById(R.id.tv_MaleIdCard);
		tv_FemaleName = (TextView) findViewById(R.id.tv_FemaleName);
		tv_FemaleIdCard = (TextView) findViewById(R.id.tv_FemaleIdCard);
		tv_InArrears = (TextView) findViewById(R.id.tv_InArrears);
		tv_ExpiryDate = (TextView) findViewById(R.id.tv_ExpiryDate);
		tv_look = (TextView) findViewById(R.id.tv_look);
		tv_look.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_look.getPaint().setAntiAlias(true);//抗锯齿
		// The summary block, pay button and view link stay hidden until Resule finds embryo info.
		tv_look.setVisibility(View.GONE);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		btn_pay.setVisibility(View.GONE);
		layout_info.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		dialogok = new DialogOK(this, mDialogOKListener);
		alert = "<font color= \"#666666\">以下为您的胚胎信息，如对信息有任何疑问，您可以申请人工服务，进行人工查询</font>"
	    +"<font color= \"#EA1E1D\">（冻胚费用一旦缴纳概不退费）</font>"
		+"<font color= \"#666666\">。</font>";
		alert_no = "抱歉，暂未查询到您的胚胎信息。";
		myProgressDialog = new MyProgressDialog(this);
		embryoInfoListDatas = new ArrayList<EmbryoInfoListData>();
		adapter = new EmbryoInfoListAdapter(this, embryoInfoListDatas);
		mExpandableListView.setAdapter(adapter);
		// The progress dialog shown here is dismissed when the charge-info request completes, or
		// in Resule when the embryo-info request fails.
		getEmbryoInfo(false);
		myProgressDialog.show();
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
		btn_apply.setOnClickListener(this);
		tv_look.setOnClickListener(this);
		setOnGroupClickListener();
		// A pull repeats the same two-request chain; dataComplete stops the spinner after each
		// request.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getEmbryoInfo(false);
						myProgressDialog.show();
					}
				});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay://缴费
			// The pay page is not opened here: the patient record is refreshed first, and
			// dataComplete for FUNID2 opens EmbryonPay.
			getPatientInfoList(true);
			break;
		case R.id.btn_apply://申请人工服务
			submitQueryApplication(true);
			break;
		case R.id.tv_look://查看
			// The month count travels as a string because MyEmbryonOwe sends it as-is with its
			// price request.
			MyEmbryonOwe.startActivity(this,String.valueOf(MinChargeMonthCount));
			break;
		default:
			break;
		}
	}
	
	/**初始化胚胎信息
	 * @param result
	 */
	private void setData(JSONObject result){
		JSONArray ChargeInfo = JsonUtil.getJSONArray(result, "ChargeInfo");
		if(JsonUtil.isEmpty(ChargeInfo)){
			layout_info.setVisibility(View.GONE);
			btn_pay.setVisibility(View.GONE);
			tv_alert.setText(alert_no);
		}else{
			layout_info.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.VISIBLE);
			tv_alert.setText(Html.fromHtml(alert));
			JSONObject chargeInfo = JsonUtil.getJSONObject(ChargeInfo, 0);
			tv_MaleName.setText(JsonUtil.getString(chargeInfo, "MaleName"));//男
			tv_MaleIdCard.setText(JsonUtil.getString(chargeInfo, "MaleIdCard"));
			tv_FemaleName.setText(JsonUtil.getString(chargeInfo, "FemaleName"));//女
			tv_FemaleIdCard.setText(JsonUtil.getString(chargeInfo, "FemaleIdCard"));
			String ExpireDate = JsonUtil.getString(chargeInfo, "ExpireDate");//到期时间
			ExpireDate = StringUtils.convertDate(ExpireDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");//时间转换
			tv_ExpiryDate.setText(ExpireDate);
		}
		boolean IsOldSystemPatient = JsonUtil.getBoolean(result, "IsOldSystemPatient");//是否老系统
		boolean IsNewSystemPatient = JsonUtil.getBoolean(result, "IsNewSystemPatient");//是否新系统
		if(IsOldSystemPatient || IsNewSystemPatient){
			tv_alert.setText(Html.fromHtml(alert));
		}else{
			tv_alert.setText("以下为您的胚胎信息");
		}
	}
	
	/** ExpandableListView父项点击事件
	 * 
	 */
	private void setOnGroupClickListener(){
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
						
						// Returning true consumes the tap, so users cannot collapse groups that
						// expandGroup has opened.
						return true;
				}
			});
	}
	
	/**
	 * 扩展ExpandableListView的所有父项
	 */
	private void expandGroup() {
		// Every group is collapsed and then every group expanded, so after a content change each
		// position, including newly added groups, ends up open.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mExpandableListView.collapseGroup(i);
		}
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
	}
	
	/* 
	 *************************************************异步处理******************************************************************************** 
	 */	

	@Override
	public void Resule(String result, int funId) {
		// The body branches on funId. Each branch reads IsSuccess and, on failure, mostly shows
		// the server's Message.
		JSONObject json = JsonUtil.getJSONObject(result);
		if(funId == FUNID){
			if(JsonUtil.getBoolean(json, "IsSuccess")){
				// Clearing before rebuilding keeps a refresh or a return from payment from
				// duplicating groups.
				if(embryoInfoListDatas != null){
					embryoInfoListDatas.clear();
				}
				JSONObject embryoInfo  = JsonUtil.getJSONObject(json, "EmbryoInfo");
				// Without EmbryoInfo the screen shows only the not-found notice, and the pay
				// button is hidden.
				if(embryoInfo == null){//说明暂未查询到您的胚胎信息
					layout_info.setVisibility(View.GONE);
					tv_alert.setText(alert_no);
					btn_pay.setVisibility(View.GONE);
				}else{
					layout_info.setVisibility(View.VISIBLE);
					tv_alert.setText(Html.fromHtml(alert));
					btn_pay.setVisibility(View.VISIBLE);
					RecordId = JsonUtil.getString(embryoInfo, "RecordId");
					MinChargeMonthCount = JsonUtil.getInt(embryoInfo, "MinChargeMonthCount");//最小收费月数
					tv_MaleName.setText(JsonUtil.getString(embryoInfo, "PatientNameMale"));
					tv_MaleIdCard.setText(JsonUtil.getString(embryoInfo, "PatientIdCardNoMale"));
					tv_FemaleName.setText(JsonUtil.getString(embryoInfo, "PatientNameFemale"));
					tv_FemaleIdCard.setText(JsonUtil.getString(embryoInfo, "PatientIdCardNoFemale"));
					// Only records in arrears show the link to the itemised amount owed.
					if(JsonUtil.getBoolean(embryoInfo, "InArrears")){
						tv_InArrears.setText("是");
						tv_look.setVisibility(View.VISIBLE);
					}else{
						tv_InArrears.setText("否");
						tv_look.setVisibility(View.GONE);
					}
					String ExpiryDate = JsonUtil.getString(embryoInfo, "ExpiryDate");
					// Drops the time part of the timestamp, keeping just year, month and day.
					ExpiryDate = StringUtils.convertDate(ExpiryDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");//时间转换
					tv_ExpiryDate.setText(ExpiryDate);
					// Earlier unpaid items become the first group, added only when the parsed list
					// is not empty.
					List<PaymentListData> paymentListDatas = JsonUtil.convertJsonToList(
							JsonUtil.getString(embryoInfo, "SupplementaryPaymentInfo"),new TypeToken<List<PaymentListData>>(){}.getType());
					if(!StringUtils.isEmpty(paymentListDatas)){
						EmbryoInfoListData embryoInfoListData = new EmbryoInfoListData();
						embryoInfoListData.setTitle("历史欠费信息");
						embryoInfoListData.setPaymentListDatas(paymentListDatas);
						embryoInfoListDatas.add(embryoInfoListData);
					}
				}
			}else{//失败后，对话框提示申请人工查询
				// The dialog is dismissed here because the charge-info step, which normally
				// dismisses it, may never run.
				myProgressDialog.dismiss();
				String message = JsonUtil.getString(json, "Message");
				// Only a message about the spouse record opens the dialog; any other failure
				// message is not shown.
				if(message.contains("配偶信息")){
				dialogok.setContent(message);
				dialogok.show();
				}
			}
		}else if(funId == FUNID1){
			// The payment group follows the arrears group because this request starts only after
			// the embryo-info request completes.
			if(JsonUtil.getBoolean(json, "IsSuccess")){
				List<PaymentListData> paymentListDatas = JsonUtil.convertJsonToList(
						JsonUtil.getString(json, "Details"),new TypeToken<List<PaymentListData>>(){}.getType());
				if(!StringUtils.isEmpty(paymentListDatas)){
					EmbryoInfoListData embryoInfoListData = new EmbryoInfoListData();
					embryoInfoListData.setTitle("缴费信息");
					embryoInfoListData.setPaymentListDatas(paymentListDatas);
					embryoInfoListDatas.add(embryoInfoListData);
				}
				// The adapter is refreshed and the groups expanded even when neither group was
				// added, so a stale display is replaced.
				adapter.setContentList(embryoInfoListDatas);
				expandGroup();
			}else{
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}else if(funId == FUNID2){//获取端用户就诊人列表
			if(JsonUtil.getBoolean(result, "IsSuccess")){
				PatientInfoData patientInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(json, "GetPatientInfo_Result"),
						PatientInfoData.class);
				// A missing result is replaced with an empty object, so the update always receives
				// a non-null entity.
				if(patientInfoData == null){
					patientInfoData = new PatientInfoData();
				}
				//更新本地就诊人列表
				RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
			}
		}else if(funId == FUNID3){//申请人工查询
			// The manual-query request only reports its outcome; nothing on screen changes.
			if(JsonUtil.getBoolean(json, "IsSuccess")){
				ToastUtil.showToastSuccess("申请已成功提交");
			}else{
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}else if(funId == FUNID4){
			if(JsonUtil.getBoolean(result, "IsSuccess")){
				BingCardMyInfoData bingCardMyInfoData = JsonUtil.convertJsonToObject(
						JsonUtil.getString(result, "PatientInfoByCardCode_Result"),BingCardMyInfoData.class);
				// When no patient data comes back, nothing happens and the user stays on this
				// screen.
				if(bingCardMyInfoData != null){
					Intent intent = new Intent(this,HaveMyCoupleCardOr.class);
    	    		Bundle b = new Bundle();
    	    		//Serializable序列化 缓存就诊卡
    	    		OnlineCardOpenEntiity onlineCardOpenEntiity = new OnlineCardOpenEntiity();
    	    		// BingCardUtils fills the new entity from the looked-up patient before it is
    	    		// put into the bundle.
    	    		BingCardUtils.saveBingcCardInfo(this, onlineCardOpenEntiity, bingCardMyInfoData);
    	    		b.putSerializable("onlineCardOpenEntiity", onlineCardOpenEntiity);
    	    		intent.putExtras(b);
    	    		intent.putExtra("isShowPerfectMy", false);//是否需要完善资料（true：需要跳 false：不用调）
    	    		intent.putExtra("PatientRelationID", StringUtils.getString(bingCardMyInfoData.getPatientRelationID()));//关系ID
    	    		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	            startActivity(intent);
    	            // Finishing keeps the user from returning to this screen, which could not load
    	            // without the spouse record.
    	            finish();
				}
			}else{
				ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
			}
		}
	}
	
	@Override
	public void dataComplete(int funId) {
		// Runs for every request id, so a pull-to-refresh spinner always stops.
		mSwipeRefreshLayout.setRefreshing(false);
		if(funId == FUNID){
			// Charge info is chained here so it runs after the list has been cleared and the
			// arrears group built.
			getChargeInfo(false);
		}else if(funId == FUNID1){
			myProgressDialog.dismiss();
		}else if(funId == FUNID2){//跳到缴费页面
			// Launched with EmbryonPayCode so that onActivityResult can reload after a payment.
			EmbryonPay.startActivity(this,RecordId,MinChargeMonthCount,EmbryonPayCode);
		}
	}
	
	@Override
	public void dataError(int funId) {
		// A failed embryo-info load drops the groups from the previous load.
		if(funId == FUNID){
			if(embryoInfoListDatas != null){
				embryoInfoListDatas.clear();
			}
		}
	}
	
	@Override
	public void dataSuccess(int funId) {}
	
	/**获取胚胎信息
	 * @param isShow
	 */
	private void getEmbryoInfo(boolean isShow){
		// The card code comes from shared preferences, with an empty default; the charge-info,
		// manual-query and dialog lookups read the same key.
		HttpRequest.getInstance().getEmbryoInfo(this, MyShared.GetString(this, "Cardcode", ""), isShow, FUNID, this);
	}
	
	/**获取收费信息
	 * @param isShow
	 */
	private void getChargeInfo(boolean isShow){
		HttpRequest.getInstance().getChargeInfo(this, MyShared.GetString(this, "Cardcode", ""), isShow, FUNID1, this);
	}
	
	/**获取端用户就诊人列表
	 * @param isShow
	 */
	private void getPatientInfoList(boolean isShow){
		// Only the stored patient id is sent from preferences; the other arguments are blank or
		// fixed.
		HttpRequest.getInstance().getPatientInfoList(this,"", "", MyShared.GetString(this, "pPatientID", ""), 
				 "", "", "","3", isShow, FUNID2, this);
	}
	
	/**申请人工查询
	 * @param isShow
	 */
	private void submitQueryApplication(boolean isShow){
		HttpRequest.getInstance().submitQueryApplication(this, MyShared.GetString(this, "Cardcode", ""), "1", isShow, FUNID3, this);
	}
	
	/**根据卡号获取就诊人信息
	 * @param DossierCode 卡号
	 * @param IdentityType
	 * @param isShow 
	 */
	private void userManageGetPatientInfoByCardCode(String DossierCode,String IdentityType,boolean isShow){
		// The caller supplies the card code, and the stored telephone number is sent along with
		// it.
		HttpRequest.getInstance().userManageGetPatientInfoByCardCode(this, DossierCode, MyShared.GetString(this, "Telephone", ""),
				IdentityType, "0", isShow, FUNID4, this);
	}
	
	/**弹框确认事件
	 *
	 */
	private final DialogOKListener mDialogOKListener = new DialogOKListener() {
		@Override
		public void onOK() {
			// OK retries with a lookup by the stored card code; if it succeeds, this activity is
			// replaced.
			userManageGetPatientInfoByCardCode(MyShared.GetString(MyEmbryon.this, "Cardcode", ""),"",true);
		}

		@Override
		public void onCancel() {
			// Cancel closes the screen, since the record cannot be shown without the spouse data.
			finish();
		}
	};
 
	
	/** 回调 更新数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so only a completed payment reloads the record.
		if(requestCode == EmbryonPayCode && resultCode == -1){
			getEmbryoInfo(false);
			myProgressDialog.show();
		}
	}
}
