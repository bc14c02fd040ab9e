/*
 * Drives the card and personal-info flows: binding my hospital card, completing my info without a
 * card, binding or entering a spouse, viewing and editing my info, the area and option pickers,
 * and changing the ID number. Each test signs in through AppDriver, walks the screens under
 * Robolectric and asserts toasts, dialog texts, view texts, MyShared values and Room rows.
 * toHaveMyCardOr, toSpouseChoice and toUpdateCardNo lead to a common starting screen and record
 * the main screen in the main field, so that tests can later return to it with comeBackTo. The
 * pick helper opens a picker from a form field, clicks through its rows and goes back to the form.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixtevia.AppDriver;
import com.ixtevia.home.BingCard;
import com.ixtevia.home.BingCardMyInfo;
import com.ixtevia.home.HaveMyCardOr;
import com.ixtevia.home.HaveMyCoupleCardOr;
import com.ixtevia.home.BingCardCouple;
import com.ixtevia.home.BingCardMyCoupleInfo;
import com.ixtevia.home.InfoUpdateSingle;
import com.ixtevia.home.MyAndCoupleInfo;
import com.ixtevia.home.MyCoupleInfoActivity;
import com.ixtevia.home.MyInfoActivity;
import com.ixtevia.home.UpdateCardNo;
import com.ixtevia.home.select.SelectArea;
import com.ixtevia.home.select.SelectNation;
import com.ixtevia.widget.AlertEditText;
import com.ixtevia.home.visithousekeeper.VisitKeeper;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.utils.MyShared;

import hospital.stub.HospitalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Binding cards, completing my and my spouse's info, the pickers, changing the ID number. */
@RunWith(com.ixtevia.AppTestRunner.class)
public class CardJobsTest {

    /** The main screen, under the screens of a job. */
    private Activity main;

    @Before
    public void grantStorage() {
        // Runs before every test, granting the PERMISSIONS2 set on the application's shadow before
        // any screen that needs it opens.
        shadowOf(AppDriver.app()).grantPermissions(PermissionsUtil.PERMISSIONS2);
    }

    private static String cardcode() {
        // The card code the app keeps in MyShared under "Cardcode", or "" when none is stored.
        return MyShared.GetString(AppDriver.app(), "Cardcode", "");
    }

    /** Signs in and takes the home tab's completion dialog (立即完善) to HaveMyCardOr. */
    private AppDriver toHaveMyCardOr(String phone, String password) {
        // Only accounts without a bound card get the completion dialog; accepting it opens
        // HaveMyCardOr, and the main screen is kept in main for later returns.
        AppDriver d = new AppDriver().signIn(phone, password);
        main = d.current;
        d.waitUntil("the completion dialog", () -> AppDriver.dialogText().contains("请完善您的信息"));
        d.clickInDialog(R.id.btn_ok);
        d.follow(HaveMyCardOr.class);
        return d;
    }

    @Test
    public void completeMyInfoWithMyCard() {
        AppDriver d = toHaveMyCardOr("13800000005", "123456");
        d.tap(R.id.rv_have);
        // BingCard is kept, so the test can later check that it closed together with the spouse
        // choice.
        Activity bingCard = d.follow(BingCard.class);
        d.click(R.id.btn_next);
        // An empty card code is refused on the screen, before anything is asked of the server.
        assertEquals("请输入医卡通号", AppDriver.toast());

        d.type(R.id.et_carcode, "0001234569").click(R.id.btn_next);   // 赵敏's card: another ID number
        d.waitUntil("the mismatch dialog", () -> AppDriver.dialogText().contains("不匹配"));
        d.clickInDialog(R.id.btn_ok);
        d.follow(UpdateCardNo.class);

        // Back on BingCard the test tries a card whose ID number matches this account;
        // BingCardMyInfo then shows that card's record read-only.
        d.backTo(BingCard.class);
        d.type(R.id.et_carcode, "0001234570").click(R.id.btn_next);
        d.follow(BingCardMyInfo.class);
        assertEquals("孙浩", d.text(R.id.tv_name));
        assertEquals("男 汉族 1988-07-07 职员 已婚", d.text(R.id.tv_sex) + " " + d.text(R.id.tv_nation) + " "
                + d.text(R.id.tv_birthday) + " " + d.text(R.id.tv_job) + " " + d.text(R.id.tv_marriage));
        d.click(R.id.btn_submit);
        Activity choice = d.follow(HaveMyCoupleCardOr.class);
        d.tap(R.id.rv_no_couple);
        // Choosing no spouse stores the bound card code and closes both the choice screen and
        // BingCard.
        d.waitUntil("the card code stored", () -> "0001234570".equals(cardcode()));
        assertTrue(choice.isFinishing() && bingCard.isFinishing());
        d.backTo(MainActivity.class);
        d.click(R.id.rl_visiting_records);
        d.follow(VisitKeeper.class);
    }

