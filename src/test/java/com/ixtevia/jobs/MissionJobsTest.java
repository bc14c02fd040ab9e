/*
 * Runs the education classroom, lesson videos and their quizzes, the play history, the hospital
 * introduction, the task center, the indoor guide search and the shop against the stub server,
 * checking screen texts and what the stub's mission area recorded. The helpers read rows straight
 * from adapters, find a view by its exact text with a depth-first walk and click its nearest
 * clickable ancestor, and pick an open dialog of a given type from all the dialogs shown so far.
 * The video tests set the player's default duration before opening a lesson, because learning time
 * is reported while the video plays and the quiz opens near its end.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.adapter.QuestionAdapter;
import com.ixtevia.db.AllPointsDao;
import com.ixtevia.db.AllRoomsDao;
import com.ixtevia.dialog.DialogRating;
import com.ixtevia.dialog.DialogTaskScore;
import com.ixtevia.home.intelligentservice.GuideViewActivity;
import com.ixtevia.home.intelligentservice.GuideViewSearch;
import com.ixtevia.home.introduce.HospitalIntroduce;
import com.ixtevia.home.mission.CourseHistoryActivity;
import com.ixtevia.home.mission.CourseHome;
import com.ixtevia.home.mission.MissionHome;
import com.ixtevia.home.mission.VideoActivity;
import com.ixtevia.home.order.OrderRegistrationList;
import com.ixtevia.home.shopmedicine.ShopHome;
import com.ixtevia.home.taskcenter.TaskCenter;
import com.ixtevia.offline.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.song.videoplayer.QSVideoViewHelp;
import org.junit.runner.RunWith;

import hospital.stub.HospitalServer;

import java.time.LocalDate;
import java.util.List;

/** The education classroom and its videos, the hospital introduction, the task center, guide and shop. */
@RunWith(AppTestRunner.class)
public class MissionJobsTest {
    private static final String PHONE = "13800000001", PASSWORD = "123456";

    private static int count(ListView list) {
        // A list without an adapter counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The texts of a list's row as its adapter makes it. */
    private static String row(ListView list, int position) {
        // The row is built anew with no recycled view, so rows that are not laid out can still be
        // read.
        return AppDriver.texts(list.getAdapter().getView(position, null, list));
    }

    /** Taps the clickable view holding the text, under root. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        // Texts often sit in a non-clickable TextView inside a clickable row or tab, so the click
        // goes to the nearest clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Only an exact match of the whole text counts; contentEquals also compares spanned text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Children are searched in order, depth first; the first match is returned, and null means
        // no view under root has the text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The open dialog of the type (a progress dialog may have shown and closed above it), or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // The shadow list holds every dialog shown, including closed ones, so isShowing keeps only
        // the ones still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static JsonObject mission() {
        return HospitalServer.area("mission");
    }

    /** The classroom from the home tab: "推荐课" first and its courses, a category's courses, the intro. */
    @Test
    public void classroomListsCategoriesAndTheirCourses() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        ListView left = d.view(R.id.left_rv_view), right = d.view(R.id.right_rv_view);
        // The right list is checked through its adapter, but the left list through its laid-out
        // children, because the next lines read its text and click its children.
        d.waitUntil("recommended courses", () -> count(right) == 2 && left.getChildCount() == 3);
        assertEquals("推荐课\n试管婴儿入门\n孕期营养\n", AppDriver.texts(left));
        String courses = AppDriver.texts(right);
        assertTrue(courses, courses.contains("第一课 试管婴儿的流程\n") && courses.contains("点击 1000+\n好评 96%\n0%\n"));
        assertTrue(courses, courses.contains("孕早期吃什么\n") && courses.contains("点击 75\n"));

        // Clicking category 1 swaps the right list to that series' lessons.
        left.performItemClick(left.getChildAt(1), 1, 1);
        d.waitUntil("the series' lessons", () -> AppDriver.texts(right).contains("第二课 取卵前后注意事项"));
        assertEquals(2, count(right));
        // Row 1 of the categories list is the series just chosen, with its lesson count and number
        // of learners.
        assertEquals("试管婴儿入门\n从检查到移植，一步步讲清试管婴儿的流程。\n已开课2节\n1320\n人学习\n", row(d.view(R.id.mListView), 1));

        d.click(R.id.visit_layout);
        // The intro dialog opened by the tap is the current dialog.
        Dialog intro = AppDriver.dialog();
        assertNotNull(intro);
        String text = AppDriver.texts(intro.getWindow().getDecorView());
        assertTrue(text, text.startsWith("宣教课堂简介\n宣教课堂由本院医生讲解"));
    }

