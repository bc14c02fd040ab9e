/*
 * Lists the user's refund records for a date range, which defaults to the last 30 days up to
 * today. The card code saved in MyShared under "Cardcode", plus qssj and zzsj, go into a single
 * request. That request is sent again when a date range is picked from the PbSelectDate popup or
 * when the list is pulled to refresh. Each successful reply replaces the whole adapter content,
 * and dataComplete ends the refresh state and turns off load-more.
 */
package com.ixtevia.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MyRefundHistoryAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.RefundOrdersHisData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.PbSelectDate;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 退费记录
 */
public class MyRefundHistoryActivity extends BaseTitleActivity implements HttpResult {

    private PuToRefreshListView mListView;
    private List<RefundOrdersHisData> list;
    private MyRefundHistoryAdapter adapter;
    private PbSelectDate pbSelectDate;

    /**
     * Start and end dates in yyyy-MM-dd form. Every request reads them, and a popup selection
     * overwrites both before reloading.
     */
    private String qssj;
    private String zzsj;
    private final static int FUNID = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyRefundHistoryActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("退费记录");
        updateSuccessView();
        setShowRight1(true);
        setResourceRight1(R.drawable.iv_search_date);
        setResourceRight1Size(20, 20);
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        pbSelectDate = new PbSelectDate(this);
        list = new ArrayList<>();
        adapter = new MyRefundHistoryAdapter(this, list);
        mListView.setAdapter(adapter);
        qssj = StringUtils.getDateBefore(30, "yyyy-MM-dd");
        zzsj = StringUtils.getCurrentDate("yyyy-MM-dd");
        // The popup is seeded with the same range, so it opens on the dates currently listed.
        pbSelectDate.setDate(qssj, zzsj);
        getDarewayRefundOrders();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        setonPbSelectDateListener();
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        // The popup is anchored to the right title button that opens it.
        pbSelectDate.showPopupWindow(getM_right1());
    }

    private void setonPbSelectDateListener() {
        pbSelectDate.setonPbSelectDateListener(new PbSelectDate.onPbSelectDateListener() {
            @Override
            public void pbSelectDateListener(String startDate, String endDate) {
                qssj = startDate;
                zzsj = endDate;
                getDarewayRefundOrders();
            }
        });
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getDarewayRefundOrders();
            }

            // Loading more does nothing, because each request returns the whole range and
            // onRefreshComplete switches pulling-to-load off.
            @Override
            public void onLoad() {
            }
        });
    }

    /**
     * Only one request type exists here, so funID is not checked.
     */
    @Override
    public void Resule(String requestData, int funID) {
        JSONObject requestObj = JsonUtil.getJSONObject(requestData);
        if (JsonUtil.getBoolean(requestObj, "success")) {
            JSONObject dataObj = JsonUtil.getJSONObject(requestObj, "data");
            if ("0".equals(JsonUtil.getString(dataObj, "errorcode"))) {
                // The parsed list replaces the old content rather than being appended to it, since
                // each request covers the whole range.
                list = JsonUtil.convertJsonToList(JsonUtil.getString(dataObj, "data"), new TypeToken<List<RefundOrdersHisData>>() {
                }.getType());
                adapter.setContentList(list);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(dataObj, "errortext"));
            }
        } else {
            ToastUtil.showToastError(JsonUtil.getString(requestData, "errormsg"));
        }
    }


    @Override
    public void dataError(int funID) {

    }

    @Override
    public void dataComplete(int funID) {
        // Ends the refresh indicator once the request completes.
        onRefreshComplete();
    }

    @Override
    public void dataSuccess(int funID) {

    }

    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        // Load-more is switched off after every reply because this list has no paging.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void getDarewayRefundOrders() {
        HttpRequest.getInstance().getDarewayRefundOrders(this, MyShared.GetString(this, "Cardcode", ""), qssj, zzsj, FUNID, this);
    }
}
