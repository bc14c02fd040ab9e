/*
 * Changes the gesture lock. The user first redraws the stored pattern, then draws a new one twice,
 * and a matching pair is saved through SPUtil before the screen finishes. The step counter `time`
 * is advanced in onPatternDetected; it is reset to 0 when the old pattern is wrong and to 1 when
 * the confirmation does not match. Feedback goes to tv_alert, and mRunnable is posted with the
 * 1500 ms delay to wipe the grid. getinfo loads the patient name off the main thread for the
 * greeting, and onDestroy cancels the pending clear and the query.
 */
package com.ixtevia.login;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.offline.main.R;
import com.ixtevia.shapeLocker.Cell;
import com.ixtevia.shapeLocker.SPUtil;
import com.ixtevia.shapeLocker.ShapeLocker;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改手势密码
 */

public class UpdateShapeLocker extends BaseTitleActivity {
    private TextView tv_name, tv_alert;
    private ShapeLocker mShapeLocker;
    /**
     * Step counter. After the old pattern is verified it holds 1, after a new pattern is drawn it
     * holds 2, and a third valid drawing brings it to 3, where the confirmation is checked.
     */
    private int time = 0;
    private Handler mHandler = new Handler();
    protected long delayMillis = 1500;
    private List<Cell> shapeLockerEntities;
    /**
     * Set true whenever mRunnable is posted and false by onPatternStart, so a delayed clear that
     * fires while the user is drawing does nothing.
     */
    private boolean isCanClear = false;
    private Disposable subscribe;

    @Override
    public void initView() {
        setTitle("修改手势密码");
        updateSuccessView();

        mShapeLocker = (ShapeLocker) this.getViewById(R.id.mShapeLocker);
        mShapeLocker.loadLightTheme();
        tv_name = (TextView) getViewById(R.id.tv_name);
        tv_alert = (TextView) getViewById(R.id.tv_alert);
        tv_alert.setText("请绘制原手势密码，至少链接4个点");
    }

    @Override
    public void initData() {
        shapeLockerEntities = new ArrayList<>();
        getinfo();
    }

    @Override
    public void setListener() {
        setOnPatternListener();
    }

    private void getinfo() {
        // The query runs on the io scheduler and delivers on the main thread so tv_name can be
        // set. A null record is replaced by an empty PatientInfoData, so an empty name shows the
        // new-user greeting.
        subscribe = RoomDaoHelper.getinInstance()
                .getAppDatabase()
                .patientInfoDao()
                .queryPatientInfoData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PatientInfoData>() {
                    @Override
                    public void accept(PatientInfoData patientInfoData) {
                        if (patientInfoData == null) {
                            patientInfoData = new PatientInfoData();
                        }
                        String name = StringUtils.getString(patientInfoData.getPatientName());
                        tv_name.setText("Hi, " + (TextUtils.isEmpty(name) ? "新用户" : name));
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
                // Patterns under 4 cells are rejected before time is incremented, so they never
                // advance the step.
                if (pattern.size() < 4) {
                    mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Wrong);
                    tv_alert.setText("至少链接4个点");
                    mHandler.postDelayed(mRunnable, delayMillis);
                    isCanClear = true;
                    return;
                }
                time++;

                if (time == 1) {
                    // checkPattern returns -1 when no pattern is saved, 1 on a match and anything
                    // else on a mismatch. The -1 case resets the step but posts no clear.
                    if (SPUtil.checkPattern(UpdateShapeLocker.this, pattern) == -1) {
                        ToastUtil.showToastError("您还没有设置手势密码");
                        time = 0;
                        return;
                    } else if (SPUtil.checkPattern(UpdateShapeLocker.this, pattern) == 1) {
                        tv_alert.setText("绘制的原密码正确，请绘制新密码");
                        mHandler.postDelayed(mRunnable, delayMillis);
                        isCanClear = true;
                    } else {
                        // A wrong old pattern resets time to 0, so the next drawing is again
                        // treated as the old pattern.
                        mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Wrong);
                        tv_alert.setText("绘制的原密码错误，请从新绘制");
                        time = 0;
                        mHandler.postDelayed(mRunnable, delayMillis);
                        isCanClear = true;
                        return;
                    }
                } else if (time == 2) {
                    // Copies the new pattern, replacing the one left from an attempt whose
                    // confirmation failed.
                    if (!StringUtils.isEmpty(shapeLockerEntities)) {
                        shapeLockerEntities.clear();
                    }
                    shapeLockerEntities.addAll(pattern);
                    tv_alert.setText("请再次绘制图案进行确认");
                    mHandler.postDelayed(mRunnable, delayMillis);
                    isCanClear = true;
                } else if (time >= 3) {
                    // Compares the confirmation with the copied new pattern. Only a match saves it
                    // and closes the screen.
                    if (SPUtil.checkPattern(shapeLockerEntities, pattern)) {
                        tv_alert.setText("设置成功");
                        SPUtil.saveLockPattern(UpdateShapeLocker.this, shapeLockerEntities);
                        UpdateShapeLocker.this.finish();
                    } else {
                        mShapeLocker.setDisplayMode(ShapeLocker.DisplayMode.Wrong);
                        tv_alert.setText("两次绘制的图案不一致，请从新绘制");
                        // Setting time to 1 makes the next drawing count as a fresh new pattern
                        // (step 2) without verifying the old one again.
                        time = 1;
                        mHandler.postDelayed(mRunnable, delayMillis);
                        isCanClear = true;
                    }
                }
            }
        });
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears only if no new drawing has started since the post. removeCallbacks drops any
            // other queued copies.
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
    protected void onDestroy() {
        super.onDestroy();
        // The pending clear is removed before the handler reference is dropped, and the name query
        // is disposed if it is still active.
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
