package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixtevia.AppDriver;
import com.ixtevia.home.BingCard;
import com.ixtevia.home.BingCardMyInfo;
import com.ixtevia.home.HaveMyCardOr;
import com.ixtevia.home.HaveMyCoupleCardOr;
import com.ixtevia.home.MyInfoActivity;
import com.ixtevia.home.UpdateCardNo;
import com.ixtevia.home.select.SelectArea;
import com.ixtevia.home.select.SelectNation;
import com.ixtevia.widget.AlertEditText;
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

    /** Picks the row showing text on a SelectNation / SelectArea screen the open screen started, and comes back. */
    private static void pick(AppDriver d, int field, Class<? extends Activity> picker, String... rows) {
        Activity form = d.current;
        d.click(field);
        d.follow(picker);
        for (String row : rows) {
            d.clickRow(R.id.mListView, row);
        }
        d.returnTo(form);
    }

    @Test
    public void job2_completeMyInfoWithoutCard() {
        AppDriver d = toHaveMyCardOr("13800000003", "654321");
        d.tap(R.id.rv_no);
        d.follow(MyInfoActivity.class);
        d.waitUntil("my ID number from the stored record", () -> d.text(R.id.et_cardno).equals("110101199207070044"));
        assertEquals("13800000003 1992-07-07 汉族", d.text(R.id.et_telephone) + " " + d.text(R.id.tv_birthday) + " " + d.text(R.id.tv_nation));
        d.click(R.id.btn_submit);
        assertEquals("请输入姓名", AppDriver.toast());
        ((AlertEditText) d.view(R.id.et_name)).getM_edit().setText("李梅");
        d.click(R.id.btn_submit);
        assertEquals("请选择性别", AppDriver.toast());
        d.click(R.id.tv_sex).clickRow(R.id.lv_select, "女");
        d.click(R.id.btn_submit);
        assertEquals("请输入医卡通密码", AppDriver.toast());
        d.type(R.id.et_password, "12345").click(R.id.btn_submit);
        assertEquals("医卡通密码为6位", AppDriver.toast());
        d.type(R.id.et_password, "246810").type(R.id.et_passwordok, "246811").click(R.id.btn_submit);
        assertEquals("两次输入的医卡通密码不一致", AppDriver.toast());
        d.type(R.id.et_passwordok, "246810").click(R.id.btn_submit);
        assertEquals("请选择婚姻状况", AppDriver.toast());

        pick(d, R.id.tv_marriage, SelectNation.class, "未婚");
        pick(d, R.id.tv_job, SelectNation.class, "专业技术人员");
        pick(d, R.id.tv_education, SelectNation.class, "研究生");
        pick(d, R.id.tv_cartype, SelectNation.class, "居民身份证");
        pick(d, R.id.tv_area1, SelectArea.class, "北京市", "北京市", "东城区");
        pick(d, R.id.tv_area2, SelectArea.class, "山东省", "青岛市", "市南区");
        d.click(R.id.tv_birthday);
        ((DatePicker) AppDriver.dialog().findViewById(R.id.wheel_date)).updateDate(1992, 6, 8);
        d.clickInDialog(R.id.tv_ok);
        assertEquals("未婚 专业技术人员 研究生 1992-07-08 北京市北京市东城区 山东省青岛市市南区",
                d.text(R.id.tv_marriage) + " " + d.text(R.id.tv_job) + " " + d.text(R.id.tv_education) + " "
                        + d.text(R.id.tv_birthday) + " " + d.text(R.id.tv_area1) + " " + d.text(R.id.tv_area2));

        d.click(R.id.btn_submit);
        assertEquals("姓名：李梅\n身份证：110101199207070044", ((TextView) AppDriver.dialog().findViewById(R.id.tv_content)).getText().toString());
        d.clickInDialog(R.id.btn_ok);
        d.follow(HaveMyCoupleCardOr.class);
        assertEquals(View.VISIBLE, d.view(R.id.layout_perfect_my).getVisibility());
        d.tap(R.id.rv_have);
        assertEquals("你当前不是已婚状态，不能完善配偶信息", AppDriver.toast());
        d.tap(R.id.rv_no_couple);
        d.waitUntil("the card opened", () -> d.current.isFinishing());
        d.backTo(main);
        d.waitUntil("my new card code on the home tab", () -> "0001234572".equals(cardcode()));
        assertEquals("李梅", d.text(R.id.tv_patientname));
    }
}
