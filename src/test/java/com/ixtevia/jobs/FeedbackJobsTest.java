/*
 * Drives the feedback form end to end under Robolectric, using a fake media store and the hospital
 * stub server, and then checks what the server received. A second test opens the picture pager and
 * the single-picture screen. The first test writes the picture file and registers Gallery before
 * it opens the image picker, because Gallery answers every query from the shared static photo
 * field, which is null until then. Submitted feedback is read back through feedback(), which
 * returns the array the stub stored.
 */
package com.ixtevia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtevia.AppDriver;
import com.ixtevia.image.PhotoDetail;
import com.ixtevia.image.PhotoList;
import com.ixtevia.my.FeedBack;
import com.ixtevia.offline.main.R;
import com.ixtevia.selectimage.ImageFolderActivity;
import com.ixtevia.selectimage.ImageSelectActivity;
import com.ixtevia.selectimage.PreviewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import hospital.stub.HospitalServer;

/** Feedback with pictures from the gallery and the camera; viewing pictures. */
@RunWith(com.ixtevia.AppTestRunner.class)
public class FeedbackJobsTest {
    /** A 1x1 PNG, as a picture on the phone. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Assigned by the first test before Gallery is registered; Gallery.query calls getPath on it,
     * so a gallery query before that point would throw a NullPointerException.
     */
    private static File photo;

    /** The phone's media store: one picture in DCIM/Camera. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and always returns one row holding the
         * picture's path in the DATA column. Every gallery query therefore sees exactly one image,
         * which is why the picker's folder list and picture list are each expected to reach one
         * item.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows
         * changed.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void feedbackWithGalleryAndCameraPictures() throws Exception {
        AppDriver app = new AppDriver().signIn("13800000001", "123456");
        // Granted before any click so that neither the gallery path nor the camera path stops at a
        // permission request.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo = new File(AppDriver.app().getExternalCacheDir(), "DCIM/Camera/IMG_0001.png");
        // The external cache dir starts without the DCIM/Camera folders, so they are created
        // before the bytes are written.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), PNG);
        // Registered under the media store authority, so the app's MediaStore queries reach
        // Gallery instead of the framework provider.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        app.click(R.id.ll_my).click(R.id.rl_feedback);
        app.follow(FeedBack.class);
        // Submitting empty text must not reach the server: the stub's feedback array stays at zero
        // entries.
        app.type(R.id.et_content, "").click(R.id.btn_submit);
        assertEquals(0, feedback().size());

        // The first picture slot opens a popup, and its gallery entry starts the folder chooser,
        // which lists one folder because Gallery returns one path.
        app.click(R.id.iv_photo1).clickIn(AppDriver.popupView(), R.id.tv_image);
        app.follow(ImageFolderActivity.class);
        app.waitUntil("folders", () -> app.<androidx.recyclerview.widget.RecyclerView>view(R.id.rv_folder)
                .getAdapter().getItemCount() == 1);
        app.clickInRecycler(R.id.rv_folder, 0, R.id.layout_main);
        app.follow(ImageSelectActivity.class);
        app.waitUntil("pictures", () -> app.<androidx.recyclerview.widget.RecyclerView>view(R.id.mRecyclerView)
                .getAdapter().getItemCount() == 1);
        app.clickInRecycler(R.id.mRecyclerView, 0, R.id.iv_image);
        app.follow(PreviewImageActivity.class);
        app.click(R.id.tv_preview_ok);
        // Backs out through the picker screens to the form, which by then holds the previewed
        // picture in its first slot.
        app.back(ImageSelectActivity.class).back(ImageFolderActivity.class).back(FeedBack.class);

        // Kept as a local because the camera intent is started from this activity and its result
        // has to be delivered to this same activity.
        Activity feedback = app.current;
        app.click(R.id.iv_photo2).clickIn(AppDriver.popupView(), R.id.tv_camera);
        // No camera app runs: the test takes the intent the form started for a result and plays
        // the camera's part itself.
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The form names its output file through the EXTRA_OUTPUT URI inside its own external
        // Pictures dir, so the test writes the picture under that last path segment before
        // reporting success.
        File shot = new File(feedback.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(shot.toPath(), PNG);
        // The result carries no data intent, so the form has to pick up the picture from the
        // output file it named.
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);

        app.type(R.id.et_content, "候诊区座位太少，希望增加。").click(R.id.btn_submit);
        // The toast only appears once the stub has accepted the post; the form then finishes
        // itself.
        app.waitUntil("sent", () -> "提交成功，感谢您的意见和建议".equals(AppDriver.toast()));
        assertTrue(feedback.isFinishing());
        JsonObject sent = feedback().get(0).getAsJsonObject();
        // The card number is not typed on the form, so it comes from the signed-in session.
        assertEquals("0001234567", sent.get("PatientCardNo").getAsString());
        assertEquals("候诊区座位太少，希望增加。", sent.get("Content").getAsString());
        // The upload sends each picture re-encoded, so only their presence is checked.
        assertTrue(sent.getAsJsonObject("Images").get("Img1").getAsInt() > 0);
        assertTrue(sent.getAsJsonObject("Images").get("Img2").getAsInt() > 0);
    }

    /**
     * The stub keeps posted feedback in its wallet area; after one successful submit, index 0 is
     * that single post.
     */
    private static JsonArray feedback() {
        return HospitalServer.area("wallet").getAsJsonArray("feedback");
    }

    @Test
    public void picturesPageAndShowOne() {
        AppDriver app = new AppDriver().signIn("13800000001", "123456");
        // The start position 1 is zero-based, so with three URLs the page label reads 2/3.
        PhotoList.startPhotoList(app.current, 1, true, new ArrayList<>(Arrays.asList(
                "https://app.clinic.example:7064/img/1.png", "https://app.clinic.example:7064/img/2.png",
                "https://app.clinic.example:7064/img/3.png")));
        app.follow(PhotoList.class);
        assertEquals("2/3", app.text(R.id.tv_page));
        // Moving to the last page and idling the looper lets the pager's listener update the label
        // to 3/3.
        app.<androidx.viewpager.widget.ViewPager>view(R.id.vp_pic).setCurrentItem(2);
        app.idle();
        assertEquals("3/3", app.text(R.id.tv_page));

        // The detail screen is given a drawable resource id and a title through extras instead of
        // a URL.
        app.open(new Intent(AppDriver.app(), PhotoDetail.class).putExtra("resid", R.drawable.select).putExtra("title", "检查单"));
        assertTrue(app.view(R.id.image_detail).isShown());
    }
}
