/*
 * Permission helpers. openCameraPermissions checks a given permission set on API 23 and later.
 * When PermissionsChecker reports missing permissions, it launches PermissionsActivity with the
 * request code and returns false, so the caller waits for that result. startCameraPermissions
 * instead tests camera access by opening the camera and writing its parameters back. Three preset
 * arrays cover storage plus camera, storage only, and audio.
 */
package com.ixtevia.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;

import com.ixtevia.provider.PermissionsActivity;
import com.ixtevia.provider.PermissionsChecker;

/**
 * 权限 工具类
 */
public class PermissionsUtil {
    public static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /** * 读写文件权限 */
    public static final String[] PERMISSIONS2 = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] PERMISSIONS3 = new String[]{
            "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};

    public static boolean openCameraPermissions(Activity activity, String[] permissions, int requestCode) {
        boolean result = true;
        // Below API 23 permissions are granted at install time, so result stays true without any
        // check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionsChecker.lacksPermissions(activity, permissions)) {
                startPermissionsActivity(activity, requestCode, permissions);
                // False means a request is now pending, and the outcome comes back as the activity
                // result for requestCode.
                result = false;
            }
        }
        return result;
    }

    /**
     * 跳转到权限Activity界面
     */
    public static void startPermissionsActivity(Activity context, int requestCode, String[] permissions) {
        PermissionsActivity.startActivityForResult(context, requestCode, permissions);
    }

    /**
     * 测试Camera权限是否开放
     */
    public static boolean startCameraPermissions() {
        Camera camera = null;
        boolean canUse = true;
        try {
            // Camera.open() returns null when there is no back-facing camera. The next line then
            // throws, and the catch reports false, just as it does when access is denied.
            camera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // The camera is released so that this probe does not keep it locked for the rest of the
        // app or other apps.
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return canUse;
            }
        }
        return canUse;
    }
}
