/*
 * Confirmation screen for topping up a card. It shows the patient details and amount passed in
 * through the Intent. When the pay button is tapped, it builds a GeneratePaymentEntity from those
 * details. For paymentType "3" the entity goes to generateDarewayOrder, and the FUNID1 reply's
 * order body is handed to PayDemoActivity. Any other type opens a WeChat mini-program page with
 * the entity serialized as JSON in its path. A static instance points at this screen from initView
 * until onDestroy.
 */
package com.ixtevia.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.GeneratePaymentData;
import com.ixtevia.entity.GeneratePaymentEntity;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.offline.main.wx.PayWXActivity;
import com.ixtevia.offline.main.wx.WXAPIUtil;
import com.ixtevia.pay.alipay.PayDemoActivity;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 充值信息确认
 */
public class RechargeInformation extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    /**
     * Request codes that Resule branches on: FUNID for the payment-serial-number request, FUNID1
     * for the order request.
     */
    private static final int FUNID = 0x00;
    private static final int FUNID1 = 0x01;

    /**
     * Set in initView and cleared in onDestroy, so it is null whenever no such screen is alive.
     * Anyone reading it must check for null.
     */
    public static RechargeInformation instance;
    private PatientInfoData patientInfoData;

    private TextView tv_name;
    private TextView tv_cardno;
    private TextView tv_cardcode;
    private TextView tv_telephone;
    private TextView tv_pay_type;
    private TextView tv_money;

    private String paymentType;
    private Button btn_pay;

    @Override
    public int getMainLayout() {
        return R.layout.my_rechargeinformation;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("充值信息确认");
        updateSuccessView();

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        tv_cardcode = (TextView) findViewById(R.id.tv_cardcode);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_pay = (Button) findViewById(R.id.btn_pay);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // If the extra is missing, an empty PatientInfoData is used, so the setText calls here and
        // the getters in onClick need no null checks.
        patientInfoData = (PatientInfoData) bundle.getSerializable("patientInfoData");
        if (patientInfoData == null) {
            patientInfoData = new PatientInfoData();
        }
        tv_name.setText(patientInfoData.getPatientName());
        tv_cardno.setText(patientInfoData.getCardNO());
        tv_cardcode.setText(patientInfoData.getCardcode());
        tv_telephone.setText(patientInfoData.getTelephone());
        // The amount is read back from this TextView as the fee in onClick and Resule, so the
        // displayed text is the amount that is sent.
        tv_money.setText(getIntent().getStringExtra("total_fee"));
        // Defaults to "3" (Alipay) when the extra is absent. Any other value is treated as WeChat
        // here, in onClick and in Resule.
        paymentType = bundle.getString("paymentType","3");
        if ("3".equals(paymentType)) {
            tv_pay_type.setText("支付宝支付");
        } else {
            tv_pay_type.setText("微信支付");
        }
    }

    @Override
    public void setListener() {
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void Resule(String result, int requestCode) {
        // Parsed once. Both branches read their flags from this object, but some message strings
        // are read from the raw result.
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        if (requestCode == FUNID) {
            // FUNID replies use the IsSuccess and Message keys.
            if (JsonUtil.getBoolean(jsonObject, "IsSuccess")) {
                Intent intent = new Intent(this, PayDemoActivity.class);
                intent.putExtra("total_fee", StringUtils.getText(tv_money));
                intent.putExtra("subject", "医卡通充值");
                intent.putExtra("body", "医卡通充值");
                // The server's serial number becomes the out_trade_no of the Alipay payment.
                intent.putExtra("out_trade_no", JsonUtil.getString(result, "PaymentSerialNumber"));
                startActivity(intent);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        } else if (requestCode == FUNID1) {
            // FUNID1 replies need success to be true at the top level and errorcode "0" inside
            // data. Otherwise errortext or the top-level errormsg is toasted.
            if (JsonUtil.getBoolean(jsonObject, "success")) {
                JSONObject dataObject = JsonUtil.getJSONObject(jsonObject, "data");
                if ("0".equals(JsonUtil.getString(dataObject, "errorcode"))) {
                    // data is parsed again from its string form into GeneratePaymentData. If that
                    // parse returns null, nothing happens.
                    GeneratePaymentData data = JsonUtil.convertJsonToObject(JsonUtil.getString(jsonObject, "data"), GeneratePaymentData.class);
                    if (data != null) {
                        // Alipay gets only the prepared order string from getBody, while the
                        // WeChat path receives the whole parsed data object and the amount.
                        if ("3".equals(paymentType)) {
                            Intent intent = new Intent(this, PayDemoActivity.class);
                            intent.putExtra("total_fee", StringUtils.getText(tv_money));
                            intent.putExtra("orderInfo", data.getBody());
                            startActivity(intent);
                        } else {
                            PayWXActivity.startActivity(this, data, StringUtils.getText(tv_money));
                        }
                    }
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(dataObject, "errortext"));
                }
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "errormsg"));
            }
        }
    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                GeneratePaymentEntity entity = new GeneratePaymentEntity();
                // Field mapping: getCardNO fills the ID-card field and getCardcode fills the card
                // number. The telephone fills the phone field and both the recharge and receive
                // user names.
                entity.setPatientId(patientInfoData.getPatientID());
                entity.setPatientName(patientInfoData.getPatientName());
                entity.setPatientIdCard(patientInfoData.getCardNO());
                entity.setTelephone(patientInfoData.getTelephone());
                entity.setPatientCardNo(patientInfoData.getCardcode());
                entity.setAccountId(patientInfoData.getAccountID());
                entity.setFee(StringUtils.getText(tv_money));
                entity.setPaymentType(paymentType);
                // Fixed channel mark "4" is sent with every order from this screen.
                entity.setChannelsMark("4");

                entity.setRechargeUserName(patientInfoData.getTelephone());
                entity.setReceiveUserName(patientInfoData.getTelephone());

                if ("3".equals(paymentType)) {   //支付宝
                    generateDarewayOrder(entity);
                } else {                         //微信
                    // The WeChat route makes no server request here. The mini-program receives the
                    // entity as JSON in its info parameter, so no Resule callback follows this
                    // path.
                    String path = "/pages/appChongzhi/appChongzhi?info="+new Gson().toJson(entity);
                    WXAPIUtil.openMiniprogram(this,path);
                }

                break;
        }
    }

    /**
     * 生成支付流水号
     *
     * @param entity
     */
    private void paymentGeneratePaymentSerialNumber(GeneratePaymentEntity entity) {
        // The reply arrives in Resule under FUNID.
        HttpRequest.getInstance().paymentGeneratePaymentSerialNumber(this, entity, FUNID, this);
    }

    /**
     * 生成Dareway订单
     *
     * @param entity
     */
    private void generateDarewayOrder(GeneratePaymentEntity entity) {
        // The reply arrives in Resule under FUNID1, where its order body starts the payment
        // screen.
        HttpRequest.getInstance().generateDarewayOrder(this, entity, FUNID1, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps the destroyed Activity from being reachable through
        // instance.
        instance = null;
    }
}
