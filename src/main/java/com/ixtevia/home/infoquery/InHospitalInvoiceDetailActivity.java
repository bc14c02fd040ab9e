/*
 * Shows the charge items of one inpatient stay and, when the IsValid extra is true, lets the user
 * open the invoice PDF and the consumption detail in WebViewActivity. After the views are set up,
 * initData reads the extras, and getinfo loads the saved patient record from the Room database on
 * an io thread. Back on the main thread, getinfo then requests the charge list and the invoice
 * serial number. Every HttpRequest call reports back through Resule with one of the four tag
 * constants. The serial number response chains into the invoice info request, which stores the pdf
 * and annex URLs the two buttons use, and onOK issues an invoice with the stored serial number.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.ChargeInvoiceListAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.ChargeInvoiceData;
import com.ixtevia.entity.InvoiceDetailData;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName InHospitalInvoiceDetailActivity
 * @Descripton 查看发票
 */
public class InHospitalInvoiceDetailActivity extends BaseTitleActivity implements HttpResult, DialogOKListener {

    /**
     * 查看发票信息
     */
    private static final int FUN_GETINVOICEDETAILONPRINT = 0;

    /**
     * 发票详情
     */
    private static final int FUN_GETFAPIAOINFO = 1;

    /**
     * 开具发票
     */
    private static final int FUN_OPENFAPIAOINFO = 2;

    /**
     * 获取发票流水号
     */
    private static final int FUN_GETFAPIAOBUSNO = 3;


    private Activity mActivity;
    private PatientInfoData patientInfoData;
    private List<ChargeInvoiceData> chargeInvoiceDataList;
    private List<InvoiceStatisticalData> invoiceStatisticalData;//发票项目详情

    private ChargeInvoiceListAdapter adapter;
    private String PatInHosID;
    private String chargetype;

    /**
     * Filled only from the first record of a successful tag 3 response; getFapiaoInfo and
     * openFapiaoInfo both send it, so before that response arrives it is still null.
     */
    private String busno;//发票流水号
    private String invoiceCode;//发票代号
    private String settlementCode;//结算号
    private String startDate;//发票开始时间
    private String endDate;//发票结束时间
    /**
     * pdf and annex stay null until a successful tag 1 response, and the two button handlers in
     * setListener do nothing while they are null.
     */
    private String pdf;//pdf地址
    private String annex;//消费明细地址
    private String PatientID;
    /**
     * Read from a required boolean extra; false turns the screen into a plain fee list, with the
     * invoice buttons and remark area hidden and the title changed.
     */
    private boolean IsValid;

    //view
    private PuToRefreshListView mListView;

    private TextView tv_unhaveinvoiceremakes;
    private LinearLayout remakelayout;
    private Button btn_downloadinvoice;
    private Button btn_invoicedetail;

    private OpenInvoiceListData openInvoiceListData;//当前详情中数据

    @Override
    public int getMainLayout() {
        return R.layout.invoice_detail;
    }

    @Override
    public void initView() {
        mActivity = this;
        setTitle("发票详情");
        updateSuccessView();
        tv_unhaveinvoiceremakes = getViewById(R.id.tv_unhaveinvoiceremakes);
        remakelayout = getViewById(R.id.remakelayout);
        btn_downloadinvoice = getViewById(R.id.downloadinvoice);
        btn_invoicedetail = getViewById(R.id.invoicedetail);

        mListView = getViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        chargeInvoiceDataList = new ArrayList<>();
        adapter = new ChargeInvoiceListAdapter(InHospitalInvoiceDetailActivity.this, chargeInvoiceDataList);
        mListView.setAdapter(adapter);
        patientInfoData = new PatientInfoData();
        // The three extras are read without defaults, so the caller must supply PatInHosID,
        // chargetype and IsValid.
        PatInHosID = (String) getIntent().getExtras().get("PatInHosID");
        chargetype = (String) getIntent().getExtras().get("chargetype");
        IsValid = (boolean) getIntent().getExtras().get("IsValid");
        if (!IsValid) {
            btn_downloadinvoice.setVisibility(View.GONE);
            btn_invoicedetail.setVisibility(View.GONE);
            remakelayout.setVisibility(View.GONE);
            setTitle("费用明细");
        }

        // Network requests start only from getinfo's callback, after the patient record has been
        // read, so PatientID is set before any request is sent.
        getinfo();
    }

