/*
 * Drives the sign-in, registration, password, gesture-lock, update, main-screen, settings and
 * deep-link flows end to end through AppDriver under Robolectric, with HospitalServer answering
 * the app's requests. Every test builds a new AppDriver and starts it with launch, toLogin or
 * signIn, then steps through screens with click, type and follow. It checks results through
 * toasts, dialog texts, view texts, MyShared preferences and Room tables. Replies from
 * HospitalServer arrive asynchronously, so those results are awaited with waitUntil, and SMS codes
 * are read back with HospitalServer.lastSmsCode. The upper tests walk whole jobs; the lower ones
 * pin the refusals those jobs rely on.
 */
package com.ixtevia.jobs;

import static com.ixtevia.AppDriver.dialog;
import static com.ixtevia.AppDriver.texts;
import static com.ixtevia.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.application.StartupActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogBack;
import com.ixtevia.dialog.DialogUpdatePublish;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.order.DoctorHomepageOrder;
import com.ixtevia.login.ForgetPassword;
import com.ixtevia.login.Login;
import com.ixtevia.login.RegisterHaveCard;
import com.ixtevia.login.RegisterNoCard;
import com.ixtevia.login.RegisterSelect;
import com.ixtevia.login.ResettingPassword;
import com.ixtevia.login.SetShapeLocker;
import com.ixtevia.login.ShapeLockerActivity;
import com.ixtevia.login.UpdateShapeLocker;
import com.ixtevia.main.MainActivity;
import com.ixtevia.my.Setting;
import com.ixtevia.my.myboxlist.MessageListDetail;
import com.ixtevia.offline.main.R;
import com.ixtevia.setting.SetFontSize;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.widget.AlertEditText;
import com.ixtevia.widget.FontSliderBar;

import hospital.stub.HospitalServer;

