/*
 * Shows one past meal order, passed in the intent as a HistoryOrderData, as an always-expanded
 * list of its sub-meals, and lets the user pay, cancel or partly refund it. Pay and cancel share
 * one confirmation dialog, and dialogOK_temp records which action its OK runs. A refund starts
 * from the adapter's per-item callback and goes through a quantity dialog; the chosen group, child
 * and meal fields are kept in instance fields. Each request goes through HttpRequest with a FUNID
 * code, and every reply comes back to Resule, which branches on that code. The patient record is
 * loaded from the Room database at start and is used later for the local balance and for
 * patient-info refreshes.
 */
package com.ixtevia.home.bookdinner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.adapter.PayOrderDetailAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogBack;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.dialog.DialogSelectListener;
import com.ixtevia.dialog.DialogSelectNum;
import com.ixtevia.entity.GeneratePaymentData;
import com.ixtevia.entity.HistoryOrderData;
import com.ixtevia.entity.HistoryOrderSubSetMealData;
import com.ixtevia.entity.HistoryOrderSubSetMealDetailsData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.offline.main.R;
import com.ixtevia.offline.main.wx.PayWXActivity;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */
public class HistoryOrderDetail extends BaseTitleActivity implements View.OnClickListener, DialogOKListener, DialogBack.DialogBackListener, DialogSelectListener, HttpResult {
    private ExpandableListView mExpandableListView;
    private PayOrderDetailAdapter adapter;
    private TextView mtv_cancel, mtv_pay, tv_dinner_address;
    private TextView tv_totalprice;
    private DialogOK dialogOK;
    private LinearLayout layout_buttom;
    /**
     * Group list shared with the adapter; refund replies edit its items in place and then notify
     * the adapter.
     */
    private List<HistoryOrderSubSetMealData> historyOrderSubSetMealDatas;

    /**
     * Order key sent with the pay, cancel and refund requests; it stays null when the intent
     * carries no order.
     */
    private String OrderId;
    private String OrderStatus;
    /**
     * WeChat payment JSON from the pay reply, kept so BackListenerOk can launch PayWXActivity
     * again from the same value.
     */
    private String WeixinAppParams;
    /**
     * Refund count chosen in the quantity dialog, kept as text because the refund request takes
     * strings.
     */
    private String Quantity;

    private PatientInfoData patientInfoData;
    private Disposable subscribe;

    /**
     * Request codes sent with each HTTP call and echoed back to Resule to pick a branch: pay,
     * refund, cancel and patient info, in that order.
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private static final int FUNID2 = 2;
    private static final int FUNID3 = 3;

    /**
     * Picks what the confirmation dialog's OK does in onOK: 0 pays, 1 cancels, 2 opens the balance
     * screen.
     */
    private int dialogOK_temp = 0;
    private DialogBack dialogBack;
    /**
     * Static flag other screens can set; onResume clears it and fetches patient info from the
     * server once.
     */
    public static boolean refresh;
    private String MealTime;
    private boolean IsFamily = false;
    private DialogSelectNum dialogSelectNum;
    private String SubSetMealId;
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static HistoryOrderDetail instance;

    @Override
    public int getMainLayout() {
        return R.layout.home_bookdinner_payorder_detail;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("订单详情");
        updateSuccessView();
        tv_dinner_address = getViewById(R.id.tv_dinner_address);
        tv_totalprice = getViewById(R.id.tv_totalprice);
        layout_buttom = getViewById(R.id.layout_buttom);
        mtv_cancel = getViewById(R.id.mtv_cancel);
        mtv_pay = getViewById(R.id.mtv_pay);
        mExpandableListView = getViewById(R.id.mExpandableListView);

    }

    @Override
    public void initData() {
        tv_dinner_address.setText("请您仔细核对您的订餐日期、餐品名称及金额。");

        dialogOK = new DialogOK(this, this);
        dialogSelectNum = new DialogSelectNum(this);
        dialogBack = new DialogBack(this, this);

        Bundle extras = getIntent().getExtras();
        HistoryOrderData historyOrderData = (HistoryOrderData) extras.getSerializable("data");
        // Without order data the list starts empty and OrderStatus stays null, so the adapter
        // receives null as the status.
        if (historyOrderData != null) {
            List<HistoryOrderSubSetMealData> subSetMealDatas = historyOrderData.getHistoryOrderSubSetMealDatas();
            historyOrderSubSetMealDatas = subSetMealDatas;
            tv_totalprice.setText(historyOrderData.getOrderAmount());
            OrderId = historyOrderData.getOrderId();
            OrderStatus = historyOrderData.getOrderStatus();

            // Only status "0" shows the pay/cancel bar; every other status hides it.
            if ("0".equals(OrderStatus)) {
                layout_buttom.setVisibility(View.VISIBLE);
            } else {
                layout_buttom.setVisibility(View.GONE);
            }

        } else {
            historyOrderSubSetMealDatas = new ArrayList<>();
        }
        adapter = new PayOrderDetailAdapter(this, historyOrderSubSetMealDatas);
        adapter.setOrderStatus(OrderStatus);
        mExpandableListView.setAdapter(adapter);
        // Runs after setAdapter because the number of groups to expand comes from the adapter.
        expandGroupAll();

        // Empty record used until the database query in getinfo delivers the stored one.
        patientInfoData = new PatientInfoData();
        getinfo();
    }