    /** A course's introduction and its lessons, the second tab; a lesson opens its video. */
    @Test
    public void courseShowsIntroductionAndLessons() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        ListView series = d.view(R.id.mListView);
        d.waitUntil("the categories", () -> count(series) == 3);
        // The click is given no row view, only position 1, the series at that position.
        series.performItemClick(null, 1, 1);
        d.follow(CourseHome.class);
        // The lesson count label is filled only after loading, so waiting on it ensures the other
        // course fields are set too.
        d.waitUntil("the lessons", () -> d.text(R.id.tv_menuNum).equals("2节课"));
        assertEquals("试管婴儿入门", d.text(R.id.m_title));
        assertEquals("1320", d.text(R.id.tv_learningNum));
        assertEquals("刘芳，副主任医师，辅助生殖科，从事试管婴儿工作十五年。", d.text(R.id.tv_TeacherIntroduction));
        assertEquals("准备做试管婴儿的夫妻", d.text(R.id.tv_Crowd));

        // The tab text sits inside the tab layout, so tap() clicks the tab holding it.
        tap(d.view(R.id.tl_7), "听课列表");
        d.idle(1000);
        ListView lessons = d.view(R.id.mListView);
        assertEquals("第一课 试管婴儿的流程\n检查、促排、取卵、移植各做什么。\n1204\n人学习\n", row(lessons, 0));
        // Position 1 opens the second lesson in its video screen.
        lessons.performItemClick(null, 1, 1);
        d.follow(VideoActivity.class);
        assertEquals("第二课 取卵前后注意事项", d.text(R.id.m_title));
        d.destroy();
    }

    /**
     * A lesson plays (after the off-Wi-Fi question), its learning time is reported while it plays, and near its
     * end the quiz opens; the answers are stored, and a second lesson's shorter quiz is stored with its own.
     */
    @Test
    public void lessonReportsLearningAndItsQuizIsStored() {
        // An 8000 ms duration lets the video reach its end, where the quiz opens, within a
        // real-time wait; the stub then records Mins as 8000.
        QSVideoViewHelp.setDefaultDuration(8000);
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        Activity home = d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        ListView right = d.view(R.id.right_rv_view);
        d.waitUntil("recommended courses", () -> right.getChildCount() == 2);
        right.getChildAt(0).findViewById(R.id.play).performClick();
        d.follow(VideoActivity.class);
        assertEquals("第一课 试管婴儿的流程", d.text(R.id.m_title));
        d.clickInDialog(R.id.btn_ok); // off Wi-Fi the player asks first
        // Playback runs on real time, so this wait counts wall-clock time rather than only idling
        // the looper.
        d.waitInRealTime("the quiz", () -> AppDriver.dialog() instanceof DialogRating);
        JsonObject seen = mission().getAsJsonArray("viewing").get(0).getAsJsonObject();
        assertEquals("0001234567/L0101/8000", seen.get("CardCode").getAsString() + "/" + seen.get("MenuId").getAsString()
                + "/" + seen.get("Mins").getAsString());
        // At least one second of learning time was reported before the quiz opened.
        assertTrue(seen.toString(), seen.get("LearningTime").getAsLong() >= 1000);

        Dialog quiz = AppDriver.dialog();
        // Waiting for view id 21 ensures the second question's answers have been built before any
        // tap.
        d.waitUntil("the questions", () -> quiz.findViewById(21) != null);
        String questions = AppDriver.texts(quiz.getWindow().getDecorView());
        assertTrue(questions, questions.contains("1、您对本节课的内容是否满意？\n满意\n一般\n不满意\n2、医生讲解是否清楚？"));
        // Tapping view 11, labelled 一般, is stored as A12 for Q1, while Q2 keeps A21, its first
        // answer.
        d.tapOnItsThread(quiz.findViewById(11)); // 一般; the second keeps its first answer
        ListView questionList = quiz.findViewById(R.id.mListView);
        // The stored answers below still hold A12, so rebuilding this row must not reset the
        // choice.
        questionList.getAdapter().getView(0, null, questionList); // the first row made again, as when the list scrolls
        d.tapOnItsThread(quiz.findViewById(R.id.btn_ok));
        d.waitUntil("the answers stored", () -> "操作成功".equals(AppDriver.toast()));
        JsonObject stored = mission().getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals("L0101", stored.get("MenuId").getAsString());
        assertEquals("[{\"Sequence\":1,\"ID\":\"Q1\",\"answerId\":\"A12\",\"QuestionType\":\"1\"},"
                + "{\"Sequence\":2,\"ID\":\"Q2\",\"answerId\":\"A21\",\"QuestionType\":\"1\"}]", stored.get("QuestionSequ").toString());

        // Nothing is tapped in the second quiz, so its single question Q3 is stored with A31, its
        // first answer.
        d.destroy().backTo(home); // a second lesson, whose quiz has one question
        right.getChildAt(1).findViewById(R.id.play).performClick();
        d.follow(VideoActivity.class);
        d.clickInDialog(R.id.btn_ok);
        d.waitInRealTime("the second quiz", () -> AppDriver.dialog() instanceof DialogRating && AppDriver.dialog() != quiz);
        Dialog second = AppDriver.dialog();
        d.waitUntil("its question", () -> AppDriver.texts(second.getWindow().getDecorView()).contains("本节课对您是否有帮助"));
        d.tapOnItsThread(second.findViewById(R.id.btn_ok));
        d.waitUntil("the second answers stored", () -> mission().getAsJsonArray("answers").size() == 2);
        stored = mission().getAsJsonArray("answers").get(1).getAsJsonObject();
        assertEquals("L0201", stored.get("MenuId").getAsString());
        assertEquals("[{\"Sequence\":1,\"ID\":\"Q3\",\"answerId\":\"A31\",\"QuestionType\":\"1\"}]", stored.get("QuestionSequ").toString());
        d.destroy();
    }

    /** The play history, empty at first, lists a lesson once watched, and its row plays it. */
    @Test
    public void playHistoryListsWatchedLessons() {
        // This test waits only for one learning report, not for the quiz.
        QSVideoViewHelp.setDefaultDuration(60000);
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        Activity home = d.click(R.id.ll_taskcenter).follow(MissionHome.class);
        d.click(R.id.m_right1).follow(CourseHistoryActivity.class);
        d.waitUntil("no records", () -> d.view(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        // Points the driver back at the classroom while the history screen stays open underneath.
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
        // Row 1 of the history shows today's date and 76 where the classroom showed 75 for the
        // same lesson.
        d.waitUntil("the watched lesson", () -> count(history) == 3);
        String watched = AppDriver.texts(history.getAdapter().getView(1, null, history));
        assertTrue(watched, watched.startsWith("孕早期吃什么\n叶酸、蛋白质和孕吐时的饮食。\n" + LocalDate.now()) && watched.contains("\n76\n"));
        // Tapping the history row opens the lesson's video again.
        history.performItemClick(null, 1, 1);
        d.follow(VideoActivity.class);
        assertEquals("孕早期吃什么", d.text(R.id.m_title));
        d.destroy();
    }

    /** The hospital's introduction, its picture, and the button to the departments. */
    @Test
    public void hospitalIntroductionShowsTextAndPicture() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.click(R.id.ll_hospital_introduction).follow(HospitalIntroduce.class);
        d.waitUntil("the introduction", () -> d.text(R.id.tv_content).startsWith("本院是一所以生殖医学为特色"));
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) d.view(R.id.iv_photo)).getDrawable();
        // The picture served for the introduction is 48 pixels wide once decoded.
        assertEquals(48, picture.getBitmap().getWidth());
        d.click(R.id.btn_look);
        d.follow(OrderRegistrationList.class);
        // The departments list is opened with the title passed as an extra.
        assertEquals("科室介绍", d.current.getIntent().getStringExtra("title"));
    }

    /**
     * Screens nothing in the app starts, opened by their intents: the task center (claiming a reward), the guide
     * search (points and rooms synced into the local tables, a room found by part of its name), the guide to it (no
     * beacon around: the route from the entrance), and the shop.
     */
    @Test
    public void taskCenterGuideAndShopFromTheirIntents() {
        AppDriver d = new AppDriver().signIn(PHONE, PASSWORD);
        d.open(new Intent(AppDriver.app(), TaskCenter.class));
        // The fragment list is taken once: index 0 holds open tasks and index 1 finished ones.
        List<Fragment> tabs = ((FragmentActivity) d.current).getSupportFragmentManager().getFragments();
        d.waitUntil("both lists", () -> AppDriver.texts(tabs.get(1).getView()).contains("首次预约"));
        String open = AppDriver.texts(tabs.get(0).getView());
        assertTrue(open, open.contains("观看宣教课") && open.contains("完成随访") && !open.contains("完善资料"));
        String done = AppDriver.texts(tabs.get(1).getView());
        assertTrue(done, done.contains("完善资料\n填写本人及配偶的基本信息\n耕耘币：10\n领取奖励") && done.contains("耕耘币：15\n已领取"));
        // Claiming a finished task's reward shows a score dialog with the task's coin amount.
        tap(tabs.get(1).getView(), "领取奖励");
        d.waitUntil("the reward", () -> shown(DialogTaskScore.class) != null);
        Dialog reward = shown(DialogTaskScore.class);
        assertEquals("+10", ((TextView) reward.findViewById(R.id.tv_content)).getText().toString());
        reward.findViewById(R.id.mtv_ok).performClick();
        assertNull(shown(DialogTaskScore.class));
        d.waitUntil("the list again", () -> !AppDriver.texts(tabs.get(1).getView()).contains("领取奖励"));
        // The stub records the reward as claimed on its third task.
        assertTrue(mission().getAsJsonArray("tasks").get(2).getAsJsonObject().get("Rewarded").getAsBoolean());

        d.open(new Intent(AppDriver.app(), GuideViewSearch.class));
        // Opening the search syncs the stub's rooms and points into local tables; waiting for 5
        // rooms ensures the points, 6 of them, are stored as well.
        d.waitUntil("points and rooms", () -> new AllRoomsDao(d.current).queryAll().size() == 5);
        assertEquals(6, new AllPointsDao(d.current).queryAll().size());
        // Part of a name matches two rooms, and row 1 is the second of them.
        d.type(R.id.et_search, "内分泌");
        ListView found = d.view(R.id.mListView2);
        assertEquals(2, count(found));
        assertEquals("生殖内分泌科二诊室\n", row(found, 1));
        found.performItemClick(null, 1, 1);
        // Bluetooth is switched on so the guide does not ask to enable it; with no beacon found,
        // the route starts from the entrance.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        d.follow(GuideViewActivity.class);
        assertEquals("正在规划路径，请稍后...", AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).trim());
        // A 10-second idle lets route planning finish, which closes the progress dialog and shows
        // the guide view.
        d.idle(10000).waitUntil("the route", () -> d.view(R.id.guideView).getVisibility() == View.VISIBLE);
        assertNull(AppDriver.dialog());
        // Leaving the guide asks for confirmation before the screen finishes.
        d.click(R.id.m_back);
        d.clickInDialog(R.id.btn_ok);
        assertTrue(d.current.isFinishing());

        d.open(new Intent(AppDriver.app(), ShopHome.class));
        assertEquals("自选商城", d.text(R.id.m_title));
    }

    /** The home tiles of these jobs need a card: without one the home tab asks to complete the information first. */
    @Test
    public void withoutACardTheHomeTilesAskForTheCardFirst() {
        // This account has no card, so each tile asks for the information first.
        AppDriver d = new AppDriver().signIn("13800000003", "654321");
        for (int tile : new int[]{R.id.ll_taskcenter, R.id.ll_hospital_introduction}) {
            d.click(tile);
            String asked = AppDriver.texts(AppDriver.dialog().getWindow().getDecorView());
            assertTrue(asked, asked.contains("尊敬的用户您好，为了方便您的就诊，请完善您的信息。"));
            d.clickInDialog(R.id.btn_cancel);
        }
        // Cancelling both prompts must start no screen.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    /** The guide search: a name matched in any case, nothing for no keyword; with Bluetooth off and not turned on, the guide closes. */
    @Test
    public void guideSearchRulesAndBluetoothRefused() {
        // No sign-in: the search screen is opened directly by its intent.
        AppDriver d = new AppDriver();
        d.open(new Intent(AppDriver.app(), GuideViewSearch.class));
        ListView found = d.view(R.id.mListView2);
        d.waitUntil("points and rooms", () -> new AllRoomsDao(d.current).queryAll().size() == 5);
        // Matching ignores case, so a lower-case b finds the B超 room.
        d.type(R.id.et_search, "b超");
        assertEquals("B超室\n", row(found, 0));
        // An empty keyword clears the results instead of listing every room.
        d.type(R.id.et_search, "");
        assertEquals(0, count(found));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        d.open(new Intent(AppDriver.app(), GuideViewActivity.class));
        // With Bluetooth off, the guide first asks to enable it through the system request.
        Intent ask = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Refusing the request finishes the guide screen.
        shadowOf(d.current).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(d.current.isFinishing());
    }
}
