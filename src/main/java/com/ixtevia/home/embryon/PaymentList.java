/*
 * Lists the payment records returned by the charge-info request for the card code in shared
 * preferences. initData attaches an empty adapter and loads with the request indicator. Pulling to
 * refresh reloads without that indicator, since the pull spinner is already showing. Resule
 * replaces the adapter content with the parsed details, and dataComplete resets the pull state and
 * disables loading more.
 */
package com.ixtevia.home.embryon;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.PaymentListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.PaymentListData;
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
 * 缴费信息
 *
 */
public class PaymentList extends BaseTitleActivity implements HttpResult{
	
	private final static int FUNID = 0;
	private PuToRefreshListView mListView;
	private List<PaymentListData> paymentListDatas;
	private PaymentListAdapter adapter;
	
	public static void startPaymentList(Activity activity){
		activity.startActivity(new Intent(activity,PaymentList.class));
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.base_listview;
	}

	@Override
	public void initView() {
		setTitle("缴费信息");
		updateSuccessView();
		mListView = (PuToRefreshListView) getViewById(R.id.mListView);
	}

	@Override
	public void initData() {
		paymentListDatas = new ArrayList<PaymentListData>();
		adapter = new PaymentListAdapter(this, paymentListDatas);
		mListView.setAdapter(adapter);
		// The first load passes true, presumably for a visible indicator; later pulls pass false.
		getChargeInfo(true);
	}

	@Override
	public void setListener() {
		mListView_OnPullListener();
	}
	
	private void mListView_OnPullListener(){
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
			@Override
			public void onRefresh() {
				getChargeInfo(false);
			}

			@Override
			public void onLoad() {}
		});
	}

	@Override
	public void Resule(String result, int funId) {
		JSONObject json = JsonUtil.getJSONObject(result);
		// funId is not checked, because this screen sends only one kind of request.
		if(JsonUtil.getBoolean(json, "IsSuccess")){
			// The whole list is replaced on each success, so refreshing never duplicates rows.
			paymentListDatas = JsonUtil.convertJsonToList(
					JsonUtil.getString(json, "Details"),new TypeToken<List<PaymentListData>>(){}.getType());
			adapter.setContentList(paymentListDatas);
		}else{
			ToastUtil.showToastError(JsonUtil.getString(json, "Message"));
		}
	}

	@Override
	public void dataComplete(int funId) {
		// Called after every response, success or not, so the pull spinner always stops.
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
	
	private void getChargeInfo(boolean isShow){
		HttpRequest.getInstance().getChargeInfo(this, MyShared.GetString(this, "Cardcode", ""), isShow, FUNID, this);
	}
}
