/*
 * Shows the wallet balance and starts recharges and refunds. The balance and card numbers first
 * come from the local Room row, and every onStart refreshes them from the server (FUNID1), writing
 * the result back to that row. The Alipay and WeChat rows toggle their icons and set paymentType.
 * The pay button checks that an amount was typed, fetches patient info again under FUNID and hands
 * it, the amount and paymentType to RechargeInformation. The refund link queries refund info with
 * the stored card numbers (FUNID2), and a watcher trims the amount field as it is typed.
 */
package com.ixtevia.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.DarewayRefundInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.CleanableEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MyMoneyOffline extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    private TextView tvFee;
    private Button btn_pay;
    private CleanableEditText etMoney;
    private RelativeLayout rlAlipay;
    private RelativeLayout rlWeChat;
    private ImageView ivAlipay;
    private ImageView ivWeChat;
    private TextView tvRefund;
    /**
     * Request ids; getPatientInfoList passes its funId straight through, so the same call serves
     * the pay step (FUNID) and the balance refresh (FUNID1).
     */
    private static final int FUNID = 0;
    private static final int FUNID1 = 1;
    private static final int FUNID2 = 2;
    /**
     * Points at the running screen from initView until onDestroy, and is null otherwise.
     */
    public static MyMoneyOffline instance = null;
    /**
     * Card numbers taken from the local row; they stay null until the query emits, and the refund
     * query sends them as they are.
     */
    private String patientCardNo;
    private String patientIdCard;
    private Disposable subscribe;
    /**
     * Amount text captured on the pay tap and read later in Resule, when the recharge screen is
     * started.
     */
    private String money;
    private String paymentType = "3";//3支付宝 4微信

    @Override
    public int getMainLayout() {
        return R.layout.my_mymoneyoffline;
    }

    @Override
    public void initView() {
        instance = this;
        // ADJUST_PAN pans the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("钱包");
        updateSuccessView();
        // Shows the right title action; tapping it reaches action_Right1, which opens the recharge
        // history.
        setShowRight1(true);
        setTvRight1("充值明细");
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvRefund = (TextView) findViewById(R.id.tv_refund);

        etMoney = (CleanableEditText) findViewById(R.id.et_money);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        ivWeChat = (ImageView) findViewById(R.id.iv_we_chat);
        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rlWeChat = (RelativeLayout) findViewById(R.id.rl_we_chat);
        btn_pay = (Button) findViewById(R.id.btn_pay);
    }

    @Override
    public void initData() {
        getinfo();
    }

    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance()
                .getAppDatabase().
                        patientInfoDao().
                        queryPatientInfoData().
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<PatientInfoData>() {
                            @Override
                            public void accept(PatientInfoData patientInfoData) {
                                // A missing row is replaced by an empty object so the getters
                                // below can run; the fields then take that object's defaults.
                                if (patientInfoData == null) {
                                    patientInfoData = new PatientInfoData();
                                }
                                patientCardNo = patientInfoData.getHISCardCode();
                                patientIdCard = patientInfoData.getCardNO();
                                tvFee.setText(String.valueOf(patientInfoData.getFee()));
                            }
                        });
    }

    @Override
    public void setListener() {
        rlAlipay.setOnClickListener(this);
        rlWeChat.setOnClickListener(this);
        tvRefund.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        setTextWatcherListener();
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        Intent intent = new Intent(this, RechargeDetailList.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                ivAlipay.setImageResource(R.drawable.select);
                ivWeChat.setImageResource(R.drawable.deselect);
                paymentType = "3";//3支付宝 4微信
                break;
            case R.id.rl_we_chat:
                ivAlipay.setImageResource(R.drawable.deselect);
                ivWeChat.setImageResource(R.drawable.select);
                paymentType = "4";//3支付宝 4微信
                break;
            case R.id.tv_refund:
                getDarewayRefundInfo();
                break;
            case R.id.btn_pay:
                money = StringUtils.getEditText(etMoney);
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToastError("请输入充值金额");
                    return;
                }
                // Passes 0, equal to FUNID, so the reply takes the recharge branch in Resule.
                getPatientInfoList(0);
                break;
            default:
                break;
        }
    }

    /**
     * 监听输入框限制输入
     */
    private void setTextWatcherListener() {
        etMoney.setTextWatcherListener(new CleanableEditText.TextWatcherListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every rule edits the Editable in place and then returns or ends, and such an edit
            // runs this watcher again on the new text.
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                int indexPoint = str.indexOf(".");
                int indexZero = str.indexOf("0");
                // A leading 0 not followed by a point loses the character after it: 05 becomes 0,
                // while 0.5 passes because indexPoint is 1.
                if (indexZero == 0 && str.length() >= 2 && indexPoint != 1) {
                    editable.delete(indexZero + 1, indexZero + 2);
                    return;
                }
                // Without a point, no decimal rule applies.
                if (indexPoint < 0) {
                    return;
                }

                // A point typed first clears the whole field.
                if (indexPoint == 0) {
                    editable.delete(0, editable.length());
                    return;
                }
                // More than two digits after the point removes the third: 1.234 has 3 decimals and
                // becomes 1.23. Because each edit re-runs the watcher, a longer pasted tail is
                // trimmed one character per pass.
                if (str.length() - indexPoint - 1 > 2) {
                    editable.delete(indexPoint + 3, indexPoint + 4);
                }
            }
        });
    }

    @Override
    public void Resule(String result, int FUNID) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        // The parameter FUNID shadows the static constant, which is why the comparisons are
        // qualified with the class name.
        if (FUNID == MyMoneyOffline.FUNID) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                // The fresh patient info, or an empty object if parsing yields null, is saved to
                // the local row before the recharge screen opens.
                PatientInfoData patientInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(result, "GetPatientInfo_Result"), PatientInfoData.class);
                if (patientInfoData == null) {
                    patientInfoData = new PatientInfoData();
                }
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
                Intent intent = new Intent(this, RechargeInformation.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("patientInfoData", patientInfoData);
                intent.putExtras(bundle);
                // total_fee carries the raw text from the amount field, for example 10.5, not a
                // converted number.
                intent.putExtra("total_fee", money);
                intent.putExtra("paymentType", paymentType);
                startActivity(intent);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (FUNID == MyMoneyOffline.FUNID1) {
            if (JsonUtil.getBoolean(result, "IsSuccess")) {
                PatientInfoData patientInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(result, "GetPatientInfo_Result"), PatientInfoData.class);
                if (patientInfoData == null) {
                    patientInfoData = new PatientInfoData();
                }
                // Balance refresh: the displayed fee and the local row both take the server value.
                tvFee.setText(String.valueOf(patientInfoData.getFee()));
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().update(patientInfoData);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }

        } else if (FUNID == MyMoneyOffline.FUNID2) {
            // The refund reply uses other keys: success, a nested data object read from the
            // JSONObject parsed above, and errormsg on failure.
            if (JsonUtil.getBoolean(result, "success")) {
                DarewayRefundInfoData darewayRefundInfoData = JsonUtil.convertJsonToObject(JsonUtil.getString(jsonObject, "data"), DarewayRefundInfoData.class);
                if (darewayRefundInfoData != null) {
                    // Within data, errorcode 0 opens the refund screen and any other code shows
                    // errortext; a null data object shows nothing.
                    if ("0".equals(darewayRefundInfoData.getErrorcode())) {
                        MyRefundActivity.startActivity(this, darewayRefundInfoData);
                    } else {
                        ToastUtil.showToastError(darewayRefundInfoData.getErrortext());
                    }
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "errormsg"));
            }
        }
    }

    @Override
    public void dataComplete(int FUNID) {
    }

    @Override
    public void dataError(int funID) {

    }

    @Override
    public void dataSuccess(int funID) {
    }

    private void getPatientInfoList(int funId) {
        // Looks up the patient by pPatientID from MyShared, or an empty string if none is stored;
        // funId picks the branch in Resule.
        HttpRequest.getInstance().getPatientInfoList(this, "", "", MyShared.GetString(this, "pPatientID", ""), "", "", "", "3", false, funId, this);
    }

    private void getDarewayRefundInfo() {
        // Sends the card numbers read from the local row, which are still null if the query has
        // not emitted yet.
        HttpRequest.getInstance().getDarewayRefundInfo(this, patientCardNo, patientIdCard, true, FUNID2, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, for example after a recharge, so the balance is
        // refreshed each time.
        getPatientInfoList(FUNID1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference and stops the database callback once the screen is gone.
        instance = null;
        if (subscribe != null && !subscribe.isDisposed()) subscribe.dispose();
    }
}
