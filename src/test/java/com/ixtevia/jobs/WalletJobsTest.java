/*
 * Covers the wallet screens from sign-in: recharging by two payment methods, the recharge history
 * over two ranges, refunds, and resetting the card password. Each test starts from wallet() or
 * refund(), both of which wait for the balance to load. payments() reads the server's stored
 * orders to check what a recharge created. Within each refund test the order of steps matters: a
 * refund is split over earlier recharges, and the accepted parts lower the balance seen later.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtevia.AppDriver;
import com.ixtevia.my.ForgetCardCodePassActivity;
import com.ixtevia.my.MyMoneyOffline;
import com.ixtevia.my.MyRefundActivity;
import com.ixtevia.my.MyRefundHistoryActivity;
import com.ixtevia.my.RefundOrdersActivity;
import com.ixtevia.my.RechargeDetailList;
import com.ixtevia.my.RechargeInformation;
import com.ixtevia.offline.main.R;
import com.ixtevia.pay.alipay.PayDemoActivity;

import android.view.View;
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
        // Waits for the server balance before any click, so later checks never see a screen that
        // has not loaded.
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
        // Alipay is the default method. The confirmation page repeats the patient's name, card
        // number and amount.
        assertEquals("支付宝支付", app.text(R.id.tv_pay_type));
        assertEquals("张丽", app.text(R.id.tv_name));
        assertEquals("0001234567", app.text(R.id.tv_cardcode));
        assertEquals("200", app.text(R.id.tv_money));
        app.click(R.id.btn_pay);
        app.follow(PayDemoActivity.class);
        // The pay screen reports a cancellation, yet an order for the amount has already been
        // stored as unpaid.
        app.waitUntil("Alipay's answer", () -> "支付已取消".equals(AppDriver.toast()));
        JsonObject order = payments().get(0).getAsJsonObject();
        assertEquals("200", order.get("Fee").getAsString());
        assertEquals("3", order.get("PaymentType").getAsString());
        assertEquals("unpaid", order.get("State").getAsString());

        // The wallet can also be opened from the home tab's recharge entry.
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
        // The count stays at 1, which is the unpaid Alipay order from above.
        assertEquals(1, payments().size());
    }

    @Test
    public void rechargeHistoryForDefaultAndPickedRange() {
        AppDriver app = wallet();
        app.click(R.id.m_right1);
        app.follow(RechargeDetailList.class);
        // The default 30-day range holds two recharges, newest first.
        app.waitUntil("last 30 days", () -> app.rowList(R.id.mListView).size() == 2);
        assertRow(app.rowList(R.id.mListView).get(0), "支付宝-充值", "+500.0");
        assertRow(app.rowList(R.id.mListView).get(1), "微信-充值", "+300.0");

        app.click(R.id.m_right1);
        android.view.View picker = AppDriver.popupView();
        app.clickIn(picker, R.id.btn_start_date).pickDate(LocalDate.now().minusDays(70).toString());
        // Picking a start 70 days back fills the end 90 days after it, which is 20 days ahead of
        // today.
        assertEquals(LocalDate.now().plusDays(20).toString(), ((TextView) picker.findViewById(R.id.btn_end_date)).getText().toString());
        app.clickIn(picker, R.id.btn_search);
        app.waitUntil("70 days", () -> app.rowList(R.id.mListView).size() == 3);
        // The wider range adds an older cash recharge as the third row.
        assertRow(app.rowList(R.id.mListView).get(2), "现金-充值", "+400.5");
    }

    /** From the wallet to MyRefundActivity, with the balance shown (ktje 800 online, ktzje 1200.5). */
    private static AppDriver refund() {
        AppDriver app = wallet();
        app.click(R.id.tv_refund);
        app.follow(MyRefundActivity.class);
        app.waitUntil("balance", () -> app.text(R.id.tv_fee).equals("1200.5"));
        return app;
    }

    private static void refuse(AppDriver app, String amount, String toast) {
        // Types the amount, submits it, and expects the exact toast as the refusal.
        app.type(R.id.et_money, amount).click(R.id.btn_submit);
        assertEquals(toast, AppDriver.toast());
    }

    @Test
    public void refundSplitsOverRechargesAndBankAndShowsInRecords() {
        AppDriver app = refund();
        // The checks run in order: an empty amount, then zero, then an amount above the 1200.5
        // balance.
        refuse(app, "", "请输入退款金额");
        refuse(app, "0", "输入金额不合法");
        refuse(app, "1300", "您输入的退款金额已超出账户实际余额，请确认后重新输入");
        app.type(R.id.et_money, "500");
        // 500 fits within the 800 that can go back online, so the bank card field stays hidden.
        // 900 exceeds it and needs a card.
        assertEquals(View.GONE, app.view(R.id.et_bryhkh).getVisibility());
        refuse(app, "900", "请输入银行卡号");
        assertEquals(View.VISIBLE, app.view(R.id.et_bryhkh).getVisibility());
        assertEquals("张丽", app.text(R.id.et_brxm));
        // Clearing the prefilled holder name triggers the next check.
        app.type(R.id.et_bryhkh, "6222020200112233445").type(R.id.et_brxm, "");
        refuse(app, "900", "请输入持卡人姓名");
        app.type(R.id.et_brxm, "张丽").click(R.id.btn_submit);
        app.typeInDialog(R.id.et_password, "111111").clickInDialog(R.id.btn_ok);
        app.waitUntil("wrong password refused", () -> "医卡通密码错误".equals(AppDriver.toast()));

        app.click(R.id.btn_submit).typeInDialog(R.id.et_password, "123456").clickInDialog(R.id.btn_ok);
        app.follow(RefundOrdersActivity.class);
        java.util.List<String> orders = app.rowList(R.id.mListView);
        // The 900 is split into 500 to Alipay and 300 to WeChat, which together make the online
        // 800, and the remaining 100 goes to the bank card.
        assertEquals(3, orders.size());
        assertRow(orders.get(0), "500", "退至支付宝");
        assertRow(orders.get(1), "300", "退至微信");
        assertRow(orders.get(2), "100", "退至银行卡");
        // Rows are submitted one at a time. The WeChat row is left alone, so it still offers 立即退款
        // afterwards.
        app.clickInRow(R.id.mListView, 0, R.id.tv_submit);
        app.waitUntil("Alipay refund", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow()
                .getDecorView()).contains("提交退款操作成功，系统将退至您的支付宝，请耐心等待"));
        AppDriver.dialog().dismiss();
        app.clickInRow(R.id.mListView, 2, R.id.tv_submit);
        app.waitUntil("bank refund", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow()
                .getDecorView()).contains("退款申请提交成功，退款金额将会在10个工作日内退至您填写的银行卡内，请注意查收"));
        assertFalse(app.rowList(R.id.mListView).get(0).contains("立即退款"));
        assertTrue(app.rowList(R.id.mListView).get(1).contains("立即退款"));

        app.backTo(MyRefundActivity.class).click(R.id.m_right1);
        app.follow(MyRefundHistoryActivity.class);
        app.waitUntil("refund records", () -> app.rowList(R.id.mListView).size() == 2);
        // Only the two submitted parts appear in the records. They are joined into one string, so
        // their order is not checked.
        assertRow(app.rowList(R.id.mListView).get(0) + app.rowList(R.id.mListView).get(1), "支付宝-退费", "-500", "银行卡-退费", "-100");

        // Accepted refunds lowered the balance (1200.5 - 600) and what goes back online (800 - 500): above 300 needs a bank card.
        app.backTo(MyMoneyOffline.class).click(R.id.tv_refund);
        app.follow(MyRefundActivity.class);
        app.waitUntil("balance", () -> app.text(R.id.tv_fee).equals("600.5"));
        app.type(R.id.et_money, "400");
        assertEquals(View.VISIBLE, app.view(R.id.et_bryhkh).getVisibility());
        app.type(R.id.et_money, "300");
        assertEquals(View.GONE, app.view(R.id.et_bryhkh).getVisibility());
    }

    @Test
    public void forgottenCardPasswordIsSetWithSmsCodeAndAcceptedByRefund() {
        AppDriver app = refund();
        // The forget link sits in the password dialog that opens on submitting.
        app.type(R.id.et_money, "100").click(R.id.btn_submit).clickInDialog(R.id.tv_forget);
        app.follow(ForgetCardCodePassActivity.class);
        app.click(R.id.tv_send);
        // A phone number must be entered, and it must be registered, before a code is sent.
        assertEquals("请输入手机号", AppDriver.toast());
        app.type(R.id.et_phone, "13800000009").click(R.id.tv_send);
        app.waitUntil("unknown phone", () -> "此手机号未注册！".equals(AppDriver.toast()));
        app.type(R.id.et_phone, "13800000001").click(R.id.tv_send);
        // The code is read from what the server last sent to that phone.
        app.waitUntil("SMS code", () -> HospitalServer.lastSmsCode("13800000001") != null);
        app.type(R.id.et_password, "246810").type(R.id.et_passwordok, "246811").click(R.id.btn_next);
        // The code is checked before the two passwords are compared.
        assertEquals("请输入验证码", AppDriver.toast());
        app.type(R.id.et_code, HospitalServer.lastSmsCode("13800000001")).click(R.id.btn_next);
        assertEquals("两次密码不一致", AppDriver.toast());
        app.type(R.id.et_passwordok, "246810").click(R.id.btn_next);
        app.waitUntil("password set", () -> "医卡通密码设置成功".equals(AppDriver.toast()));
        assertTrue(app.current.isFinishing());

        app.backTo(MyRefundActivity.class).click(R.id.btn_submit);
        app.typeInDialog(R.id.et_password, "123456").clickInDialog(R.id.btn_ok);
        // The new password replaces the old one for refunds.
        app.waitUntil("old password refused", () -> "医卡通密码错误".equals(AppDriver.toast()));
        app.click(R.id.btn_submit).typeInDialog(R.id.et_password, "246810").clickInDialog(R.id.btn_ok);
        app.follow(RefundOrdersActivity.class);
        // 100 is within the amount that can go back online, so the first order goes to Alipay.
        assertRow(app.rowList(R.id.mListView).get(0), "100", "退至支付宝");
    }

    private static void assertRow(String row, String... parts) {
        // Each part must occur somewhere in the row, in any order. A failure message shows the
        // whole row.
        for (String part : parts) assertTrue(row + " lacks " + part, row.contains(part));
    }
}
