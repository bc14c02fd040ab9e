/*
 * Shows one invoice's details and lets the user void it. initData takes the OpenInvoiceListData
 * passed under the "data" extra and keeps its settlement code, invoice code and busno. getinfo
 * then loads the stored patient from Room, and once that record arrives it sends two HTTP
 * requests: one for the printed invoice lines by settlement code and one for the invoice info by
 * busno. Every response comes back through Resule, tagged with one of three FUN_ ids, and fills
 * the list adapter, the summary text and the pdf and annex links that the two buttons open. The
 * title bar's right action asks for confirmation through DialogOK; onOK sends the void request,
 * and a successful void reloads the invoice lines.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.InvoiceListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.InvoiceDetailData;
import com.ixtevia.entity.InvoiceListData;
import com.ixtevia.entity.InvoiceStatisticalData;
import com.ixtevia.entity.OpenInvoiceListData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.webview.WebViewActivity;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：发票详情
 */
public class InvoiceDetailActivity extends BaseTitleActivity implements HttpResult, DialogOKListener {

    /**
     * Request ids are handed to HttpRequest and echoed back to Resule, dataComplete and
     * dataSuccess, so one HttpResult implementation can tell the three responses apart.
     */
    private static final int FUN_GETINVOICEDETAILONPRINT = 0;//详情
    private static final int FUN_GETFAPIAOINFO = 1;//详情
    private static final int FUN_OPENFAPIAOINFO = 2;//操作

    private Button btn_downloadinvoice;
    private Button btn_invoicedetail;
    private PuToRefreshListView mListView;
    private String settlementCode;
    private String invoiceCode;//发票代码
    private String busno;
    /**
     * Invoice record from the launching screen; besides the request keys it supplies the total,
     * registration, drug and treatment fees shown in the summary text.
     */
    private OpenInvoiceListData openInvoiceListData;
    private List<InvoiceListData> invoiceListDataList;
    /**
     * Room subscription started by getinfo, kept so onDestroy can dispose it.
     */
    private Disposable subscribe;
    private PatientInfoData patientInfoData;
    private String startDate, endDate, PatientID;
    private InvoiceListAdapter adapter;
    private List<InvoiceStatisticalData> invoiceStatisticalData;
    private String pdf;//获取发票
    private String annex;//消费明细
    private DialogOK dialogOK;
    private Activity mActivity;
    private TextView tv_unhaveinvoiceremakes;

