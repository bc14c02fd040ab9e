/*
 * Shows a checkout screen with two tabs that switch between two fragments in the fm_View
 * container, plus a submit button that opens PayOrder. initData puts fmFood1 in with replace and
 * records it as mContent. Each tab click restyles both tab headers, then calls switchContent,
 * which hides the current fragment and adds or shows the target one. Both fragments therefore stay
 * attached once shown and keep their state between switches. initData has to run before any click,
 * because it creates fragmentManager and the fragments.
 */
package com.ixtevia.home.bookdinner;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

public class BalanceAccounts extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout mtag1, mtag2;
    private View v_tag1, v_tag2;
    private TextView mtv_submit;

    private FragmentManager fragmentManager;
    private FmFood1 fmFood1;
    private FmFood2 fmFood2;
    /**
     * The fragment currently visible; switchContent reads it and replaces it.
     */
    private Fragment mContent;

    @Override
    public int getMainLayout() {
        return R.layout.home_bookdinner_balanceaccounts;
    }

    @Override
    public void initView() {
        setTitle("结算");
        updateSuccessView();
        mtag1 = (RelativeLayout) getViewById(R.id.mtag1);
        mtag2 = (RelativeLayout) getViewById(R.id.mtag2);
        v_tag1 = getViewById(R.id.v_tag1);
        v_tag2 = getViewById(R.id.v_tag2);
        mtv_submit = (TextView) getViewById(R.id.mtv_submit);
    }

    @Override
    public void initData() {
        fmFood1 = new FmFood1();
        fmFood2 = new FmFood2();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fm_View, fmFood1).commit();
        mContent = fmFood1;
    }

    @Override
    public void setListener() {
        mtag1.setOnClickListener(this);
        mtag2.setOnClickListener(this);
        mtv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtag1:
                // The selected tab gets the light background and its indicator, and the other tab
                // is reset to white with its indicator gone.
                mtag1.setBackgroundColor(Color.parseColor("#F7FBFE"));
                v_tag1.setVisibility(View.VISIBLE);
                mtag2.setBackgroundColor(Color.parseColor("#ffffff"));
                v_tag2.setVisibility(View.GONE);
                switchContent(mContent, fmFood1);
                break;
            case R.id.mtag2:
                mtag1.setBackgroundColor(Color.parseColor("#ffffff"));
                v_tag1.setVisibility(View.GONE);
                mtag2.setBackgroundColor(Color.parseColor("#F7FBFE"));
                v_tag2.setVisibility(View.VISIBLE);
                switchContent(mContent, fmFood2);
                break;
            case R.id.mtv_submit:
                startActivity(new Intent(BalanceAccounts.this, PayOrder.class));
                break;
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Clicking the tab that is already shown does nothing.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment is added only the first time, and later it is just shown, so it is never
            // added twice to the container.
            if (!to.isAdded()) {
                // 先判断是否被add过
                transaction.hide(from).add(R.id.fm_View, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
}
