/*
 * Runs one WeChat payment from a screen that sends the request as soon as it is created. Callers
 * start it through the static startActivity, which packs the payment fields and the total fee into
 * the intent extras; initData unpacks them and calls payStart, which copies the fields into a
 * PayReq and hands it to WeChat. The outcome comes back only through the public static ERRCODE,
 * which onResume reads each time the screen returns to the front. Codes 0, -1 and -2 each end with
 * finish, and only 0 opens the success screen.
 */
package com.ixtevia.offline.main.wx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ixtevia.entity.GeneratePaymentData;
import com.ixtevia.my.PaySuccess;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayWXActivity extends Activity implements View.OnClickListener {

    private GeneratePaymentData data;
    private String totalFee;

    /**
     * Both values travel as serializable extras; initData reads the fee back with getString, which
     * works because it is a String.
     */
    public static void startActivity(Activity activity, GeneratePaymentData data, String totalFee){
        Intent intent = new Intent(activity, PayWXActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("total_fee", totalFee);
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private Button appayBtn;

    // IWXAPI是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Shared by all instances; -3 means no result yet, and onResume ignores any value other than
     * 0, -1 or -2.
     */
    public static int ERRCODE = -3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_pay);
        initView();
        initData();
        setListener();
    }


    public void initView() {
        setTitle("微信支付");
        appayBtn = (Button) findViewById(R.id.appay_btn);
        // Reset on each creation so that a code left by an earlier payment is not acted on when
        // this screen first resumes.
        ERRCODE = -3;
    }

    public void initData() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        Bundle bundle = getIntent().getExtras();
        data = (GeneratePaymentData) bundle.getSerializable("data");
        // An empty object keeps the getters in payStart from failing when the extra is missing.
        if(data == null){
            data = new GeneratePaymentData();
        }
        totalFee = bundle.getString("total_fee", "");
        payStart();
    }

    public void setListener() {
        appayBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appay_btn) {
            payStart();
        }
    }

    /** 开启支付 */
    private void payStart() {
        // 检查微信是否支持支付
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // Below the required API level the user is told and the screen closes without sending
        // anything.
        if (isPaySupported) {
            // Disabled before sending so that repeated taps cannot send duplicate requests;
            // nothing in this class re-enables it.
            appayBtn.setEnabled(false);
            PayReq req = new PayReq();

            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageX();
            req.sign = data.getSign();

            // The result is not returned here; it arrives later through ERRCODE, which onResume
            // checks.
            api.sendReq(req);
        } else {
            ToastUtil.showToastError("没有安装微信\n或者该版本不支持支付功能");
            finish();
        }
    }

    private void paySuccess(){
        ToastUtil.showToastSuccess("支付成功");
        PaySuccess.startActivity(this, totalFee, "4");
        finish();
    }

    private void payFiled(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: on returning from WeChat with ERRCODE 0 the success screen opens; while it is
        // still -3, the default case leaves this screen open.
        switch (ERRCODE){
            case 0: // 成功
                paySuccess();
                break;
            case -1:
                // 结果回掉 错误，弹出对话框提示错误code
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_tip);
                builder.setMessage(getString(R.string.pay_result_callback_msg, String.valueOf(ERRCODE)));
                builder.setCancelable(true);
                // Dismissing the dialog in any way, including cancelling it, finishes the
                // activity.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        payFiled();
                    }
                });
                builder.show();
            }
            break;
            case -2: //用户取消
                payFiled();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without checking whether a payment is still pending.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            payFiled();
        }
        return super.onKeyDown(keyCode, event);
    }
}
