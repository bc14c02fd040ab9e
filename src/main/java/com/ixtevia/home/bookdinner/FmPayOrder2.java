/*
 * A fragment that shows meal orders fetched with the status filter "[1]" and drawn by
 * PayOrderAdapter with status "1". init finds the views, creates an empty list and adapter, and
 * then installs the pull and click listeners. Three things call nutritiousMealGetOrder:
 * loadDataStart, a pull-down, and onResume when the static refresh flag is set. The HTTP layer
 * answers through Resule, which rebuilds historyOrderDatas from the JSON and redraws. It also
 * answers through dataComplete, which closes the list's refresh indicators. Tapping a row passes
 * that order to HistoryOrderDetail.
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
 * Lists the meal orders with status 1.
 */
public class FmPayOrder2 extends BaseFragment implements HttpResult {

    /**
     * Host activity, captured first in init; the adapter, the detail Intent and every request
     * depend on it.
     */
    private Activity mActivity;
    private PuToRefreshListView mListView;
    private PayOrderAdapter adapter;
    /**
     * The adapter's rows; created once in intitData, then only cleared and refilled by Resule,
     * never reassigned.
     */
    private List<HistoryOrderData> historyOrderDatas;
    /**
     * Request id sent with every call; 000 is an octal literal equal to 0, and neither Resule nor
     * dataComplete branches on the id they receive.
     */
    private final static int FUNID = 000;
    private TextView tv_hint;
    /**
     * Static, so one flag is shared by every instance of this fragment; onResume clears it before
     * fetching, so a set flag causes a single reload.
     */
    public static boolean refresh;

    @Override
    public int getMainLayout() {
        return R.layout.fmpay_order;
    }

    @Override
    public void init() {
        // Order matters: mActivity is needed by the adapter, and initView must find mListView
        // before intitData attaches the adapter and InitListener registers listeners on it.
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
        adapter = new PayOrderAdapter(mActivity,historyOrderDatas);
        mListView.setAdapter(adapter);
        // Set after the adapter is attached, but the list is still empty here, so no row has yet
        // been built without a status.
        adapter.setOrderStatus("1");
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
                // The tapped position is lowered by one before indexing, so position 1 opens entry
                // 0. The cast needs HistoryOrderData to be Serializable, and HistoryOrderDetail
                // receives it under the key "data".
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
                // A pull-down refetches the whole list; onLoad does nothing, and onRefreshComplete
                // keeps pull-up loading switched off.
                nutritiousMealGetOrder(true);
            }

            @Override
            public void onLoad() {
            }
        });
    }


    @Override
    public void Resule(String jsonString, int id) {
        // On failure the shown rows stay untouched and only the server's Message is toasted. On
        // success the list is cleared first, so a missing or empty Orders array ends with an empty
        // list after the redraw.
        if (JsonUtil.getBoolean(jsonString, "IsSuccess")) {
            if (historyOrderDatas != null) {
                historyOrderDatas.clear();
            }
            JSONObject jsonObject = JsonUtil.getJSONObject(jsonString);
            String hint = JsonUtil.getString(jsonObject,"Hint");
            // The text is set even when blank and the view is then hidden, so an empty Hint
            // removes any earlier message.
            tv_hint.setText(hint);
            if(TextUtils.isEmpty(hint)){
                tv_hint.setVisibility(View.GONE);
            }else{
                tv_hint.setVisibility(View.VISIBLE);
            }
            JSONArray jsonArray = JsonUtil.getJSONArray(jsonObject,"Orders");
            if(jsonArray!=null&&jsonArray.length()>0){
                // Each order copies twelve string fields and then its SubSetMeals; an order with
                // two sub-meals, for example, gets two HistoryOrderSubSetMealData entries, each
                // with a MealTime and a detail list.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject2 = JsonUtil.getJSONObject(jsonArray,i);
                    HistoryOrderData historyOrderData = new HistoryOrderData();
                    historyOrderData.setOrderId(JsonUtil.getString(jsonObject2,"OrderId"));
                    historyOrderData.setOrderAmount(JsonUtil.getString(jsonObject2,"OrderAmount"));
                    historyOrderData.setOrderStatus(JsonUtil.getString(jsonObject2,"OrderStatus"));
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
                            historyOrderSubSetMealData.setMealTime(JsonUtil.getString(jsonObject_sub,"MealTime"));
                            // SubSetMealDetails is read back as a string and converted; the
                            // anonymous TypeToken subclass keeps the generic element type at run
                            // time, so the list holds HistoryOrderSubSetMealDetailsData objects.
                            historyOrderSubSetMealData.setHistoryOrderSubSetMealDetailsDatas(JsonUtil.convertJsonToList(JsonUtil.getString(jsonObject_sub,
                                    "SubSetMealDetails"),new TypeToken<List<HistoryOrderSubSetMealDetailsData>>() {}.getType()));
                            list_sub.add(historyOrderSubSetMealData);
                        }
                        // Skipped when SubSetMeals is missing or empty, leaving the order's
                        // sub-meal list at the entity's initial value.
                        historyOrderData.setHistoryOrderSubSetMealDatas(list_sub);
                    }
                    historyOrderDatas.add(historyOrderData);
                }
            }
            // Runs even when no order was parsed, so a cleared list is redrawn as empty.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToastError(JsonUtil.getString(jsonString,"Message"));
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
        // The pull indicators are closed here, since dataSuccess and dataError are empty.
        onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(refresh){
            refresh = false;
            nutritiousMealGetOrder(true);
        }
    }

    private void onRefreshComplete() {
        // No paging: the list reports no more data, disables pull-up, and closes both the refresh
        // and the load indicators.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    @Override
    public void loadDataStart() {
        super.loadDataStart();
        // The first fetch is posted 200 ms later through a Handler on the current thread's Looper,
        // not run inside loadDataStart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nutritiousMealGetOrder(true);
            }
        }, 200);
    }

    private void nutritiousMealGetOrder(boolean showLoading) {
        // The card code comes from shared preferences, defaulting to an empty string; "[1]" is the
        // status filter, and every caller passes showLoading as true.
        HttpRequest.getInstance().nutritiousMealGetOrder(mActivity,MyShared.GetString(mActivity, "Cardcode", ""),"[1]",
                showLoading, FUNID, FmPayOrder2.this);
    }
}