    /** Picks the row showing text on a SelectNation / SelectArea screen the open screen started, and comes back. */
    private static void pick(AppDriver d, int field, Class<? extends Activity> picker, String... rows) {
        // The form is remembered so the helper can return to its class; for SelectArea the rows
        // are clicked in turn, province, then city, then district.
        Activity form = d.current;
        d.click(field);
        d.follow(picker);
        for (String row : rows) {
            d.clickRow(R.id.mListView, row);
        }
        d.back(form.getClass());
    }

    @Test
    public void completeMyInfoWithoutCard() {
        AppDriver d = toHaveMyCardOr("13800000003", "654321");
        d.tap(R.id.rv_no);
        d.follow(MyInfoActivity.class);
        // The ID number is filled in from the stored record, so it is awaited, while phone,
        // birthday and nation are already shown beside it.
        d.waitUntil("my ID number from the stored record", () -> d.text(R.id.et_cardno).equals("110101199207070044"));
        assertEquals("13800000003 1992-07-07 汉族", d.text(R.id.et_telephone) + " " + d.text(R.id.tv_birthday) + " " + d.text(R.id.tv_nation));
        d.click(R.id.btn_submit);
        // Submit checks the fields in order: name, sex, card password present, six digits, both
        // entries equal, then marriage status, each with its own toast.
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
        // Before submitting, a dialog repeats the name and ID number on two lines.
        assertEquals("姓名：李梅\n身份证：110101199207070044", ((TextView) AppDriver.dialog().findViewById(R.id.tv_content)).getText().toString());
        d.clickInDialog(R.id.btn_ok);
        d.follow(HaveMyCoupleCardOr.class);
        assertEquals(View.VISIBLE, d.view(R.id.layout_perfect_my).getVisibility());
        d.tap(R.id.rv_have);
        // Unmarried was picked above, so entering a spouse is refused; choosing no spouse opens
        // the new card and closes the screen.
        assertEquals("你当前不是已婚状态，不能完善配偶信息", AppDriver.toast());
        d.tap(R.id.rv_no_couple);
        d.waitUntil("the card opened", () -> d.current.isFinishing());
        d.comeBackTo(main);
        // The home tab stores the newly opened card's code and shows the name entered on the form.
        d.waitUntil("my new card code on the home tab", () -> "0001234575".equals(cardcode()));
        assertEquals("李梅", d.text(R.id.tv_patientname));
    }

    /** Signed in with a card not yet bound: binds it through BingCard and BingCardMyInfo up to the spouse choice. */
    private AppDriver toSpouseChoice(String phone, String card) {
        // Runs through BingCard and BingCardMyInfo with a card not yet bound; the starting
        // password is fixed as "123456".
        AppDriver d = toHaveMyCardOr(phone, "123456");
        d.tap(R.id.rv_have);
        d.follow(BingCard.class);
        d.type(R.id.et_carcode, card).click(R.id.btn_next);
        d.follow(BingCardMyInfo.class);
        d.click(R.id.btn_submit);
        d.follow(HaveMyCoupleCardOr.class);
        return d;
    }

    private static String couple() {
        // blockingFirst waits for the first row Room emits; the spouse is returned as name and
        // card code joined by a space.
        PatientCoupleInfoData c = RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao()
                .queryPatientCoupleInfoData().blockingFirst();
        return c.getPatientName() + " " + c.getCardcode();
    }

