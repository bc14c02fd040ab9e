/*
 * Menu screen for the smart service section with three tappable rows; only a tap on rl1 starts an
 * activity, GuideViewActivity.
 */
package com.ixtevia.home.intelligentservice;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;

public class IntelligentService extends BaseTitleActivity implements View.OnClickListener,HttpResult {

    private RelativeLayout rl1,rl2,rl3;
    @Override
    public int getMainLayout() {
        return R.layout.home_intelligentservice;
    }

    @Override
    public void initView() {
        setTitle("智能服务");
        updateSuccessView();
        rl1 = (RelativeLayout) getViewById(R.id.rl1);
        rl2 = (RelativeLayout) getViewById(R.id.rl2);
        rl3 = (RelativeLayout) getViewById(R.id.rl3);

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only rl1 has a case here; clicks on rl2 and rl3 reach this switch and match nothing.
        switch (v.getId()){
            case R.id.rl1:
                startActivity(new Intent(this,GuideViewActivity.class));
                break;
        }
    }

    /**
     * The HttpResult callbacks are empty, and this screen issues no request.
     */
    @Override
    public void Resule(String result, int funId) {

    }

    @Override
    public void dataComplete(int funId) {

    }

    @Override
    public void dataSuccess(int funId) {

    }

    @Override
    public void dataError(int funId) {

    }


}
