/*
 * Starts the camera or the image picker for an Activity, checking permissions through
 * PermissionsUtil first. When a permission is missing, the permission page opens instead; its
 * answer reaches the caller's onActivityResult under 103, and the caller must call again. Camera
 * results return under 101, with the photo written to the Uri that openCamera returned, and picker
 * results return under 100.
 */
package com.ixtevia.provider;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ixtevia.selectimage.ImageFolderActivity;
import com.ixtevia.utils.ToastUtil;

import java.io.File;

/**
 * 拍照、选图（Android 7.0起用FileProvider给相机传文件）。请求码：101 拍照，100 选图(结果"list")，103 申请权限
 */
public class ImageUtil7_0 {

    private static final int REQUEST_SELECT_IMAGE = 100;
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_PERMISSIONS = 103;

    /** 有相机权限就拍照，返回照片Uri；没有则申请权限并返回null */
    public static Uri openCameraPermissions(Activity activity) {
        // Returns null when the permission page was opened instead of the camera.
        if (!PermissionsUtil.openPermissions(activity, PermissionsUtil.CAMERAPERMISSIONS, REQUEST_PERMISSIONS)) {
            return null;
        }
        return openCamera(activity);
    }

    /** 打开相机拍照，照片写入FileStorage的新文件 */
    public static Uri openCamera(Activity activity) {
        File file = new FileStorage(activity).createIconFile();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app read and write the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastError("未找到相机");
        }
        // The Uri is returned even when no camera app was found, so the value alone does not show
        // that a camera started.
        return uri;
    }

    /** 有读图权限就打开选图页面，否则申请权限 */
    public static void selectImageListPermissions(Activity activity, int maxCount, boolean isSingle) {
        // Android 13 and later ask for READ_MEDIA_IMAGES; earlier versions ask for the storage
        // pair, which PermissionsChecker treats as held from Android 13.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} : PermissionsUtil.PERMISSIONS2;
        if (PermissionsUtil.openPermissions(activity, permissions, REQUEST_PERMISSIONS)) {
            ImageFolderActivity.startImageFolderActivity(activity, maxCount, isSingle, REQUEST_SELECT_IMAGE);
        }
    }
}
