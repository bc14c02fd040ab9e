/*
 * Asks whether the user already holds a card to bind. Choosing "yes" opens BingCard and "no" opens
 * MyInfoActivity, and this screen stays open under both.
 */
package com.ixtevia.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.RippleView;

/**
 * 是否绑定我的就诊卡
 */
public class HaveMyCardOr extends BaseTitleActivity implements RippleView.onRippleViewClickListener {
    private RippleView rv_have, rv_no;//是、否
    /**
     * Static reference set in initView and cleared in onDestroy.
     */
    public static HaveMyCardOr instance;

    /**
     * Plain launcher that starts this screen with no extras.
     */
    public static void startHaveMyCardOr(Activity activity) {
        Intent intent = new Intent(activity, HaveMyCardOr.class);
        activity.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.wanshanxinxi;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("完善信息");
        // Shows the content view right away, since initData loads nothing.
        updateSuccessView();
        rv_have = getViewById(R.id.rv_have);//是
        rv_no = getViewById(R.id.rv_no);//否
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        rv_have.setonRippleViewClickListener(this);
        rv_no.setonRippleViewClickListener(this);
    }

    @Override
    public void RippleViewClickListener(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rv_have:
                intent = new Intent(HaveMyCardOr.this, BingCard.class);
                startActivity(intent);
                break;
            case R.id.rv_no:
                intent = new Intent(HaveMyCardOr.this, MyInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