    @Test
    public void spouseWithCard() {
        AppDriver d = toSpouseChoice("13800000005", "0001234570");
        d.tap(R.id.rv_have);
        d.follow(BingCardCouple.class);
        d.click(R.id.tv_send);
        // Sending a code without a phone number is refused; once sent, tv_send is disabled while
        // its countdown runs.
        assertEquals("请输入手机号", AppDriver.toast());
        d.type(R.id.et_phone, "13800000007").click(R.id.tv_send);
        d.waitUntil("the resend countdown", () -> !d.view(R.id.tv_send).isEnabled());
        // The code HospitalServer sent to the spouse's phone, plus the spouse's card code, open
        // BingCardMyCoupleInfo with the spouse's record.
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000007")).type(R.id.et_carcode, "0001234571").click(R.id.btn_submit);
        d.follow(BingCardMyCoupleInfo.class);
        assertEquals("吴芳 女 1990-02-02", d.text(R.id.tv_name) + " " + d.text(R.id.tv_sex) + " " + d.text(R.id.tv_birthday));
        d.click(R.id.btn_submit);
        Activity screen = d.current;
        // Submitting closes the screen; my own card code stays as it was, and the home tab later
        // stores the spouse read from the server.
        d.waitUntil("the cards opened", screen::isFinishing);
        assertEquals("0001234570", cardcode());
        d.comeBackTo(main);
        d.waitUntil("my spouse from the stand-in", () -> couple().equals("吴芳 0001234571"));
    }

    @Test
    public void spouseWithoutCard() {
        AppDriver d = toSpouseChoice("13800000005", "0001234570");
        d.tap(R.id.rv_no);
        d.follow(MyCoupleInfoActivity.class);
        // The spouse's sex is filled in as the opposite of mine, so it is awaited before anything
        // is typed.
        d.waitUntil("the spouse's sex, opposite mine", () -> d.text(R.id.tv_sex).equals("女"));
        ((AlertEditText) d.view(R.id.et_name)).getM_edit().setText("林晓");
        ((AlertEditText) d.view(R.id.et_cardno)).getM_edit().setText("37010219910303002X");
        d.type(R.id.et_telephone, "13800000009").click(R.id.btn_submit);
        // After submit, the birthday is filled in from the ID number's birth-date digits, the
        // eight that follow the six-digit area code, before the marriage check refuses the form.
        assertEquals("1991-03-03", d.text(R.id.tv_birthday));
        assertEquals("请输选择婚姻状况", AppDriver.toast());
        pick(d, R.id.tv_marriage, SelectNation.class, "未婚");
        d.click(R.id.btn_submit);
        // The spouse's marriage status must be married: unmarried is refused and married goes on
        // to the confirmation dialog.
        assertEquals("当前不是已婚状态，不能进行绑定操作", AppDriver.toast());
        pick(d, R.id.tv_marriage, SelectNation.class, "已婚");
        d.click(R.id.btn_submit).clickInDialog(R.id.btn_ok);
        Activity screen = d.current;
        d.waitUntil("the cards opened", screen::isFinishing);
        assertEquals("0001234570", cardcode());
        d.comeBackTo(main);
        // The spouse entered without a card gets a new card, which the home tab stores as the
        // spouse's card code.
        d.waitUntil("my spouse's new card", () -> couple().equals("林晓 0001234575"));
    }

