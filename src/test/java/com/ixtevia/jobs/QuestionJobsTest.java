/*
 * Walks the doctor-circle question flow from sign-in: opening a circle, listing the user's own
 * questions, rating an answered one and submitting a new question. Besides the screens, it reads
 * the server's stored questions through question() to check what was saved. All steps share one
 * AppDriver and must run in this order, since the rating and the new question change data that
 * later checks read.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.home.circle.ConsultDetail;
import com.ixtevia.home.circle.ConsultSubmit;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.circle.DoctorCircleList;
import com.ixtevia.home.circle.GiveAMark;
import com.ixtevia.home.circle.MyConsultList;
import com.ixtevia.offline.main.R;

import hospital.stub.HospitalServer;

@RunWith(AppTestRunner.class)
public class QuestionJobsTest {
    /** Written questions: my questions in a circle, rating the answered one, and asking again. */
    @Test
    public void questions() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_doctor_circle).follow(DoctorCircleList.class);
        d.waitUntil("my circles", () -> d.rows(R.id.mListView).contains("陈明"));
        // Item 1 is the second row of the circle list.
        d.clickItem(R.id.mListView, 1).follow(DoctorCircle.class);
        // Waiting for 取消关注 ensures the circle page has loaded its membership state before its
        // entries are used.
        d.waitUntil("member", () -> d.text(R.id.tv_attention).equals("取消关注"));
        // The list screen is kept so the test can come back to it after asking a new question.
        MyConsultList list = (MyConsultList) d.click(R.id.ll_my_consult).follow(MyConsultList.class);
        d.waitUntil("my questions", () -> d.rowList(R.id.mListView).size() == 2);
        // Newest first; another member's question is not among mine.
        assertEquals("提问时间：\n2024-06-01\n问题：\n促排期间可以正常运动吗？\n尚未回复\n", d.rowList(R.id.mListView).get(0));
        assertTrue(d.rowList(R.id.mListView).get(1).endsWith("医生回复：\n月经第10天开始监测，按医嘱复诊。\n"));
        assertFalse(d.rows(R.id.mListView).contains("多囊卵巢需要长期吃药吗？"));

        d.clickRow(R.id.mListView, "来曲唑").follow(ConsultDetail.class);
        // The detail screen is kept so the test can return to it after rating, and finish it
        // later.
        ConsultDetail detail = (ConsultDetail) d.current;
        assertEquals("月经第10天开始监测，按医嘱复诊。", d.text(R.id.tv_reply));
        d.tap(R.id.btn_evalue).follow(GiveAMark.class);
        // Validation runs in order: empty content first, then a zero rating.
        d.click(R.id.btn_submit);
        assertEquals("请输入评价内容", AppDriver.toast());
        ((RatingBar) d.view(R.id.mRatingBar)).setRating(0);
        d.type(R.id.et_content, "解答清楚").click(R.id.btn_submit);
        assertEquals("至少一星", AppDriver.toast());
        ((RatingBar) d.view(R.id.mRatingBar)).setRating(3);
        d.click(R.id.btn_submit);
        d.waitUntil("rated", () -> "评分成功".equals(AppDriver.toast()));
        d.returnTo(detail);
        // Back on the detail screen, the bar shows the three stars given. The server stores the
        // rating as 60, along with the comment.
        assertEquals(3f, ((RatingBar) d.view(R.id.mRatingBar)).getRating(), 0f);
        JsonObject rated = question("101");
        assertEquals("60", rated.get("evaluate").getAsString());
        assertEquals("解答清楚", rated.get("evaluate_content").getAsString());

        d.tap(R.id.btn_consult).follow(ConsultSubmit.class);
        // The question text is checked before the consult type.
        d.click(R.id.btn_submit);
        assertEquals("请输入咨询的问题！", AppDriver.toast());
        d.type(R.id.et_question, "B超显示卵泡18mm，何时同房？").click(R.id.btn_submit);
        assertEquals("请选择咨询方式！", AppDriver.toast());
        d.click(R.id.iv_checked2).click(R.id.btn_submit);
        d.waitUntil("asked", () -> "提交成功".equals(AppDriver.toast()));
        // A successful submit finishes ConsultSubmit. The detail screen is finished as well, so
        // the saved list comes back and reloads with three rows.
        assertTrue(d.current.isFinishing());
        detail.finish();
        d.comeBackTo(list).waitUntil("the new question", () -> d.rowList(R.id.mListView).size() == 3);
        assertEquals("提问时间：\n" + java.time.LocalDate.now() + "\n问题：\nB超显示卵泡18mm，何时同房？\n尚未回复\n",
                d.rowList(R.id.mListView).get(0));
        // Ticking the second type box gives the new question typecode 2.
        assertEquals("2", question("104").get("typecode").getAsString());
    }

    private static JsonObject question(String cid) {
        // Scans the questions area by cid. A missing id fails the test with an AssertionError
        // rather than returning null.
        for (JsonElement e : HospitalServer.area("qa").getAsJsonArray("questions")) {
            if (cid.equals(e.getAsJsonObject().get("cid").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no question " + cid);
    }
}
