/*
 * One page of ultrasound records for a single record type. Records are fetched from the server for
 * a date range and a card code read from shared preferences. init finds the views, sets the
 * default 30-day range, starts a request and registers pull-to-refresh. The hosting activity calls
 * setDate to change the range and query again. Replies arrive through the HttpResult callbacks,
 * which replace the list and switch between the records with their hint and the no-data layout.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.adapter.BUSAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.entity.BUSData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentBUS extends BaseFragment implements HttpResult {

    private PuToRefreshListView mListView;
    private BUSAdapter adapter;
    private String bUltrasoundType, startDate, endDate;
    private static final int FUNID = 0;
    private TextView tv_hint;
    private List<BUSData.BUltrasoundRecordsBean> list;
    private Activity activity;
    private LinearLayout layout_nodata;

    /**
     * The type is stored in the arguments bundle so it survives fragment recreation; initData
     * reads it back under the same key.
     */
    public static FragmentBUS newInstance(String type) {
        FragmentBUS fragment = new FragmentBUS();
        Bundle args = new Bundle();
        args.putString("bUltrasoundType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getMainLayout() {
        return R.layout.fragment_bus;
    }

    @Override
    public void init() {
        // Order matters: initData needs activity, mListView and tv_hint set by initView, and the
        // pull listener needs mListView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        activity = getActivity();
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
        tv_hint = (TextView) getViewById(R.id.tv_hint);
        // The hint stays hidden until dataSuccess finds at least one record.
        tv_hint.setVisibility(View.GONE);
        layout_nodata = (LinearLayout) getViewById(R.id.layout_nodata);
    }

    private void initData() {
        tv_hint.setText("此检查内容仅为本次超声影像学下所见，不作为法律依据，如有内容显示异常，请联系本科室。");
        list = new ArrayList<>();
        adapter = new BUSAdapter(activity, list);
        mListView.setAdapter(adapter);
        startDate = StringUtils.getDateBefore(30, "yyyy-MM-dd");
        endDate = StringUtils.getCurrentDate();
        Bundle bundle = getArguments();
        bUltrasoundType = bundle.getString("bUltrasoundType", "");
        // The first load passes isShowDialog false, unlike pull-to-refresh and setDate, which pass
        // true.
        getBUltrasoundRecord(false);
    }

    private void initListener() {
        mListView_OnPullListener();
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getBUltrasoundRecord(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }


    @Override
    public void Resule(String json, int funID) {
        // Maps the whole reply to BUSData. On failure its message is shown as an error toast and
        // the list field keeps its previous records.
        BUSData busData = JsonUtil.convertJsonToObject(json, BUSData.class);
        boolean isSuccess = busData.isIsSuccess();
        if (isSuccess) {
            list = busData.getBUltrasoundRecords();
            adapter.setContent(list);
        } else {
            ToastUtil.showToastError(busData.getMessage());
        }
    }


    @Override
    public void dataError(int funId) {

    }

    @Override
    public void dataComplete(int funId) {
        onRefreshComplete();
    }

    @Override
    public void dataSuccess(int funId) {
        // When records are present the hint shows. An empty or null list hides the hint and shows
        // the no-data layout instead.
        if (StringUtils.isEmpty(list)) {
            layout_nodata.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.GONE);
        }else {
            layout_nodata.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
        }
    }


    private void onRefreshComplete() {
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    private void getBUltrasoundRecord(boolean isShowDialog) {
        HttpRequest.getInstance().getBUltrasoundRecord(activity,
                MyShared.GetString(activity, "Cardcode", ""),
                bUltrasoundType,
                startDate,
                endDate,
                isShowDialog,
                FUNID,
                this
        );
    }

    /**
     * BUSActivity calls this for every page when the user picks a range; the new request passes
     * isShowDialog true.
     */
    public void setDate(String starttime, String endtime) {
        startDate=starttime;
        endDate=endtime;
        getBUltrasoundRecord(true);
    }

}
