/*
 * A fragment listing meal orders fetched with the filter "[4]" and shown by PayOrderAdapter with
 * status "4". init resolves the hint and list views, builds an empty list and adapter, and then
 * registers the pull and item-click listeners. A fetch starts from loadDataStart after a short
 * delay, from a pull-down, or from onResume when the static refresh flag is true. Resule turns a
 * successful JSON reply into HistoryOrderData rows, and dataComplete closes the pull indicators. A
 * tapped row is sent to HistoryOrderDetail.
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
 * Lists the meal orders with status 4.
 */
public class FmPayOrder3 extends BaseFragment implements HttpResult {

    /**
     * Captured at the start of init and used for the adapter, the detail Intent and each request.
     */
    private Activity mActivity;
    private PuToRefreshListView mListView;
    private PayOrderAdapter adapter;
    /**
     * Created once in intitData; Resule empties and refills this same list instead of replacing
     * it.
     */
    private List<HistoryOrderData> historyOrderDatas;
    private TextView tv_hint;
    /**
     * Shared by all instances because it is static; onResume resets it before fetching, so one set
     * flag gives one reload.
     */
    public static boolean refresh;

    @Override
    public int getMainLayout() {
        return R.layout.fmpay_order;
    }

    @Override
    public void init() {
        // mActivity has to be set before intitData builds the adapter, and initView has to find
        // mListView before the adapter and listeners are attached to it.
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
        // The status is given to the adapter before it is attached, while the list is still empty.
        adapter.setOrderStatus("4");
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
                // Positions are shifted by one relative to the list, so tapping position 2 opens
                // entry 1. The cast needs HistoryOrderData to be Serializable; the detail screen
                // reads it from the key "data".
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
                // Pulling down refetches the full list; pull-up loading is switched off in
                // onRefreshComplete, and onLoad does nothing.
                nutritiousMealGetOrder(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }

    @Override
    public void Resule(final String jsonString, int id) {
        // When IsSuccess is false the rows stay as they were and the server's Message is toasted.
        // When it is true the list is cleared first, so a reply without orders leaves it empty.
        if (JsonUtil.getBoolean(jsonString, "IsSuccess")) {
            if (historyOrderDatas != null) {
                historyOrderDatas.clear();
            }
            JSONObject jsonObject = JsonUtil.getJSONObject(jsonString);
            String hint = JsonUtil.getString(jsonObject, "Hint");
            // A blank Hint is still written and its view hidden, so no earlier hint survives a new
            // reply.
            tv_hint.setText(hint);
            if (TextUtils.isEmpty(hint)) {
                tv_hint.setVisibility(View.GONE);
            } else {
                tv_hint.setVisibility(View.VISIBLE);
            }
            JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject, "Orders");

            if (jsonArray != null && jsonArray.length() > 0) {
                // Each element of Orders yields one HistoryOrderData with twelve string fields
                // copied. With three orders in the reply, for example, the list ends with three
                // rows in reply order.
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
                        // Each sub-meal gets its MealTime and a detail list converted from the
                        // SubSetMealDetails string; the TypeToken subclass carries the generic
                        // element type so the elements are HistoryOrderSubSetMealDetailsData.
                        for (int j = 0; j < jsonArray_sub.length(); j++) {
                            JSONObject jsonObject_sub = JsonUtil.getJSONObject(jsonArray_sub, j);
                            HistoryOrderSubSetMealData historyOrderSubSetMealData = new HistoryOrderSubSetMealData();
                            historyOrderSubSetMealData.setMealTime(JsonUtil.getString(jsonObject_sub, "MealTime"));
                            historyOrderSubSetMealData.setHistoryOrderSubSetMealDetailsDatas(JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject_sub,
                                    "SubSetMealDetails"), new TypeToken<List<HistoryOrderSubSetMealDetailsData>>() {
                            }.getType()));
                            list_sub.add(historyOrderSubSetMealData);
                        }
                        // Not reached when SubSetMeals is missing or empty, so such an order keeps
                        // the entity's initial sub-meal value.
                        historyOrderData.setHistoryOrderSubSetMealDatas(list_sub);
                    }
                    historyOrderDatas.add(historyOrderData);
                }
            }
            // Called on every successful reply, including one with no orders, so an emptied list
            // is redrawn.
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
        // Closing the pull indicators is tied to request completion, since dataSuccess and
        // dataError are empty.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        // This list never pages: more-data is false, pull-up is disabled, and both indicators are
        // stopped.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refresh) {
            refresh = false;
            nutritiousMealGetOrder(true);
        }
    }

    @Override
    public void loadDataStart() {
        super.loadDataStart();
        // The fetch is posted 200 ms later on the current thread's Looper rather than run directly
        // in loadDataStart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nutritiousMealGetOrder(true);
            }
        }, 200);
    }

    private void nutritiousMealGetOrder(boolean showLoading) {
        // Sends the stored card code (an empty string if none is stored) with the status filter
        // "[4]"; all callers request the loading display.
        HttpRequest.getInstance().nutritiousMealGetOrder(mActivity, MyShared.GetString(mActivity, "Cardcode", ""), "[4]",
                showLoading, FUNID, FmPayOrder3.this);
    }

    /**
     * Request id for every call; 000 is octal 0, and the id that comes back to Resule and
     * dataComplete is ignored.
     */
    private final static int FUNID = 000;
}
