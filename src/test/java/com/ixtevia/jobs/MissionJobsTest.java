package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.home.introduce.HospitalIntroduce;
import com.ixtevia.home.mission.MissionHome;
import com.ixtevia.home.order.OrderRegistrationList;
import com.ixtevia.offline.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import hospital.stub.HospitalServer;

/** Issue 11: the education classroom and its videos, the hospital introduction, the task center, guide and shop. */
@RunWith(AppTestRunner.class)
public class MissionJobsTest {
    private static final String PHONE = "13800000001", PASSWORD = "123456";

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The texts of a list's row as its adapter makes it. */
    private static String row(ListView list, int position) {
        return AppDriver.texts(list.getAdapter().getView(position, null, list));
    }

    private static JsonObject mission() {
        return HospitalServer.area("mission");
    }

    /** Job 1: the classroom from the home tab: "推荐课" first and its courses, a category's courses, the intro. */
    @Test
    public void classroomListsCategoriesAndTheirCourses() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        ListView left = d.view(R.id.left_rv_view), right = d.view(R.id.right_rv_view);
        d.waitUntil("recommended courses", () -> count(right) == 2 && left.getChildCount() == 3);
        assertEquals("推荐课\n试管婴儿入门\n孕期营养\n", AppDriver.texts(left));
        String courses = AppDriver.texts(right);
        assertTrue(courses, courses.contains("第一课 试管婴儿的流程\n") && courses.contains("点击 1000+\n好评 96%\n0%\n"));
        assertTrue(courses, courses.contains("孕早期吃什么\n") && courses.contains("点击 75\n"));

        left.performItemClick(left.getChildAt(1), 1, 1);
        d.waitUntil("the series' lessons", () -> AppDriver.texts(right).contains("第二课 取卵前后注意事项"));
        assertEquals(2, count(right));
        assertEquals("试管婴儿入门\n从检查到移植，一步步讲清试管婴儿的流程。\n已开课2节\n1320\n人学习\n", row(d.view(R.id.mListView), 1));

        d.click(R.id.visit_layout);
        Dialog intro = AppDriver.dialog();
        assertNotNull(intro);
        String text = AppDriver.texts(intro.getWindow().getDecorView());
        assertTrue(text, text.startsWith("宣教课堂简介\n宣教课堂由本院医生讲解"));
    }

    /** Job 5: the hospital's introduction, its picture, and the button to the departments. */
    @Test
    public void hospitalIntroductionShowsTextAndPicture() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_hospital_introduction).follow(HospitalIntroduce.class);
        d.waitUntil("the introduction", () -> d.text(R.id.tv_content).startsWith("本院是一所以生殖医学为特色"));
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) d.view(R.id.iv_photo)).getDrawable();
        assertEquals(48, picture.getBitmap().getWidth());
        d.click(R.id.btn_look);
        d.follow(OrderRegistrationList.class);
        assertEquals("科室介绍", d.current.getIntent().getStringExtra("title"));
    }
}
