/*
 * Unlocks the app with the stored gesture pattern and then routes the user onward. Each drawing is
 * checked through SPUtil.checkPattern: -1 means no pattern has been set, 0 is shown as wrong and
 * cleared by mRunnable after delayMillis, and any other value counts as a match. On a match, the
 * optional path extra and the saved Cardcode decide whether MainActivity, DoctorCircle or
 * DoctorHomepageOrder opens before this activity finishes. Like the setup screen, it greets the
 * stored patient and asks the server for a newer version, offering the update through
 * DialogUpdatePublish.
 */
package com.ixtevia.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixtevia.application.MyApplication;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.common.fileview.FileDownLoadTask;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogUpdatePublish;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.home.circle.DoctorCircle;
import com.ixtevia.home.order.DoctorHomepageOrder;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.shapeLocker.Cell;
import com.ixtevia.shapeLocker.SPUtil;
import com.ixtevia.shapeLocker.ShapeLocker;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * 手势密码登陆
 */

public class ShapeLockerActivity extends BaseTitleActivity implements View.OnClickListener, HttpResult {

    private ShapeLocker mShapeLocker;
    /**
     * Static handle to the running screen, set in initView and cleared in onDestroy; it is null
     * whenever no instance is alive.
     */
    public static ShapeLockerActivity instance;
    private TextView tvName;
    private TextView tvReset;
    private TextView mtvOther;
    private static final int REQUEST_PERMISSION_LOGIN = 0;
    private DialogUpdatePublish dialogUpdatePublish;
    private String downloadUrl;
    private Disposable subscribe;
    /**
     * Posts mRunnable. It is set to null in onDestroy after its callbacks are removed.
     */
    private Handler mHandler = new Handler();
    protected long delayMillis = 1500;
    /**
     * True while a wrong drawing waits to be cleared; onPatternStart resets it so a new stroke
     * begun within delayMillis is not wiped.
     */
    private boolean isCanClear = false;
    private static final int FUNID = 0;
    /**
     * Clears the locker after the delay only if no new stroke has started, then removes any
     * further queued copies of itself.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isCanClear) {
                mShapeLocker.clearPattern();
            }
            mHandler.removeCallbacks(mRunnable);
        }
    };


    @Override
    public int getMainLayout() {
        return R.layout.activity_shapelocker;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("手势密码");
        updateSuccessView();
        mShapeLocker = findViewById(R.id.mShapeLocker);
        mShapeLocker.loadLightTheme();
        tvName = findViewById(R.id.tv_name);
        tvReset = findViewById(R.id.tv_reset);
        mtvOther = findViewById(R.id.mtv_other);
        // The reset link starts hidden; its click handler opens ForgetShapeLocker if it is ever
        // made visible.
        tvReset.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        dialogUpdatePublish = new DialogUpdatePublish(this);
        appManagementGetVersionInfo();
        getinfo();
    }

    @Override
    public void setListener() {
        setOnPatternListener();
        mtvOther.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        setonDialogUpdatePublishListener();
    }


    private void getinfo() {

        // Loads the patient record off the main thread and updates the greeting on the main
        // thread; the Disposable is kept for onDestroy.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception {
                        // With no stored record an empty entity stands in, so an empty name shows
                        // 新用户.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        String name = StringUtils.getString(patientInfoData.getPatientName());
                        tvName.setText("Hi, " + (TextUtils.isEmpty(name) ? "新用户" : name));
                    }
                });
    }

    private void setonDialogUpdatePublishListener() {
        dialogUpdatePublish.setonDialogUpdatePublishListener(new DialogUpdatePublish.OnDialogUpdatePublishListener() {

            @Override
            public void onDialogUpdateOk() {
                // With no URL from Resule, the confirm button only shows an error toast.
                if (StringUtils.isEmptyStr(downloadUrl)) {
                    ToastUtil.showToastError("找不到下载地址！");
                } else {
                    // Starts the download at once only when openPermissions returns true.
                    if (PermissionsUtil.openPermissions(ShapeLockerActivity.this, PermissionsUtil.PERMISSIONS2, REQUEST_PERMISSION_LOGIN)) {
                        new FileDownLoadTask(ShapeLockerActivity.this, downloadUrl).execute();
                    }
                }
            }
        });
    }

    private void setOnPatternListener() {
        mShapeLocker.setOnPatternListener(new ShapeLocker.OnPatternListener() {

            @Override
            public void onPatternStart() {
                isCanClear = false;
            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<Cell> pattern) {

            }

            @Override
            public void onPatternDetected(List<Cell> pattern) {
                // A result of -1 only shows a toast. The drawing gets no wrong state and no
                // scheduled clear.
                if (SPUtil.checkPattern(ShapeLockerActivity.this, pattern) == -1) {
                    ToastUtil.showToastError("您还没有设置手势密码");
                    return;
                }
                // The stored pattern is checked again here. A result of 0 marks the drawing wrong
                // and queues the delayed clear; any other result is a successful unlock.
                if (SPUtil.checkPattern(ShapeLockerActivity.this, pattern) == 0) {
                    mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Wrong);
                    mHandler.postDelayed(mRunnable, delayMillis);
                    isCanClear = true;
                } else {
                    mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Correct);
                    // Optional route set by whoever started this screen; when empty, the unlock
                    // simply goes to MainActivity.
                    String path = getIntent().getStringExtra("path");
                    if (StringUtils.isEmptyStr(path)) {
                        Intent intent = new Intent(ShapeLockerActivity.this, MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity in the task
                        // instead of leaving them on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // A route is honoured only when a Cardcode is saved in MyShared. Example:
                        // path /QuickBooking with a saved Cardcode opens DoctorHomepageOrder, but
                        // with no Cardcode it opens MainActivity.
                        if (StringUtils.isEmptyStr(MyShared.GetString(ShapeLockerActivity.this, "Cardcode", ""))) {
                            Intent intent = new Intent(ShapeLockerActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            // Only these two paths are matched; any other path starts no activity,
                            // and the finish below still closes this screen.
                            if ("/SubmitNewMember".equals(path)) {
                                Intent intent = new Intent(ShapeLockerActivity.this, DoctorCircle.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if ("/QuickBooking".equals(path)) {
                                Intent intent = new Intent(ShapeLockerActivity.this, DoctorHomepageOrder.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }

                    // Runs after every successful match, taking the lock screen off the back
                    // stack.
                    finish();
                }
            }
        });
    }

    @Override
    public void dataSuccess(int funId) {

    }

    @Override
    public void dataComplete(int funId) {

    }

    @Override
    public void dataError(int funId) {

    }

    @Override
    public void onClick(View view) {
        // Reset replaces this screen with ForgetShapeLocker. The other link opens Login on top and
        // keeps this screen.
        switch (view.getId()) {
            case R.id.tv_reset:
                startActivity(new Intent(ShapeLockerActivity.this, ForgetShapeLocker.class));
                finish();
                break;
            case R.id.mtv_other:
                startActivity(new Intent(ShapeLockerActivity.this, Login.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handle is cleared so later callers see null rather than a destroyed activity.
        instance = null;
        // Pending clears are removed before the handler is dropped, so mRunnable cannot run after
        // destruction.
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * Handles the version-info reply. On success, if VersionInfo.Version compares above the
     * installed versionName, downloadUrl is stored and the update dialog is shown; without
     * PackageInfo nothing happens.
     */
    @Override
    public void Resule(String Result, int Tab) {
        if (JsonUtil.getBoolean(Result, "IsSuccess")) {
            JSONObject jsonObject = JsonUtil.getJSONObject(Result);
            PackageInfo packageInfo = MyApplication.getInstance().getPackageInfo();
            if (packageInfo != null) {
                JSONObject VersionInfo = JsonUtil.getJSONObject(jsonObject, "VersionInfo");
                if (StringUtils.compareVersion(packageInfo.versionName, JsonUtil.getString(VersionInfo, "Version")) < 0) {
                    downloadUrl = JsonUtil.getString(VersionInfo, "DownloadUrl");
                    String severVersionName = JsonUtil.getString(VersionInfo, "Version");
                    String oldVersionName = packageInfo.versionName;
                    if (dialogUpdatePublish != null) {
                        // Same comparison as the enclosing check, so every dialog shown here is
                        // non-cancelable and flagged as a forced update.
                        if (StringUtils.compareVersion(oldVersionName, severVersionName) < 0) {
                            dialogUpdatePublish.setCancelable(false);
                            dialogUpdatePublish.setCanceledOnTouchOutside(false);
                            dialogUpdatePublish.setForceUpdate(true);
                        }
                        // Literal backslash-n sequences in the server's Introduction become real
                        // line breaks before display.
                        dialogUpdatePublish.setContent(JsonUtil.getString(VersionInfo, "Introduction").replace("\\n", "\n"));
                        dialogUpdatePublish.showDialog();
                    }
                }
            }
        }
    }


    private void appManagementGetVersionInfo() {
        HttpRequest.getInstance().appManagementGetVersionInfo(this, false, FUNID, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_LOGIN) {
            // Result code 0 downloads inside the app; any other code hands downloadUrl to a VIEW
            // intent for another app to open.
            if (resultCode == 0) {
                new FileDownLoadTask(this, downloadUrl).execute();
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }
}
