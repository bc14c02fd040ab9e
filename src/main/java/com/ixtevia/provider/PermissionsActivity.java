/*
 * Asks for a set of runtime permissions and reports the outcome as its result code. It is started
 * through startActivityForResult with the permission array as an extra. It finishes at once with 0
 * when nothing is missing; otherwise it shows the system request and finishes from
 * onRequestPermissionsResult with 0 or 1, which the caller reads under its own request code.
 */
package com.ixtevia.provider;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * 申请权限的页面：结果码 0 已授权，1 被拒绝
 */
public class PermissionsActivity extends AppCompatActivity {

    private static final int PERMISSIONS_GRANTED = 0;
    private static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Internal code for requestPermissions, separate from the caller's requestCode, which carries
     * the final result.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 未作答就返回算作拒绝
        setResult(PERMISSIONS_DENIED);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || !PermissionsChecker.lacksPermissions(this, permissions)) {
            allPermissionsGranted();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // An empty grantResults, as when the request is interrupted, starts as not granted; the
        // re-check below then decides.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        // The live re-check also counts permissions that the result array reports as denied but
        // PermissionsChecker treats as held, such as the storage pair on Android 13 and later.
        if (granted || !PermissionsChecker.lacksPermissions(this, permissions)) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
