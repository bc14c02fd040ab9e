/*
 * Collects a refund amount from the user, checks it against the card balance shown in tvFee and
 * the refundable limits in refundInfoData, then asks for the account password before placing the
 * refund order. Patient details come from the local Room record in getinfo, while onStart
 * refetches the patient record from the server and writes it back to that record. A password
 * entered in DialogCardCodePassword is MD5-hashed and checked with request FUNID1. On success the
 * form is turned into order parameters and sent as FUNID2, whose reply is unpacked into
 * RefundOrdersActivity. Every HTTP reply arrives through Resule, routed by the funID its request
 * was sent with.
 */
package com.ixtevia.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogCardCodePassword;
import com.ixtevia.dialog.MyProgressDialog;
import com.ixtevia.entity.DarewayRefundInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.RefundOrderAllData;
import com.ixtevia.entity.RefundOrdersData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我要退款
 */
public class MyRefundActivity extends BaseTitleActivity implements DialogCardCodePassword.OnDialogCarPasswordListener,
        View.OnClickListener, HttpResult {
    /**
     * Request tags passed with each HttpRequest call and handed back to Resule, dataError and
     * dataComplete, so one set of callbacks can tell the replies apart.
     */
    private final static int FUNID = 0;
    private final static int FUNID1 = 1;
    private final static int FUNID2 = 2;
    private final static int FUNID3 = 3;
    /**
     * Shows the card balance. onClick parses this text as the balance limit, so whichever of
     * getinfo or the FUNID3 reply writes it last decides that check.
     */
    private TextView tvFee;
    private CleanableEditText etMoney;
    private CleanableEditText etBryhkh;
    private CleanableEditText etBrxm;
    private Button btnSubmit;
    private DialogCardCodePassword dialogCarPassword;
    private MyProgressDialog myProgressDialog;
    private PatientInfoData patientInfoData;
    /**
     * Holds the refund limits as strings: ktje is the amount above which a bank card and holder
     * name are required, and ktzje is the refundable total. Both are parsed with 0 as the
     * fallback.
     */
    private DarewayRefundInfoData refundInfoData;
    /**
     * Set from the local patient record in getinfo and sent with the password check. It stays null
     * until that query delivers.
     */
    private String accountID;
    /**
     * Room subscription from getinfo, disposed in onDestroy so its callback stops after the
     * activity is gone.
     */
    private Disposable subscribe;


    /**
     * The refund limits travel as a Serializable extra under "data", which initData reads back.
     */
    public static void startActivity(Context context, DarewayRefundInfoData refundInfoData) {
        Intent intent = new Intent(context, MyRefundActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", refundInfoData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int getMainLayout() {
        return R.layout.activity_my_refund;
    }

    @Override
    public void initView() {
        //避免键盘覆盖到EditText
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("我要退费");
        updateSuccessView();
        setShowRight1(true);
        setTvRight1("退费记录");
        tvFee = (TextView) findViewById(R.id.tv_fee);
        etMoney = (CleanableEditText) findViewById(R.id.et_money);
        etBryhkh = (CleanableEditText) findViewById(R.id.et_bryhkh);
        etBrxm = (CleanableEditText) findViewById(R.id.et_brxm);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // The bank card and holder fields start hidden. The text watcher shows them only when the
        // amount falls in the range that needs them.
        etBryhkh.setVisibility(View.GONE);
        etBrxm.setVisibility(View.GONE);
        etBrxm.setHideDeleteBtn(true);
    }

    @Override
    public void initData() {
        dialogCarPassword = new DialogCardCodePassword(this, this);
        myProgressDialog = new MyProgressDialog(this);
        // A missing extra is replaced by an empty DarewayRefundInfoData, so later reads of ktje
        // and ktzje never run on a null object.
        refundInfoData = (DarewayRefundInfoData) getIntent().getExtras().getSerializable("data");
        if (refundInfoData == null) {
            refundInfoData = new DarewayRefundInfoData();
        }
        getinfo();
    }

    @Override
    public void setListener() {
        btnSubmit.setOnClickListener(this);
        setTextWatcherListener();
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        MyRefundHistoryActivity.startActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Example with ktje 50, ktzje 200 and a balance of 150: entering 80 passes the
                // limit checks but then needs a bank card and holder name, while 160 stops at the
                // balance check.
                String Money = StringUtils.getEditText(etMoney);
                float tkje = StringUtils.stringToFloat(Money, 0);
                float ktje = StringUtils.stringToFloat(refundInfoData.getKtje(), 0);
                float ktzje = StringUtils.stringToFloat(refundInfoData.getKtzje(), 0);
                // The checks run in this order and each one returns on failure, so only the first
                // failing rule's message is shown.
                if (TextUtils.isEmpty(Money)) {
                    ToastUtil.showToastError("请输入退款金额");
                    return;
                }
                if (tkje <= 0) {
                    ToastUtil.showToastError("输入金额不合法");
                    return;
                }
                float fee = StringUtils.stringToFloat(StringUtils.getText(tvFee), 0);
                // A balance above the refundable total blocks every amount. For example, a balance
                // of 120 against a ktzje of 100 sends the user to the cashier window.
                if (fee > ktzje) {
                    ToastUtil.showToastError("您的卡内余额已超出可退金额，请到收费窗口调整后再进行退款");
                    return;
                }
                if (tkje > fee) {
                    ToastUtil.showToastError("您输入的退款金额已超出账户实际余额，请确认后重新输入");
                    return;
                }
                if (tkje > ktzje) {
                    ToastUtil.showToastError("您输入的退款金额已超出可退总金额，请确认后重新输入");
                    return;
                }
                // Amounts above ktje require bank details, which is the same range in which the
                // text watcher shows those fields.
                if (tkje > ktje) {
                    if (TextUtils.isEmpty(StringUtils.getEditText(etBryhkh))) {
                        ToastUtil.showToastError("请输入银行卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(StringUtils.getEditText(etBrxm))) {
                        ToastUtil.showToastError("请输入持卡人姓名");
                        return;
                    }
                }
                // Passing all checks only opens the password dialog; the request itself starts in
                // onCarPasswordListener.
                dialogCarPassword.show();
                break;
        }
    }


    /**
     * Reads the stored patient record off the main thread and applies it on the main thread. A
     * null result becomes an empty PatientInfoData, so the fields below are still set.
     */
    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData1) throws Exception {
                        PatientInfoData patientInfoData = patientInfoData1;
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        // The patientInfoData and accountID filled here are what the password
                        // check, the order parameters and clearText later read.
                        MyRefundActivity.this.patientInfoData = patientInfoData;
                        accountID = patientInfoData.getAccountID();
                        tvFee.setText(String.valueOf(patientInfoData.getFee()));
                        etBrxm.setText(patientInfoData.getPatientName());
                    }
                });
    }

    private void setTextWatcherListener() {
        etMoney.setTextWatcherListener(new CleanableEditText.TextWatcherListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Money = StringUtils.getEditText(etMoney);
                float tkje = StringUtils.stringToFloat(Money, 0);
                float ktje = StringUtils.stringToFloat(refundInfoData.getKtje(), 0);
                float ktzje = StringUtils.stringToFloat(refundInfoData.getKtzje(), 0);
                // Example with ktje 50 and ktzje 200: typing 80 shows the bank fields, while 40 or
                // 250 hides them again.
                if (tkje > ktje && tkje <= ktzje) {
                    etBryhkh.setVisibility(View.VISIBLE);
                    etBrxm.setVisibility(View.VISIBLE);
                } else {
                    etBryhkh.setVisibility(View.GONE);
                    etBrxm.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the amount in money form: a leading zero can't be followed by another
                // digit, a leading dot clears the field, and at most two decimals stay.
                String str1 = s.toString();
                int a = str1.indexOf(".");
                int b = str1.indexOf("0");
                // When the first character is 0 and no dot follows it, the second character is
                // removed. For example, "05" becomes "0", while "0.5" is kept.
                if (b == 0 && str1.length() >= 2 && a != 1) {
                    s.delete(b + 1, b + 2);
                } else if (a >= 0) {
                    if (a == 0) {
                        // A dot typed first, as in ".5", empties the whole field.
                        s.delete(0, s.length());
                    } else {
                        // Counts the digits after the dot. With "12.345" the dot is at index 2 and
                        // there are three decimals, so the character at index 5 is removed to give
                        // "12.34".
                        if (str1.length() - a - 1 > 2) {
                            s.delete(a + 3, a + 4);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCarPasswordListener(String value) {
        // The progress dialog stays up through the password check and, on success, through the
        // order request. It is dismissed on the FUNID1 failure, on the FUNID2 reply or in
        // dataError.
        myProgressDialog.show();
        checkAccountPassWord(value);
    }

    /**
     * Resets the form after an order is placed. The holder name goes back to the stored patient
     * name, so patientInfoData must already be set by getinfo.
     */
    private void clearText() {
        etBryhkh.setText("");
        etMoney.setText("");
        etBrxm.setText(patientInfoData.getPatientName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from RefundOrdersActivity, so the displayed
        // balance is refetched each time.
        getPatientInfoList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void Resule(String requestData, int funID) {
        JSONObject obj = JsonUtil.getJSONObject(requestData);
        if (funID == FUNID) {
            if (JsonUtil.getBoolean(obj, "success")) {
                DarewayRefundInfoData data = JsonUtil.convertJsonToObject(JsonUtil.getString(obj, "data"), DarewayRefundInfoData.class);
                if (data != null) {
                    refundInfoData = data;
                }
                tvFee.setText(refundInfoData.getKtzje());
            } else {
                ToastUtil.showToastError(JsonUtil.getString(obj, "errormsg"));
            }
        } else if (funID == FUNID1) {
            // The password was accepted. The entered amount is re-read, and if it is above ktje
            // and a bank card was typed, the bank card and holder name join the parameters.
            if (JsonUtil.getBoolean(obj, "IsSuccess")) {
                Map<String, String> params = new HashMap<>();
                String Money = StringUtils.getEditText(etMoney);
                float tkje = StringUtils.stringToFloat(Money, 0);
                float ktje = StringUtils.stringToFloat(refundInfoData.getKtje(), 0);
                if (tkje > ktje) {
                    String etBryhkhStr = StringUtils.getEditText(etBryhkh);
                    String etBrxmStr = StringUtils.getEditText(etBrxm);
                    if (!TextUtils.isEmpty(etBryhkhStr)) {
                        params.put("yhmc", "");
                        params.put("bryhkh", etBryhkhStr);
                        params.put("brxm", etBrxmStr);
                    }
                }
                // The amount is sent as the raw field text, not as the parsed float.
                params.put("tkje", Money);
                params.put("cardno", patientInfoData.getHISCardCode());
                params.put("brsfzhm", patientInfoData.getCardNO());
                // "brxm" falls back to the stored patient name when no holder name was set above.
                if (!params.containsKey("brxm")) {
                    params.put("brxm", patientInfoData.getPatientName());
                }
                params.put("brsjh", patientInfoData.getTelephone());
                params.put("czyhmc", patientInfoData.getCardNO());
                params.put("jsyhmc", patientInfoData.getCardNO());
                params.put("jytj", "4");
                params.put("type", "1");
                params.put("bz", "退费");
                generateDarewayRefundOrder(params);
            } else {
                myProgressDialog.dismiss();
                ToastUtil.showToastError(JsonUtil.getString(obj, "Message"));
            }
        } else if (funID == FUNID2) {
            // Dismissed first, so every outcome of the order request, success or error, closes the
            // progress dialog.
            myProgressDialog.dismiss();
            if (JsonUtil.getBoolean(obj, "success")) {
                JSONObject dataObj = JsonUtil.getJSONObject(obj, "data");
                // An errorcode of "0" inside data marks an accepted order; any other code shows
                // errortext.
                if ("0".equals(JsonUtil.getString(dataObj, "errorcode"))) {
                    RefundOrderAllData refundOrderAllData = new RefundOrderAllData();
                    refundOrderAllData.setRefundtradeno(JsonUtil.getString(dataObj, "refundtradeno"));
                    String totalNum = JsonUtil.getString(dataObj, "total_num");
                    refundOrderAllData.setTotalNum(totalNum);
                    refundOrderAllData.setTkje(JsonUtil.getString(dataObj, "tkje"));
                    List<RefundOrdersData> refundOrdersDatas = new ArrayList<>();
                    // The "result" object, when it parses, becomes the first entry. total_num then
                    // gives how many more entries to read: a total_num of 2 reads refund_order_0
                    // and refund_order_1.
                    RefundOrdersData refundOrdersEntity = JsonUtil.convertJsonToObject(JsonUtil.getString(dataObj, "result"), RefundOrdersData.class);
                    if (refundOrdersEntity != null) {
                        refundOrdersDatas.add(refundOrdersEntity);
                    }

                    int num = StringUtils.stringToInt(totalNum, 0);
                    // The form is cleared only when total_num parses to a value above 0.
                    if (num > 0) {
                        clearText();
                        for (int i = 0; i < num; i++) {
                            String refund_order_data = JsonUtil.getString(dataObj, "refund_order_" + i);
                            RefundOrdersData refundOrdersData = JsonUtil.convertJsonToObject(refund_order_data, RefundOrdersData.class);
                            if (refundOrdersData != null) {
                                refundOrdersDatas.add(refundOrdersData);
                            }
                        }
                    }
                    // The orders screen opens only when StringUtils.isEmpty does not report the
                    // collected list as empty.
                    if (!StringUtils.isEmpty(refundOrdersDatas)) {
                        refundOrderAllData.setRefundOrdersDatas(refundOrdersDatas);
                        RefundOrdersActivity.startActivity(this, refundOrderAllData);
                    }
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(dataObj, "errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(obj, "errormsg"));
            }
        } else if (funID == FUNID3) {
            // This reply is read from requestData directly. The server's patient record replaces
            // the displayed balance and is written to the local table, with a null record becoming
            // an empty one. The patientInfoData field keeps what getinfo loaded.
            if (JsonUtil.getBoolean(requestData, "IsSuccess")) {
                PatientInfoData PatientInfo = JsonUtil.convertJsonToObject(JsonUtil.getString(requestData, "GetPatientInfo_Result"), PatientInfoData.class);
                if (PatientInfo == null) {
                    PatientInfo = new PatientInfoData();
                }
                tvFee.setText(String.valueOf(PatientInfo.getFee()));
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(PatientInfo);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(requestData, "Message"));
            }
        }

    }


    private void getDarewayRefundInfo() {
        if (patientInfoData != null) {
            HttpRequest.getInstance().getDarewayRefundInfo(this, patientInfoData.getHISCardCode(), patientInfoData.getCardNO(), false, FUNID, this);
        }
    }

    private void checkAccountPassWord(String password) {
        // Sends the MD5 of the typed password together with the accountID loaded by getinfo. The
        // reply comes back to Resule as FUNID1.
        HttpRequest.getInstance().checkAccountPassWord(this, accountID, MD5Utils.MD5Encrypt(password), false, FUNID1, this);
    }

    private void generateDarewayRefundOrder(Map<String, String> params) {
        HttpRequest.getInstance().generateDarewayRefundOrder(this, params, false, FUNID2, this);
    }

    private void getPatientInfoList() {
        // Queries by the pPatientID saved in MyShared, and the reply is handled as FUNID3.
        HttpRequest.getInstance().getPatientInfoList(this, "", "", MyShared.GetString(MyRefundActivity.this, "pPatientID", ""), "", "", "", "3", false, FUNID3, this);
    }

    @Override
    public void dataError(int funID) {
        // Any failed request closes the progress dialog, so an error in the password check or the
        // order request does not leave it showing.
        myProgressDialog.dismiss();
    }

    @Override
    public void dataComplete(int funID) {
    }

    @Override
    public void dataSuccess(int funID) {

    }
}
