/*
 * Pays an order through Alipay. initData reads the amount and the order string from the intent,
 * shows the amount and starts payment at once; the button retries. payStart runs PayTask.payV2 on
 * a new thread and posts the result map through a main-looper Handler to payResult, which either
 * opens PaySuccess and closes or re-enables the button.
 */
package com.ixtevia.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.my.PaySuccess;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ToastUtil;

import java.util.Map;

/**
 * 支付宝支付：用服务器生成的订单串（extra "orderInfo"）调起支付，金额为 extra "total_fee"
 */
public class PayDemoActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView tv_money;
    private Button btn_pay;
    private String totalFee;
    private String orderInfo;
    /**
     * Bound to the main looper so payResult runs on the UI thread; onDestroy empties its queue so
     * no result is delivered after the page is gone.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getMainLayout() {
        return R.layout.pay_alipay;
    }

    @Override
    public void initView() {
        setTitle("支付宝支付");
        updateSuccessView();
        tv_money = getViewById(R.id.tv_money);
        btn_pay = getViewById(R.id.btn_pay);
    }

    @Override
    public void initData() {
        totalFee = getIntent().getStringExtra("total_fee");
        orderInfo = getIntent().getStringExtra("orderInfo");
        tv_money.setText(totalFee);
        payStart();
    }

    @Override
    public void setListener() {
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        payStart();
    }

    /** 开启支付（支付宝要求在子线程调用） */
    private void payStart() {
        // Disabled while a payment is running so a second tap cannot start another PayTask;
        // payResult re-enables it for any status other than success.
        btn_pay.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs off the
                // main thread.
                final Map<String, String> result = new PayTask(PayDemoActivity.this).payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        payResult(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void payResult(String resultStatus) {
        // The result can arrive after finish was called; UI work is skipped then.
        if (isFinishing()) return;
        if ("9000".equals(resultStatus)) {
            ToastUtil.showToastSuccess("支付成功");
            PaySuccess.startActivity(this, totalFee, "3");
            finish();
        } else {
            // Any status other than "9000" and "6001", including null when the key is missing,
            // shows the generic failure toast.
            ToastUtil.showToastError("6001".equals(resultStatus) ? "支付已取消" : "支付失败");
            btn_pay.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
