/*
 * Reports whether any permission in a list is still missing. Each permission is checked with
 * ContextCompat.checkSelfPermission, except that the legacy storage permissions count as held from
 * Android 13.
 */
package com.ixtevia.provider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {

    /** 缺少其中任一权限时返回true */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty list counts as nothing missing.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) return true;
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        // Android 13起读写外部存储权限不再授予，应用自己的目录也不需要它
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
