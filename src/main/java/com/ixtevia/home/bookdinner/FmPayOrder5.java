/*
 * Shows the list of orders fetched with status filter "[3]", which the host's tab titles label as
 * cancelled orders, and opens a tapped order in HistoryOrderDetail. init finds the views, binds a
 * PayOrderAdapter to one shared list and registers the pull and click listeners. loadDataStart and
 * pull-down refresh both send the same request with this fragment as the HttpResult callback.
 * Resule parses the JSON reply into HistoryOrderData entries in that list and notifies the
 * adapter, and dataComplete resets the list view's refresh state. Because the parser, the adapter
 * and the click handler all use one list, row positions and list indexes stay aligned.
 */
package com.ixtevia.home.bookdinner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.PayOrderAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.HistoryOrderData;
import com.ixtevia.entity.HistoryOrderSubSetMealData;
import com.ixtevia.entity.HistoryOrderSubSetMealDetailsData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已取消订单
 */
public class FmPayOrder5 extends BaseFragment implements HttpResult {
	/**
	 * Request id sent with each call and returned to the callbacks; this fragment sends one kind
	 * of request, and Resule does not check the id.
	 */
	private  final static int FUNID = 0;
	private PuToRefreshListView mListView;
	private TextView tv_hint;
	
	private PayOrderAdapter adapter;
	/**
	 * Backing list for the adapter: Resule clears and refills this same instance, then notifies
	 * the adapter that was built with it, and the click handler indexes into it.
	 */
	private List<HistoryOrderData> historyOrderDatas;

	private Activity mActivity;
	
	@Override
	public int getMainLayout() {
		return R.layout.fmpay_order;
	}

	@Override
	public void init() {
		// Kept as the Context for the adapter, the detail Intent and the network request.
		mActivity = getActivity();
		initView();
		intitData();
		InitListener();
	}
	
	private void initView() {
		tv_hint = (TextView) getViewById(R.id.tv_hint);
		mListView = (PuToRefreshListView) getViewById(R.id.mListView);
	}
	
	private void intitData() {
		historyOrderDatas = new ArrayList<HistoryOrderData>();
		adapter = new PayOrderAdapter(mActivity, historyOrderDatas);
		// Uses the same 3 that nutritiousMealGetOrder sends as its status filter.
		adapter.setOrderStatus("3");
		mListView.setAdapter(adapter);
	}
	
	private void InitListener() {
		mListView_OnPullListener();
		mListView_OnItemClickListener();
	}
	
	// 设置item的点击事件
	private void mListView_OnItemClickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The tapped order goes into the Intent as a Serializable extra under "data", so
				// HistoryOrderData must implement Serializable or the cast throws
				// ClassCastException.
				Intent intent = new Intent(mActivity, HistoryOrderDetail.class);
				Bundle bundle = new Bundle();
				// 列表首项为刷新头，位置需减一
				bundle.putSerializable("data",
						(Serializable) historyOrderDatas.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	// 设置下拉刷新的监听
	private void mListView_OnPullListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				nutritiousMealGetOrder(true);
			}

