/*
 * A fragment listing meal orders fetched with the filter "[5]" and rendered by PayOrderAdapter
 * with status "5". init finds the views, creates the empty list and adapter, and then sets the
 * pull and click listeners. Fetches start only from loadDataStart, after a 200 ms delay, and from
 * a pull-down; this class has no refresh flag and no onResume reload. Resule rebuilds the rows
 * from a successful JSON reply, and dataComplete closes the pull indicators. Tapping a row opens
 * HistoryOrderDetail for that order.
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
 * Lists the meal orders with status 5.
 */
public class FmPayOrder4 extends BaseFragment implements HttpResult {

    private Activity mActivity;
    private PuToRefreshListView mListView;
    /**
     * Built once in intitData and then only cleared and refilled in Resule, so its reference never
     * changes.
     */
    private List<HistoryOrderData> historyOrderDatas;
    private TextView tv_hint;
    private PayOrderAdapter adapter;

    public int getMainLayout() {
        return R.layout.fmpay_order;
    }

    public void init() {
        // mActivity is captured first because the adapter and requests need it, and initView runs
        // before intitData because the adapter is attached to mListView.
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
        historyOrderDatas = new ArrayList<>();
        adapter = new PayOrderAdapter(mActivity, historyOrderDatas);
        // The adapter gets its status before being attached, while the list is still empty.
        adapter.setOrderStatus("5");
        mListView.setAdapter(adapter);
    }

    private void InitListener() {
        mListView_OnPullListener();
        mListView_OnItemClickListener();
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, HistoryOrderDetail.class);
                Bundle bundle = new Bundle();
                // Indexing uses the position minus one, so position 1 maps to entry 0. The cast
                // requires HistoryOrderData to be Serializable, and the order travels under the
                // key "data".
                bundle.putSerializable("data", (Serializable) historyOrderDatas.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // A pull-down refetches every order; onLoad is empty and pull-up loading is
                // disabled in onRefreshComplete.
                nutritiousMealGetOrder(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }

    @Override
    public void Resule(final String jsonString, int id) {
        // A false IsSuccess keeps the existing rows and toasts the server's Message. On success
        // the list is cleared before parsing, so a missing or empty Orders array leaves no rows.
        if (JsonUtil.getBoolean(jsonString, "IsSuccess")) {
            if (historyOrderDatas != null) {
                historyOrderDatas.clear();
            }
            JSONObject jsonObject = JsonUtil.getJSONObject(jsonString);
            String hint = JsonUtil.getString(jsonObject, "Hint");
            // The hint is written even when blank and its view is then hidden, so an old hint
            // never stays visible.
            tv_hint.setText(hint);
            if (TextUtils.isEmpty(hint)) {
                tv_hint.setVisibility(View.GONE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
            }
            JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "Orders");

            if (jsonArray != null && jsonArray.length() > 0) {
                // Every order copies twelve string fields; for example, an order with one sub-meal
                // gets a one-entry sub-meal list holding its MealTime and parsed details.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = JsonUtil.getJSONObject(jsonArray, i);
                    HistoryOrderData historyOrderData = new HistoryOrderData();
                    historyOrderData.setOrderId(JsonUtil.getString(jsonObject2, "OrderId"));
                    historyOrderData.setOrderAmount(JsonUtil.getString(jsonObject2, "OrderAmount"));
                    historyOrderData.setOrderStatus(JsonUtil.getString(jsonObject2, "OrderStatus"));
                    historyOrderData.setAvoidCertainFood(JsonUtil.getString(jsonObject2, "AvoidCertainFood"));
                    historyOrderData.setAllergicHistory(JsonUtil.getString(jsonObject2, "AllergicHistory"));
                    historyOrderData.setRemark(JsonUtil.getString(jsonObject2, "Remark"));
                    historyOrderData.setEntityName(JsonUtil.getString(jsonObject2, "EntityName"));
                    historyOrderData.setDoctorAdvice(JsonUtil.getString(jsonObject2, "DoctorAdvice"));
                    historyOrderData.setOrderCreateTime(JsonUtil.getString(jsonObject2, "OrderCreateTime"));
                    historyOrderData.setOrderPaymentTime(JsonUtil.getString(jsonObject2, "OrderPaymentTime"));
                    historyOrderData.setOrderCancellationTime(JsonUtil.getString(jsonObject2, "OrderCancellationTime"));
                    historyOrderData.setOrderVoidTime(JsonUtil.getString(jsonObject2, "OrderVoidTime"));

                    JSONArray jsonArray_sub = JsonUtil.getJSONArray(jsonObject2, "SubSetMeals");
                    if (jsonArray_sub != null && jsonArray_sub.length() > 0) {
                        List<HistoryOrderSubSetMealData> list_sub = new ArrayList<>();
                        for (int j = 0; j < jsonArray_sub.length(); j++) {
                            JSONObject jsonObject_sub = JsonUtil.getJSONObject(jsonArray_sub, j);
                            HistoryOrderSubSetMealData historyOrderSubSetMealData = new HistoryOrderSubSetMealData();
                            historyOrderSubSetMealData.setMealTime(JsonUtil.getString(jsonObject_sub, "MealTime"));
                            // SubSetMealDetails is taken as a string and converted into a typed
                            // list; the TypeToken subclass keeps the element type
                            // HistoryOrderSubSetMealDetailsData at run time.
                            historyOrderSubSetMealData.setHistoryOrderSubSetMealDetailsDatas(JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject_sub,
                                    "SubSetMealDetails"), new TypeToken<List<HistoryOrderSubSetMealDetailsData>>() {
                            }.getType()));
                            list_sub.add(historyOrderSubSetMealData);
                        }
                        // Skipped for orders whose SubSetMeals is absent or empty, which keep the
                        // entity's initial sub-meal value.
                        historyOrderData.setHistoryOrderSubSetMealDatas(list_sub);
                    }
                    historyOrderDatas.add(historyOrderData);
                }
            }
            // Runs even when nothing was parsed, so a cleared list redraws as empty.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToastError(JsonUtil.getString(jsonString, "Message"));
        }
    }

    @Override
    public void dataSuccess(int id) {

    }

    @Override
    public void dataError(int id) {

    }

    @Override
    public void dataComplete(int id) {
        // The pull indicators are stopped here because the success and error callbacks are empty.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        // No more data is ever reported, pull-up stays disabled, and both the refresh and the load
        // indicators are closed.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    @Override
    public void loadDataStart() {
        super.loadDataStart();
        // The fetch runs 200 ms later on the current thread's Looper instead of inside
        // loadDataStart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nutritiousMealGetOrder(true);
            }
        }, 200);
    }


    private void nutritiousMealGetOrder(boolean showLoading) {
        // Sends the stored card code, defaulting to an empty string, with the filter "[5]"; both
        // callers ask for the loading display.
        HttpRequest.getInstance().nutritiousMealGetOrder(mActivity, MyShared.GetString(mActivity, "Cardcode", ""), "[5]",
                showLoading, FUNID, FmPayOrder4.this);
    }

    /**
     * Request id for each call, the octal literal 0; the callbacks receive it but never branch on
     * it.
     */
    private final static int FUNID = 000;
}
