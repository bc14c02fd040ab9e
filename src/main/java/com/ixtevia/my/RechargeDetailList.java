/*
 * Shows the recharge records for the stored account over a date range, which defaults to the last
 * 30 days up to today. initData builds the adapter, sets the default range and runs the first
 * query. The date popup overwrites StartTime/EndTime and runs the same query again, and
 * pull-to-refresh reruns it with the current range. Each reply reaches Resule, which replaces the
 * adapter's list and switches between the no-data and success views. dataComplete then stops the
 * refresh header and turns load-more off, so paging is never offered.
 */
package com.ixtevia.my;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.RechargeDetailListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.RechargeDetailListData;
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

/**
 * 充值明细
 */
public class RechargeDetailList extends BaseTitleActivity implements HttpResult {

    /**
     * Request code sent with every query. Only one kind of request is made here, so Resule does
     * not check it.
     */
    private static final int FUNID = 0x00;

    private PuToRefreshListView mListView;
    private RechargeDetailListAdapter adapter;
    private List<RechargeDetailListData> rechargeDetailListDatas;

    /**
     * Range bounds as "yyyy-MM-dd" strings. EndTime is the end day as the user picked it, and one
     * day is added to it only when the request is built.
     */
    private String StartTime,EndTime;

    @Override
    public int getMainLayout() {
        return R.layout.base_listview;
    }

    @Override
    public void initView() {
        setTitle("充值明细");
        updateSuccessView();
        setShowRight1(true);
        setResourceRight1(R.drawable.iv_search_date);
        setResourceRight1Size(20, 20);
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    private PbSelectDate pbSelectDate;
    @Override
    public void initData() {
        pbSelectDate = new PbSelectDate(this);
        rechargeDetailListDatas = new ArrayList<>();
        adapter = new RechargeDetailListAdapter(this, rechargeDetailListDatas);
        mListView.setAdapter(adapter);

        // Default window: from 30 days before today through today, both in the same date format
        // the popup and the query use.
        StartTime = StringUtils.getDateBefore(30,"yyyy-MM-dd");
        EndTime = StringUtils.getCurrentDate("yyyy-MM-dd");
        // Seeds the popup with the range that is about to be queried, so it opens showing the
        // current dates.
        pbSelectDate.setDate(StartTime,EndTime);
        getFeeAdcanceDepositDetail(true);
    }

    @Override
    public void setListener() {

        mListView_OnPullListener();
        setonPbSelectDateListener();
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        // Anchors the popup to the right-hand title button that opened it.
        pbSelectDate.showPopupWindow(getM_right1());
    }

    private void setonPbSelectDateListener(){
        pbSelectDate.setonPbSelectDateListener(new PbSelectDate.onPbSelectDateListener() {
            @Override
            public void pbSelectDateListener(String startTime, String endTime) {
                StartTime = startTime;
                EndTime = endTime;
                getFeeAdcanceDepositDetail(true);
            }
        });
    }
    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getFeeAdcanceDepositDetail(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }


    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void Resule(String result, int requestCode) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            // The field is replaced with the parsed list rather than filled in place, and the same
            // list is handed to the adapter on the next line.
            rechargeDetailListDatas = JsonUtil.convertJsonToList(JsonUtil.getString(result, "feeAdcanceDepositDetailList"), new TypeToken<List<RechargeDetailListData>>() {
            }.getType());
            adapter.setContentList(rechargeDetailListDatas);

            // An empty result shows the no-data view instead of a blank list.
            if (StringUtils.isEmpty(rechargeDetailListDatas)) {
                updateNoDataView();
            } else {
                updateSuccessView();
            }
        } else {
            // On failure the previous rows stay on screen and only the server's Message is
            // toasted.
            ToastUtil.showToastError(JsonUtil.getString(result,"Message"));
        }
    }

    @Override
    public void dataComplete(int requestCode) {
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        // Load-more is turned off together with setHasMoreData(false), so the footer never offers
        // paging that onLoad would ignore.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void getFeeAdcanceDepositDetail(boolean isLoading) {
        // 查询截止到结束日期的后一天
        String endTime = StringUtils.getDateAfter(EndTime,1,"yyyy-MM-dd");
        // The account comes from shared preferences and is an empty string if it was never stored.
        HttpRequest.getInstance().getFeeAdcanceDepositDetail(this, MyShared.GetString(this,"AccountID",""), StartTime, endTime, isLoading, FUNID, this);
    }

    @Override
    public void dataError(int requestCode) {

    }
}
