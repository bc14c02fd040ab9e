/*
 * Lists bookable departments in a pull-to-refresh list and opens ClinicDoctorList for the tapped
 * one. The title comes from the "title" extra and falls back to 预约挂号 when it is missing or empty.
 * initData attaches an empty adapter and requests departments with the stored "Cardcode". Resule
 * replaces the list from the response's "Departments" array, and every request completion stops
 * the refresh indicator. A static instance refers to this activity from initView until onDestroy.
 */
package com.ixtevia.home.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.OrderRegistrationAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.RegistrationListData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 科室预约列表
 */
public class OrderRegistrationList extends BaseTitleActivity implements HttpResult {

	public static OrderRegistrationList instance = null;
	private List<RegistrationListData> registrationListDatas;
	private PuToRefreshListView mListView;
	private OrderRegistrationAdapter adapter;
	private final static int FUNID = 0;// 预约挂号科室信息列表

	@Override
	public void initView() {
		instance=this;
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "预约挂号";
		}
		setTitle(title);
		updateSuccessView();
		mListView = (PuToRefreshListView) getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		registrationListDatas = new ArrayList<RegistrationListData>();
		adapter = new OrderRegistrationAdapter(this, registrationListDatas);
		mListView.setAdapter(adapter);
		// The fetch follows adapter setup so Resule always has an adapter to fill.
		BookingGetDepartment(true);
	}

	@Override
	public void setListener() {
		mListView_setOnPullListener();
		mListView_onitemListener();

	}

	/**
	 * 下拉刷新监听
	 */
	private void mListView_setOnPullListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				BookingGetDepartment(true);
			}

			@Override
			public void onLoad() {

			}
		});
	}

	/**
	 * 点击事件
	 */
	private void mListView_onitemListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(OrderRegistrationList.this,
						ClinicDoctorList.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",
						registrationListDatas.get(arg2 - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void dataError(int funId) {

	}

	@Override
	public void dataSuccess(int funId) {

	}

	@Override
	public void dataComplete(int funId) {
		// There is no paging: load-more is switched off after every response and onLoad is empty.
		onRefreshComplete();
	}

	private void onRefreshComplete() {
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	@Override
	public void Resule(String result, int funId) {
		// Unlike the booking screens, this makes no IsSuccess check: any parseable JSON object
		// replaces the list, and a null parse leaves the previous list on screen.
		JSONObject jsonObject = JsonUtil.getJSONObject(result);
		if (jsonObject != null) {
			// The field is reassigned so item clicks index the same list the adapter shows.
			registrationListDatas = JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject, "Departments"),
							new TypeToken<List<RegistrationListData>>() {
							}.getType());
			adapter.setContentList(registrationListDatas);
		}
	}

	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	private void BookingGetDepartment(boolean show) {
		// The card code is read from shared preferences on each call, so a pull-to-refresh picks
		// up a changed value.
		HttpRequest.getInstance().BookingGetDepartment(this, "0", MyShared.GetString(this,"Cardcode",""),
				show, FUNID, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference lets the destroyed activity be collected.
		instance=null;
	}
}
