package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixtevia.AppDriver;
import com.ixtevia.home.BingCard;
import com.ixtevia.home.BingCardMyInfo;
import com.ixtevia.home.HaveMyCardOr;
import com.ixtevia.home.HaveMyCoupleCardOr;
import com.ixtevia.home.UpdateCardNo;
import com.ixtevia.home.visithousekeeper.VisitKeeper;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.utils.MyShared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 7: binding cards, completing my and my spouse's info, the pickers, changing the ID number. */
@RunWith(com.ixtevia.AppTestRunner.class)
public class CardJobsTest {

    /** The main screen, under the screens of a job. */
    private Activity main;

    @Before
    public void grantStorage() {
        shadowOf(AppDriver.app()).grantPermissions(PermissionsUtil.PERMISSIONS2);
    }

    private static String cardcode() {
        return MyShared.GetString(AppDriver.app(), "Cardcode", "");
    }

    /** From the home tab's completion dialog to "是" (I have a card) and the home screen's first tap, for a signed-in user. */
    private AppDriver toHaveMyCardOr(String phone, String password) {
        AppDriver d = new AppDriver().signIn(phone, password);
        main = d.current;
        d.waitUntil("the completion dialog", () -> AppDriver.dialogText().contains("请完善您的信息"));
        d.clickInDialog(R.id.btn_ok);
        d.follow(HaveMyCardOr.class);
        return d;
    }

    @Test
    public void job1_completeMyInfoWithMyCard() {
        AppDriver d = toHaveMyCardOr("13800000005", "123456");
        d.tap(R.id.rv_have);
        Activity bingCard = d.follow(BingCard.class);
        d.click(R.id.btn_next);
        assertEquals("请输入医卡通号", AppDriver.toast());

        d.type(R.id.et_carcode, "0001234569").click(R.id.btn_next);   // 赵敏's card: another ID number
        d.waitUntil("the mismatch dialog", () -> AppDriver.dialogText().contains("不匹配"));
        d.clickInDialog(R.id.btn_ok);
        d.follow(UpdateCardNo.class);

        d.current = bingCard;
        d.type(R.id.et_carcode, "0001234570").click(R.id.btn_next);
        d.follow(BingCardMyInfo.class);
        assertEquals("孙浩", d.text(R.id.tv_name));
        assertEquals("男 汉族 1988-07-07 职员 已婚", d.text(R.id.tv_sex) + " " + d.text(R.id.tv_nation) + " "
                + d.text(R.id.tv_birthday) + " " + d.text(R.id.tv_job) + " " + d.text(R.id.tv_marriage));
        d.click(R.id.btn_submit);
        Activity choice = d.follow(HaveMyCoupleCardOr.class);
        d.tap(R.id.rv_no_couple);
        d.waitUntil("the card code stored", () -> "0001234570".equals(cardcode()));
        assertTrue(choice.isFinishing() && bingCard.isFinishing());
        d.current = main;
        d.click(R.id.rl_visiting_records);
        d.follow(VisitKeeper.class);
    }
}
