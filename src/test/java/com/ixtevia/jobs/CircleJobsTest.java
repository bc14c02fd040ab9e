package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.circle.DoctorCircleList;
import com.ixtevia.offline.main.R;

@RunWith(AppTestRunner.class)
public class CircleJobsTest {
    /** Doctor circles: my circles, a circle's page with its notice, leaving it and asking to join again. */
    @Test
    public void doctorCircles() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_doctor_circle).follow(DoctorCircleList.class);
        d.waitUntil("my circles", () -> d.rows(R.id.mListView).contains("陈明"));
        assertFalse(d.rows(R.id.mListView).contains("刘芳"));
        d.clickItem(R.id.mListView, 1).follow(DoctorCircle.class);
        d.waitUntil("circle page", () -> d.text(R.id.tv_attention).equals("取消关注"));
        d.waitUntil("notice", () -> d.text(R.id.tv_bbs_content).equals("本周三下午停诊。"));
        d.click(R.id.tv_attention).waitUntil("left", () -> "已取消关注！".equals(AppDriver.toast()));
        assertEquals("无咨询信息，请先关注医患圈！", d.text(R.id.tv_last_time));
        d.click(R.id.btn_consult);
        assertEquals("您还没有关注医生", AppDriver.toast());
        d.click(R.id.tv_attention).waitUntil("joined", () -> "已关注！".equals(AppDriver.toast()));
    }
}
