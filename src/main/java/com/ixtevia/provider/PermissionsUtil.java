/*
 * Entry point for permission checks. openPermissions returns true at once when every permission is
 * held or the device is older than Android 6.0. Otherwise it opens PermissionsActivity and returns
 * false, and the caller acts later on the result code.
 */
package com.ixtevia.provider;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

/**
 * 权限 工具类
 */
public class PermissionsUtil {
    /** * 读写文件权限 */
    public static final String[] PERMISSIONS2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** * 相机权限 */
    public static final String[] CAMERAPERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * 已有全部权限时返回true；否则打开权限页面，结果在onActivityResult(requestCode)里：0 已授权，1 被拒绝
     */
    public static boolean openPermissions(Activity activity, String[] permissions, int requestCode) {
        // Before Android 6.0 permissions are granted at install time, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionsChecker.lacksPermissions(activity, permissions)) {
            startPermissionsActivity(activity, requestCode, permissions);
            return false;
        }
        return true;
    }

    /**
     * 跳转到权限Activity界面
     */
    public static void startPermissionsActivity(Activity activity, int requestCode, String[] permissions) {
        PermissionsActivity.startActivityForResult(activity, requestCode, permissions);
    }
}
