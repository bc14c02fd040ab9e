/*
 * Shows a six-page swipeable intro, saves a flag saying the intro was seen, and on the last page
 * reveals a bottom control that decides where to go next. onCreate sets window flags and then
 * calls initView, initData and setListener in that order: the pager must exist before its adapter
 * is attached, and the pages must be inflated before the listener looks up the control on the
 * sixth page. The launching intent's flags choose between routing by login state and simply
 * closing.
 */
package com.ixtevia.application;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.login.Login;
import com.ixtevia.main.MainActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.MyShared;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager viewpager;
    private List<View> views;
    private SetGuideAdapter adapter;
    /**
     * One drawable per page, matched by index with the six views built in initData.
     */
    private int[] imageRes = {R.drawable.image_guide1, R.drawable.image_guide2, R.drawable.image_guide3,
            R.drawable.image_guide4, R.drawable.image_guide5, R.drawable.image_guide6};
    private Boolean islogin = false;
    private int flags = 0;

    @Override
    public int getMainLayout() {
        return R.layout.guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏，在onCreate中调用，使FitsSystemWindows属性设置无效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Written before any UI is built, so the flag is saved even if the user leaves without
        // reaching the last page.
        MyShared.SetBoolean(this, "isfirst", false);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        viewpager = (ViewPager) getViewById(R.id.viewpager);

        // Zero flags send the final tap to main or login; any nonzero value makes the tap just
        // close this screen.
        flags = getIntent().getFlags();//从哪个activity来

    }

    private void initData() {
        views = new ArrayList<>();
        // The count of six must stay in step with imageRes and with index 5 in setListener.
        for (int i = 0; i < 6; i++) {
            View view = getLayoutInflater().inflate(R.layout.guide_item, null);
            views.add(view);
        }
        adapter = new SetGuideAdapter(this, views, imageRes);
        viewpager.setAdapter(adapter);
    }

    private void setListener() {
        // Login state is read once here, not when the control is tapped.
        islogin = MyShared.GetBooleanDefault(this, "islogin", false);
        // Index 5 is the last page, so the bottom control becomes visible only there.
        View view = getViewById(views.get(5), R.id.bottom);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flags == 0) {
                    if (islogin) {
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        GuideActivity.this.startActivity(intent);
                        GuideActivity.this.finish();
                    } else {
                        Intent intent = new Intent(GuideActivity.this, Login.class);
                        GuideActivity.this.startActivity(intent);
                        GuideActivity.this.finish();
                    }
                } else {
                    GuideActivity.this.finish();
                }
            }
        });
    }
}
