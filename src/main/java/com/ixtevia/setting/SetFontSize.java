/*
 * Lets the user pick a text scale on a six-step slider, previews it live on three sample texts and
 * the title, and saves the chosen step under the "CurrentIndex" preference on leaving. A stored
 * step s maps to a font scale of 1 + 0.1·s. getResources (API N and below) or attachBaseContext
 * (above N) writes that scale into the configuration, so the layout inflates already scaled.
 * initData divides the scale back out to get base sizes, and the slider listener multiplies them
 * by the newly chosen scale. Saving happens only in onBtnCancel, reached from the back view or the
 * back key.
 */
package com.ixtevia.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ActivityManager;
import com.ixtevia.utils.DisplayUtils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.widget.FontSliderBar;

/**
 * 字体大小设置
 */
public class SetFontSize  extends AppCompatActivity implements View.OnClickListener {
    private FontSliderBar fontSliderBar;
    private TextView m_back,m_title;
    private TextView tvContent1,tvContent2,tvContent3;
    /**
     * Step that was saved when the screen opened; onBtnCancel compares the slider against it to
     * decide whether anything needs saving.
     */
    private int currentIndex;
    /**
     * Scale already applied to the inflated layout, derived from currentIndex the same way the
     * configuration overrides derive fontScale.
     */
    private float textSizef;
    /**
     * Unscaled pixel sizes of the three sample texts and the title, computed once in initData and
     * reused for every preview.
     */
    private float textsize1,textsize2,textsize3,texttitle;

    public static void startSetFontSize(Activity activity){
        activity.startActivity(new Intent(activity,SetFontSize.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_setfontsize);
        // Registered here and removed in onDestroy, so the shared activity list only holds live
        // instances.
        ActivityManager.getInstance().addActivity(this);
        initView();
        // Must run after initView, because it reads text sizes from the views found there.
        initData();
        setListener();
    }
    private void initView(){
        fontSliderBar = findViewById(R.id.fontSliderBar);
        m_back = findViewById(R.id.m_back);
        m_title  = findViewById(R.id.m_title);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);
    }
    private void initData(){
        m_title.setText("文字大小");
        // Default step 1 gives scale 1.1, the same default used by getResources and
        // attachBaseContext, so the divisor matches the scale actually applied.
        currentIndex = MyShared.GetInt(this, "CurrentIndex", 1);
        textSizef = currentIndex*0.1f+1;
        // 还原为未缩放时的基础字号
        textsize1 = tvContent1.getTextSize()/textSizef;
        textsize2 = tvContent2.getTextSize()/textSizef;
        textsize3 = tvContent3.getTextSize()/textSizef;
        texttitle = m_title.getTextSize()/textSizef;
    }
    private void setListener(){
        m_back.setOnClickListener(this);
        // Six ticks give indices 0 to 5, so the preview scale ranges from 1.0 to 1.5.
        fontSliderBar.setTickCount(6)
                .setTickHeight(DisplayUtils.convertDip2Px(this, 15))
                .setBarColor(Color.GRAY)
                .setTextColor(Color.BLACK)
                .setTextPadding(DisplayUtils.convertDip2Px(this, 10))
                .setTextSize(DisplayUtils.convertDip2Px(this, 14))
                .setThumbRadius(DisplayUtils.convertDip2Px(this, 10))
                .setThumbColorNormal(Color.GRAY)
                .setThumbColorPressed(Color.GRAY)
                .setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
                    @Override
                    public void onIndexChanged(FontSliderBar slideBar, int index) {
                        // Ignores any index past the last tick, keeping the scale at most 1.5.
                        if(index>5){
                            return;
                        }
                        setTextSize(index*0.1f+1);
                    }
                })
                .setThumbIndex(currentIndex)
                .withAnimation(false)
                .applay();

    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.m_back){
            onBtnCancel();
        }
    }

    /**
     * Sizes are computed in pixels and converted to sp, because TextView.setTextSize(float) takes
     * sp.
     */
    private void setTextSize(float txtsize){
        tvContent1.setTextSize(DisplayUtils.px2sp(this, textsize1 * txtsize));
        tvContent2.setTextSize(DisplayUtils.px2sp(this, textsize2 * txtsize));
        tvContent3.setTextSize(DisplayUtils.px2sp(this, textsize3 * txtsize));
        m_title.setTextSize(DisplayUtils.px2sp(this, texttitle * txtsize));
    }

    /**
     * Writes the slider's step to the same key that initData, getResources and attachBaseContext
     * read, so the new scale is applied the next time those overrides run.
     */
    private void refresh(){
        int index = fontSliderBar.getCurrentIndex();
        MyShared.SetInt(this,"CurrentIndex",index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held back key, so onBtnCancel
        // runs once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBtnCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // 返回时若字号档位有变化则保存
    private void onBtnCancel() {
        // Skips the write when the step is unchanged.
        if(fontSliderBar.getCurrentIndex()!=currentIndex){
            refresh();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();//获得res资源对象

        // Up to API N the returned resources' configuration is changed in place with the stored
        // scale each time resources are requested; newer versions are handled in attachBaseContext
        // instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Configuration configuration = resources.getConfiguration();//获得设置对象
            configuration.fontScale = MyShared.GetInt(this, "CurrentIndex", 1)*0.1f+1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());//进行配置
        }
        return resources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API N the activity is attached to a context built from a configuration with the
        // stored fontScale, so everything inflated through it uses that scale.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Resources res = newBase.getResources();
            Configuration config = res.getConfiguration();
            config.fontScale = MyShared.GetInt(newBase, "CurrentIndex", 1)*0.1f+1;
            Context newContext = newBase.createConfigurationContext(config);
            super.attachBaseContext(newContext);
        }else{
            super.attachBaseContext(newBase);
        }
    }
}