    @Override
    public void setListener() {
        mtv_pay.setOnClickListener(this);
        mtv_cancel.setOnClickListener(this);

        mExpandableListView_OnGroupClickListener();
        setonRefundListener();
        setonDialogSelectNumListener();
    }

    private void getinfo() {
        // Queries on the io scheduler and delivers on the main thread; the returned Disposable is
        // disposed in onDestroy.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao()
                .queryPatientInfoData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData data) throws Exception {
                        // A missing row still yields a non-null record, so later getFee and
                        // getpPatientID calls have an object to work on.
                        if (data == null) {
                            data = new PatientInfoData();
                        }
                        patientInfoData = data;
                    }
                });

    }

    private void setonRefundListener() {
        adapter.setonRefundListener(new PayOrderDetailAdapter.onRefundListener() {
            @Override
            public void RefundListener(int i, int j) {
                // Saved so that Resule can find the same item when the refund reply arrives.
                groupPosition = i;
                childPosition = j;

                HistoryOrderSubSetMealData subSetMealData = historyOrderSubSetMealDatas.get(i);
                MealTime = subSetMealData.getMealTime();

                HistoryOrderSubSetMealDetailsData subSetMealDetailsData = subSetMealData.getHistoryOrderSubSetMealDetailsDatas().get(j);
                SubSetMealId = subSetMealDetailsData.getSubSetMealId();
                IsFamily = subSetMealDetailsData.isIsFamily();

                dialogSelectNum.setTitle("退款数量");
                dialogSelectNum.setDate("订餐时间:" + StringUtils.convertDate(MealTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                dialogSelectNum.setCate(subSetMealDetailsData.getSubSetMealName() + "-" + subSetMealDetailsData.getBlsFlag());
                // The dialog starts at 1, and its maximum is the item's refundable quantity.
                dialogSelectNum.setNum(1);
                dialogSelectNum.setTotalNum(subSetMealDetailsData.getRefundableQuantity());
                dialogSelectNum.show();
            }
        });
    }

    private void setonDialogSelectNumListener() {
        dialogSelectNum.setonDialogSelectNumListener(new DialogSelectNum.onDialogSelectNumListener() {
            @Override
            public void DialogSelectNumListener(int num) {
                // Confirming the quantity sends the refund at once, using the meal fields saved by
                // the refund callback.
                Quantity = num + "";
                nutritiousMealRefund();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mtv_cancel) {
            // Records the pending action before showing the dialog, so onOK knows what to run.
            dialogOK_temp = 1;
            dialogOK.setContent("确定取消订单吗？");
            dialogOK.setButtonName("取消", "确定");
            dialogOK.show();

        } else if (id == R.id.mtv_pay) {
            dialogOK_temp = 0;
            dialogOK.setContent("确定付款吗？");
            dialogOK.setButtonName("取消", "确定");
            dialogOK.show();
        }
    }

    @Override
    public void onItem(String name, int position) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOK() {
        if (dialogOK_temp == 0) {
            nutritiousMealPayOrder();
        } else if (dialogOK_temp == 1) {
            nutritiousMealCancelOrder();
        } else if (dialogOK_temp == 2) {
            startActivity(new Intent(this, MyMoneyOffline.class));
        }
    }

    @Override
    public void BackListenerOk() {
        // Launches the WeChat payment only when the pay reply left parameters; in every case the
        // bar is hidden so the order can't be acted on twice.
        if (WeixinAppParams != null && !"".equals(WeixinAppParams)) {
            GeneratePaymentData generatePaymentData = JsonUtil.convertJsonToObject(WeixinAppParams, GeneratePaymentData.class);
            PayWXActivity.startActivity(HistoryOrderDetail.this, generatePaymentData, StringUtils.getText(tv_totalprice));
        }
        layout_buttom.setVisibility(View.GONE);
    }

    @Override
    public void dataSuccess(int inUrl) {

    }

    @Override
    public void dataError(int inReason) {

    }

    @Override
    public void dataComplete(int inUrlCount) {

    }

    private void mExpandableListView_OnGroupClickListener() {
        // Returning true consumes group clicks, so the groups expanded in expandGroupAll can't be
        // collapsed.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //true表示我们已经处理完；false表示交由系统处理
                return true;
            }
        });
    }

    //默认展开全部
    private void expandGroupAll() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    protected int groupPosition = 0;
    protected int childPosition = 0;

    @Override
    public void Resule(String result, int flag) {
        // IsSuccess is read once for all branches; the patient-info branch does not check it.
        boolean success = JsonUtil.getBoolean(result, "IsSuccess");
        if (flag == FUNID) {
            if (success) {
                //本地余额减少
                float BdSubtract = StringUtils.BdSubtract(String.valueOf(patientInfoData.getFee()), StringUtils.getText(tv_totalprice));
                patientInfoData.setFee(BdSubtract);
                // The balance paid only when no WeChat payment is still due; only then is it stored.
                if (StringUtils.isEmptyStr(JsonUtil.getString(result, "WeixinAppParams"))) {
                    RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
                }
                // Marks the order lists for reloading and closes earlier booking screens that are
                // still open.
                FmPayOrder1.refresh = true;
                FmPayOrder2.refresh = true;

                if (BalanceAccounts2.instance != null) {
                    BalanceAccounts2.instance.finish();
                }
                if (BookDinnerSelectDpDetail22.instance != null) {
                    BookDinnerSelectDpDetail22.instance.finish();
                }

                WeixinAppParams = JsonUtil.getString(result, "WeixinAppParams");
                if (WeixinAppParams != null && !"".equals(WeixinAppParams)) {
                    GeneratePaymentData generatePaymentData = JsonUtil.convertJsonToObject(WeixinAppParams, GeneratePaymentData.class);
                    PayWXActivity.startActivity(HistoryOrderDetail.this, generatePaymentData, StringUtils.getText(tv_totalprice));
                }
                layout_buttom.setVisibility(View.GONE);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (flag == FUNID1) {
            if (success) {
                // Uses the positions saved when the refund dialog opened, and the dialog's current
                // count; e.g. refundable 3 and a refund of 2 leave 1.
                HistoryOrderSubSetMealDetailsData detailsData = historyOrderSubSetMealDatas.get(groupPosition).getHistoryOrderSubSetMealDetailsDatas().get(childPosition);
                int subSetMealQuantity = detailsData.getSubSetMealQuantity();
                int refundableQuantity = detailsData.getRefundableQuantity();
                refundableQuantity -= dialogSelectNum.getNum();

                detailsData.setSubSetMealQuantity(subSetMealQuantity);
                detailsData.setRefundableQuantity(refundableQuantity);
                adapter.notifyDataSetChanged();
                // Only the list behind FmPayOrder2 is marked for reloading after a refund.
                FmPayOrder2.refresh = true;
                ToastUtil.showToastSuccess(JsonUtil.getString(result, "Message"));
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (flag == FUNID2) {
            if (success) {
                // Marks lists 1 and 3 for reloading, then shows the server message in DialogBack;
                // its OK goes to BackListenerOk, which hides the bar.
                FmPayOrder1.refresh = true;
                FmPayOrder3.refresh = true;

                if (BalanceAccounts2.instance != null) {
                    BalanceAccounts2.instance.finish();
                }
                if (BookDinnerSelectDpDetail22.instance != null) {
                    BookDinnerSelectDpDetail22.instance.finish();
                }
                dialogBack.setContent(JsonUtil.getString(result, "Message"));
                dialogBack.show();
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (flag == FUNID3) {
            // Writes the server's patient record to Room, or an empty record when the result can't
            // be parsed.
            String getPatientInfo_Result = JsonUtil.getString(result, "GetPatientInfo_Result");
            PatientInfoData data = JsonUtil.convertJsonToObject(getPatientInfo_Result, PatientInfoData.class);
            if (data == null) {
                data = new PatientInfoData();
            }
            RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            getPatientInfoList(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }


    private void nutritiousMealPayOrder() {
        HttpRequest.getInstance().nutritiousMealPayOrder(this, OrderId, FUNID, this);
    }

    private void nutritiousMealRefund() {
        HttpRequest.getInstance().nutritiousMealRefund(this, OrderId, SubSetMealId, MealTime, Quantity, IsFamily + "", FUNID1, this);
    }

    private void nutritiousMealCancelOrder() {
        HttpRequest.getInstance().nutritiousMealCancelOrder(this, OrderId, FUNID2, this);
    }

    private void getPatientInfoList(boolean refresh) {
        // Only the cached patient ID identifies the patient; the reply is handled by the FUNID3
        // branch of Resule.
        HttpRequest.getInstance().getPatientInfoList(this, "", "", patientInfoData.getpPatientID(), "", "", "", "3", refresh, FUNID3, this);
    }
}
