/*
 * Base for screens that use a single layout. onCreate hides the soft keyboard, turns on hardware
 * acceleration, sets the subclass layout from getMainLayout and registers the activity with
 * ActivityManager. onDestroy closes any wheel picker and unregisters the activity. getResources
 * runs AutoSizeCompat's density conversion before each lookup. The back key is routed to
 * onBtnCancel, so a subclass overrides that one method to change what back does.
 */
package com.ixtevia.common;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.utils.ActivityManager;
import com.ixtevia.wheel.lib.WheelUtil;

import me.jessyan.autosize.AutoSizeCompat;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Called during onCreate, so it must not depend on state the subclass sets after
	 * super.onCreate returns.
	 */
	public abstract int getMainLayout();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setContentView(getMainLayout());

        // onDestroy removes this same instance from ActivityManager.
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * Unchecked cast to the caller's expected type; a wrong type fails with ClassCastException at
     * the assignment, and an id not in the layout gives null.
     */
    protected <T extends View> T getViewById(int resourceId) {
    	return (T)findViewById(resourceId);
    }

    protected <T extends View> T getViewById(View view, int resourceId) {
    	return (T) view.findViewById(resourceId);
    }

    @Override
    public Resources getResources() {
        // Applies the global density conversion to the base resources before handing them out.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));//如果没有自定义需求用这个方法
        return super.getResources();
    }

    public void onBtnCancel(){
       finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WheelUtil.cancelPickerView();//依赖于Activity生命周期
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is consumed; repeats from holding the key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBtnCancel();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