    /** The spouse choice's refusals: bound offline, wrong SMS code, a spouse of my sex, a card bound to someone else. */
    @Test
    public void spouseChoiceRefusals() {
        AppDriver d = toSpouseChoice("13800000008", "0001234573");   // 陈晨, bound offline to 刘洋
        d.tap(R.id.rv_no);
        // An account with a spouse bound offline may only take the path of a spouse who has a
        // card; the other two choices are refused with their own toasts.
        assertEquals("您线下已经绑定配偶信息，请选择 [有配偶，配偶有医卡通号] 进行下一步，如需解绑，请到收费处进行解绑。", AppDriver.toast());
        d.tap(R.id.rv_no_couple);
        assertEquals("你线下已经绑定了配偶信息, 请继续完善配偶信息", AppDriver.toast());
        d.tap(R.id.rv_have);
        d.follow(BingCardCouple.class);
        d.type(R.id.et_phone, "13800000002").click(R.id.tv_send).type(R.id.et_carcode, "0001234568");
        d.waitUntil("the code sent", () -> HospitalServer.lastSmsCode("13800000002") != null);
        // The code typed always differs from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000002").equals("000000") ? "111111" : "000000").click(R.id.btn_submit).waitUntil("the stand-in's refusal", () -> "验证码错误或已过期".equals(AppDriver.toast()));
        // With the right code, a spouse of the same sex as the account is refused.
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000002")).click(R.id.btn_submit);   // 王强: a man, as I am
        d.waitUntil("sex refused", () -> "您输入的配偶性别与您的性别不匹配，请查验后重新输入".equals(AppDriver.toast()));
        d.idle(181000).type(R.id.et_phone, "13800000001").click(R.id.tv_send);
        d.waitUntil("the code sent", () -> HospitalServer.lastSmsCode("13800000001") != null);
        // A card bound as someone else's spouse is refused as not matching this account.
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000001")).type(R.id.et_carcode, "0001234567").click(R.id.btn_submit);
        d.waitUntil("张丽 refused, bound to 王强", () -> "您输入的配偶信息与您的信息不匹配，请查验后重新输入".equals(AppDriver.toast()));
    }

