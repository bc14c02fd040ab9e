/*
 * Lists invoice records for the patient stored in the local database, over a date range that
 * starts as the last 90 days. initData sets up the search popup and starts a Room query. Its
 * result sets PatientID and sends the first server request; later, a range picked in the popup or
 * a pull-to-refresh sends the request again. HttpResult callbacks replace the list and choose the
 * data or no-data view. Tapping a row opens InvoiceDetailActivity with that record.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.HaveInvoiceListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.OpenInvoiceListData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.ListSearchPb;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HaveInvoiceActivity extends BaseTitleActivity implements HttpResult {
    private ListSearchPb listSearchPb;
    private static final int FUNID = 0;
    private PuToRefreshListView mListView;
    private HaveInvoiceListAdapter adapter;
    private List<OpenInvoiceListData> openInvoiceListDataList;
    private Disposable subscribe;
    private PatientInfoData patientInfoData;
    /**
     * Kept so the anonymous listeners can use the activity as the Context for the detail Intent.
     */
    private Activity mActivity;
    private String PatientID, startDate, endDate;

    @Override
    public int getMainLayout() {
        return R.layout.home_infoquery_haveinvoicev;
    }

    @Override
    public void initView() {
        mActivity = this;
        setTitle("开票记录");
        setShowRight1(true);
        setResourceRight1(R.drawable.iv_search_date);
        setResourceRight1Size(20, 20);
        updateSuccessView();
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        listSearchPb = new ListSearchPb(this);
        // Flag 2 with setShowOr(false) sets up the popup differently from the consumption screen,
        // which uses 1 and true. The gender value the popup returns is not used here.
        listSearchPb.setFlags(2);
        listSearchPb.setShowOr(false);
        openInvoiceListDataList = new ArrayList<>();
        adapter = new HaveInvoiceListAdapter(this, openInvoiceListDataList);
        mListView.setAdapter(adapter);
        // Placeholder, so the popup listener can read a patient ID if it fires before the database
        // query delivers.
        patientInfoData = new PatientInfoData();
        startDate = StringUtils.getDateBefore(90, "yyyy-MM-dd");
        endDate = StringUtils.getCurrentDate("yyyy-MM-dd");
        listSearchPb.setDate(startDate, endDate);
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        mListView_OnItemClickListener();
        setonListSearchPbPbListener();
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        listSearchPb.showPopupWindow(getM_right1());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the query stops its callback from sending a request after the activity is
        // destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void Resule(String json, int funID) {
        Log.e("HaveInvoiceActivity", "Resule:" + json);
        boolean issuccess = JsonUtil.getBoolean(json, "IsSuccess");
        if (issuccess) {
            // The "OpinvoiceDetail" array replaces the field that the click handler indexes into.
            // It is the same list that is handed to the adapter.
            openInvoiceListDataList = JsonUtil.convertJsonToList(JsonUtil.getString(json, "OpinvoiceDetail"), new TypeToken<List<OpenInvoiceListData>>() {
            }.getType());
            adapter.setContentList(openInvoiceListDataList);
        } else {
            updateNoDataView();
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
        // Uses the list stored by Resule. An empty or null list shows the no-data view, with the
        // queried range in the message.
        if (StringUtils.isEmpty(openInvoiceListDataList)) {
            updateNoDataView();
            setnNoDataAlert("抱歉，未查询到" + startDate + "至" + endDate + "的开票数据");
        } else {
            updateSuccessView();
        }
    }

    private void mListView_OnItemClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the list has a header row at position 0
                int position = i-1;
                // Clicks that fall outside the records are ignored, such as the header, which
                // gives -1.
                if (position >= 0 && position < openInvoiceListDataList.size()) {
                    Intent intent = new Intent(mActivity, InvoiceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The record is cast to Serializable and sent under the key "data";
                    // InvoiceDetailActivity must read it with that same key.
                    bundle.putSerializable("data", (Serializable) openInvoiceListDataList.get(position));
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    private void setonListSearchPbPbListener() {
        listSearchPb.setonListSearchPbPbListener(new ListSearchPb.onListSearchPbPbListener() {
            @Override
            public void ListSearchPbPbListener(String starttime, String endtime, String gender) {
                startDate = starttime;
                endDate = endtime;
                // The patient ID is taken again from the stored patient each time, because this
                // screen only ever queries that one person.
                PatientID = patientInfoData.getPatientID();
                getInvoiceDetail(true);
            }
        });

    }


    /**
     * Stops both the refresh and the load indicators and disables pull-to-load, because onLoad is
     * empty and each reply replaces the whole list.
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getInvoiceDetail(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }

    private void getinfo() {
        //从本地数据库获取patientinfo数据
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData1) throws Exception {
                        // A missing row becomes an empty PatientInfoData, so the request is still
                        // sent with its patient ID.
                        if (patientInfoData1 == null) {
                            patientInfoData1 = new PatientInfoData();
                        }
                        patientInfoData = patientInfoData1;
                        PatientID = patientInfoData1.getPatientID();
                        getInvoiceDetail(true);
                    }
                });
    }

    private void getInvoiceDetail(boolean isShowDialog) {
        // As on the consumption screen, the day after endDate is sent as the upper bound, while
        // startDate is sent unchanged.
        HttpRequest.getInstance().getInvoiceDetail(this, PatientID, startDate, StringUtils.getDateAfter(endDate, 1, "yyyy-MM-dd"), isShowDialog, FUNID, this);
    }

}
