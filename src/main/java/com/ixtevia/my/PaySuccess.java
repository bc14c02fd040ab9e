/*
 * Confirms a finished payment. It shows the amount and payment method passed in the intent, along
 * with the patient's name, card code, card number and phone read from the local Room record.
 * Closing the page finishes any open RechargeInformation screen and flags HistoryOrderDetail to
 * refresh.
 */
package com.ixtevia.my;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.bookdinner.HistoryOrderDetail;
import com.ixtevia.offline.main.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 缴费成功页
 */
public class PaySuccess extends BaseTitleActivity {

    private TextView tv_name;
    private TextView tv_cardcode;
    private TextView tv_cardno;
    private TextView tv_telephone;
    private TextView tv_pay_type;
    private TextView tv_money;
    private Disposable subscribe;

    /**
     * total_fee is shown as given. A paymentType of "3" selects the Alipay label, and any other
     * value, including a missing one, selects the WeChat label.
     */
    public static void startActivity(Context context, String total_fee, String paymentType) {
        Intent intent = new Intent(context, PaySuccess.class);
        intent.putExtra("total_fee", total_fee);
        intent.putExtra("paymentType", paymentType);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.my_paysuccess;
    }

    @Override
    public void initView() {
        setTitle("");
        updateSuccessView();
        tv_name = (TextView)findViewById( R.id.tv_name );
        tv_cardcode = (TextView)findViewById( R.id.tv_cardcode );
        tv_cardno = (TextView)findViewById( R.id.tv_cardno );
        tv_telephone = (TextView)findViewById( R.id.tv_telephone );
        tv_pay_type = (TextView)findViewById( R.id.tv_pay_type );
        tv_money = (TextView)findViewById( R.id.tv_money );
        if ("3".equals(getIntent().getStringExtra("paymentType"))){
            tv_pay_type.setText("支付宝支付");
        }else {
            tv_pay_type.setText("微信支付");
        }
    }

    @Override
    public void initData() {
        tv_money.setText(getIntent().getStringExtra("total_fee"));
        getinfo();
    }

    @Override
    public void setListener() {

    }

    /**
     * Loads the stored patient record off the main thread and fills the labels on the main thread.
     * A null record becomes an empty PatientInfoData.
     */
    private void getinfo() {
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData1) {
                        PatientInfoData patientInfoData = patientInfoData1;
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        tv_name.setText(patientInfoData.getPatientName());
                        tv_cardcode.setText(patientInfoData.getCardcode());
                        tv_cardno.setText(patientInfoData.getCardNO());
                        tv_telephone.setText(patientInfoData.getTelephone());
                    }
                });
    }

    @Override
    public void onBtnCancel() {
        super.onBtnCancel();
        // These static instance fields are checked for null, so closing works even when those
        // screens were never opened.
        if (RechargeInformation.instance != null){
            RechargeInformation.instance.finish();
        }
        if (HistoryOrderDetail.instance != null){
            // Only the refresh flag is set, and only while a HistoryOrderDetail instance exists.
            HistoryOrderDetail.refresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the Room query so a late result does not write into the views of a destroyed
        // page.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
