package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.adapter.QuestionAdapter;
import com.ixtevia.dialog.DialogRating;
import com.ixtevia.home.introduce.HospitalIntroduce;
import com.ixtevia.home.mission.CourseHistoryActivity;
import com.ixtevia.home.mission.CourseHome;
import com.ixtevia.home.mission.MissionHome;
import com.ixtevia.home.mission.VideoActivity;
import com.ixtevia.home.order.OrderRegistrationList;
import com.ixtevia.offline.main.R;

import org.junit.Test;
import org.song.videoplayer.QSVideoViewHelp;
import org.junit.runner.RunWith;

import hospital.stub.HospitalServer;

import java.time.LocalDate;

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

    /** Taps the clickable view holding the text, under root. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Job 2: a course's introduction and its lessons, the second tab; a lesson opens its video. */
    @Test
    public void courseShowsIntroductionAndLessons() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        ListView series = d.view(R.id.mListView);
        d.waitUntil("the categories", () -> count(series) == 3);
        series.performItemClick(null, 1, 1);
        d.follow(CourseHome.class);
        d.waitUntil("the lessons", () -> d.text(R.id.tv_menuNum).equals("2节课"));
        assertEquals("试管婴儿入门", d.text(R.id.m_title));
        assertEquals("1320", d.text(R.id.tv_learningNum));
        assertEquals("刘芳，副主任医师，辅助生殖科，从事试管婴儿工作十五年。", d.text(R.id.tv_TeacherIntroduction));
        assertEquals("准备做试管婴儿的夫妻", d.text(R.id.tv_Crowd));

        tap(d.view(R.id.tl_7), "听课列表");
        d.idle(1000);
        ListView lessons = d.view(R.id.mListView);
        assertEquals("第一课 试管婴儿的流程\n检查、促排、取卵、移植各做什么。\n1204\n人学习\n", row(lessons, 0));
        lessons.performItemClick(null, 1, 1);
        d.follow(VideoActivity.class);
        assertEquals("第二课 取卵前后注意事项", d.text(R.id.m_title));
        d.destroy();
    }

    /**
     * Job 3: a lesson plays (after the off-Wi-Fi question), its learning time is reported while it plays, and near its
     * end the quiz opens; the answers are stored.
     */
    @Test
    public void lessonReportsLearningAndItsQuizIsStored() {
        QuestionAdapter.map.clear();
        QSVideoViewHelp.setDefaultDuration(8000);
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        ListView right = d.view(R.id.right_rv_view);
        d.waitUntil("recommended courses", () -> right.getChildCount() == 2);
        right.getChildAt(0).findViewById(R.id.play).performClick();
        d.follow(VideoActivity.class);
        assertEquals("第一课 试管婴儿的流程", d.text(R.id.m_title));
        d.clickInDialog(R.id.btn_ok); // off Wi-Fi the player asks first
        d.waitInRealTime("the quiz", () -> AppDriver.dialog() instanceof DialogRating);
        JsonObject seen = mission().getAsJsonArray("viewing").get(0).getAsJsonObject();
        assertEquals("0001234567/L0101/8000", seen.get("CardCode").getAsString() + "/" + seen.get("MenuId").getAsString()
                + "/" + seen.get("Mins").getAsString());
        assertTrue(seen.toString(), seen.get("LearningTime").getAsLong() >= 1000);

        Dialog quiz = AppDriver.dialog();
        d.waitUntil("the questions", () -> quiz.findViewById(21) != null);
        String questions = AppDriver.texts(quiz.getWindow().getDecorView());
        assertTrue(questions, questions.contains("1、您对本节课的内容是否满意？\n满意\n一般\n不满意\n2、医生讲解是否清楚？"));
        d.tapOnItsThread(quiz.findViewById(11)); // 一般; the second keeps its first answer
        d.tapOnItsThread(quiz.findViewById(R.id.btn_ok));
        d.waitUntil("the answers stored", () -> "操作成功".equals(AppDriver.toast()));
        JsonObject stored = mission().getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals("L0101", stored.get("MenuId").getAsString());
        assertEquals("[{\"Sequence\":1,\"ID\":\"Q1\",\"answerId\":\"A12\",\"QuestionType\":\"1\"},"
                + "{\"Sequence\":2,\"ID\":\"Q2\",\"answerId\":\"A21\",\"QuestionType\":\"1\"}]", stored.get("QuestionSequ").toString());
        d.destroy();
    }

    /** Job 4: the play history, empty at first, lists a lesson once watched, and its row plays it. */
    @Test
    public void playHistoryListsWatchedLessons() {
        QSVideoViewHelp.setDefaultDuration(60000);
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        Activity home = d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        d.click(R.id.m_right1).follow(CourseHistoryActivity.class);
        d.waitUntil("no records", () -> d.view(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        d.current = home;
        ListView right = d.view(R.id.right_rv_view);
        d.waitUntil("recommended courses", () -> right.getChildCount() == 2);
        right.getChildAt(1).findViewById(R.id.play).performClick();
        d.follow(VideoActivity.class);
        d.clickInDialog(R.id.btn_ok);
        d.waitInRealTime("a learning report", () -> mission().getAsJsonArray("viewing").size() == 1);
        d.destroy();

        d.current = home;
        d.click(R.id.m_right1).follow(CourseHistoryActivity.class);
        ListView history = d.view(R.id.mListView);
        d.waitUntil("the watched lesson", () -> count(history) == 3);
        String watched = AppDriver.texts(history.getAdapter().getView(1, null, history));
        assertTrue(watched, watched.startsWith("孕早期吃什么\n叶酸、蛋白质和孕吐时的饮食。\n" + LocalDate.now()) && watched.contains("\n76\n"));
        history.performItemClick(null, 1, 1);
        d.follow(VideoActivity.class);
        assertEquals("孕早期吃什么", d.text(R.id.m_title));
        d.destroy();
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
