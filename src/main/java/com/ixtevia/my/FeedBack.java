/*
 * Collects a feedback message plus up to two optional images and uploads them. Tapping either
 * image slot records the slot in type and opens the PbSelectCamera chooser, whose callbacks note
 * whether the camera or the picker was chosen and launch it through ImageUtil7_0. onActivityResult
 * turns the camera URI (request 101) or the first picked entry (request 100) into a file path,
 * stores it in Img1 or Img2 and previews it, while request 103 resumes the chosen action. Submit
 * sends the text and any stored files, and Resule closes the screen on success.
 */
package com.ixtevia.my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.PbSelectCamera;
import com.ixtevia.provider.FileStorage;
import com.ixtevia.provider.ImageUtil7_0;
import com.ixtevia.selectimage.ImageFolderBean;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * HttpRequest reports back through HttpResult; only Resule acts on the reply, and the three data
 * hooks are left empty.
 */
public class FeedBack extends BaseTitleActivity implements View.OnClickListener, HttpResult {


    private EditText et_content;
    private ImageView iv_photo1;
    private ImageView iv_photo2;
    private Button btn_submit;
    /**
     * Set when the camera is launched and read back in the 101 branch to locate the captured file,
     * so it must keep its value across the trip to the camera.
     */
    private Uri imageUri;
    /**
     * Local file path for the first slot, and Img2 for the second; null or empty means that slot
     * is left out of the upload map.
     */
    private String Img1;
    private String Img2;
    /**
     * Request id for the submit call, matched by case 0 in Resule.
     */
    private static final int FUNID = 0;
    private PbSelectCamera pbSelectCamera;
    /**
     * Remembers the last chooser choice so the 103 branch can resume the same action once the
     * permission answer comes back.
     */
    private boolean isClickCamera;

    public FeedBack() {
        isClickCamera = false;
    }

    public static void startFeedBack(Activity activity) {
        Intent intent = new Intent(activity, FeedBack.class);
        activity.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.feedback;
    }

    @Override
    public void initView() {
        setTitle("意见和建议");
        updateSuccessView();
        et_content = (EditText) getViewById(R.id.et_content);
        iv_photo1 = (ImageView) getViewById(R.id.iv_photo1);
        iv_photo2 = (ImageView) getViewById(R.id.iv_photo2);
        btn_submit = (Button) getViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        pbSelectCamera = new PbSelectCamera(this);
    }

    @Override
    public void setListener() {
        iv_photo1.setOnClickListener(this);
        iv_photo2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        setOnPbSelectCameraListener();
    }

    private void setOnPbSelectCameraListener() {

        pbSelectCamera.setOnPbSelectCameraListener(new PbSelectCamera.OnPbSelectCameraListener() {
            @Override
            public void onPbSelectCameraCancel() {

            }

            @Override
            public void onPbSelectCameraOk() {
                //调用系统相机拍照
                isClickCamera = true;
                // The returned URI is kept so the capture result can be resolved later; this path
                // goes through the permission-checking variant, while the 103 branch calls
                // openCamera directly.
                imageUri = ImageUtil7_0.openCameraPermissions(FeedBack.this);
            }

            @Override
            public void onPbSelectImageOk() {
                //选择相册或文件
                isClickCamera = false;
                ImageUtil7_0.selectImageListPermissions(FeedBack.this, 1, true);
            }
        });
    }

    @Override
    public void dataError(int funID) {
    }

    @Override
    public void dataSuccess(int funID) {
    }

    @Override
    public void dataComplete(int funID) {
    }

    /**
     * Slot the next image fills: 0 is the first, any other value the second. It is set before the
     * chooser opens and read when the result arrives.
     */
    private int type = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo1:
                type = 0;
                pbSelectCamera.show();
                break;
            case R.id.iv_photo2:
                type = 1;
                pbSelectCamera.show();
                break;
            case R.id.btn_submit:
                // An empty message does nothing at all, with no toast, so images alone are never
                // sent.
                String s = StringUtils.getEditText(et_content);
                if (!TextUtils.isEmpty(s)) {
                    // Keys Img1 and Img2 name the upload parts; with only the second slot filled,
                    // the map holds just Img2.
                    Map<String, File> map = new HashMap<>();
                    if (!TextUtils.isEmpty(Img1)) {
                        map.put("Img1", new File(Img1));
                    }
                    if (!TextUtils.isEmpty(Img2)) {
                        map.put("Img2", new File(Img2));
                    }
                    submitComment(s, map);
                }
                break;
        }
    }

    @Override
    public void Resule(String result, int FUNID) {
        // The parameter FUNID shadows the static constant; case 0 is the submit request.
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        switch (FUNID) {
            case 0:
                if (JsonUtil.getBoolean(jsonObject, "IsSuccess")) {
                    ToastUtil.showToastSuccess(JsonUtil.getString(jsonObject, "Message"));
                    // Closing on success discards the entered text and the chosen images.
                    finish();
                } else {
                    ToastUtil.showToastError(JsonUtil.getString(jsonObject, "Message"));
                }
                break;

        }
    }

    private void submitComment(String content, Map<String, File> map) {
        // The card code is read from MyShared at send time, falling back to an empty string when
        // none is stored.
        HttpRequest.getInstance().submitComment(this, MyShared.GetString(this, "Cardcode", ""), content, map, true, FUNID, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                FileStorage cameraPhotoPath = new FileStorage(FeedBack.this);

                // FileStorage maps the camera URI to a file path; an empty result leaves both
                // slots unchanged.
                String newImageUri = cameraPhotoPath.getCameraPhotoPath(imageUri);
                if (!TextUtils.isEmpty(newImageUri)) {
                    File file = new File(newImageUri);
                    // Only an existing file is accepted, so a capture that produced no file keeps
                    // the previous image in that slot.
                    if (file.exists()) {
                        if (type == 0) {
                            Img1 = newImageUri;
                            ImageLoader.getInstance().displayImage("file://" + newImageUri, iv_photo1, ImageLoaderConfig.initDisplayOptions(true));
                        } else {
                            Img2 = newImageUri;
                            ImageLoader.getInstance().displayImage("file://" + newImageUri, iv_photo2, ImageLoaderConfig.initDisplayOptions(true));
                        }
                    }

                }

            }


        } else if (requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a serializable list under the key list, and only its first
                // entry is used.
                List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                String sourcePath;
                // A list that StringUtils.isEmpty reports as empty is logged and ignored, leaving
                // both slots as they were.
                if (StringUtils.isEmpty(list)) {
                    Log.e("sourcePath", "== null");
                    return;
                }
                sourcePath = list.get(0).getPath();
                if (type == 0) {
                    Img1 = sourcePath;
                    ImageLoader.getInstance().displayImage("file://" + sourcePath, iv_photo1, ImageLoaderConfig.initDisplayOptions(true));
                } else {
                    Img2 = sourcePath;
                    ImageLoader.getInstance().displayImage("file://" + sourcePath, iv_photo2, ImageLoaderConfig.initDisplayOptions(true));
                }
            }

        } else if (requestCode == 103) {
            // result code 1: permission was refused
            if (resultCode == 1) {
                Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
            } else {
                // On any other result code the earlier choice is resumed: the camera opens without
                // the permission wrapper, while the picker goes back through
                // selectImageListPermissions.
                if (isClickCamera) {//调用系统相机拍照
                    imageUri = ImageUtil7_0.openCamera(FeedBack.this);
                } else {//选择相册或文件
                    ImageUtil7_0.selectImageListPermissions(FeedBack.this, 1, true);
                }
            }
        }
    }
}