			// Left empty because onRefreshComplete disables pull-up loading.
			@Override
			public void onLoad() {
			}

		});
	}

	@Override
	public void Resule(String result, int funID) {
		// On failure the earlier rows stay on screen and only the server's Message is shown as a
		// toast.
		if (JsonUtil.getBoolean(result, "IsSuccess")) {
			if (historyOrderDatas != null) {
				// Cleared before parsing so that a refresh replaces the rows instead of appending;
				// if Orders is empty, the list stays empty and the notify below removes the old
				// rows.
				historyOrderDatas.clear();
			}
			JSONObject jsonObject = JsonUtil.getJSONObject(result);
			
			String hint = JsonUtil.getString(jsonObject, "Hint");
			tv_hint.setText(hint);
			// An empty Hint hides the banner instead of leaving a blank line.
			if(TextUtils.isEmpty(hint)){
				tv_hint.setVisibility(View.GONE);
			}else{
				tv_hint.setVisibility(View.VISIBLE);
			}
			
			JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "Orders");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = JsonUtil.getJSONObject(jsonArray,i);
					HistoryOrderData historyOrderData = new HistoryOrderData();
					historyOrderData.setOrderId(JsonUtil.getString(jsonObject2,"OrderId"));
					historyOrderData.setOrderAmount(JsonUtil.getString(jsonObject2,"OrderAmount"));
					historyOrderData.setOrderStatus(JsonUtil.getString(jsonObject2,"OrderStatus"));
					historyOrderData.setAvoidCertainFood(JsonUtil.getString(jsonObject2,"AvoidCertainFood"));
					historyOrderData.setAllergicHistory(JsonUtil.getString(jsonObject2,"AllergicHistory"));
					historyOrderData.setRemark(JsonUtil.getString(jsonObject2,"Remark"));
					historyOrderData.setEntityName(JsonUtil.getString(jsonObject2,"EntityName"));
					historyOrderData.setDoctorAdvice(JsonUtil.getString(jsonObject2,"DoctorAdvice"));
					
					historyOrderData.setOrderCreateTime(JsonUtil.getString(jsonObject2,"OrderCreateTime"));
					historyOrderData.setOrderPaymentTime(JsonUtil.getString(jsonObject2,"OrderPaymentTime"));
					historyOrderData.setOrderCancellationTime(JsonUtil.getString(jsonObject2,"OrderCancellationTime"));
					historyOrderData.setOrderVoidTime(JsonUtil.getString(jsonObject2,"OrderVoidTime"));
					
					JSONArray jsonArray2 = JsonUtil.getJSONArray(jsonObject2,"SubSetMeals");
					// When SubSetMeals is absent or empty, the setter is skipped and the order
					// keeps HistoryOrderData's default for that field.
					if (jsonArray2 != null && jsonArray2.length() > 0) {
						List<HistoryOrderSubSetMealData> subSetMeals = new ArrayList<HistoryOrderSubSetMealData>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObject3 = JsonUtil.getJSONObject(jsonArray2,j);
							HistoryOrderSubSetMealData subSetMealData1 = new HistoryOrderSubSetMealData();
							subSetMealData1.setMealTime(JsonUtil.getString(jsonObject3,"MealTime"));
							// SubSetMealDetails is read as a JSON string and converted with Gson;
							// the anonymous TypeToken subclass keeps the generic element type,
							// which erasure would otherwise lose.
							subSetMealData1.setHistoryOrderSubSetMealDetailsDatas(JsonUtil.convertJsonToList(
									JsonUtil.getString(jsonObject3,"SubSetMealDetails"),
									new TypeToken<List<HistoryOrderSubSetMealDetailsData>>() {}.getType()));
							subSetMeals.add(subSetMealData1);
						}
						historyOrderData.setHistoryOrderSubSetMealDatas(subSetMeals);
					}
					historyOrderDatas.add(historyOrderData);
				}
			}

			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
		}
	}

	@Override
	public void dataSuccess(int funID) {
	}

	@Override
	public void dataError(int funID) {
	}

	@Override
	public void dataComplete(int funID) {
		// Ends the pull-down indicator once the request reports completion.
		onRefreshComplete();
	}
	
    private void onRefreshComplete() {
		// Marks the list as having no more data and turns pull-up loading off, so pull-down
		// refresh is the only way to reload.
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
		mListView.onRefreshComplete();//下拉刷新完成调用
		mListView.onLoadComplete();//上拉加载完成，恢复到初始化状态
    }

	@Override
	public void loadDataStart() {
		super.loadDataStart();
		// The first request runs 200 ms later through a Handler bound to the calling thread's
		// Looper, with the progress dialog shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				nutritiousMealGetOrder(true);
			}
		}, 200);
	}
	
	private void nutritiousMealGetOrder(boolean showProgressDialog) {
		// Sends the card code stored under "Cardcode" in MyShared (an empty string if none is
		// stored), the status filter "[3]" and FUNID, and names this fragment as the receiver of
		// the result.
		HttpRequest.getInstance().nutritiousMealGetOrder(mActivity, MyShared.GetString(mActivity, "Cardcode", ""), "[3]", showProgressDialog, FUNID, this);
	}
	
}
