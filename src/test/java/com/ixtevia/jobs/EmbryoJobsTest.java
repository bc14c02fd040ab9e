/*
 * Follows a patient from the home tile's agreement dialog into the frozen-embryo screens. It
 * checks the couple's record, arrears and payment history, and a renewal paid from the balance.
 * myEmbryon() is the shared entry path and returns with the expandable list loaded, so tests can
 * read it at once. Amounts follow the monthly rates noted beside the waits, 30 in 2024 and 40 in
 * 2025. The last test registers a new card holder by SMS code and pattern-lock setup before
 * reaching the same screen, which must show the no-record message and hide payment.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.ixtevia.AppDriver;
import com.ixtevia.home.embryon.EmbryonPay;
import com.ixtevia.home.embryon.EmbryonPayDetail;
import com.ixtevia.home.embryon.MyEmbryon;
import com.ixtevia.home.embryon.MyEmbryonOwe;
import com.ixtevia.login.RegisterHaveCard;
import com.ixtevia.login.RegisterSelect;
import com.ixtevia.login.SetShapeLocker;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;

import hospital.stub.HospitalServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Frozen embryos: the couple's record, its arrears and payments, and a renewal paid. */
@RunWith(com.ixtevia.AppTestRunner.class)
public class EmbryoJobsTest {

    /** Signed in as 张丽, through the home tile and the notice (agreed) to MyEmbryon, loaded. */
    private static AppDriver myEmbryon() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_doctor_peitai);
        ((CheckBox) AppDriver.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        d.clickInDialog(R.id.btn_ok).follow(MyEmbryon.class);
        // The payment group title appearing marks the list as loaded.
        d.waitUntil("payment group", () -> AppDriver.rows(d.view(R.id.mExpandableListView)).contains("缴费信息"));
        return d;
    }

    @Test
    public void myEmbryosShowsRecordArrearsPaymentsAndBreakdown() {
        AppDriver d = myEmbryon();
        assertEquals("王强", d.text(R.id.tv_MaleName));
        assertEquals("张丽", d.text(R.id.tv_FemaleName));
        assertEquals("2024-09-30", d.text(R.id.tv_ExpiryDate));
        assertEquals("是", d.text(R.id.tv_InArrears));
        String list = AppDriver.rows(d.view(R.id.mExpandableListView));
        // Arrears start on 2024-10-01, the day after the 2024-09-30 expiry shown above; +180 and
        // +90 are earlier payments.
        assertTrue(list, list.contains("历史欠费信息") && list.contains("2024-10-01至"));
        assertTrue(list, list.contains("+180") && list.contains("+90"));

        // The MyEmbryon activity is kept so backTo can return to it after the arrears screen.
        Activity embryon = d.current;
        d.click(R.id.tv_look).follow(MyEmbryonOwe.class);
        // 3 months from 2024-10-01 at 30 a month
        d.waitUntil("total", () -> d.text(R.id.tv_alert).equals("总金额：¥ 90"));
        d.backTo(embryon).click(R.id.btn_apply);
        // The first lookup request succeeds; a second one is refused with the already-submitted
        // message.
        d.waitUntil("lookup request", () -> "申请已成功提交".equals(AppDriver.toast()));
        d.click(R.id.btn_apply);
        d.waitUntil("second request refused", () -> AppDriver.toast().startsWith("您已提交过申请"));
    }

    @Test
    public void renewalRefusesShortCountsAndPaysFromTheBalance() {
        AppDriver d = myEmbryon();
        Activity embryon = d.current;
        d.click(R.id.btn_pay).follow(EmbryonPay.class);
        Activity pay = d.current;
        // An empty month count is refused first, then 2, because the minimum is 3.
        d.click(R.id.btn_submit);
        assertEquals("请输入缴费月数", AppDriver.toast());
        d.type(R.id.et_monthcount, "2").click(R.id.btn_submit);
        assertEquals("最小缴费月数为3个月", AppDriver.toast());

        // 6 months from 2024-10-01: 3 at 30 (2024) and 3 at 40 (2025)
        d.type(R.id.et_monthcount, "6").click(R.id.btn_submit).follow(EmbryonPayDetail.class);
        // 3 × 30 + 3 × 40 = 90 + 120 = 210; the breakdown must list 2025-01-01 as the first month
        // at the 2025 rate.
        assertEquals("210", d.text(R.id.tv_paymoney));
        d.waitUntil("breakdown", () -> d.text(R.id.tv_alert).equals("总金额：¥ 210")
                && AppDriver.rows(d.view(R.id.mListView)).contains("2025-01-01"));
        // The balance shown before paying is 1200.5, which covers the 210.
        d.waitUntil("balance", () -> d.text(R.id.tv_fee).equals("1200.5"));
        d.click(R.id.btn_submit).clickInDialog(R.id.btn_ok);
        d.waitUntil("paid", () -> d.current.isFinishing());
        // Returns through the pay and embryo activities kept above. The record then shows +210,
        // and the expiry moves six months from 2024-09-30 to 2025-03-31.
        d.backTo(pay).backTo(embryon);
        d.waitUntil("new payment", () -> AppDriver.rows(d.view(R.id.mExpandableListView)).contains("+210"));
        assertEquals("2025-03-31", d.text(R.id.tv_ExpiryDate));
    }

    @Test
    public void aCardHolderWithoutEmbryosSeesTheCodesOwnMessage() {
        AppDriver d = new AppDriver().toLogin(); // 赵敏 registers her card first
        Activity login = d.current;
        d.click(R.id.mtv_register).follow(RegisterSelect.class);
        d.click(R.id.rv_have).idle(1000).follow(RegisterHaveCard.class);
        d.type(R.id.et_cardcode, "0001234569").type(R.id.et_cardno, "002X").type(R.id.et_cardpass, "888888").click(R.id.btn_ok);
        d.waitUntil("card checked", () -> d.view(R.id.layout_register).getVisibility() == View.VISIBLE);
        // The SMS code is read from the stub server's record for the new phone number once that
        // record exists.
        d.click(R.id.tv_send).waitUntil("code", () -> HospitalServer.lastSmsCode("13800000004") != null);
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000004")).type(R.id.et_password, "246810").type(R.id.et_password_ok, "246810");
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.click(R.id.btn_submit).waitUntil("registered", () -> "注册成功".equals(AppDriver.toast()));
        d.backTo(login).type(R.id.et_phone, "13800000004").type(R.id.et_password, "246810").click(R.id.btn_login);
        d.follow(SetShapeLocker.class);
        // The same pattern 0, 1, 2, 5 is drawn twice with pauses, to set it and then confirm it,
        // before the main screen opens.
        d.idle(1000).drawPattern(R.id.mShapeLocker, 0, 1, 2, 5).idle(2000).drawPattern(R.id.mShapeLocker, 0, 1, 2, 5);
        d.follow(MainActivity.class);
        d.settle().click(R.id.rl_doctor_peitai);
        ((CheckBox) AppDriver.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        d.clickInDialog(R.id.btn_ok).follow(MyEmbryon.class);
        d.waitUntil("no record", () -> d.text(R.id.tv_alert).equals("抱歉，暂未查询到您的胚胎信息。"));
        // With no record, the pay button is hidden as well as the message being shown.
        assertEquals(View.GONE, d.view(R.id.btn_pay).getVisibility());
    }
}
