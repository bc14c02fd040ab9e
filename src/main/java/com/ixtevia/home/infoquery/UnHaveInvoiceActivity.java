/*
 * Lists a patient's fees that have no invoice yet for a start/end date range passed in the intent,
 * and lets the user issue an invoice for that range. The patient comes from the local Room
 * database through an RxJava subscription; each emission sets PatientID and fires two HTTP
 * requests, one for the fee detail list and one for a summary total. Every HTTP reply arrives in
 * Resule tagged with a FUN_ code that selects how it is parsed. The right title button asks for
 * confirmation in DialogOK, and onOK sends the invoice request; on success the app opens
 * HaveInvoiceActivity and closes this screen.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.InvoiceListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.InvoiceListData;
import com.ixtevia.entity.InvoiceStatisticalData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.LogUtils;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnHaveInvoiceActivity extends BaseTitleActivity implements
        HttpResult, DialogOKListener {
    private TextView tv_unhaveinvoiceremakes;
    private PuToRefreshListView mListView;
    private InvoiceListAdapter adapter;
    private List<InvoiceListData> invoiceListDataList;
    private List<InvoiceStatisticalData> invoiceStatisticalData;

    private String startDate, endDate;
    private String PatientID;
    // 监听病人信息的变化
    private Disposable subscribe;
    private PatientInfoData patientInfoData;
    /**
     * Request codes passed with each HTTP call and handed back as fun, so one callback can tell
     * the three replies apart.
     */
    private static final int FUN_GETINVOICEDETAILPRINT = 0;
    private static final int FUN_GETINVOICESTATISTICAL = 1;
    private static final int FUN_OPENFAPIAOINFO = 2;
    private DialogOK dialogOK;
    private Activity mActivity;

    @Override
    public void initView() {
        mActivity = this;
        setTitle("未开票费用");
        setShowRight1(true);
        setTvRight1("开具发票");
        updateSuccessView();
        tv_unhaveinvoiceremakes = getViewById(R.id.tv_unhaveinvoiceremakes);
        mListView = getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        // This activity is the dialog's listener, so confirming the dialog lands in onOK below.
        dialogOK=new DialogOK(this,this);
        invoiceListDataList = new ArrayList<InvoiceListData>();
        adapter = new InvoiceListAdapter(this, invoiceListDataList);
        mListView.setAdapter(adapter);
        patientInfoData = new PatientInfoData();
        Bundle bundle = this.getIntent().getExtras();
        startDate = bundle.getString("startDate");
        // The dates are used both as request parameters and inside the user-facing messages, so
        // they must be in yyyy-MM-dd form for the day-after calculation in the requests.
        endDate = bundle.getString("endDate");
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the database subscription so later patient changes no longer call back into a
        // destroyed activity.
        if ((subscribe != null) && (!subscribe.isDisposed()))
            subscribe.dispose();
    }

    @Override
    public void Resule(String str, int fun) {
        LogUtils.LogAllMsg("Resule", str);
        LogUtils.LogAllMsg("Resule", fun + "");


        if (fun == FUN_GETINVOICEDETAILPRINT) {
            if (JsonUtil.getBoolean(str, "IsSuccess")) {
                // The field is replaced, not filled in place, so dataSuccess and action_Right1
                // both look at the latest reply rather than the list built in initData.
                invoiceListDataList = JsonUtil.convertJsonToList(JsonUtil.getString(str, "OpinvoiceDetail"),
                        new TypeToken<List<InvoiceListData>>() {
                        }.getType());
                adapter.setContentList(invoiceListDataList);
            } else {
                updateNoDataView();
            }
        }

        if (fun == FUN_GETINVOICESTATISTICAL) {
            if (JsonUtil.getBoolean(str, "IsSuccess")) {
                invoiceStatisticalData = JsonUtil.convertJsonToList(JsonUtil.getString(str, "OpinvoiceDetail"), new TypeToken<List<InvoiceStatisticalData>>() {
                }.getType());
                // Only the first summary entry is shown; an empty list or a failed reply leaves
                // the remark text as it was.
                if (invoiceStatisticalData.size() > 0) {
                    InvoiceStatisticalData invoiceStatisticalData1 = invoiceStatisticalData.get(0);
                    String msg = startDate + "至" + endDate + "期间，共有" + invoiceStatisticalData1.getTotalFee() + "元未开具发票，其中挂号费" + invoiceStatisticalData1.getRegisteredFee()
                            + "元、药品费" + invoiceStatisticalData1.getDrugExpenses() + "元、治疗费" + invoiceStatisticalData1.getTreatmentFee() + "元。";
                    tv_unhaveinvoiceremakes.setText(msg);
                }
            }
        }
      

        if (fun == FUN_OPENFAPIAOINFO) {
          // Success is read from the top-level "success" flag, but the invoice is confirmed only
          // when data.errorcode is also "0"; in every other case the server's errortext from data
          // is shown.
          boolean  IsSuccess= JsonUtil.getBoolean(str, "success");
            JSONObject strjson=JsonUtil.getJSONObject(JsonUtil.getJSONObject(str),"data");
            if (IsSuccess) {
                if("0".equals(JsonUtil.getString(strjson,"errorcode"))){
                    ToastUtil.showToastSuccess("开票成功");
                    Intent intent=new Intent(mActivity,HaveInvoiceActivity.class);
                    mActivity.startActivity(intent);
                    finish();
                }else{
                    ToastUtil.showToastError(JsonUtil.getString(strjson,"errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(strjson,"errortext"));
            }
        }

    }

    @Override
    public void dataError(int fun) {

    }

    @Override
    public void dataComplete(int fun) {
        onRefreshComplete();
    }

    @Override
    public void dataSuccess(int fun) {

        // This runs for whichever request succeeded, yet the no-data or success view is always
        // chosen from the detail list alone.
        if (StringUtils.isEmpty(invoiceListDataList)) {
            updateNoDataView();
            setnNoDataAlert("抱歉，未查询到"+startDate+"至"+endDate+"的未开票数据");

        } else {
            updateSuccessView();
        }

    }

    @Override
    public int getMainLayout() {
        return R.layout.home_infoquery_unhaveinvoicev;
    }

    private void mListView_OnPullListener() {

        mListView
                .setOnPullListener(new PuToRefreshListView.OnPullListener() {
                    @Override
                    public void onRefresh() {
                        // A pull reloads only the detail list; the summary text is fetched once,
                        // from the patient subscription.
                        getInvoiceDetailPrint(true);
                    }

                    @Override
                    public void onLoad() {

                    }

                });
    }

    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        // Load-more is switched off after every reply because the detail list is fetched as a
        // single page.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    // 获取病人信息
    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase()
                .patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData1) {
                        // A missing patient row is replaced by an empty PatientInfoData, so the
                        // requests still go out with whatever PatientID that empty object returns.
                        if (patientInfoData1 == null)
                            patientInfoData1 = new PatientInfoData();
                        patientInfoData = patientInfoData1;
                        PatientID = patientInfoData1.getPatientID();
                        getInvoiceDetailPrint(true);
                        getInvoiceStatistical(true);
                    }
                });
    }

    // 获取未开票
    private void getInvoiceDetailPrint(boolean judge) {
        // The end date is sent shifted one day later in yyyy-MM-dd form; the summary and invoice
        // requests use the same shift, so all three cover the same range.
        HttpRequest.getInstance().getInvoiceDetailPrint(this, PatientID,
                startDate, StringUtils.getDateAfter(endDate, 1, "yyyy-MM-dd"),
                judge, FUN_GETINVOICEDETAILPRINT, this);
    }

    // 未开票汇总
    private void getInvoiceStatistical(boolean judge) {
        HttpRequest.getInstance().getInvoiceStatistical(this, PatientID,
                startDate, StringUtils.getDateAfter(endDate, 1, "yyyy-MM-dd"),
                judge, FUN_GETINVOICESTATISTICAL, this);
    }

    // 开发票
    private void openFapiaoInfo(boolean judge) {
        HttpRequest.getInstance().openFapiaoInfo(this, PatientID,
                startDate, StringUtils.getDateAfter(endDate, 1, "yyyy-MM-dd"),"1","","","",
                judge, FUN_OPENFAPIAOINFO, this);
    }

    //开发票
    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        // The check uses the list from the last detail reply, so the dialog only opens when at
        // least one uninvoiced fee was returned.
        if (invoiceListDataList.size() > 0) {
            dialogOK.setContent("是否对" + startDate + "至" + endDate + "时间段内的消费进行开票？");
            dialogOK.show();
        } else {
            ToastUtil.showToastError("当前时间段没有查询到未开票数据");
        }
    }

    //确定开票
    @Override
    public void onOK() {
        // The request reply is handled under FUN_OPENFAPIAOINFO in Resule.
        openFapiaoInfo(true);
    }

    @Override
    public void onCancel() {

    }
}
