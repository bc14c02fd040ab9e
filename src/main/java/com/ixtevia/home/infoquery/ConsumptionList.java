/*
 * Lists a patient's consumption records for a date range and shows the total fee. initData presets
 * the range to the last 30 days and starts two Room queries. The patient-info result sets
 * PatientID and sends the first server request, while the couple-info result only feeds the search
 * popup. The popup can change the range and pick one of the two people by gender, and
 * pull-to-refresh repeats the request. Server replies come back through the HttpResult callbacks,
 * which replace the list, update the date label and total, and switch between the data and no-data
 * views.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.ConsumptionListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.ConsumptionListData;
import com.ixtevia.entity.PatientCoupleInfoData;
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

import java.util.ArrayList;
import java.util.List;

public class ConsumptionList extends BaseTitleActivity implements HttpResult {
    private ListSearchPb listSearchPb;
    /**
     * Request id handed to HttpRequest with every call; the callbacks in this class never look at
     * the id they receive.
     */
    private static final int FUNID = 0;
    private String PatientID, StartTime, EndTime;
    private TextView tv_startandenddate, tv_money;
    private PuToRefreshListView mListView;
    private ConsumptionListAdapter adapter;
    private List<ConsumptionListData> consumptionListDatas;
    private Disposable subscribe, subscribe2;
    private PatientInfoData patientInfoData;
    private PatientCoupleInfoData patientCoupleInfoData;

    public static void startConsumptionList(Activity context) {
        Intent intent = new Intent(context, ConsumptionList.class);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_infoquery_consumptionlist;
    }

    @Override
    public void initView() {
        setTitle("消费明细");
        updateSuccessView();
        setShowRight1(true);
        setResourceRight1(R.drawable.iv_search_date);
        setResourceRight1Size(20, 20);
        tv_startandenddate = (TextView) getViewById(R.id.tv_startandenddate);
        tv_money = (TextView) getViewById(R.id.tv_money);
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        listSearchPb = new ListSearchPb(this);
        // Flag 1 and setShowOr(true) set up this screen's popup differently from the invoice
        // screen, which uses 2 and false.
        listSearchPb.setFlags(1);
        listSearchPb.setShowOr(true);
        consumptionListDatas = new ArrayList<>();
        adapter = new ConsumptionListAdapter(this, consumptionListDatas);
        mListView.setAdapter(adapter);
        StartTime = StringUtils.getDateBefore(30, "yyyy-MM-dd");
        EndTime = StringUtils.getCurrentDate("yyyy-MM-dd");
        listSearchPb.setDate(StartTime, EndTime);
        tv_startandenddate.setText(StartTime + "至" + EndTime);
        // Empty placeholders, so the popup listener has objects to read if it fires before the
        // database queries deliver.
        patientInfoData = new PatientInfoData();
        patientCoupleInfoData = new PatientCoupleInfoData();
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        setonListSearchPbPbListener();
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        listSearchPb.showPopupWindow(getM_right1());
    }

    /**
     * Both queries run on the io scheduler and deliver on the main thread, because their callbacks
     * update the popup and start network requests.
     */
    private void getinfo() {
        //从本地数据库获取patientinfo数据
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData1) throws Exception {
                        // A missing row is replaced by an empty object, so the request is still
                        // sent with whatever getPatientID returns for it.
                        if (patientInfoData1 == null) {
                            patientInfoData1 = new PatientInfoData();
                        }
                        patientInfoData = patientInfoData1;
                        PatientID = patientInfoData1.getPatientID();
                        listSearchPb.setData(patientInfoData1);
                        // The first server request is sent from here, after PatientID has been
                        // set.
                        getConsumptionDetail(true);
                    }
                });
        subscribe2 = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().queryPatientCoupleInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientCoupleInfoData>() {
                    @Override
                    public void accept(PatientCoupleInfoData patientCoupleInfoData1) throws Exception {
                        if (patientCoupleInfoData1 == null) {
                            patientCoupleInfoData1 = new PatientCoupleInfoData();
                        }
                        patientCoupleInfoData = patientCoupleInfoData1;
                        listSearchPb.setCData(patientCoupleInfoData1);
                    }
                });
    }

    private void setonListSearchPbPbListener() {
        listSearchPb.setonListSearchPbPbListener(new ListSearchPb.onListSearchPbPbListener() {
            @Override
            public void ListSearchPbPbListener(String starttime, String endtime, String gender) {
                StartTime = starttime;
                EndTime = endtime;
                // The returned gender decides whose records are queried. A match with the
                // patient's gender code selects the patient; any other value selects the partner
                // from the couple row.
                if (gender.equals(patientInfoData.getGenderCode())) {
                    PatientID = patientInfoData.getPatientID();
                } else {
                    PatientID = patientCoupleInfoData.getPatientID();
                }
                getConsumptionDetail(true);
            }
        });
    }


    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getConsumptionDetail(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }

    /**
     * Sums getFee over the current list. An empty or null list gives 0; fees of 12.5 and 30 give
     * 42.5.
     */
    private float countMoney() {
        float mon = 0;
        if (!StringUtils.isEmpty(consumptionListDatas)) {
            for (ConsumptionListData data : consumptionListDatas) {
                mon += data.getFee();
            }
        }
        return mon;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both database subscriptions stops their callbacks from touching the popup or
        // sending requests after the activity is gone.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        if (subscribe2 != null && !subscribe2.isDisposed()) {
            subscribe2.dispose();
        }
    }

    @Override
    public void Resule(String json, int funID) {
        boolean issuccess = JsonUtil.getBoolean(json, "IsSuccess");
        if (issuccess) {
            // Replaces the list field with the "Consumption_GetDetail" array, so countMoney and
            // dataSuccess both work on the new records.
            consumptionListDatas = JsonUtil.convertJsonToList(JsonUtil.getString(json, "Consumption_GetDetail"), new TypeToken<List<ConsumptionListData>>() {
            }.getType());
            adapter.setContentList(consumptionListDatas);
            tv_startandenddate.setText(StartTime + "至" + EndTime);
            tv_money.setText(StringUtils.NumberFormat(countMoney(), 2));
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
        // Decides the view from the list last stored by Resule, and puts the queried range into
        // the no-data message.
        if (StringUtils.isEmpty(consumptionListDatas)) {
            updateNoDataView();
            setnNoDataAlert("抱歉，未查询到" + StartTime + "至" + EndTime + "的消费明细");
        } else {
            updateSuccessView();
        }
    }


    /**
     * Stops both the refresh and the load indicators and turns pull-to-load off, since onLoad does
     * nothing and each reply replaces the whole list.
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void getConsumptionDetail(boolean isShowDialog) {
        // Sends the day after EndTime as the upper bound, computed by StringUtils.getDateAfter in
        // yyyy-MM-dd form, while the label keeps showing EndTime itself.
        HttpRequest.getInstance().getConsumptionDetail(this, PatientID, StartTime, StringUtils.getDateAfter(EndTime, 1, "yyyy-MM-dd"), isShowDialog, FUNID, this);
    }

}