    /** The texts of the views, joined by spaces. */
    private static String values(AppDriver d, int... ids) {
        // Adds a space only before the second and later texts, so the result has no leading or
        // trailing space.
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : " ").append(d.text(id));
        }
        return out.toString();
    }

    /** The texts the open screen shows. */
    private static String shown(AppDriver d) {
        // Reads the texts under android.R.id.content, the open screen's own layout.
        return AppDriver.texts(d.current.findViewById(android.R.id.content));
    }

    @Test
    public void viewInfoAndChangeAddress() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        main = d.current;
        // layout_info on the my tab opens MyAndCoupleInfo, which fills its fields from the server.
        d.click(R.id.ll_my).click(R.id.layout_info);
        Activity info = d.follow(MyAndCoupleInfo.class);
        d.waitUntil("my info from the stand-in", () -> d.text(R.id.tv_name).equals("张丽"));
        assertEquals("女 13800000001 1990-05-12 0001234567 身份证 110101199005120026 汉族 职员 大学本科 已婚 山东省济南市历下区",
                values(d, R.id.tv_sex, R.id.tv_phone, R.id.tv_birthday, R.id.tv_cardcode, R.id.tv_idtype, R.id.tv_cardno,
                        R.id.tv_nation, R.id.tv_job, R.id.tv_education, R.id.tv_marriage, R.id.tv_area1));
        d.click(R.id.tv_spouse);
        // tv_spouse switches to the spouse's details and tv_personal switches back to mine.
        d.waitUntil("my spouse's info", () -> shown(d).contains("王强\n性别\n男\n手机号\n13800000002"));
        d.click(R.id.tv_personal);

        d.click(R.id.tv_area2);
        d.follow(InfoUpdateSingle.class);
        assertEquals("山东省济南市历下区", d.text(R.id.tv_area));
        d.click(R.id.btn_update);
        // InfoUpdateSingle refuses an address with no street part; the street is typed after the
        // area is picked, and the joined address is shown back on MyAndCoupleInfo.
        assertEquals("请选择所在街道", AppDriver.toast());
        pick(d, R.id.tv_area, SelectArea.class, "江苏省", "南京市", "玄武区");
        d.type(R.id.et_areaother, "中山路1号").click(R.id.btn_update);
        d.back(MyAndCoupleInfo.class);
        assertEquals("江苏省南京市玄武区中山路1号", d.text(R.id.tv_area2));

        d.idle(1000).click(R.id.m_back);
        d.backTo(MainActivity.class);
        d.click(R.id.layout_info);
        d.follow(MyAndCoupleInfo.class);
        // Reopening the info screen reads the address from the server again, which shows the
        // change was saved there.
        d.waitUntil("the new address from the stand-in", () -> d.text(R.id.tv_area2).equals("江苏省南京市玄武区中山路1号"));
    }

    /** The rows a picker lists. */
    private static String rows(AppDriver d) {
        // Iterates the adapter, not the children, so rows off screen count too; texts ends each
        // row with a newline, turned into a space here, and trim removes the last one.
        android.widget.ListView list = d.view(R.id.mListView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppDriver.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' '));
        }
        return out.toString().trim();
    }

    @Test
    public void pickers() {
        AppDriver d = toHaveMyCardOr("13800000003", "654321");
        d.tap(R.id.rv_no);
        Activity form = d.follow(MyInfoActivity.class);

        d.click(R.id.tv_area1);
        d.follow(SelectArea.class);
        // SelectArea stays one screen: the title names the level, and clicking a row replaces the
        // list with its children, while m_back goes up one level.
        assertEquals("所有省 山东省 北京市 江苏省", d.text(R.id.m_title) + " " + rows(d));
        d.clickRow(R.id.mListView, "山东省");
        assertEquals("山东省 济南市 青岛市", d.text(R.id.m_title) + " " + rows(d));
        d.click(R.id.m_back);
        assertEquals("所有省 山东省 北京市 江苏省", d.text(R.id.m_title) + " " + rows(d));
        d.clickRow(R.id.mListView, "山东省").clickRow(R.id.mListView, "青岛市");
        assertEquals("青岛市 市南区 市北区", d.text(R.id.m_title) + " " + rows(d));
        d.clickRow(R.id.mListView, "市北区");
        // Picking the district returns the joined area name and the province, city and area codes
        // as extras in the result intent.
        Intent area = shadowOf(d.current).getResultIntent();
        assertEquals("山东省青岛市市北区 370000000000 370200000000 370203000000", area.getStringExtra("AreaAll") + " "
                + area.getStringExtra("ProvinceCode") + " " + area.getStringExtra("CityCode") + " " + area.getStringExtra("AreaCode"));
        d.back(form.getClass());
        assertEquals("山东省青岛市市北区", d.text(R.id.tv_area1));

        d.click(R.id.tv_marriage);
        d.follow(SelectNation.class);
        // SelectNation serves several fields; the title and rows depend on which field opened it.
        assertEquals("婚姻状况 已婚 未婚 离婚 丧偶", d.text(R.id.m_title) + " " + rows(d));
        d.backTo(MyInfoActivity.class);
        d.click(R.id.tv_nation);
        d.follow(SelectNation.class);
        assertEquals("民族 汉族 蒙古族 回族 藏族 维吾尔族 苗族 彝族 壮族 布依族 朝鲜族 满族 其他", d.text(R.id.m_title) + " " + rows(d));
        d.clickRow(R.id.mListView, "回族");
        d.back(form.getClass());
        assertEquals("回族", d.text(R.id.tv_nation));
    }

    /** Signed in without a card, the completion dialog put off: UpdateCardNo from the "my" tab. */
    private AppDriver toUpdateCardNo(String phone, String password) {
        AppDriver d = new AppDriver().signIn(phone, password);
        main = d.current;
        // Putting the completion dialog off with btn_cancel leaves the account on the home tab
        // without a card.
        d.waitUntil("the completion dialog", () -> AppDriver.dialogText().contains("请完善您的信息"));
        d.clickInDialog(R.id.btn_cancel);
        d.click(R.id.ll_my).click(R.id.rl_update_cardno);
        d.follow(UpdateCardNo.class);
        // UpdateCardNo loads the phone and ID number asynchronously, so a non-empty ID field marks
        // the screen as ready.
        d.waitUntil("my phone and ID number", () -> !d.text(R.id.et_cardno).isEmpty());
        return d;
    }

    private static String storedCardNo() {
        // The ID number stored in Room's patient row, taken from the first emission.
        return RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData().blockingFirst().getCardNO();
    }

    @Test
    public void changeMyIdNumber() {
        AppDriver d = toUpdateCardNo("13800000003", "654321");
        assertEquals("13800000003 身份证 110101199207070044", values(d, R.id.et_phone, R.id.tv_idtype, R.id.et_cardno));
        d.click(R.id.btn_submit);
        // An empty code is refused on the screen; a wrong code is refused by the server, and so is
        // an ID number that already belongs to another account.
        assertEquals("验证码不可为空", AppDriver.toast());
        d.click(R.id.tv_send).waitUntil("the resend countdown", () -> !d.view(R.id.tv_send).isEnabled());
        String code = HospitalServer.lastSmsCode("13800000003");
        // The code typed always differs from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        d.type(R.id.et_code, code.equals("000000") ? "111111" : "000000").type(R.id.et_cardno, "110101199207080043").click(R.id.btn_submit);
        d.waitUntil("a wrong code refused", () -> "验证码错误或已过期".equals(AppDriver.toast()));
        d.type(R.id.et_code, code).type(R.id.et_cardno, "110101199005120026").click(R.id.btn_submit);
        d.waitUntil("张丽's ID number refused", () -> "该证件号已被其他账号使用".equals(AppDriver.toast()));
        // Row 2 of the ID type dialog is the type shown as 护照 when the screen is opened again.
        d.click(R.id.tv_idtype).clickItemInDialog(R.id.lv_select, 2);
        d.type(R.id.et_cardno, "110101199207080043").click(R.id.btn_submit);
        Activity update = d.current;
        // A successful change both toasts and closes the screen, and the new number is written to
        // Room.
        d.waitUntil("the change accepted", () -> "证件号修改成功".equals(AppDriver.toast()) && update.isFinishing());
        assertEquals("110101199207080043", storedCardNo());

        d.backTo(MainActivity.class);
        d.click(R.id.rl_update_cardno);
        d.follow(UpdateCardNo.class);
        d.waitUntil("the new number shown", () -> d.text(R.id.et_cardno).equals("110101199207080043"));
        assertEquals("护照", d.text(R.id.tv_idtype));
        d.type(R.id.et_code, "123456").click(R.id.btn_submit);
        // With the number unchanged, submit closes the screen even though the code typed was never
        // sent.
        assertTrue("an unchanged number just closes", d.current.isFinishing());
    }

    /** The stand-in's refusals when I bind or open my card: an unknown card, a card of another account, an ID that has a card. */
    @Test
    public void cardChecksRefusals() {
        AppDriver d = toHaveMyCardOr("13800000005", "123456");
        d.tap(R.id.rv_have);
        d.follow(BingCard.class);
        // Unknown card codes and cards bound to another account are refused by the server on
        // BingCard.
        d.type(R.id.et_carcode, "0009999999").click(R.id.btn_next);
        d.waitUntil("unknown card", () -> "未查询到该医卡通信息".equals(AppDriver.toast()));
        d.type(R.id.et_carcode, "0001234567").click(R.id.btn_next);
        d.waitUntil("张丽's card", () -> "该医卡通已被其他账号绑定".equals(AppDriver.toast()));

        d.click(R.id.m_back);
        d.backTo(HaveMyCardOr.class);
        d.tap(R.id.rv_no);
        d.follow(MyInfoActivity.class);
        d.waitUntil("my ID number", () -> !d.text(R.id.et_cardno).isEmpty());
        ((AlertEditText) d.view(R.id.et_name)).getM_edit().setText("孙浩");
        d.click(R.id.tv_sex).clickRow(R.id.lv_select, "男");
        d.type(R.id.et_password, "135790").type(R.id.et_passwordok, "135790");
        pick(d, R.id.tv_marriage, SelectNation.class, "已婚");
        // Completing my info without a card is refused when my ID number already has a card, and
        // the toast points to binding that card instead.
        d.click(R.id.btn_submit).clickInDialog(R.id.btn_ok);
        d.waitUntil("my ID has a card", () -> "该证件号已办理医卡通，请选择已有医卡通进行绑定".equals(AppDriver.toast()));
    }
}
