/*
 * Drives the booking flows end to end: booking from the home tile, the list of my appointments
 * with cancelling, the /QuickBooking link, QR scanning and the booking screen's refusals. Each
 * test signs in through AppDriver and walks the screens under Robolectric, reading list rows, view
 * texts, dialogs and toasts. Dates are compared with TODAY and TOMORROW, which are computed when
 * the class loads. patientRowRead waits through reflection until DoctorHomepageOrder has loaded
 * its patient row before a patient is picked, and scan hands a decoded QR result straight to the
 * capture screen.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.lib.DefaultCaptureActivity;
import com.google.zxing.lib.ScanResult;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.main.MainActivity;
import com.ixtevia.home.order.MyOrderListOffline;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.dialog.DialogJzTime;
import com.ixtevia.home.order.ClinicDoctorList;
import com.ixtevia.home.order.DoctorHomepage;
import com.ixtevia.home.order.DoctorHomepageOrder;
import com.ixtevia.home.order.MyOrderListOfflineDetail;
import com.ixtevia.home.order.OrderRegistration;
import com.ixtevia.home.order.OrderRegistrationList;
import com.ixtevia.offline.main.R;

@RunWith(AppTestRunner.class)
public class BookingJobsTest {
    /**
     * Quick-booking data shared by the link test, the scan test and bookingRules; Uri.encode turns
     * it into one query parameter value.
     */
    private static final String QUICK = "{\"projectid\":\"p-fk\",\"proname\":\"妇科普通门诊\","
            + "\"departmentname\":\"妇科门诊\",\"endpoint\":\"K01\"}";
    /**
     * LocalDate.toString gives the ISO year-month-day form, the same form the screens show for
     * visit dates.
     */
    private static final String TODAY = java.time.LocalDate.now().toString();
    private static final String TOMORROW = java.time.LocalDate.now().plusDays(1).toString();

    /** Home tile to a department, a project on tomorrow's date, its free morning, a time point and the booking shown. */
    @Test
    public void bookAnAppointment() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_order_num).follow(OrderRegistration.class);
        d.click(R.id.rv_order).follow(OrderRegistrationList.class);
        // The departments come from the server, so the list is awaited before row 1 is clicked.
        d.waitUntil("departments", () -> d.rows(R.id.mListView).contains("生殖健康管理部"));
        d.clickItem(R.id.mListView, 1).follow(ClinicDoctorList.class);
        assertEquals("生殖健康管理部", d.text(R.id.m_title));
        // mtv2 switches ClinicDoctorList to tomorrow's projects; one project is listed that day
        // and another is not.
        d.click(R.id.mtv2);
        d.waitUntil("tomorrow's projects", () -> d.rows(R.id.mListView).contains("生殖内分泌门诊"));
        assertFalse(d.rows(R.id.mListView).contains("试管婴儿咨询"));
        d.clickItem(R.id.mListView, 1).follow(DoctorHomepage.class);
        // The schedule marks the morning as bookable and the afternoon as fully booked, and only
        // the bookable morning opens the booking screen.
        d.waitUntil("schedule", () -> d.text(R.id.tv_am).equals("预约"));
        assertEquals("约满", d.text(R.id.tv_pm));
        d.click(R.id.tv_am).follow(DoctorHomepageOrder.class);
        assertEquals(TOMORROW + " 上午", d.text(R.id.tv_workdate));
        // The patient is chosen only after the screen has read its patient row from Room.
        patientRowRead(d).click(R.id.tv_jzr).clickItemInDialog(R.id.lv_select, 0);
        d.click(R.id.tv_jztime).waitUntil("time table", () -> AppDriver.dialog() instanceof DialogJzTime);
        // Row 1 of the time dialog is the second slot, shown afterwards in tv_jztime.
        d.clickItemInDialog(R.id.lv_select, 1);
        assertEquals("08:30-09:00", d.text(R.id.tv_jztime));
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.click(R.id.btn_submit).follow(MyOrderListOfflineDetail.class);
        // Submitting opens the booking's detail, with its number, project, date and patient; the
        // queue line arrives later from the server.
        assertEquals("2", d.text(R.id.tv_no));
        assertEquals("生殖内分泌门诊", d.text(R.id.tv_doctor));
        assertEquals(TOMORROW, d.text(R.id.tv_jzdate));
        assertEquals("张丽", d.text(R.id.tv_patient));
        d.waitUntil("queue", () -> d.text(R.id.tv_callingn).equals("当前叫号0，前面还有0人"));
    }

    /** My appointments: the list, a detail with its queue, cancelling from the detail and by long-press. */
    @Test
    public void myAppointments() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_order_num).follow(OrderRegistration.class);
        d.click(R.id.rv_orderlist).follow(MyOrderListOffline.class);
        d.waitUntil("bookings", () -> d.rows(R.id.mListView).contains("妇科普通门诊"));
        // Each booking row shows its date together with its time slot.
        assertTrue(d.rows(R.id.mListView).contains(TODAY + " 09:30-10:00"));
        d.clickItem(R.id.mListView, 1).follow(MyOrderListOfflineDetail.class);
        assertEquals("4", d.text(R.id.tv_no));
        // The queue line reports the number now being called and how many people are ahead.
        d.waitUntil("queue", () -> d.text(R.id.tv_callingn).equals("当前叫号1，前面还有1人"));
        d.click(R.id.btn_cancel_order).clickInDialog(R.id.btn_ok);
        d.waitUntil("cancelled", () -> "取消预约成功".equals(AppDriver.toast()));
        // Cancelling from the detail removes the booking; back on the list, that row no longer
        // appears.
        d.back(MyOrderListOffline.class).waitUntil("list without it", () -> !d.rows(R.id.mListView).contains("生殖内分泌门诊"));
        // A long-press opens a dialog explaining that a cancelled booking leaves the list, and
        // tv_delete confirms the cancellation.
        d.longClickItem(R.id.mListView, 1);
        assertEquals("取消后将不会出现在列表里", ((TextView) AppDriver.dialog().findViewById(R.id.tv_title)).getText().toString());
        d.clickInDialog(R.id.tv_delete).waitUntil("empty list", () -> !d.rows(R.id.mListView).contains("妇科普通门诊"));
    }

    /** A /QuickBooking link opens the quick booking for today; submitting takes today's next number. */
    @Test
    public void quickBookingLink() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // The link is addressed to StartupActivity by class name, and the data is encoded into the
        // data parameter.
        d.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.clinic.example/QuickBooking?data=" + Uri.encode(QUICK)))
                .setClassName(AppDriver.app(), "com.ixtevia.application.StartupActivity"));
        d.follow(DoctorHomepageOrder.class);
        assertEquals("妇科门诊", d.text(R.id.tv_detp));
        // Quick booking hides the time-slot row: the slot is chosen by the server, as the
        // assertion on tv_timepoint shows.
        assertEquals(View.GONE, d.view(R.id.layout_jztime).getVisibility());
        patientRowRead(d).click(R.id.tv_jzr).clickItemInDialog(R.id.lv_select, 0);
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.click(R.id.btn_submit).follow(MyOrderListOfflineDetail.class);
        assertEquals("妇科普通门诊", d.text(R.id.tv_doctor));
        assertEquals(TODAY, d.text(R.id.tv_jzdate));
        // Before noon the next slot is the first morning one, from noon on the first afternoon
        // one.
        assertEquals(java.time.LocalTime.now().getHour() < 12 ? "08:00-08:30" : "14:00-14:30", d.text(R.id.tv_timepoint));
    }

    /** Scanning: a quickbooking code, a newmember code, another URL and plain text, each to its own screen. */
    @Test
    public void scanning() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // A scanned URL whose operation is quickbooking opens DoctorHomepageOrder with the
        // jsonParams data, and newmember opens DoctorCircle with its dpcid.
        scan(d, "https://app.clinic.example/scan?operation=quickbooking&jsonParams=" + Uri.encode(QUICK));
        d.follow(DoctorHomepageOrder.class);
        assertEquals("妇科普通门诊", d.text(R.id.tv_doctor));
        scan(d.backTo(MainActivity.class), "https://app.clinic.example/scan?operation=newmember&jsonParams=" + Uri.encode("{\"dpcid\":\"3\"}"));
        d.follow(DoctorCircle.class);
        assertEquals("3", DoctorCircle.dpcid);
        scan(d.backTo(MainActivity.class), "https://www.example.org/news");
        // Any other URL is handed to the system as an ACTION_VIEW intent, which the application's
        // shadow records as the next started activity.
        Intent view = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.org/news", view.getDataString());
        // Plain text that is not a URL is shown on ScanResult.
        scan(d.backTo(MainActivity.class), "0001234567");
        d.follow(ScanResult.class);
        assertTrue(AppDriver.texts(d.current.getWindow().getDecorView()).contains("0001234567"));
    }

    /** Waits until the booking screen has read the patient row from Room, as a person sees the screen loaded. */
    private static AppDriver patientRowRead(AppDriver d) {
        // patientInfoData is private to DoctorHomepageOrder, so it is read by reflection; the test
        // waits until it is no longer null.
        try {
            java.lang.reflect.Field row = DoctorHomepageOrder.class.getDeclaredField("patientInfoData");
            row.setAccessible(true);
            return d.waitUntil("the patient row", () -> {
                try {
                    return row.get(d.current) != null;
                } catch (IllegalAccessException e) {
                    // The checked reflection exceptions are wrapped in IllegalStateException, so
                    // the lambda and the helper can throw them without declaring them.
                    throw new IllegalStateException(e);
                }
            });
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scan(AppDriver d, String text) {
        d.click(R.id.iv_scan).follow(DefaultCaptureActivity.class);
        ((DefaultCaptureActivity) d.current).handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertTrue(d.current.isFinishing());
    }

    /** The booking screen's refusals: no visit person chosen; the same session booked twice (the stand-in refuses). */
    @Test
    public void bookingRules() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        // Each pass opens the same quick booking; without a patient the submit is refused at once,
        // and with one it reaches the server.
        for (int i = 0; i < 2; i++) {
            d.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.clinic.example/QuickBooking?data=" + Uri.encode(QUICK)))
                    .setClassName(AppDriver.app(), "com.ixtevia.application.StartupActivity"));
            d.follow(DoctorHomepageOrder.class);
            ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
            d.click(R.id.btn_submit);
            assertEquals("请选择就诊人", AppDriver.toast());
            // settle lets the submission be answered before the next pass; the second booking of
            // the same session is then refused by the server.
            patientRowRead(d).click(R.id.tv_jzr).clickItemInDialog(R.id.lv_select, 0).click(R.id.btn_submit).settle();
        }
        d.waitUntil("refusal", () -> "您已预约该时段，请勿重复预约".equals(AppDriver.toast()));
        assertFalse(d.current.isFinishing());
    }
}
