/*
 * Shows what a frozen embryo renewal will cost and takes the payment. The caller supplies
 * RecordId, MonthCount and the TotalPrice it was quoted; the page shows that price, reads the
 * patient's fee from the local Room database on an IO thread, and asks the server again for the
 * price breakdown, which fills the list and the total line. Submitting goes through a no-refund
 * confirmation dialog before the charge request, and a successful charge sets RESULT_OK and
 * finishes, which EmbryonPay passes on to its own caller. Replies are told apart by request id:
 * FUNID for the charge, FUNID1 for the price.
 */
package com.ixtevia.home.embryon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MyEmbryonOweAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.PriceDetailsData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.PuToRefreshListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 冻胚缴费明细
 */
public class EmbryonPayDetail extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    private TextView tvFee;
    private TextView tvPaymoney;
    private Button btnSubmit;
    private TextView tvLook;
    private TextView tvAlert;

    private PuToRefreshListView mListView;

    private MyEmbryonOweAdapter adapter;
    private List<PriceDetailsData> list;

    private String RecordId;
    private String MonthCount;
    private String TotalPrice;
    /**
     * Handle to the database read, disposed in onDestroy so the callback does not reach the views
     * after the screen is gone.
     */
    private Disposable subscribe;

    /**
     * Request ids that come back to Resule: FUNID tags the charge and FUNID1 the price breakdown.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;

    /**
     * 跳转到缴费明细
     * @param context
     */
    public static void startActivity(Activity context, String RecordId, String MonthCount, String Price, int RequestCode) {
        Intent intent = new Intent(context, EmbryonPayDetail.class);
        intent.putExtra("RecordId", RecordId);
        intent.putExtra("MonthCount", MonthCount);
        intent.putExtra("TotalPrice", Price);
        context.startActivityForResult(intent, RequestCode);
    }

    @Override
    public int getMainLayout() {
        return R.layout.embryonpay;
    }

    @Override
    public void initView() {
        setTitle("缴费明细");
        updateSuccessView();

        tvFee = (TextView) getViewById(R.id.tv_fee);
        tvPaymoney = (TextView) getViewById(R.id.tv_paymoney);
        btnSubmit = (Button) getViewById(R.id.btn_submit);
        tvLook = (TextView) findViewById(R.id.tv_look);
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.getPaint().setAntiAlias(true);
        tvAlert = (TextView) findViewById(R.id.tv_alert);

        mListView = (PuToRefreshListView) findViewById(R.id.mListView);
    }

    @Override
    public void initData() {
        RecordId = getIntent().getStringExtra("RecordId");
        MonthCount = getIntent().getStringExtra("MonthCount");
        TotalPrice = getIntent().getStringExtra("TotalPrice");
        // Shows the price quoted by EmbryonPay at once, before the breakdown request returns.
        tvPaymoney.setText(TotalPrice);

        list = new ArrayList<>();
        adapter = new MyEmbryonOweAdapter(this, list);
        mListView.setAdapter(adapter);

        getinfo();

        getPrice();
    }

    @Override
    public void setListener() {
        tvLook.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        mListView_OnPullListener();
    }

    /**
     * 添加下拉回调监听
     */
    private void mListView_OnPullListener() {
        mListView.setOnPullListener(new PuToRefreshListView.OnPullListener() {
            @Override
            public void onRefresh() {
                getPrice();
            }

            // Load-more does nothing here; the breakdown arrives in one reply, and
            // onRefreshComplete keeps load-more switched off.
            @Override
            public void onLoad() {

            }
        });
    }

    private void getinfo() {
        // The query runs on the IO scheduler and delivers on the main thread, where tvFee may be
        // updated.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception {
                        // A missing record is replaced by a new PatientInfoData, so the fee shown
                        // is that object's default value.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        tvFee.setText(String.valueOf(patientInfoData.getFee()));
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                DialogOK dialog = new DialogOK(this, new DialogOKListener() {
                    @Override
                    public void onOK() {
                        // The charge is sent only after the user confirms in the dialog;
                        // cancelling sends nothing.
                        charge();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setContent("冻胚续费一旦缴纳概不退费！确定继续缴纳吗？");
                dialog.show();
                break;
            case R.id.tv_look:
                // Opens the itemised owed-fee screen for the same month count.
                MyEmbryonOwe.startActivity(this, MonthCount);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void Resule(String result, int id) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        // Read once before dispatching, since both kinds of reply carry IsSuccess.
        boolean isSuccess = JsonUtil.getBoolean(jsonObject, "IsSuccess");

        if (id == FUNID) {
            if (isSuccess) {
                // RESULT_OK goes back to EmbryonPay, whose onActivityResult then finishes as well.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToastError(JsonUtil.getString(jsonObject, "Message"));
            }
        } else if (id == FUNID1) {
            if (isSuccess) {
                // This total updates only tvAlert; tvPaymoney and the amount sent by charge keep
                // the TotalPrice from the intent.
                String price = JsonUtil.getString(jsonObject, "TotalPrice");
                tvAlert.setText("总金额：¥ " + price);

                String priceDetails = JsonUtil.getString(jsonObject, "PriceDetails");
                // The field now points at the newly parsed list, and that list is what the adapter
                // is given.
                list = JsonUtil.convertJsonToList(priceDetails, new TypeToken<List<PriceDetailsData>>() {}.getType());
                adapter.setContent(list);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(jsonObject, "Message"));
            }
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
        onRefreshComplete();
    }

    /**
     * 停止刷新
     */
    private void onRefreshComplete() {
        // Runs after each completed request, the charge included, so load-more stays off on this
        // page.
        mListView.setHasMoreData(false);
        mListView.setPullLoadEnabled(false);

        mListView.onRefreshComplete();
        mListView.onLoadComplete();
    }

    /**
     * 冻胚续费
     */
    private void charge() {
        // Sends the TotalPrice from the intent rather than one from a later price reply, an empty
        // string as the sixth argument, and the loading flag switched on.
        HttpRequest.getInstance().charge(this, MyShared.GetString(this, "Cardcode", ""), RecordId, MonthCount, TotalPrice, "", true, FUNID, this);
    }

    /**
     * 冻胚续费前获取缴费金额
     */
    private void getPrice() {
        // The same price request EmbryonPay makes, but tagged FUNID1 so that Resule treats the
        // reply as the breakdown.
        HttpRequest.getInstance().getPrice(this, MyShared.GetString(this, "Cardcode", ""), MonthCount, true, FUNID1, this);
    }
}
