/*
 * Base for screens with a title bar and four panels: loading, error, no data and the subclass
 * content. onCreate sets the shared base_activity layout and registers the activity. It then calls
 * initBaseView, which finds the title bar and panel views, inflates getMainLayout into the content
 * container and wires one click listener. After that it shows the loading panel and calls
 * initView, initData and setListener in that order. Subclasses switch panels with the update…View
 * methods and react to clicks by overriding the action hooks. The back button and the back key
 * both end in onBtnCancel.
 */
package com.ixtevia.common;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ActivityManager;
import com.ixtevia.utils.Utils;
import com.ixtevia.wheel.lib.WheelUtil;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 带标题 且带有无数据 无网络点击 UI视图切换的Activity基类
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    private LayoutInflater inflater;

    /**
     * The four panel containers; each update…View method makes exactly one of them visible and
     * hides the other three.
     */
    private LinearLayout ll_view_main;//主View容器
    private LinearLayout ll_loading_error;//加载错误界  面容器
    private LinearLayout ll_loading;//加载中界面容器
    private LinearLayout ll_no_data;//没有数据的界面容器
    private TextView tv_retry;//重新加载按钮

    private TextView header_title;//主标题

    private TextView m_back;//返回按钮
    private TextView m_right1;//右边按钮
    private ImageView m_right1_image;//标题右边按钮图片 例如 搜索按钮

    /**
     * Subclass layout from getMainLayout, added to ll_view_main.
     */
    private View view_main;//主layout

    private TextView mtv_nodata_alert;//无数据对应的提示语句
    private TextView mtv_do;//无数据对应的提示框内的操作按钮

    /**
     * These three hooks run in this order at the end of onCreate, after the base views and content
     * layout exist, so initView can already look up content views.
     */
    public abstract int getMainLayout();
    public abstract void initView();
    public abstract void initData();
    public abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // base_activity must contain every id looked up in initBaseView, since the listeners are
        // set on those views without null checks.
        setContentView(R.layout.base_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        ActivityManager.getInstance().addActivity(this);


        initBaseView();
    }

    private void initBaseView(){
        inflater = getLayoutInflater();

        ll_view_main = getViewById(R.id.ll_view_main);
        ll_loading_error = getViewById(R.id.ll_loading_error);
        ll_loading = getViewById(R.id.ll_loading);
        ll_no_data = getViewById(R.id.ll_no_data);
        tv_retry = getViewById(R.id.tv_retry);

        m_back = getViewById(R.id.m_back);
        m_right1 = getViewById(R.id.m_right1);
        m_right1_image = getViewById(R.id.m_right1_image);

        header_title = getViewById(R.id.m_title);
        mtv_nodata_alert = getViewById(R.id.mtv_nodata_alert);
        mtv_do = getViewById(R.id.mtv_do);

        // Inflated with no parent and attached with MATCH_PARENT params, so the root's own size
        // attributes give way to filling the container.
        view_main = inflater.inflate(getMainLayout(), null);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_view_main.addView(view_main, mParams);

        // One listener dispatches on the clicked view's id, and ids not listed are ignored. The
        // field is declared further down but assigned here, before any setOnClickListener call
        // uses it.
        mOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.m_back:
                        back(v);
                        break;
                    case R.id.m_right1:
                        action_Right1(v);
                        break;
                    case R.id.m_right1_image:
                        action_Right1Image(v);
                        break;
                    case R.id.tv_retry:// 重新加载
                        action_ReTryData();
                        break;
                    case R.id.mtv_do:// 无数据时的一些操作
                        action_NoDataDo();
                        break;
                }
            }
        };
        m_back.setOnClickListener(mOnClick);
        m_right1.setOnClickListener(mOnClick);
        m_right1_image.setOnClickListener(mOnClick);
        tv_retry.setOnClickListener(mOnClick);
        mtv_do.setOnClickListener(mOnClick);

        // Loading is the starting state, so the content panel stays hidden until a subclass calls
        // another update…View method.
        updateLoadingView();

        initView();
        initData();
        setListener();
    }

    protected <T extends View> T getViewById(int resourceId) {
        return (T)findViewById(resourceId);
    }
    protected <T extends View> T getViewById(View view, int resourceId) {
        return (T)view.findViewById(resourceId);
    }

    /**
     * Both the title back button and the hardware back key end here, so overriding this changes
     * both.
     */
    public void onBtnCancel(){
        finish();
    }

    /**
     * 标题左边的返回事件
     */
    public void back(View v) {
        onBtnCancel();
    }

    /***设置是否显示右边按钮*/
    public void setShowRight1(boolean show) {
        if (show) {
            m_right1.setVisibility(View.VISIBLE);
        } else {
            m_right1.setVisibility(View.GONE);
        }
    }

    /***设置右边按钮的文本*/
    public void setTvRight1(String text) {
        m_right1.setText(text);
    }

    /**
     * 设置右边按钮的背景图片
     */
    public void setResourceRight1(int drawableRes) {
        // Fixes the button at 20 by 20 dp and clears its text so only the background drawable
        // shows.
        m_right1.setWidth(Utils.Dp2Px(this, 20));
        m_right1.setHeight(Utils.Dp2Px(this, 20));
        m_right1.setText("");
        m_right1.setBackgroundResource(drawableRes);
    }

    /***
     * 设置右边按钮尺寸大小(单位dp)
     */
    public void setResourceRight1Size(int with, int height) {
        // Replaces the button's layout params with new RelativeLayout params: aligned right,
        // centered vertically, with a 10 dp right margin. These params only take effect when the
        // button's parent is a RelativeLayout. For example, setResourceRight1Size(24, 24) gives a
        // square of Dp2Px(24) pixels per side.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(Utils.Dp2Px(this, with), Utils.Dp2Px(this, height));
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mParams.rightMargin = Utils.Dp2Px(this, 10);
        m_right1.setLayoutParams(mParams);
    }

    /**
     * Exposes the button for changes that the setters do not cover.
     */
    public TextView getM_right1(){
        return m_right1;
    }

    /***设置右边按钮图片是否显示*/
    public void setShowRight1Image(boolean show) {
        if (show) {
            m_right1_image.setVisibility(View.VISIBLE);
        } else {
            m_right1_image.setVisibility(View.GONE);
        }
    }

    /***设置右边按钮的图片*/
    public void setResourceRight1Image(int resource) {
        m_right1_image.setImageResource(resource);
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitle(String title) {
        // This overloads Activity.setTitle(CharSequence) rather than overriding it. A String
        // argument sets the custom header, while any other CharSequence goes to the framework's
        // own title.
        header_title.setText(title);
    }

    /***点击右边按钮监听事件*/
    public void action_Right1(View v) {

    }

    /***右边图片按钮监听事件*/
    public void action_Right1Image(View v) {

    }

    /**以下为切换UI视图设置***************************************************************************************/

    /**
     * 点击重新加载
     */
    public void action_ReTryData(){}

    /**
     * 点击无数据时的一些操作
     */
    public void action_NoDataDo(){}

    /**切换UI视图之：加载界面***********************/
    public void updateLoadingView() {
        // Shown on entry and whenever a subclass restarts a load.
        ll_loading.setVisibility(View.VISIBLE);
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    /**切换UI视图之：加载成功界面********************/
    public void updateSuccessView() {
        ll_loading.setVisibility(View.GONE);
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
    }
    /**切换UI视图之：请求错误界面********************/
    public void updateErrorView() {
        ll_loading.setVisibility(View.GONE);
        ll_loading_error.setVisibility(View.VISIBLE);
        ll_view_main.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    /**切换UI视图之：没有数据界面********************/
    public void updateNoDataView() {
        ll_loading.setVisibility(View.GONE);
        ll_loading_error.setVisibility(View.GONE);
        ll_view_main.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    /**设置无数据界面的提示语句
     * */
    public void setnNoDataAlert(CharSequence text){
        // Text shown in the no-data panel; it only appears after updateNoDataView.
        mtv_nodata_alert.setText(text);
    }
    /**设置无数据界面的提示框内的操作按钮是否显示
     * */
    public void setShowNoDataDoView(boolean visible){
        // GONE rather than INVISIBLE, so a hidden button takes no space in the no-data panel.
        mtv_do.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    /**设置无数据界面的提示框内的操作按钮的文本
     * */
    public void setNoDataDoViewText(CharSequence text){
        mtv_do.setText(text);
    }

    private View.OnClickListener mOnClick;

    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));//如果没有自定义需求用这个方法
        return super.getResources();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wheel picker is closed here so it does not outlive this activity.
        WheelUtil.cancelPickerView();
        ActivityManager.getInstance().removeActivity(this);
    }

}
