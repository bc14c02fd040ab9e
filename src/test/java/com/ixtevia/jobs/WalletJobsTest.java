package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtevia.AppDriver;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.my.RechargeDetailList;
import com.ixtevia.my.RechargeInformation;
import com.ixtevia.offline.main.R;
import com.ixtevia.pay.alipay.PayDemoActivity;

import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;

import hospital.stub.HospitalServer;

/** Wallet, recharge history, refunds and the card password, from the app's start against the stand-in. */
@RunWith(com.ixtevia.AppTestRunner.class)
public class WalletJobsTest {

    /** Signs in as 张丽 and opens the wallet from the my tab. */
    private static AppDriver wallet() {
        AppDriver app = new AppDriver().signIn("13800000001", "123456");
        app.click(R.id.ll_my).click(R.id.rl_mymoney);
        app.follow(MyMoneyOffline.class);
        app.waitUntil("balance", () -> app.text(R.id.tv_fee).equals("1200.5"));
        return app;
    }

    private static JsonArray payments() {
        return HospitalServer.area("wallet").getAsJsonArray("payments");
    }

    @Test
    public void rechargeByAlipayAndWeChatEndsUnpaid() {
        AppDriver app = wallet();
        app.click(R.id.btn_pay);
        assertEquals("请输入充值金额", AppDriver.toast());

        app.type(R.id.et_money, "200").click(R.id.btn_pay);
        app.follow(RechargeInformation.class);
        assertEquals("支付宝支付", app.text(R.id.tv_pay_type));
        assertEquals("张丽", app.text(R.id.tv_name));
        assertEquals("0001234567", app.text(R.id.tv_cardcode));
        assertEquals("200", app.text(R.id.tv_money));
        app.click(R.id.btn_pay);
        app.follow(PayDemoActivity.class);
        app.waitUntil("Alipay's answer", () -> "支付已取消".equals(AppDriver.toast()));
        JsonObject order = payments().get(0).getAsJsonObject();
        assertEquals("200", order.get("Fee").getAsString());
        assertEquals("3", order.get("PaymentType").getAsString());
        assertEquals("unpaid", order.get("State").getAsString());

        app.backTo(com.ixtevia.main.MainActivity.class);
        app.click(R.id.ll_home).click(R.id.mtv_recharge);
        app.follow(MyMoneyOffline.class);
        app.waitUntil("balance", () -> app.text(R.id.tv_fee).equals("1200.5"));
        app.click(R.id.rl_we_chat).type(R.id.et_money, "50").click(R.id.btn_pay);
        app.follow(RechargeInformation.class);
        assertEquals("微信支付", app.text(R.id.tv_pay_type));
        app.click(R.id.btn_pay);
        // WeChat is not installed: the mini-program cannot open and no order is made on the server.
        assertFalse(app.current.isFinishing());
        assertEquals(1, payments().size());
    }

    @Test
    public void rechargeHistoryForDefaultAndPickedRange() {
        AppDriver app = wallet();
        app.click(R.id.m_right1);
        app.follow(RechargeDetailList.class);
        app.waitUntil("last 30 days", () -> app.rowList(R.id.mListView).size() == 2);
        assertRow(app.rowList(R.id.mListView).get(0), "支付宝-充值", "+500.0");
        assertRow(app.rowList(R.id.mListView).get(1), "微信-充值", "+300.0");

        app.click(R.id.m_right1);
        android.view.View picker = AppDriver.popupView();
        app.clickIn(picker, R.id.btn_start_date).pickDate(R.id.wheel_date, R.id.tv_ok, LocalDate.now().minusDays(70));
        assertEquals(LocalDate.now().plusDays(20).toString(), ((TextView) picker.findViewById(R.id.btn_end_date)).getText().toString());
        app.clickIn(picker, R.id.btn_search);
        app.waitUntil("70 days", () -> app.rowList(R.id.mListView).size() == 3);
        assertRow(app.rowList(R.id.mListView).get(2), "现金-充值", "+400.5");
    }

    private static void assertRow(String row, String... parts) {
        for (String part : parts) assertTrue(row + " lacks " + part, row.contains(part));
    }
}
