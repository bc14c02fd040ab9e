/*
 * Fetches the orders for the card code stored in MyShared and lists them with pull-to-refresh;
 * tapping a row opens HistoryOrderDetail. The same request is sent on a pull, 200 ms after
 * loadDataStart, and on onResume when the static refresh flag is set. The HttpResult callbacks
 * then run: Resule rebuilds historyOrderDatas in place and notifies the adapter, and dataComplete
 * ends the list's refresh and load states.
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

public class FmPayOrder1 extends BaseFragment implements HttpResult {
	private Activity mActivity;
	private TextView tv_hint;
	private PuToRefreshListView mListView;

	private PayOrderAdapter adapter;

	private List<HistoryOrderData> historyOrderDatas;

	/**
	 * Static, so it is shared by every instance. When it is true, the next onResume clears it and
	 * reloads once.
	 */
	public static boolean refresh;

	@Override
	public int getMainLayout() {
		return R.layout.fmpay_order;
	}

	@Override
	public void init() {
		mActivity = getActivity();

		initView();
		intitData();
		InitListener();
	}

	private void initView() {
		tv_hint = getViewById(R.id.tv_hint);
		mListView = getViewById(R.id.mListView);
	}

	private void intitData() {
		historyOrderDatas = new ArrayList<HistoryOrderData>();
		adapter = new PayOrderAdapter(mActivity, historyOrderDatas);
		// Set before the adapter is attached, so every row is drawn with this status value.
		adapter.setOrderStatus("0");
		mListView.setAdapter(adapter);

	}

	private static final int FUNID = 0;

	private void InitListener() {
		mListView_OnPullListener();
		mListView_OnItemClickListener();
	}

	private void mListView_OnItemClickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity, HistoryOrderDetail.class);
				Bundle bundle = new Bundle();
				// The list position is shifted down by one before indexing: position 1 opens order
				// 0, and position 0 would give index -1. The cast throws at run time unless
				// HistoryOrderData is Serializable.
				bundle.putSerializable("data", (Serializable) historyOrderDatas.get(position
						- 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void mListView_OnPullListener() {
		mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {

			@Override
			public void onRefresh() {
				nutritiousMealGetOrder(true);
			}

			@Override
			public void onLoad() {
			}
		});
	}

	@Override
	public void Resule(String str, int funId) {
		// A failed response keeps the old orders and hint and only toasts the server's Message. A
		// successful one clears the list first, so an empty Orders array yields an empty list.
		boolean isSuccess = JsonUtil.getBoolean(str, "IsSuccess");
		if (isSuccess) {
			if (historyOrderDatas != null)
				historyOrderDatas.clear();
			JSONObject object = JsonUtil.getJSONObject(str);

			// The hint text is always set, and the view is hidden when the text is null or empty.
			String hint = JsonUtil.getString(object, "Hint");
			tv_hint.setText(hint);
			if (TextUtils.isEmpty(hint)) {
				tv_hint.setVisibility(View.GONE);
			} else {
				tv_hint.setVisibility(View.VISIBLE);
			}

			JSONArray a = JsonUtil.getJSONArray(object, "Orders");
			if (JsonUtil.isEmpty(a)) {
			} else {
				for (int i = 0; i < a.length(); i++) {
					JSONObject o = JsonUtil.getJSONObject(a, i);
					HistoryOrderData data = new HistoryOrderData();
					data.setOrderId(JsonUtil.getString(o, "OrderId"));
					data.setOrderAmount(JsonUtil.getString(o, "OrderAmount"));
					data.setOrderStatus(JsonUtil.getString(o, "OrderStatus"));
					data.setAvoidCertainFood(JsonUtil.getString(o,
							"AvoidCertainFood"));
					data.setAllergicHistory(JsonUtil.getString(o,
							"AllergicHistory"));
					data.setRemark(JsonUtil.getString(o, "Remark"));
					data.setEntityName(JsonUtil.getString(o, "EntityName"));
					data.setDoctorAdvice(JsonUtil.getString(o, "DoctorAdvice"));
					data.setOrderCreateTime(JsonUtil.getString(o,
							"OrderCreateTime"));
					data.setOrderPaymentTime(JsonUtil.getString(o,
							"OrderPaymentTime"));
					data.setOrderCancellationTime(JsonUtil.getString(o,
							"OrderCancellationTime"));
					data.setOrderVoidTime(JsonUtil.getString(o, "OrderVoidTime"));

					// When SubSetMeals is absent or empty, setHistoryOrderSubSetMealDatas is never
					// called for this order.
					JSONArray arr = JsonUtil.getJSONArray(o, "SubSetMeals");
					if (arr == null || arr.length() == 0) {
					} else {
						List<HistoryOrderSubSetMealData> historyOrderSubSetMealDatas = new ArrayList<HistoryOrderSubSetMealData>();
						for (int j = 0; j < arr.length(); j++) {
							JSONObject obj = JsonUtil.getJSONObject(arr, j);
							HistoryOrderSubSetMealData historyOrderSubSetMealData = new HistoryOrderSubSetMealData();
							historyOrderSubSetMealData.setMealTime(JsonUtil
									.getString(obj, "MealTime"));

							// SubSetMealDetails arrives as a string and is parsed by Gson. The
							// TypeToken preserves the generic list type.
							String subSetMealDetails = JsonUtil.getString(obj,
									"SubSetMealDetails");
							List<HistoryOrderSubSetMealDetailsData> historyOrderSubSetMealDetailsDatas = JsonUtil
									.convertJsonToList(
											subSetMealDetails,
											new TypeToken<List<HistoryOrderSubSetMealDetailsData>>() {
											}.getType());
							historyOrderSubSetMealData
									.setHistoryOrderSubSetMealDetailsDatas(historyOrderSubSetMealDetailsDatas);

							historyOrderSubSetMealDatas
									.add(historyOrderSubSetMealData);
						}
						data.setHistoryOrderSubSetMealDatas(historyOrderSubSetMealDatas);
					}

					historyOrderDatas.add(data);
				}
			}
			// The list was refilled in place rather than replaced, so the adapter is only
			// notified, not given a new list.
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToastError(JsonUtil.getString(str, "Message"));
		}
	}

	private void onRefreshComplete() {
		// Turns off pull-to-load and ends both refresh and load states, so only pull-to-refresh
		// stays active and onLoad has nothing to do.
		mListView.setHasMoreData(false);
		mListView.setPullLoadEnabled(false);
		mListView.onRefreshComplete();
		mListView.onLoadComplete();
	}

	@Override
	public void dataComplete(int funId) {
		onRefreshComplete();
	}

	@Override
	public void dataSuccess(int funId) {
	}

	@Override
	public void dataError(int funId) {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (refresh) {
			// The flag is cleared before the request, so a second onResume does not reload again
			// unless the flag is set once more.
			refresh = false;
			nutritiousMealGetOrder(true);
		}
	}

	@Override
	public void loadDataStart() {
		super.loadDataStart();
		// The Handler is bound to the calling thread's looper, so the request runs on that thread
		// 200 ms later rather than at once.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				nutritiousMealGetOrder(true);
			}
		}, 200);
	}

	private void nutritiousMealGetOrder(boolean isShow) {
		// If no card code is stored, MyShared falls back to an empty string and the request is
		// still sent.
		HttpRequest.getInstance().nutritiousMealGetOrder(
				mActivity,
				MyShared.GetString(mActivity, "Cardcode", ""), "[0]",
				isShow, FUNID, this);
	}
}
