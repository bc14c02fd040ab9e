/*
 * Shows the total owed and the itemised price details for the stored card code, over a month count
 * passed in by the caller. initData reads that count, and the price request sends the card code
 * and count together. Resule shows the total and replaces the adapter's rows, and pulling to
 * refresh repeats the same request. dataComplete then resets the list's refresh state and removes
 * its load-more footer.
 */
package com.ixtevia.home.embryon;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MyEmbryonOweAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.PriceDetailsData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的胚胎--->欠款项目总览
 * 
 *
 */
public class MyEmbryonOwe extends BaseTitleActivity implements HttpResult{
	
	private final static int FUNID = 0;
	
	private PuToRefreshListView mListView;
	private TextView tv_alert;
	private MyEmbryonOweAdapter adapter;
	private List<PriceDetailsData> list;
	/**
	 * Holds the extra set by startActivity; it is null if the activity was started without it.
	 */
	private String monthCount = "";
	
	public static void startActivity(Activity activity,String monthCount){
		Intent intent = new Intent(activity,MyEmbryonOwe.class);
		intent.putExtra("monthCount",monthCount);
		activity.startActivity(intent);
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.myembryon_owe;
	}

	@Override
	public void initView() {
		setTitle("金额及明细");
		updateSuccessView();
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		mListView = (PuToRefreshListView) findViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		list = new ArrayList<PriceDetailsData>();
		adapter = new MyEmbryonOweAdapter(this, list);
		mListView.setAdapter(adapter);
		// The count must be read before getPrice, which sends it with the request.
		monthCount = getIntent().getStringExtra("monthCount");
		getPrice(true);
	}

	@Override
	public void setListener() {
		mListView_OnPullListener();
	}
	
	private void mListView_OnPullListener(){
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				// A pull repeats the one request; all details come in a single response.
				getPrice(true);
			}

			@Override
			public void onLoad() {}
		});
	}

	@Override
	public void Resule(String result, int funId) {
		JSONObject json = JsonUtil.getJSONObject(result);
		if(funId == FUNID){
			if(JsonUtil.getBoolean(json, "IsSuccess")){
				tv_alert.setText("总金额：¥ " + JsonUtil.getString(json, "TotalPrice"));
				// The parsed list replaces the field, and the adapter is given it through
				// setContent instead of the list it was built with.
				list = JsonUtil.convertJsonToList(JsonUtil.getString(json, "PriceDetails"),
						new TypeToken<List<PriceDetailsData>>(){}.getType());
				adapter.setContent(list);
			}else{
				ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
			}
		}
	}

	@Override
	public void dataComplete(int funId) {
		// Runs after any response and turns off paging, since there is never a second page.
		onRefreshComplete();
	}
	
	private void onRefreshComplete(){
		mListView.setHasMoreData(false);//去掉底部
		mListView.setPullLoadEnabled(false);//去掉底部
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}
	
	@Override
	public void dataError(int funId) {}
	
	@Override
	public void dataSuccess(int funId) {}
	
	private void getPrice(boolean isShow){
		HttpRequest.getInstance().getPrice(this, MyShared.GetString(this, "Cardcode", ""), monthCount, isShow, FUNID, this);
	}
}
