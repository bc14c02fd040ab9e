/*
 * Tests the doctor-circle screens: leaving and rejoining a circle, and a consultation chat whose
 * messages pass through the stubbed JMessageClient and the hospital server's consult area. chat()
 * rebuilds rows from the list adapter, and chatRow() and images() search those fresh rows. log()
 * renders the server's stored consult record as text to confirm what the server holds after each
 * send or retraction. Doctor messages are injected with JMessageClient.deliver under the doctor
 * app key. d.idle advances time, so timed behaviour such as the end of playback and the retraction
 * limit can be checked.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.JsonArray;
import com.ixtevia.AppDriver;
import com.ixtevia.AppTestRunner;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.circle.DoctorCircleList;
import com.ixtevia.home.circle.MyConsult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageUtil2;
import com.ixtevia.utils.Params;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;
import hospital.stub.HospitalServer;

@RunWith(AppTestRunner.class)
public class CircleJobsTest {
    /** Doctor circles: my circles, a circle's page with its notice, leaving it and asking to join again. */
    @Test
    public void doctorCircles() {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_doctor_circle).follow(DoctorCircleList.class);
        // The list shows only circles the user belongs to: one doctor's circle is present and
        // another's is absent.
        d.waitUntil("my circles", () -> d.rows(R.id.mListView).contains("陈明"));
        assertFalse(d.rows(R.id.mListView).contains("刘芳"));
        d.clickItem(R.id.mListView, 1).follow(DoctorCircle.class);
        d.waitUntil("circle page", () -> d.text(R.id.tv_attention).equals("取消关注"));
        d.waitUntil("notice", () -> d.text(R.id.tv_bbs_content).equals("本周三下午停诊。"));
        d.click(R.id.tv_attention).waitUntil("left", () -> "已取消关注！".equals(AppDriver.toast()));
        // Once the user has left, the last-time field shows the no-consultation message and
        // consulting is refused.
        assertEquals("无咨询信息，请先关注医患圈！", d.text(R.id.tv_last_time));
        d.click(R.id.btn_consult);
        assertEquals("您还没有关注医生", AppDriver.toast());
        d.click(R.id.tv_attention).waitUntil("joined", () -> "已关注！".equals(AppDriver.toast()));
        // Rejoining leaves the membership pending review. That state is read only after comeBackTo
        // resumes the page, and consulting is then refused with a different message.
        d.comeBackTo(d.current).waitUntil("pending", () -> d.text(R.id.tv_attention).equals("待审核"));
        d.click(R.id.btn_consult);
        assertEquals("您还没有审核通过", AppDriver.toast());
    }

    /** The chat's rows as its adapter makes them (each with its own listeners), laid out or not. */
    private static List<View> chat(AppDriver d) {
        ListView list = d.view(R.id.mListView);
        List<View> rows = new ArrayList<>();
        // getView with a null convertView inflates a new row on every call, so every chat() call
        // rebuilds every row, and none of them is attached to the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    private static View chatRow(AppDriver d, String text) {
        // Takes the first row whose texts contain the given text; orElseThrow throws
        // NoSuchElementException when no row matches.
        return chat(d).stream().filter(r -> AppDriver.texts(r).contains(text)).findFirst().orElseThrow();
    }

    /** How many rows show an image in the view (the patient's side or the doctor's). */
    private static long images(AppDriver d, int side, int image) {
        // A row counts only when both the side's container and its image are visible, so text
        // bubbles and images on the other side are not counted.
        return chat(d).stream().filter(r -> r.findViewById(side).getVisibility() == View.VISIBLE
                && r.findViewById(image).getVisibility() == View.VISIBLE).count();
    }

    private static String log() {
        // Serialises the whole consult area, so contains() matches any field, including message
        // text and upload paths.
        return HospitalServer.area("consult").toString();
    }

    /** Consultation chat: text and an image both ways, a voice message played, the patient's and the doctor's retraction. */
    @Test
    public void consultationChat() throws Exception {
        AppDriver d = new AppDriver().signIn("13800000001", "123456");
        d.click(R.id.rl_doctor_circle).follow(DoctorCircleList.class);
        d.waitUntil("my circles", () -> d.rows(R.id.mListView).contains("陈明"));
        // The circle's row shows the last chat message rather than the notice.
        assertTrue("the last message, not the notice", d.rows(R.id.mListView).contains("先查血HCG，周三上午来门诊。"));
        d.clickItem(R.id.mListView, 1).follow(DoctorCircle.class);
        d.waitUntil("member", () -> d.text(R.id.tv_attention).equals("取消关注"));
        d.click(R.id.btn_consult).follow(MyConsult.class);
        d.waitUntil("history", () -> d.rows(R.id.mListView).contains("先查血HCG，周三上午来门诊。"));

        d.type(R.id.input_sms, "好的，周三上午到。").click(R.id.send_sms);
        // A send counts as done only once the server holds the text and the row's progress bar is
        // gone; the failure icon must then stay hidden.
        d.waitUntil("text sent", () -> log().contains("好的，周三上午到。")
                && chatRow(d, "好的，周三上午到。").findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, chatRow(d, "好的，周三上午到。").findViewById(R.id.iv_send_fail).getVisibility());

        // Writes an 8x8 PNG into the cache directory to serve as the picked photo.
        File png = new File(AppDriver.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        d.click(R.id.iv_add_img).click(R.id.iv_image);
        // The pick intent is captured instead of run, and a result carrying the file's Uri is
        // handed back to the current activity.
        Intent pick = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(d.current).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        d.waitUntil("image sent", () -> log().contains("/Upload/Consult/"));
        // The last Details entry's ImageBytes must equal the size returned by
        // ImageUtil2.getSmallPicture2 for the file, which shows that the compressed picture is
        // uploaded rather than the raw file.
        JsonArray details = HospitalServer.area("consult").getAsJsonArray("Details");
        assertEquals("the compressed image arrives byte for byte", ImageUtil2.getSmallPicture2(png.getPath()).size(),
                details.get(details.size() - 1).getAsJsonObject().get("ImageBytes").getAsInt());
        // Exactly one row shows an image on the patient's side.
        assertEquals(1, images(d, R.id.layout_question, R.id.ic_question_img));

        String key = Params.DoctorAppKey;
        // reply is kept so that the doctor's retraction later targets this text message.
        Message reply = JMessageClient.deliver("D001", key, new TextContent("HCG结果正常。"));
        JMessageClient.deliver("D001", key, new ImageContent(png));
        File voice = new File(AppDriver.app().getCacheDir(), "reply.amr");
        voice.createNewFile();
        // Registers the empty file with the shadow MediaPlayer as 5000 ms long with no preparation
        // delay, so playback can start and finish on the test clock; the voice content's 5 seconds
        // appear in the row as 5".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        JMessageClient.deliver("D001", key, new VoiceContent(voice, 5));
        d.waitUntil("voice received", () -> d.rows(R.id.mListView).contains("5\""));
        assertTrue(d.rows(R.id.mListView).contains("HCG结果正常。"));
        assertEquals(1, images(d, R.id.layout_reply, R.id.ic_reply_img));
        View bubble = chatRow(d, "5\"").findViewById(R.id.layout_reply_length);
        bubble.performClick();
        // Tapping the bubble starts an AnimationDrawable on the audio view. After idling 6000 ms,
        // past the 5000 ms length, the background is no longer an animation, so finishing playback
        // resets it.
        assertTrue(((AnimationDrawable) bubble.findViewById(R.id.view_reply_audio).getBackground()).isRunning());
        d.idle(6000);
        assertFalse(bubble.findViewById(R.id.view_reply_audio).getBackground() instanceof AnimationDrawable);

        // A long press opens a popup, and its second child is the action that retracts the
        // message.
        chatRow(d, "好的，周三上午到。").findViewById(R.id.tv_question).performLongClick();
        ((ViewGroup) AppDriver.popupView()).getChildAt(1).performClick();
        d.waitUntil("retracted", () -> !d.rows(R.id.mListView).contains("好的，周三上午到。"));
        // Retraction also removes the text from the server's record.
        assertFalse(log().contains("好的，周三上午到。"));

        // The doctor's retraction, delivered through the same stub, must remove the reply row.
        JMessageClient.deliverRetract(reply);
        d.waitUntil("doctor's retraction", () -> !d.rows(R.id.mListView).contains("HCG结果正常。"));

        d.type(R.id.input_sms, "谢谢陈医生。").click(R.id.send_sms);
        d.waitUntil("sent", () -> chatRow(d, "谢谢陈医生。").findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Idling 181000 ms, just over three minutes, makes the same action fail with a dialog, and
        // the message stays on the server.
        d.idle(181000);
        chatRow(d, "谢谢陈医生。").findViewById(R.id.tv_question).performLongClick();
        ((ViewGroup) AppDriver.popupView()).getChildAt(1).performClick();
        d.waitUntil("refused", () -> AppDriver.dialogText().contains("发送时间超过三分钟的消息，不能被撤回。"));
        assertTrue(log().contains("谢谢陈医生。"));
    }
}