/** The start, sign-in, account and main-screen jobs, from StartupActivity against the server's stand-in. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    /**
     * Points of the mShapeLocker grid drawn as the saved gesture; signed-in starts unlock with it,
     * while other sequences such as 0, 3, 6, 7 are refused.
     */
    private static final int[] LOCK = {0, 1, 2, 5};

    // ---- jobs ----

    @Test
    public void firstStartAgreementDeclineAcceptThenSkipped() {
        // On a first start the agreement dialog appears before any screen, so its text is read
        // from the dialog's own decor view.
        AppDriver d = new AppDriver().launch();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("用户协议与隐私政策"));
        // Declining stores no choice: the relaunch below shows the dialog again, and only
        // accepting it lets the start go on to Login.
        d.clickInDialog(R.id.btn_cancel);
        assertTrue("declining closes the app", d.current.isFinishing());
        d.closeAll().launch().clickInDialog(R.id.btn_ok);
        d.follow(Login.class);
        // A third start, after one acceptance, shows no dialog and goes straight to Login.
        d.closeAll().launch();
        assertNull("the next start asks no more", dialog());
        d.follow(Login.class);
    }

    @Test
    public void logInWithSmsCodeAfterTheCodesOwnRefusals() {
        // Refusals asserted right after the click come from checks on the screen itself; those
        // behind waitUntil need HospitalServer's reply first.
        AppDriver d = new AppDriver().toLogin();
        d.type(R.id.et_phone, "").click(R.id.btn_login);
        assertEquals("手机号不可为空！", toast());
        d.type(R.id.et_phone, "2380000000").click(R.id.btn_login);
        assertEquals("请输入正确的手机号！", toast());
        d.type(R.id.et_phone, "13800000003").type(R.id.et_password, "").click(R.id.btn_login);
        assertEquals("密码不可为空！", toast());
        d.type(R.id.et_password, "111111").click(R.id.btn_login);
        d.waitUntil("refusal", () -> "手机号或密码错误".equals(toast()));

        // mtv_select2 switches Login to the SMS-code form; sending to a number with no account is
        // refused by the server.
        d.click(R.id.mtv_select2).type(R.id.et_phone, "13900000000").click(R.id.tv_send);
        d.waitUntil("unregistered", () -> "此手机号未注册！".equals(toast()));
        d.type(R.id.et_phone, "13800000003").click(R.id.btn_login);
        assertEquals("验证码不可为空！", toast());
        // The code exists only after the send request has been answered, so the test waits until
        // HospitalServer has recorded one for this phone.
        d.click(R.id.tv_send).waitUntil("SMS", () -> HospitalServer.lastSmsCode("13800000003") != null);
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000003")).click(R.id.btn_login);
        // A successful login leads to SetShapeLocker, the gesture setup, and the welcome toast is
        // still readable there.
        d.follow(SetShapeLocker.class);
        assertEquals("登录成功", toast());
        // The greeting is filled in only after the profile has loaded, so it is awaited rather
        // than asserted at once.
        d.waitUntil("name", () -> "Hi, 李梅".equals(d.text(R.id.tv_name)));
    }

    @Test
    public void registerWithCardAndWithoutThenLogIn() {
        AppDriver d = new AppDriver().toLogin();
        // RegisterSelect branches: rv_no opens registration without a hospital card, rv_have opens
        // registration with one.
        d.click(R.id.mtv_register).follow(RegisterSelect.class);
        d.click(R.id.rv_no).follow(RegisterNoCard.class);
        d.type(R.id.et_phone, "13900000009").click(R.id.tv_send);
        d.waitUntil("SMS", () -> HospitalServer.lastSmsCode("13900000009") != null);
        ((AlertEditText) d.view(R.id.et_cardno)).getM_edit().setText("110101199001011237");
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13900000009")).type(R.id.et_password, "abc123")
                .type(R.id.et_password_ok, "abc123");
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.click(R.id.btn_submit);
        // Before submitting, a confirmation dialog repeats the phone and ID number on two lines
        // for the user to check.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("手机号：13900000009\n身份证：110101199001011237"));
        d.clickInDialog(R.id.btn_ok).waitUntil("registered", () -> "注册成功".equals(toast()));
        assertTrue(d.current.isFinishing());

        // The card path asks for the card code, the last four characters of the ID number and the
        // card password before step 2 opens.
        d.backTo(Login.class).click(R.id.mtv_register).follow(RegisterSelect.class);
        d.click(R.id.rv_have).follow(RegisterHaveCard.class);
        d.type(R.id.et_cardcode, "0001234569").type(R.id.et_cardno, "002X").type(R.id.et_cardpass, "888888").click(R.id.btn_ok);
        // Step 2 is a layout on the same screen that becomes visible; the phone and the full ID
        // number in it come from the server's card record, not from typing.
        d.waitUntil("step 2", () -> d.view(R.id.layout_register).getVisibility() == View.VISIBLE);
        assertEquals("13800000004", d.text(R.id.et_phone));
        assertEquals("11010119950909002X", d.text(R.id.et_cardno));
        d.click(R.id.tv_send).waitUntil("SMS", () -> HospitalServer.lastSmsCode("13800000004") != null);
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000004")).type(R.id.et_password, "zm2024")
                .type(R.id.et_password_ok, "zm2024");
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        // Here the screen's finishing is awaited first and the toast is checked afterwards, the
        // reverse of the order used in the no-card path.
        d.click(R.id.btn_submit).waitUntil("registered", () -> d.current.isFinishing());
        assertEquals("注册成功", toast());

        // The account created just now signs in with the password chosen in step 2.
        d.backTo(Login.class).type(R.id.et_phone, "13800000004").type(R.id.et_password, "zm2024").click(R.id.btn_login);
        d.follow(SetShapeLocker.class);
        d.waitUntil("name", () -> "Hi, 赵敏".equals(d.text(R.id.tv_name)));
    }

    @Test
    public void forgottenPasswordSetWithSmsCodeThenLogsIn() {
        AppDriver d = new AppDriver().toLogin();
        // ForgetPassword sets a new password with an SMS code and no old password; on success the
        // screen finishes.
        d.click(R.id.mtv_forgetpass).follow(ForgetPassword.class);
        d.type(R.id.et_phone, "13800000003").click(R.id.tv_send);
        d.waitUntil("SMS", () -> HospitalServer.lastSmsCode("13800000003") != null);
        d.type(R.id.et_code, HospitalServer.lastSmsCode("13800000003")).type(R.id.et_password, "lm8888")
                .type(R.id.et_passwordok, "lm8888").click(R.id.btn_ok);
        d.waitUntil("saved", () -> d.current.isFinishing());
        assertEquals("密码修改成功", toast());

        // Once the password has changed, the previous one is refused and only the new one signs
        // in.
        d.backTo(Login.class).type(R.id.et_phone, "13800000003").type(R.id.et_password, "654321").click(R.id.btn_login);
        d.waitUntil("old refused", () -> "手机号或密码错误".equals(toast()));
        d.type(R.id.et_password, "lm8888").click(R.id.btn_login);
        d.follow(SetShapeLocker.class);
    }

    @Test
    public void gestureLockSetUnlockWrongAndChange() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // A start while signed in opens ShapeLockerActivity instead of Login.
        d.closeAll().launch().follow(ShapeLockerActivity.class);
        d.idle(1000).drawPattern(R.id.mShapeLocker, 0, 3, 6, 7).idle(2000);
        // A wrong pattern leaves the lock screen open; the right one then leads to MainActivity.
        assertFalse("a wrong pattern is refused", d.current.isFinishing());
        d.drawPattern(R.id.mShapeLocker, LOCK);
        d.follow(MainActivity.class);

        // UpdateShapeLocker asks for the old pattern, then the new one, then the new one again,
        // with tv_alert stating the next step each time.
        settings(d).click(R.id.rl_locker).follow(UpdateShapeLocker.class);
        d.idle(1000).drawPattern(R.id.mShapeLocker, LOCK).idle(2000);
        assertEquals("绘制的原密码正确，请绘制新密码", d.text(R.id.tv_alert));
        d.drawPattern(R.id.mShapeLocker, 2, 4, 6, 7).idle(2000);
        assertEquals("请再次绘制图案进行确认", d.text(R.id.tv_alert));
        d.drawPattern(R.id.mShapeLocker, 2, 4, 6, 7);
        // A matching confirmation saves the new pattern and closes the screen.
        assertTrue(d.current.isFinishing());

        d.closeAll().launch().follow(ShapeLockerActivity.class);
        d.idle(1000).drawPattern(R.id.mShapeLocker, LOCK).idle(2000);
        // After the change LOCK no longer opens the app; only the new pattern does.
        assertFalse("the old pattern no more", d.current.isFinishing());
        d.drawPattern(R.id.mShapeLocker, 2, 4, 6, 7);
        d.follow(MainActivity.class);
    }

    @Test
    public void changedPasswordKeepsTheNextStartSignedInAndReplacesTheOld() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // MyShared keeps the password under "password" as MD5Encrypt of the plain text, never the
        // plain text itself; after the change it holds the new password's hash.
        assertEquals("kept as its MD5", MD5Utils.MD5Encrypt("123456"), MyShared.GetString(AppDriver.app(), "password", ""));
        settings(d).click(R.id.rl_updatepass).follow(ResettingPassword.class);
        // The three fields are the old password, the new one and the new one repeated.
        d.type(R.id.et_password, "123456").type(R.id.et_passwordok, "zl6543").type(R.id.et_passwordok1, "zl6543").click(R.id.btn_ok);
        d.waitUntil("changed", () -> d.current.isFinishing());
        assertEquals(MD5Utils.MD5Encrypt("zl6543"), MyShared.GetString(AppDriver.app(), "password", ""));

        // next start: the home tab logs in again silently with the stored password
        d.closeAll().launch().follow(ShapeLockerActivity.class);
        d.idle(1000).drawPattern(R.id.mShapeLocker, LOCK);
        d.follow(MainActivity.class);
        // Three seconds of wall-clock time are allowed for the silent login to return; islogin
        // still being true afterwards shows the stored new hash was accepted.
        long until = System.currentTimeMillis() + 3000;
        d.waitUntil("silent login's reply", () -> System.currentTimeMillis() > until);
        assertTrue("still signed in", MyShared.GetBoolean(AppDriver.app(), "islogin"));
        assertFalse(d.current.isFinishing());

        // Logging out goes through a confirmation dialog and ends on Login, where the old password
        // is refused and the new one accepted.
        settings(d).click(R.id.rl_loginout).clickInDialog(R.id.btn_ok).follow(Login.class);
        d.type(R.id.et_password, "123456").click(R.id.btn_login);
        d.waitUntil("old refused", () -> "手机号或密码错误".equals(toast()));
        d.type(R.id.et_password, "zl6543").click(R.id.btn_login);
        d.follow(SetShapeLocker.class);
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // The version check runs on Login; the idle lets its reply arrive before the test asserts
        // that no dialog opened.
        AppDriver d = new AppDriver().toLogin().idle(2000);
        assertNull("same version: nothing", dialog());
        // publishVersion is called with an empty second argument both times; in that case
        // confirming the update dialog only toasts that no download address was found.
        HospitalServer.publishVersion("0.9.9", "", "旧版本");
        d.closeAll().launch().follow(Login.class);
        d.settle();
        assertNull("an older version, though longer without its dots: nothing", dialog());
        // The Java literal holds a backslash followed by n, two characters; the assertion below
        // expects a real line break, so the dialog turns that pair into a newline, and trim drops
        // the whitespace around the content.
        HospitalServer.publishVersion("1.1", "", "新增在线问诊\\n修复已知问题");
        d.closeAll().launch().follow(Login.class);
        // Each publish is checked on a fresh launch, since the check happens when Login starts.
        d.waitUntil("update dialog", () -> dialog() instanceof DialogUpdatePublish);
        assertEquals("新增在线问诊\n修复已知问题", texts(dialog().findViewById(R.id.tv_content)).trim());
        d.clickInDialog(R.id.mtv_ok);
        assertEquals("找不到下载地址！", toast());
    }

    @Test
    public void mainScreenTabsHeaderMessagesCirclesAndMyTab() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // texts ends each line with a newline, so the four tab labels joined give this one string.
        assertEquals("首页\n资讯\n消息\n我的\n", texts(d.view(R.id.ll_home)) + texts(d.view(R.id.ll_info))
                + texts(d.view(R.id.ll_message)) + texts(d.view(R.id.ll_my)));
        // The header values come from the server after the main screen opens; the name is awaited,
        // and the fee and task count then follow from the same reply.
        d.waitUntil("header", () -> "张丽".equals(d.text(R.id.tv_patientname)));
        assertEquals("1200.5", d.text(R.id.tv_fee));
        assertEquals("已完成3个任务", d.text(R.id.rws));
        d.waitUntil("unread dot", () -> d.view(R.id.iv_message_pointer).getVisibility() == View.VISIBLE);

        d.click(R.id.ll_message);
        ListView list = d.view(R.id.mListView);
        d.waitUntil("messages", () -> texts(list).contains("充值成功"));
        // Both titles appear in the list, with the appointment message placed above the lab-report
        // one.
        assertTrue(texts(list).indexOf("预约成功") < texts(list).indexOf("检验报告已出"));
        // iv_unread is VISIBLE on unread rows and INVISIBLE on read ones, so the layout keeps its
        // space either way.
        assertEquals(View.VISIBLE, row(list, "预约成功").findViewById(R.id.iv_unread).getVisibility());
        assertEquals(View.INVISIBLE, row(list, "充值成功").findViewById(R.id.iv_unread).getVisibility());
        // indexOfChild gives the row's index among the children on screen; adding
        // getFirstVisiblePosition turns it into the adapter position performItemClick expects.
        list.performItemClick(row(list, "预约成功"), list.indexOfChild(row(list, "预约成功")) + list.getFirstVisiblePosition(), 0);
        d.follow(MessageListDetail.class);
        assertEquals("请于6月3日上午8点前到生殖内分泌门诊二诊室就诊。", d.text(R.id.tv_igcontent));
        // Back is pressed repeatedly until the detail has set RESULT_OK, which happens only once
        // marking the message read has completed.
        d.waitUntil("marked read", () -> {
            d.current.findViewById(R.id.m_back).performClick();
            return shadowOf(d.current).getResultCode() == Activity.RESULT_OK;
        });
        d.back(MainActivity.class);
        // On returning with RESULT_OK the list shows the message as read.
        assertEquals(View.INVISIBLE, row(list, "预约成功").findViewById(R.id.iv_unread).getVisibility());

        d.click(R.id.ll_info);
        View circles = d.view(R.id.mExpandableListView);
        // The info tab lists circles from the server; searching for the keyword leaves only the
        // doctor that matches it.
        d.waitUntil("circles", () -> texts(circles).contains("陈明") && texts(circles).contains("刘芳"));
        d.type(R.id.et_key, "试管").click(R.id.btn_search);
        d.waitUntil("search", () -> !texts(circles).contains("陈明") && texts(circles).contains("刘芳"));

        d.click(R.id.ll_my);
        d.waitUntil("my tab", () -> texts(d.view(R.id.layout_info)).contains("张丽"));
        // The my tab shows the account's name and the hospital card number from its profile.
        assertTrue(texts(d.view(R.id.layout_info)).contains("医卡通号：0001234567"));
    }

    @Test
    public void settingsFontSizeKeptAndLogoutClearsTheTables() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        settings(d).click(R.id.rl_fontsize).follow(SetFontSize.class);
        FontSliderBar bar = d.view(R.id.fontSliderBar);
        // The slider starts at index 1, the same default used when reading "CurrentIndex" from
        // MyShared.
        assertEquals(1, bar.getCurrentIndex());
        // Sliding to the last pixel selects the last index, 5, which is stored under
        // "CurrentIndex" and applied as a fontScale of 1.5.
        slide(bar, bar.getWidth() - 1);
        d.click(R.id.m_back);
        // The index is read only after leaving the screen with m_back.
        assertEquals(5, MyShared.GetInt(AppDriver.app(), "CurrentIndex", 1));
        d.backTo(Setting.class).click(R.id.rl_fontsize).follow(SetFontSize.class);
        assertEquals(5, ((FontSliderBar) d.view(R.id.fontSliderBar)).getCurrentIndex());
        assertEquals(1.5f, d.current.getResources().getConfiguration().fontScale, 0.001f);

        d.settle(); // the home tab's own refresh, which writes the tables, has answered
        d.backTo(Setting.class).click(R.id.rl_loginout);
        // Logging out asks for confirmation; after it, both patient tables in Room must be empty.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定退出吗？"));
        d.clickInDialog(R.id.btn_ok).follow(Login.class);
        for (String table : new String[] {"patientinfodata", "patientcoupleinfodata"}) {
            // Each table is counted with a raw SELECT on the app database; try-with-resources
            // closes the cursor even when the assertion fails.
            try (Cursor rows = RoomDaoHelper.getinInstance().getAppDatabase().query("SELECT * FROM " + table, null)) {
                assertEquals(table, 0, rows.getCount());
            }
        }
        // A start after logout opens Login, not the gesture lock.
        d.closeAll().launch().follow(Login.class);
    }

    @Test
    public void deepLinksRouteThroughTheLockToTheirScreens() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // The app is closed before the link opens, so the link arrives at StartupActivity;
        // DoctorCircle.dpcid is set from the link's data parameter before the lock screen appears.
        d.closeAll().open(link("/SubmitNewMember?data=%7B%22dpcid%22%3A%222%22%7D"));
        assertEquals("2", DoctorCircle.dpcid);
        d.follow(ShapeLockerActivity.class);
        // The lock screen keeps the link's path as the "path" extra, so once it is unlocked the
        // app routes to DoctorCircle.
        assertEquals("/SubmitNewMember", d.current.getIntent().getStringExtra("path"));
        d.idle(1000).drawPattern(R.id.mShapeLocker, LOCK);
        d.follow(DoctorCircle.class);

        // the app is running and not locked: routed at once
        d.open(link("/QuickBooking?data=%7B%22projectid%22%3A%22P07%22%2C%22proname%22%3A%22%E5%88%98%E8%8A%B3%22%2C"
                + "%22departmentname%22%3A%22%E8%BE%85%E5%8A%A9%E7%94%9F%E6%AE%96%E7%A7%91%22%2C%22endpoint%22%3A%221%22%7D"));
        // DoctorHomepageOrder.projectid is set from the data parameter before the screen opens,
        // and the screen shows the department and doctor from the same data.
        assertEquals("P07", DoctorHomepageOrder.projectid);
        d.follow(DoctorHomepageOrder.class);
        assertEquals("辅助生殖科", d.text(R.id.tv_detp));
        assertEquals("刘芳", d.text(R.id.tv_doctor));
    }

    // ---- the rules these rest on ----

    @Test
    public void registrationRefusalsAndTheForgottenCardPasswordSmsPath() {
        // The card path's refusals appear one field at a time: the empty card code first, then the
        // empty ID digits, then the server's wrong-password reply.
        AppDriver d = new AppDriver().toLogin();
        d.click(R.id.mtv_register).follow(RegisterSelect.class);
        d.click(R.id.rv_have).follow(RegisterHaveCard.class);
        d.click(R.id.btn_ok);
        assertEquals("医卡通号不可为空", toast());
        d.type(R.id.et_cardcode, "0001234569").click(R.id.btn_ok);
        assertEquals("证件号后四位不可为空", toast());
        d.type(R.id.et_cardno, "002X").type(R.id.et_cardpass, "123456").click(R.id.btn_ok);
        d.waitUntil("wrong card password", () -> "医卡通密码错误".equals(toast()));
        // The forgotten-card-password link sends a code to the phone registered with the card,
        // shown masked in the dialog; entering that code opens step 2 just as the card password
        // would.
        d.click(R.id.tv_forgetpass).waitUntil("code dialog", () -> dialog() instanceof DialogBack);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("将向手机号码138****0004发送验证码，请注意查收"));
        d.clickInDialog(R.id.btn_ok);
        d.type(R.id.et_card_checkcode, HospitalServer.lastSmsCode("13800000004")).click(R.id.btn_ok);
        d.waitUntil("step 2", () -> d.view(R.id.layout_register).getVisibility() == View.VISIBLE);
        // With the agreement unchecked, submit is refused for that reason alone, before any field
        // is checked.
        d.click(R.id.btn_submit);
        assertEquals("请阅读并勾选同意用户服务协议", toast());
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.type(R.id.et_code, "1").type(R.id.et_password, "12345").click(R.id.btn_submit);
        // A password shorter than six characters is refused before the two passwords are compared.
        assertEquals("密码不能少于6位", toast());
        d.type(R.id.et_password, "123456").type(R.id.et_password_ok, "123457").click(R.id.btn_submit);
        assertEquals("两次输入的密码不一致", toast());
        d.type(R.id.et_password_ok, "123456").click(R.id.btn_submit);
        // Once all the fields pass, the server judges the code, and "1" is refused as wrong or
        // expired.
        d.waitUntil("bad code", () -> "验证码错误或已过期".equals(toast()));

        // Finishing the card screen returns to RegisterSelect so the no-card path can be tried.
        d.current.finish();
        d.backTo(RegisterSelect.class).click(R.id.rv_no).follow(RegisterNoCard.class);
        d.type(R.id.et_phone, "13800000001").click(R.id.tv_send);
        // Sending a code to a phone that already has an account is refused.
        d.waitUntil("registered phone", () -> "此手机号已注册！".equals(toast()));
        ((AlertEditText) d.view(R.id.et_cardno)).getM_edit().setText("1101011990");
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.type(R.id.et_phone, "13900000008").type(R.id.et_code, "123456").click(R.id.btn_submit);
        // A ten-character ID number is refused as invalid before anything is sent to the server.
        assertEquals("请输入正确的身份证号", toast());
    }

    @Test
    public void gestureRulesShortMismatchedAndWrongOld() {
        AppDriver d = new AppDriver().toLogin();
        d.type(R.id.et_phone, "13800000001").type(R.id.et_password, "123456").click(R.id.btn_login);
        d.follow(SetShapeLocker.class);
        // Fewer than four points are refused; a second drawing that differs from the first is
        // refused; two matching LOCK drawings save the gesture and open MainActivity.
        d.idle(1000).drawPattern(R.id.mShapeLocker, 0, 1, 2).idle(2000);
        assertEquals("至少链接4个点", d.text(R.id.tv_alert));
        d.drawPattern(R.id.mShapeLocker, LOCK).idle(2000).drawPattern(R.id.mShapeLocker, 0, 1, 2, 4).idle(2000);
        assertEquals("两次绘制的图案不一致，请从新绘制", d.text(R.id.tv_alert));
        d.drawPattern(R.id.mShapeLocker, LOCK).idle(2000).drawPattern(R.id.mShapeLocker, LOCK);
        d.follow(MainActivity.class);

        settings(d).click(R.id.rl_locker).follow(UpdateShapeLocker.class);
        // When the old pattern is drawn wrong, UpdateShapeLocker stays on its first step.
        d.idle(1000).drawPattern(R.id.mShapeLocker, 8, 7, 6, 3).idle(2000);
        assertEquals("绘制的原密码错误，请从新绘制", d.text(R.id.tv_alert));
    }

    @Test
    public void passwordChangeRefusals() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        settings(d).click(R.id.rl_updatepass).follow(ResettingPassword.class);
        // The refusals come in order: empty old password, the two new passwords differing, and
        // then the server's wrong-old-password reply, after which the screen stays open.
        d.click(R.id.btn_ok);
        assertEquals("请输入原密码", toast());
        d.type(R.id.et_password, "000000").type(R.id.et_passwordok, "a1").type(R.id.et_passwordok1, "a2").click(R.id.btn_ok);
        assertEquals("两次密码不一致", toast());
        d.type(R.id.et_passwordok1, "a1").click(R.id.btn_ok);
        d.waitUntil("wrong old", () -> "原密码错误".equals(toast()));
        assertFalse(d.current.isFinishing());
    }

    @Test
    public void withoutCardTheHomeAsksToCompleteTheInfo() {
        // An account without a card gets a dialog on the home tab asking to complete its info; the
        // my tab shows that it has no card number.
        AppDriver d = new AppDriver().signIn("13800000003", "654321");
        d.waitUntil("complete-info dialog", () -> dialog() != null
                && texts(dialog().getWindow().getDecorView()).contains("尊敬的用户您好，为了方便您的就诊，请完善您的信息。"));
        dialog().dismiss();
        d.click(R.id.ll_my);
        d.waitUntil("my tab", () -> texts(d.view(R.id.layout_info)).contains("暂无医卡通号"));
        assertTrue(texts(d.view(R.id.layout_info)).contains("李梅"));
    }

    // ---- helpers ----

    private static AppDriver settings(AppDriver d) {
        // Works from any screen of the signed-in app: back to MainActivity, the my tab, then
        // Setting.
        d.backTo(MainActivity.class).click(R.id.ll_my).click(R.id.rl_settings);
        d.follow(Setting.class);
        return d;
    }

    private static Intent link(String pathAndQuery) {
        // Builds an ACTION_VIEW link addressed explicitly to StartupActivity, the way a tapped
        // link enters the app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.clinic.example" + pathAndQuery))
                .setClass(AppDriver.app(), StartupActivity.class);
    }

    /** The list row showing the text. */
    private static View row(ListView list, String text) {
        // Only children that are laid out are searched, so the row must be on screen; otherwise
        // the error lists the text the list does show.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * Sends a down event inside the bar, a move to x and an up at x, ten milliseconds apart on the
     * uptime clock, all at the bar's vertical middle.
     */
    private static void slide(View bar, float x) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
