/*
 * Collects how many months of frozen embryo storage to pay for, checks the number against the
 * minimum given by the caller, and asks the server for the price. A successful price reply opens
 * EmbryonPayDetail for the record, and when that screen returns RESULT_OK this one passes
 * RESULT_OK back and finishes, so the payment screens close together. It must be started through
 * startActivity so that RecordId and MinChargeMonthCount arrive as extras.
 */
package com.ixtevia.home.embryon;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 冻胚续费
 */
public class EmbryonPay extends BaseTitleActivity implements View.OnClickListener, HttpResult {
    private Button btn_submit;
    private EditText et_monthcount;

    private static final int FUNID = 0;
    /**
     * Lowest month count accepted; it is 0 when the extra is missing.
     */
    private int MinChargeMonthCount;
    private String RecordId;
    /**
     * Request code for EmbryonPayDetail; it shares the value 0 with FUNID, but this one tags
     * activity results and FUNID tags HTTP replies.
     */
    private static final int EmbryonPayCode = 0;

    /**
     * 跳转到冻胚续费
     * @param context
     */
    public static void startActivity(Activity context, String RecordId, int MinChargeMonthCount, int RequestCode) {
        Intent intent = new Intent(context, EmbryonPay.class);
        intent.putExtra("RecordId", RecordId);
        intent.putExtra("MinChargeMonthCount", MinChargeMonthCount);
        context.startActivityForResult(intent, RequestCode);
    }

    @Override
    public int getMainLayout() {
        return R.layout.my_embryon_pay;
    }

    @Override
    public void initView() {
        setTitle("冻胚续费");
        updateSuccessView();

        et_monthcount = (EditText) findViewById(R.id.et_monthcount);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        MinChargeMonthCount = getIntent().getIntExtra("MinChargeMonthCount", 0);
        RecordId = getIntent().getStringExtra("RecordId");
    }

    @Override
    public void setListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String monthCount = StringUtils.getEditText(et_monthcount);

                if (TextUtils.isEmpty(monthCount)) {
                    ToastUtil.showToastError("请输入缴费月数");
                } else if (StringUtils.stringToInt(monthCount, 0) < MinChargeMonthCount) {
                    ToastUtil.showToastError("最小缴费月数为" + MinChargeMonthCount + "个月");
                } else {
                    getPrice(monthCount, true);
                }
                break;
        }
    }

    @Override
    public void Resule(String result, int id) {
        JSONObject jsonObject = JsonUtil.getJSONObject(result);

        if (id == FUNID) {
            if (JsonUtil.getBoolean(jsonObject, "IsSuccess")) {
                String TotalPrice = JsonUtil.getString(jsonObject, "TotalPrice");
                // The month count is read from the field again when the reply arrives and passed
                // on as text, together with the TotalPrice the server returned.
                EmbryonPayDetail.startActivity(this, RecordId, StringUtils.getEditText(et_monthcount), TotalPrice, EmbryonPayCode);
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

    }

    /**
     * 冻胚续费前获取缴费金额
     * @param isloading
     */
    private void getPrice(String monthCount, boolean isloading) {
        HttpRequest.getInstance().getPrice(this, MyShared.GetString(this, "Cardcode", ""), monthCount, isloading, FUNID, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed payment from EmbryonPayDetail closes this screen; if the detail screen
        // is left any other way, the user stays here and can change the month count.
        if (requestCode == EmbryonPayCode && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