    @Override
    public void initView() {
        // The button listeners use this reference as the Context for their WebViewActivity
        // intents.
        mActivity = this;
        setTitle("发票详情");
        setShowRight1(true);
        setTvRight1("作废发票");
        updateSuccessView();
        tv_unhaveinvoiceremakes = (TextView) getViewById(R.id.tv_unhaveinvoiceremakes);
        btn_downloadinvoice = (Button) getViewById(R.id.downloadinvoice);
        btn_invoicedetail = (Button) getViewById(R.id.invoicedetail);
        mListView = (PuToRefreshListView) getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        // This activity is passed as the dialog's DialogOKListener; onOK below is where a
        // confirmed void is sent.
        dialogOK = new DialogOK(this, this);

        // The adapter starts on this empty list; later results are pushed with setContentList
        // rather than by filling this list.
        invoiceListDataList = new ArrayList();
        adapter = new InvoiceListAdapter(this, invoiceListDataList);
        mListView.setAdapter(adapter);

        patientInfoData = new PatientInfoData();
        // Requires the launching intent to carry extras holding a Serializable OpenInvoiceListData
        // under "data"; without it initData cannot read the three keys below.
        openInvoiceListData = (OpenInvoiceListData) getIntent().getExtras().getSerializable("data");
        settlementCode = openInvoiceListData.getSettlementCode();
        invoiceCode = openInvoiceListData.getInvoiceCode();
        busno = openInvoiceListData.getBusno();

        // Both detail requests are sent from getinfo's callback, after the patient record has been
        // loaded and PatientID set.
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        btn_downloadinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pdf stays null until a successful FUN_GETFAPIAOINFO response, so a tap before
                // then does nothing.
                if (pdf != null) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", pdf);
                    intent.putExtra("rightText", "分享发票");
                    intent.putExtra("title", "查看发票");
                    // Opens the invoice PDF link; action_code is 1 here and 2 for the details
                    // button.
                    intent.putExtra("action_code", 1);
                    mActivity.startActivity(intent);
                }
            }
        });
        btn_invoicedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the PDF button applies: annex is set only by a successful
                // FUN_GETFAPIAOINFO response.
                if (annex != null) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", annex);
                    intent.putExtra("rightText", "分享明细");
                    intent.putExtra("title", "消费明细");
                    intent.putExtra("action_code", 2);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getMainLayout() {
        return R.layout.invoice_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the Room callback from reaching this destroyed activity and sending new
        // requests.
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
    }

    @Override
    public void Resule(String result, int funId) {
        // Print-detail responses use "IsSuccess" and an "OpinvoiceDetail" array, while the other
        // two responses use "success" and "data".
        if (funId == FUN_GETINVOICEDETAILONPRINT) {
            boolean isSuccess = JsonUtil.getBoolean(result, "IsSuccess");
            if (isSuccess) {
                // Replaces the field with the parsed list and gives that same list to the adapter,
                // so action_Right1 and dataSuccess see what is displayed.
                invoiceListDataList = JsonUtil.convertJsonToList(JsonUtil.getString(result, "OpinvoiceDetail"), new TypeToken<List<InvoiceListData>>() {
                }.getType());
                adapter.setContentList(invoiceListDataList);
            } else {
                updateNoDataView();
            }
        }
        if (funId == FUN_GETFAPIAOINFO) {
            boolean success = JsonUtil.getBoolean(result, "success");
            if (success) {
                InvoiceDetailData invoiceDetailData = JsonUtil.convertJsonToObject(JsonUtil.getString(result, "data"), InvoiceDetailData.class);
                // These two links enable the download and consumption-detail buttons.
                pdf = invoiceDetailData.getPdf();
                annex = invoiceDetailData.getAnnex();

                // Date, code and number come from the server response, but all amounts come from
                // the intent's record. For example, total 120, registration 20, drug 60 and
                // treatment 40 produce "发票金额120元。其中挂号费20元、药品费60元、治疗费40元。".
                String invoiceDetail = "开票日期：" + invoiceDetailData.getTimes() + "，发票代码：" + invoiceDetailData.getInvoicecode() + "，发票号码：" + invoiceDetailData.getInvoiceno() + "。"
                        + "发票金额" + openInvoiceListData.getTotalFee() + "元。其中挂号费" + openInvoiceListData.getRegisteredFee() + "元、药品费" + openInvoiceListData.getDrugExpenses() + "元、治疗费" + openInvoiceListData.getTreatmentFee() + "元。";
                tv_unhaveinvoiceremakes.setText(invoiceDetail);
            }
        }
        if (funId == FUN_OPENFAPIAOINFO) {
            boolean success = JsonUtil.getBoolean(result, "success");
            // "data" is parsed before success is checked because both failure branches show its
            // errortext.
            JSONObject jsonObject = JsonUtil.getJSONObject(result);
            JSONObject data = JsonUtil.getJSONObject(jsonObject, "data");
            if (success) {
                String errorcode = JsonUtil.getString(data, "errorcode");
                // A void counts as done only when success is true and errorcode is the string "0";
                // the invoice lines are then fetched again so the list reflects the change.
                if ("0".equals(errorcode)) {
                    ToastUtil.showToastSuccess("操作成功");
                    getInvoiceDetailOnPrint(true);
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(data, "errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(data, "errortext"));
            }

        }
    }

    @Override
    public void dataComplete(int funId) {
        // Runs after each of the three responses and ends the pull animations.
        onRefreshComplete();
    }

    @Override
    public void dataError(int funId) {

    }

    @Override
    public void dataSuccess(int funId) {
        // Checks the invoice list whichever funId finished, so an info or void response also
        // switches between the empty and success views based on the last list fetched.
        if (StringUtils.isEmpty(invoiceListDataList)) {
            updateNoDataView();
            setnNoDataAlert("抱歉，未查询到发票数据");
        } else {
            updateSuccessView();
        }
    }

    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh reloads only the invoice lines, not the pdf and annex info.
                getInvoiceDetailOnPrint(true);
            }

            @Override
            public void onLoad() {

            }
        });
    }

    /**
     * Load-more is switched off after every response, so the list is filled only by full reloads.
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData2) throws Exception {
                        // A missing patient row becomes an empty record, so the requests below
                        // still run with whatever PatientID that record holds.
                        if (patientInfoData2 == null) {
                            patientInfoData2 = new PatientInfoData();
                        }
                        patientInfoData = patientInfoData2;
                        PatientID = patientInfoData2.getPatientID();
                        getInvoiceDetailOnPrint(true);

                        getFapiaoInfo(true);
                    }
                });
    }

    private void getInvoiceDetailOnPrint(boolean isDialog) {
        HttpRequest.getInstance().getInvoiceDetailOnPrint(this, settlementCode, isDialog, FUN_GETINVOICEDETAILONPRINT, this);
    }

    private void getFapiaoInfo(boolean isDialog) {
        HttpRequest.getInstance().getFapiaoInfo(this, busno, isDialog, FUN_GETFAPIAOINFO, this);
    }

    private void openFapiaoInfo(boolean isDialog) {
        // Sends PatientID, two empty strings and "0", then busno, invoiceCode and settlementCode,
        // in the order HttpRequest.openFapiaoInfo takes them.
        HttpRequest.getInstance().openFapiaoInfo(this, PatientID, "", "", "0", busno, invoiceCode, settlementCode, isDialog, FUN_OPENFAPIAOINFO, this);
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        // Voiding is offered only after at least one invoice line has loaded; otherwise an error
        // toast shows and no dialog opens.
        if (invoiceListDataList.size() > 0) {
            dialogOK.setContent("确定要作废该发票?");
            dialogOK.show();
        } else {
            ToastUtil.showToastError("未查询到发票数据");
        }

    }

    @Override
    public void onOK() {
        // The user confirmed, and the result is handled in Resule under FUN_OPENFAPIAOINFO.
        openFapiaoInfo(true);
    }

    @Override
    public void onCancel() {

    }
}
