/*
 * Receives the WeChat SDK callback. onCreate, or onNewIntent when the page is reused, passes the
 * incoming intent to the IWXAPI, which calls back onResp. onResp stores a pay response's errCode
 * in the static PayWXActivity.ERRCODE and closes the page at once.
 */
package com.ixtevia.offline.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixtevia.offline.main.wx.PayWXActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把结果码交给 PayWXActivity.ERRCODE（0 成功，-1 错误，-2 用户取消），
 * PayWXActivity 回到前台时在 onResume 中处理。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // When handleIntent reports false, the intent was not handled and no onResp will follow,
        // so the page closes itself here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new callback rather
        // than the one that created the page.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayWXActivity.ERRCODE = resp.errCode;
        }
        // Finishes for every response type, so a non-pay response closes the page without touching
        // ERRCODE.
        finish();
    }
}
