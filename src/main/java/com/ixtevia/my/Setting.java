/*
 * Settings screen whose rows open the password, pattern lock, font size and agreement screens,
 * whose checkbox turns global do-not-disturb in the JMessage client on or off, and whose logout
 * row asks for confirmation first. Confirming runs onOK, which logs out and clears stored patient
 * data on a background thread, then posts to the main-thread handler. The handler opens Login and
 * closes this screen and the registered main activity. initData and setListener use the views
 * looked up in initView, so initView must run first.
 */
package com.ixtevia.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.ixtevia.application.MyApplication;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.login.Login;
import com.ixtevia.login.ResettingPassword;
import com.ixtevia.login.UpdateShapeLocker;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.setting.SetFontSize;
import com.ixtevia.utils.MyShared;
import com.ixtevia.webview.WebViewActivity;

/**
 * 设置界面
 */
@SuppressWarnings({"deprecation"})
public class Setting extends BaseTitleActivity implements DialogOKListener,
        View.OnClickListener {

    // Shows the versionName of the app package, filled in by initData.
    private TextView tv_versoncode;
    private RelativeLayout rl_locker, rl_updatepass, rl_fontsize, rl_aboutmy, rl_loginout, rl_agreement;
    // Built in initData with this activity as its listener, so its buttons call back into onOK and
    // onCancel.
    private DialogOK dialogok;
    private CheckBox cb_switch;

    @Override
    public int getMainLayout() {
        return R.layout.my_settings;
    }

    @Override
    public void initView() {
        setTitle("设置");
        updateSuccessView();
        rl_agreement = (RelativeLayout) getViewById(R.id.rl_agreement);
        rl_loginout = (RelativeLayout) getViewById(R.id.rl_loginout);
        rl_updatepass = (RelativeLayout) getViewById(R.id.rl_updatepass);
        rl_locker = (RelativeLayout) getViewById(R.id.rl_locker);
        rl_fontsize = (RelativeLayout) getViewById(R.id.rl_fontsize);
        rl_aboutmy = (RelativeLayout) getViewById(R.id.rl_aboutmy);
        rl_loginout = (RelativeLayout) getViewById(R.id.rl_loginout);
        tv_versoncode = (TextView) getViewById(R.id.tv_versoncode);
        cb_switch = (CheckBox) getViewById(R.id.cb_switch);
    }

    @Override
    public void initData() {
        // Must exist before the logout row can be clicked, since onClick calls it directly.
        dialogok = new DialogOK(this, this);
        PackageInfo info = MyApplication.getInstance().getPackageInfo();
        tv_versoncode.setText(info.versionName);
    }

    @Override
    public void setListener() {
        rl_updatepass.setOnClickListener(this);
        rl_locker.setOnClickListener(this);
        rl_fontsize.setOnClickListener(this);
        rl_aboutmy.setOnClickListener(this);
        rl_loginout.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);
        // The checkbox gets a change listener instead of a click listener, so the new checked
        // state arrives as an argument.
        cb_switch_OnCheckedChangeListener();
    }

    private void cb_switch_OnCheckedChangeListener() {
        cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0; the callback is null, so whether the
                // setting took effect is never observed.
                if (isChecked) {
                    JMessageClient.setNoDisturbGlobal(1, null);
                } else {
                    JMessageClient.setNoDisturbGlobal(0, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, which matches one of the rows registered in
        // setListener.
        switch (v.getId()) {
            case R.id.rl_updatepass:
                startActivity(new Intent(Setting.this, ResettingPassword.class));
                break;
            case R.id.rl_locker:
                startActivity(new Intent(Setting.this, UpdateShapeLocker.class));
                break;
            case R.id.rl_fontsize:
                SetFontSize.startSetFontSize(Setting.this);
                break;
            case R.id.rl_aboutmy:

                break;
            case R.id.rl_loginout:
                // Logout does not happen here; it only starts when the user confirms and the
                // dialog calls onOK.
                dialogok.setContent("确定退出吗？");
                dialogok.setButtonName("取消", "确定");
                dialogok.show();
                break;
            case R.id.rl_agreement:
                Intent intent = new Intent(Setting.this, WebViewActivity.class);
                // WebViewActivity receives the agreement page address under the "url" extra.
                intent.putExtra("url", "http://portal.example:6063/Protocol/Register");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOK() {
        // Runs off the main thread because logout and the Room deletes block, and Room rejects
        // main-thread queries by default.
        new Thread(new Runnable() {

            @Override
            public void run() {
                JMessageClient.logout();
                RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().deleteAll();
                RoomDaoHelper.getinInstance().getAppDatabase().patientCoupleInfoDao().deleteAll();
                // Resets two preference flags: islogin to false and IsShowEmbryonNotice back to
                // true.
                MyShared.SetBoolean(Setting.this, "islogin", false);
                MyShared.SetBoolean(Setting.this, "IsShowEmbryonNotice", true);
                // Reads the field once into a local, since onDestroy on the main thread can null
                // it at any moment; a null handler means the screen is gone and navigation is
                // skipped.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(0);
                }
            }
        }).start();

    }

    @Override
    public void onCancel() {

    }

    // Created during construction on the main thread, so its messages run on the main looper,
    // where starting activities and finishing are allowed; the message content is ignored.
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent homeintent = new Intent(Setting.this, Login.class);
            startActivity(homeintent);
            // Finishing the main activity as well leaves Login as the only screen, so Back does
            // not return to the logged-in area.
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            finish();
            overridePendingTransition(R.anim.roll_btm_to_top, R.anim.roll_btm_to_top);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message, then nulls the field so the background thread's null check
        // skips sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
