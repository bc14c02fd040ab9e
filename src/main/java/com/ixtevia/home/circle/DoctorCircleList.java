/*
 * Lists the patient's circles, fetched with the stored Cardcode on every onStart and on
 * pull-to-refresh. Each reply replaces the list behind ConsultationListAdapter, and dataSuccess
 * switches to the no-data view when the list is empty. The no-data action and the title's right
 * icon both open the QR scan screen. Tapping a row copies its fields into a QueryDPCData and opens
 * DoctorCircle.
 */
package com.ixtevia.home.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.lib.DefaultCaptureActivity;
import com.ixtevia.adapter.ConsultationListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.ConsultationListData;
import com.ixtevia.entity.QueryDPCData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生圈子列表
 */
public class DoctorCircleList extends BaseTitleActivity implements HttpResult {

	private PuToRefreshListView mListView;
	private static final int FUNID = 0;

	private List<ConsultationListData> consultationListDatas;
	protected static final int RequestCode = 0;

	private ConsultationListAdapter adapter;
	/**
	 * Position in consultationListDatas of the last tapped row; onActivityResult edits the entry
	 * at this index.
	 */
	private int index = 0;
	private MyProgressDialog myProgressDialog;
	public static DoctorCircleList instance;
	@Override
	public void initView() {
		instance=this;
		setTitle("我的医患圈");
		updateSuccessView();
		setShowRight1(true);
		setResourceRight1(R.drawable.icon_scan);
		setResourceRight1Size(20, 20);
		mListView = getViewById(R.id.mListView);
		setnNoDataAlert("您还未加入医患圈，请扫描医生的二维码加入！");
		setShowNoDataDoView(true);
		setNoDataDoViewText("点击扫描");
	}

	@Override
	public void initData() {
		consultationListDatas = new ArrayList<>();
		// The adapter starts on an empty list; Resule later swaps in new lists through
		// setContentList.
		adapter = new ConsultationListAdapter(this, consultationListDatas);
		mListView.setAdapter(adapter);

		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.show();

	}

	@Override
	public void setListener() {
		mListView_onpuListener();
		mListView_onitemListener();

	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void action_NoDataDo() {
		super.action_NoDataDo();
		goToScan();
	}

	@Override
	public void action_Right1(View v) {
		super.action_Right1(v);
		goToScan();
	}

	/** 扫描 */
	public void goToScan() {
		Intent intent = new Intent(DoctorCircleList.this, DefaultCaptureActivity.class);
		startActivity(intent);
	}

	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one, so list position 1 maps to the first entry.
				index = position - 1;
				ConsultationListData data = consultationListDatas.get(index);
				QueryDPCData queryDPCData = new QueryDPCData();
				queryDPCData.setDpcId(data.getCommunityId());
				queryDPCData.setDoctorName(data.getDoctorName());
				queryDPCData.setDoctorCode(data.getDoctorCode());
				// Fields the list entry lacks are set to empty; DoctorCircle fills them from its
				// own server request.
				queryDPCData.setDoctorTitle("");
				queryDPCData.setDoctorGender("");
				queryDPCData.setDoctorInfo(data.getDoctorInfo());
				queryDPCData.setDoctorPhoto(data.getDoctorPhoto());
				queryDPCData.setMemberCount("");
				queryDPCData.setLastConsultationTime(data.getLastUpdateTime());
				queryDPCData.setLastConsultationMessageContent(data.getLastMessageContent());
				queryDPCData.setLastConsultationMessageType(data.getLastMessageType());
				queryDPCData.setLastConsultationMessageImage(data.getLastMessageImage());
				queryDPCData.setNoteMessage(data.getNoteMessage());

				DoctorCircle.startDoctorCircle(DoctorCircleList.this, queryDPCData);
			}
		});

	}

	private void mListView_onpuListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				// 下拉刷新
				getConsultationList(true);
			}

			@Override
			public void onLoad() {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		getConsultationList(false);
	}

	@Override
	public void Resule(String msg, int funID) {
		// On success the parsed list replaces the field, so index and onActivityResult then refer
		// to the new list.
		if (JsonUtil.getBoolean(msg, "IsSuccess")) {
			String consultationList = JsonUtil.getString(msg, "ConsultationList");
			List<ConsultationListData> list = JsonUtil.convertJsonToList(consultationList,
					new TypeToken<List<ConsultationListData>>() {
					}.getType());
			consultationListDatas = list;
			adapter.setContentList(consultationListDatas);

		} else {
			ToastUtil.showToastError(JsonUtil.getString(msg, "Message"));
		}

	}

	@Override
	public void dataError(int funID) {
	}

	@Override
	public void dataComplete(int funID) {
		// Ends the refresh and load states and hides the progress dialog if it is still showing.
		onRefreshComplete();
		if (myProgressDialog.isShowing()) {
			myProgressDialog.dismiss();
		}
	}

	@Override
	public void dataSuccess(int funID) {
		// Chooses the no-data view, with its scan prompt, when the list is empty.
		if (StringUtils.isEmpty(consultationListDatas))
			updateNoDataView();
		else {
			updateSuccessView();
		}
	}

	private void onRefreshComplete() {
		// No paging: more-data is cleared and pull-to-load is disabled after each refresh.
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	public void getConsultationList(boolean isShow) {
		HttpRequest.getInstance().getConsultationList(this, MyShared.GetString(this, "Cardcode", ""), isShow, FUNID, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode) {
			// Marks the tapped entry with status "4" first. On RESULT_OK it takes the returned
			// message, converts CreateTime from minutes precision to the T-separated form, and
			// sets status "1".
			ConsultationListData consultationListData = consultationListDatas.get(index);
			consultationListData.setStatus("4");
			adapter.notifyDataSetChanged();
			if (resultCode == RESULT_OK) {
				consultationListData.setLastMessageContent(data.getStringExtra("MessageContent"));
				consultationListData.setLastUpdateTime(StringUtils.convertDate(data.getStringExtra("CreateTime"),
						"yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss"));
				consultationListData.setStatus("1");
				adapter.notifyDataSetChanged();
			}

		}
	}
}
