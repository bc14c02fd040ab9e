package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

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
    private static final String TOMORROW = java.time.LocalDate.now().plusDays(1).toString();

    /** Home tile to a department, a project on tomorrow's date, its free morning, a time point and the booking shown. */
    @Test
    public void bookAnAppointment() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_order_num).follow(OrderRegistration.class);
        d.click(R.id.rv_order).follow(OrderRegistrationList.class);
        d.waitUntil("departments", () -> d.rows(R.id.mListView).contains("生殖健康管理部"));
        d.clickItem(R.id.mListView, 1).follow(ClinicDoctorList.class);
        assertEquals("生殖健康管理部", d.text(R.id.m_title));
        d.click(R.id.mtv2);
        d.waitUntil("tomorrow's projects", () -> d.rows(R.id.mListView).contains("生殖内分泌门诊"));
        assertFalse(d.rows(R.id.mListView).contains("试管婴儿咨询"));
        d.clickItem(R.id.mListView, 1).follow(DoctorHomepage.class);
        d.waitUntil("schedule", () -> d.text(R.id.tv_am).equals("预约"));
        assertEquals("约满", d.text(R.id.tv_pm));
        d.click(R.id.tv_am).follow(DoctorHomepageOrder.class);
        assertEquals(TOMORROW + " 上午", d.text(R.id.tv_workdate));
        d.idle(500).click(R.id.tv_jzr).clickItemInDialog(R.id.lv_select, 0);
        d.click(R.id.tv_jztime).waitUntil("time table", () -> AppDriver.dialog() instanceof DialogJzTime);
        d.clickItemInDialog(R.id.lv_select, 1);
        assertEquals("08:30-09:00", d.text(R.id.tv_jztime));
        ((CheckBox) d.view(R.id.mCheckBox)).setChecked(true);
        d.click(R.id.btn_submit).follow(MyOrderListOfflineDetail.class);
        assertEquals("2", d.text(R.id.tv_no));
        assertEquals("生殖内分泌门诊", d.text(R.id.tv_doctor));
        assertEquals(TOMORROW, d.text(R.id.tv_jzdate));
        assertEquals("张丽", d.text(R.id.tv_patient));
        d.waitUntil("queue", () -> d.text(R.id.tv_callingn).equals("当前叫号0，前面还有0人"));
    }
}