    @Override
    public void setListener() {
        mListView_OnPullListener();
        // Opens the invoice PDF in the web view with action code 1; taps made before the invoice
        // info has arrived are ignored.
        btn_downloadinvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdf != null) {
                    Intent i = new Intent(mActivity, WebViewActivity.class);
                    i.putExtra("url", pdf);
                    i.putExtra("rightText", "分享发票");
                    i.putExtra("title", "查看发票");
                    i.putExtra("action_code", 1);
                    mActivity.startActivity(i);
                }
            }
        });

        // Opens the consumption detail page with action code 2, under the same rule: nothing
        // happens until annex is known.
        btn_invoicedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (annex == null) return;
                Intent i = new Intent(mActivity, WebViewActivity.class);
                i.putExtra("url", annex);
                i.putExtra("rightText", "分享明细");
                i.putExtra("title", "消费明细");
                i.putExtra("action_code", 2);
                mActivity.startActivity(i);
            }
        });
    }

    /**
     * Holds the database subscription from getinfo, so onDestroy can dispose it and the callback
     * cannot start requests after the screen is gone.
     */
    private Disposable subscribe;

    @Override
    public void onCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();
    }

    @Override
    public void dataError(int tag) {

    }

    /**
     * Dispatches each response by its tag: 0 fills the list, 3 yields the serial number and chains
     * to 1, 1 stores the PDF and detail URLs, and 2 reports the result of issuing an invoice.
     */
    @Override
    public void Resule(String object, int tag) {
        if (tag == FUN_GETINVOICEDETAILONPRINT) {//发票详情
            if (JsonUtil.getBoolean(object, "IsSuccess")) {
                String OpinvoiceDetail = JsonUtil.getString(object, "OpinvoiceDetail");
                // Assigns a new list to the field rather than filling the original one, so
                // dataSuccess checks the new contents.
                chargeInvoiceDataList = JsonUtil.convertJsonToList(OpinvoiceDetail, new TypeToken<List<ChargeInvoiceData>>() {
                }.getType());
                adapter.setContentList(chargeInvoiceDataList);
            } else {
                updateNoDataView();
            }
        }

        if (tag == FUN_GETFAPIAOBUSNO) {
            if (JsonUtil.getBoolean(object, "IsSuccess")) {
                try {
                    JSONObject jsonObject = JsonUtil.getJSONObject(object);
                    // Takes busno from the first record only. A missing or empty OpinvoiceDetail
                    // array throws JSONException, which is only logged, and then no invoice info
                    // is requested.
                    busno = jsonObject.getJSONArray("OpinvoiceDetail").getJSONObject(0).getString("busno");
                    getFapiaoInfo(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(object, "errortext"));
            }

        }

        if (tag == FUN_GETFAPIAOINFO) {
            // This response uses a lowercase success flag and wraps its payload in data, unlike
            // the tag 0 and 3 responses; on failure pdf and annex keep their previous values.
            if (JsonUtil.getBoolean(object, "success")) {
                String data = JsonUtil.getString(object, "data");
                InvoiceDetailData invoiceDetailData = JsonUtil.convertJsonToObject(data, InvoiceDetailData.class);
                pdf = invoiceDetailData.getPdf();
                annex = invoiceDetailData.getAnnex();
            }

        }

        if (tag == FUN_OPENFAPIAOINFO) {
            boolean result = JsonUtil.getBoolean(object, "success");
            // The data object is parsed before the flag is checked because both error branches
            // read errortext from it; a true success flag alone is not enough, since errorcode
            // inside data must also be "0" for the success toast.
            JSONObject jsonObject = JsonUtil.getJSONObject(JsonUtil.getJSONObject(object), "data");
            if (result) {//返回结果
                if ("0".equals(JsonUtil.getString(jsonObject, "errorcode"))) {
                    ToastUtil.showToastSuccess("操作成功");
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(jsonObject, "errortext"));
            }
        }
    }

    @Override
    public void dataComplete(int tag) {
        onRefreshComplete();
    }

    @Override
    public void dataSuccess(int tag) {
        // Ignores the tag and judges every request by the charge list, so a successful tag 1 or 3
        // response also shows the no-data view while that list is empty.
        if (StringUtils.isEmpty(chargeInvoiceDataList)) {
            updateNoDataView();
            setnNoDataAlert("抱歉，未查询到数据");
        } else {
            updateSuccessView();
        }
    }

    /**
     * (描述)加载更多、下拉刷新监听
     */
    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh reloads only the charge list; the serial number and invoice
                // URLs are not fetched again.
                getYbChargeDetail(true);
            }

            @Override
            public void onLoad() {
            }
        });
    }

    /**
     * 刷新完成和隐藏加载View
     */
    private void onRefreshComplete() {
        mListView.onRefreshComplete();
        mListView.onLoadComplete();
        // Load-more is turned off after every request, so the list is treated as a single page.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<PatientInfoData>() {
                            @Override
                            public void accept(PatientInfoData patientInfoData1) throws Exception {
                                // A missing record is replaced by an empty one, so both requests
                                // are still sent.
                                if (patientInfoData1 == null) {
                                    patientInfoData1 = new PatientInfoData();
                                }
                                patientInfoData = patientInfoData1;
                                PatientID = patientInfoData.getPatientID();
                                getYbChargeDetail(true);
                                // The list and serial number requests are both sent from this
                                // callback, whether or not IsValid is set.
                                getFapiaoBusno(true);
                            }
                        });
    }

    //住院费用列表
    private void getYbChargeDetail(boolean showDialog) {
        HttpRequest.getInstance().getYbChargeDetail(this, PatInHosID, chargetype, showDialog
                , FUN_GETINVOICEDETAILONPRINT, InHospitalInvoiceDetailActivity.this);
    }

    //获取发票流水号
    private void getFapiaoBusno(boolean showDialog) {
        HttpRequest.getInstance().getFapiaoBusno(this, PatInHosID, chargetype, showDialog
                , FUN_GETFAPIAOBUSNO, this);
    }

    //获取发票信息
    private void getFapiaoInfo(boolean showDialog) {
        HttpRequest.getInstance().getFapiaoInfo(this, busno, showDialog
                , FUN_GETFAPIAOINFO, this);
    }

    //打开发票信息
    private void openFapiaoInfo(boolean showDialog) {
        // Sends PatientID and busno along with invoiceCode and settlementCode as currently held;
        // the two empty strings and "0" are fixed arguments.
        HttpRequest.getInstance().openFapiaoInfo(this, PatientID, "", "", "0", busno, invoiceCode, settlementCode, showDialog
                , FUN_OPENFAPIAOINFO, this);
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);


    }

    @Override
    public void onOK() {
        openFapiaoInfo(true);
    }
}
