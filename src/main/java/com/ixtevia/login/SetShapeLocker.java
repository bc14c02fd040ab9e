/*
 * Walks the user through creating a gesture unlock pattern. The first drawing of at least four
 * cells is held in memory, and a second drawing must match it; only then is the pattern saved
 * through SPUtil and MainActivity opened. Rejected drawings are shown in the wrong state, and
 * mRunnable clears them after delayMillis unless the user has already started a new stroke.
 * Meanwhile the screen greets the stored patient by name from the Room database and asks the
 * server for version info. When the server version is newer it shows DialogUpdatePublish, whose
 * confirm button and onActivityResult start the download or open the URL.
 */
package com.ixtevia.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixtevia.application.MyApplication;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.common.fileview.FileDownLoadTask;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogUpdatePublish;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.PermissionsUtil;
import com.ixtevia.shapeLocker.Cell;
import com.ixtevia.shapeLocker.SPUtil;
import com.ixtevia.shapeLocker.ShapeLocker;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置手势密码
 */

public class SetShapeLocker extends BaseTitleActivity implements HttpResult {

    private ShapeLocker mShapeLocker;
    /**
     * Number of accepted drawings in the current round: 1 after the first valid pattern, and reset
     * to 0 when the confirmation does not match.
     */
    private int time = 0;
    /**
     * Copy of the first valid drawing, kept so the confirmation drawing can be compared against it
     * and saved once they match.
     */
    private List<Cell> shapeLockerEntities;
    /**
     * Request id passed to the version-info call; Resule does not look at the Tab it gets back.
     */
    private static final int FUNID = 0;
    private TextView tvName;
    /**
     * Request code for the download flow; onActivityResult acts only on this code.
     */
    private static final int REQUEST_PERMISSION_LOGIN = 0;
    private DialogUpdatePublish dialogUpdatePublish;
    /**
     * Set by Resule from the server's DownloadUrl and empty until a newer version is reported,
     * which onDialogUpdateOk checks before downloading.
     */
    private String downloadUrl;
    /**
     * Subscription to the patient-info query, disposed in onDestroy so its callback does not touch
     * views of a destroyed activity.
     */
    private Disposable subscribe;
    private TextView tvAlert;
    private Handler mHandler = new Handler();
    /**
     * Milliseconds a rejected or first drawing stays on screen before mRunnable clears it.
     */
    protected long delayMillis = 1500;
    /**
     * True while a shown drawing is waiting to be cleared; onPatternStart resets it so a stroke
     * begun within the delay is not wiped by the pending runnable.
     */
    private boolean isCanClear = false;
    /**
     * Posted with delayMillis after each drawing. When it fires it clears the locker only if no
     * new stroke has started since, then drops any further queued copies of itself.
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
        return R.layout.login_setshapelocker;
    }

    @Override
    public void initView() {
        setTitle("设置手势密码");
        updateSuccessView();
        mShapeLocker = getViewById(R.id.mShapeLocker);
        mShapeLocker.loadLightTheme();
        tvName = getViewById(R.id.tv_name);
        tvAlert = getViewById(R.id.tv_alert);
        tvAlert.setText("请绘制手势密码，至少链接4个点");
    }

    @Override
    public void initData() {
        dialogUpdatePublish = new DialogUpdatePublish(this);
        shapeLockerEntities = new ArrayList<>();
        appManagementGetVersionInfo();
        getinfo();
    }

    @Override
    public void setListener() {
        setOnPatternListener();
        setonDialogUpdatePublishListener();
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

    private void getinfo() {
        // Reads the patient record on the io scheduler and delivers it on the main thread, where
        // the greeting TextView can be updated.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) throws Exception {
                        // With no stored record an empty entity stands in, so the greeting code
                        // still runs; an empty name shows 新用户.
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        String name = StringUtils.getString(patientInfoData.getPatientName());
                        tvName.setText("Hi, " + (TextUtils.isEmpty(name) ? "新用户" : name));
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

                // A too-short drawing is shown as wrong and cleared later, and time and the stored
                // first drawing are left unchanged. Example: a 3-cell drawing after a valid first
                // one leaves time at 1, so the next valid drawing is still treated as the
                // confirmation.
                if (pattern.size() < 4) {
                    mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Wrong);
                    tvAlert.setText("至少链接4个点");
                    mHandler.postDelayed(mRunnable, delayMillis);
                    isCanClear = true;
                    return;
                }
                time++;
                if (time == 1) {
                    // Replaces cells left from an earlier round, since a mismatch resets time but
                    // leaves this list filled.
                    if (!StringUtils.isEmpty(shapeLockerEntities)) {
                        shapeLockerEntities.clear();
                    }
                    shapeLockerEntities.addAll(pattern);
                    tvAlert.setText("请再次绘制图案进行确认");
                    mHandler.postDelayed(mRunnable, delayMillis);
                    isCanClear = true;
                } else if (time >= 2) {
                    if (SPUtil.checkPattern(shapeLockerEntities, pattern)) {
                        tvAlert.setText("设置成功");

                        // Only a confirmed pair is persisted, and then this screen is replaced by
                        // MainActivity.
                        SPUtil.saveLockPattern(SetShapeLocker.this, shapeLockerEntities);
                        Intent intent = new Intent(SetShapeLocker.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Wrong);
                        tvAlert.setText("两次绘制的图案不一致，请从新绘制");
                        // Starts over after a mismatch: the next valid drawing becomes a new first
                        // drawing and replaces the stored cells.
                        time = 0;
                        mHandler.postDelayed(mRunnable, delayMillis);
                        isCanClear = true;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending clears are removed before the handler reference is dropped, so mRunnable cannot
        // run after destruction.
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void setonDialogUpdatePublishListener() {
        dialogUpdatePublish.setonDialogUpdatePublishListener(new DialogUpdatePublish.OnDialogUpdatePublishListener() {

            @Override
            public void onDialogUpdateOk() {
                // Without a URL from Resule there is nothing to download, so only an error toast
                // is shown.
                if (StringUtils.isEmptyStr(downloadUrl)) {
                    ToastUtil.showToastError("找不到下载地址！");
                } else {
                    // Downloads at once when openPermissions returns true; otherwise nothing
                    // starts from this click.
                    if (PermissionsUtil.openPermissions(SetShapeLocker.this, PermissionsUtil.PERMISSIONS2, REQUEST_PERMISSION_LOGIN)) {
                        new FileDownLoadTask(SetShapeLocker.this, downloadUrl).execute();
                    }
                }
            }
        });
    }

    /**
     * Receives the version-info response. A successful reply whose VersionInfo.Version compares
     * higher than the installed versionName stores downloadUrl and shows the update dialog.
     * Without PackageInfo nothing happens.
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
                        // Repeats the enclosing comparison, so every dialog shown from here is
                        // made non-cancelable and marked as a forced update.
                        if (StringUtils.compareVersion(oldVersionName, severVersionName) < 0) {
                            dialogUpdatePublish.setCancelable(false);
                            dialogUpdatePublish.setCanceledOnTouchOutside(false);
                            dialogUpdatePublish.setForceUpdate(true);
                        }
                        // The server text carries line breaks as a backslash followed by n; they
                        // are turned into real newlines before display.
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
            // Result code 0 downloads inside the app; any other code passes downloadUrl to a VIEW
            // intent so another app opens it.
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
