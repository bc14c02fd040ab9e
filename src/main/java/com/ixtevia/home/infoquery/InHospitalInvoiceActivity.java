/*
 * Lists the patient's inpatient invoice records and opens the fee summary for a chosen record.
 * initData sets up an empty list and adapter, then getinfo reads the stored patient from the local
 * Room database off the main thread. Back on the main thread, it uses the patient's card code to
 * request the records. Resule replaces the list with the parsed OpinvoiceDetail array, and
 * dataSuccess picks the empty or filled view. Pull-to-refresh repeats the request with the same
 * card code.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.InHospitalInvoiceListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.InHospitalInvoiceData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 住院开发票列表
 */
public class InHospitalInvoiceActivity extends BaseTitleActivity implements HttpResult {

    private final static int FUNID = 0;

    /**
     * Card code of the stored patient. It is null until the getinfo callback sets it, and every
     * records request sends it.
     */
    private String        CardCode;

    private List<InHospitalInvoiceData> inHospitalInvoiceDataList;
    private InHospitalInvoiceListAdapter adapter;

    /**
     * Called by InHospitalFeeTotalActivity once issuing finishes. It passes no extras, because
     * this screen rebuilds its list from the stored patient.
     */
    public    static void        startActivity    (Activity mActivity) {
        Intent intent = new Intent(mActivity, InHospitalInvoiceActivity.class);
        mActivity.startActivity(intent);
    }

    private PuToRefreshListView    mListView;

    private Activity          mActivity;
    private Disposable        subscribe;
    private PatientInfoData   patientInfoData;

    @Override
    public int getMainLayout () {
        return R.layout.home_infoquery_inhospitalinvoice;
    }

    @Override
    public void initView () {
        mActivity = this;
        setTitle("开票记录");
        updateSuccessView();
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData () {
        inHospitalInvoiceDataList = new ArrayList<>();
        adapter = new InHospitalInvoiceListAdapter(mActivity,inHospitalInvoiceDataList);
        mListView.setAdapter(adapter);

        patientInfoData  = new PatientInfoData();
        getinfo();
    }

    @Override
    public void setListener () {
        mListView_OnPullListener();
        mListView_OnItemClickListener();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void Resule (String result, int requestId) {
        if (JsonUtil.getBoolean(result, "IsSuccess")) {
            String jsonstr = JsonUtil.getString(result, "OpinvoiceDetail");
            // The field is replaced rather than filled, so the click handler and dataSuccess read
            // the new list, and the adapter is given the same reference.
            List<InHospitalInvoiceData> orderPlanList  = JsonUtil.convertJsonToList(jsonstr, new TypeToken<List<InHospitalInvoiceData>>() {}.getType());
            inHospitalInvoiceDataList=orderPlanList;
            adapter.setContentList(inHospitalInvoiceDataList);

        } else {
            updateNoDataView();
        }
    }

    @Override
    public void dataError (int requestId) {

    }

    @Override
    public void dataComplete (int requestId) {
        onRefreshComplete();
    }

    @Override
    public void dataSuccess (int requestId) {
        // An empty record list shows the no-data view instead of an empty list.
        if (StringUtils.isEmpty(inHospitalInvoiceDataList)) {
            updateNoDataView();
        } else {
            updateSuccessView();
        }
    }

    private void mListView_OnItemClickListener () {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions run one ahead of the data: position 1 opens entry 0.
                int index=i-1;
                if(index<inHospitalInvoiceDataList.size()){
                    Intent intent=new Intent(mActivity,InHospitalFeeTotalActivity.class);
                    intent.putExtra("PatInHosID", inHospitalInvoiceDataList.get(index).getPatInHosID());
                    // Records listed here already have invoices, so the summary opens in void
                    // mode.
                    intent.putExtra("IsValid",true);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    private void onRefreshComplete () {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        // Load-more is turned off after every request, because the records arrive as one full
        // list.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void mListView_OnPullListener () {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh () {
                getInvoiceDetail(true);
            }

            @Override
            public void onLoad () {

            }
        });
    }

    private void getinfo(){
        // The database read runs on the io scheduler and the result is handled on the main thread,
        // where the views and the adapter are touched.
        subscribe= RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData entity) throws Exception {
                        // A missing patient becomes an empty PatientInfoData, so CardCode is
                        // whatever its getter returns and the request is still sent.
                        if (entity == null) {
                            entity = new PatientInfoData();
                        }
                        patientInfoData = entity;
                        CardCode=patientInfoData.getCardcode();
                        getInvoiceDetail(true);
                    }
                });
    }

    private void getInvoiceDetail(boolean showLoading){
        HttpRequest.getInstance().getPrintPatInfo(this,CardCode,showLoading,FUNID,this);
    }
}
