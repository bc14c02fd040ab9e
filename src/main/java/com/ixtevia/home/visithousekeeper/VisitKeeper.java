/*
 * Shows a two-page swipeable screen with two tab labels above it. The labels and the pages stay in
 * step in both directions. onCreate finds the views, then builds the fragment list and adapter,
 * then attaches listeners. A tap on a label calls setPagerStatus and then moves the pager. A swipe
 * reaches setPagerStatus through onPageSelected. Page 0 holds FragmentVisitWomen and page 1 holds
 * FragmentVisitMen, matching tv_women and tv_men.
 */
package com.ixtevia.home.visithousekeeper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.BounceBackViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 探访管家
 *
 */
public class VisitKeeper extends BaseActivity implements View.OnClickListener {

    private TextView m_back;
    private TextView tv_women;
    private TextView tv_men;
    private BounceBackViewPager viewpager;
    //碎片集合
    private List<Fragment> listFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order is required: initData needs viewpager, which initView looks up, and
        // setListener needs all four views.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        m_back = (TextView) getViewById(R.id.m_back);
        tv_women = (TextView) getViewById(R.id.tv_women);
        tv_men = (TextView) getViewById(R.id.tv_men);
        viewpager = (BounceBackViewPager) getViewById(R.id.viewpager);
    }

    private void initData() {
        // A fragment's index in this list is its page position, which the adapter and
        // setPagerStatus both rely on.
        listFragments = new ArrayList<>();
        FragmentVisitWomen fragmentVisitWomen = new FragmentVisitWomen();
        FragmentVisitMen fragmentVisitMen = new FragmentVisitMen();
        listFragments.add(fragmentVisitWomen);
        listFragments.add(fragmentVisitMen);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);

    }

    private void setListener() {
        m_back.setOnClickListener(this);
        tv_women.setOnClickListener(this);
        tv_men.setOnClickListener(this);
        // Swiping goes through this listener, so the tab highlight follows the page even when no
        // label is tapped.
        viewpager_onpagerListener();
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_visitkeeper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back:
                finish();
                break;
            case R.id.tv_men:
                // Highlights the label first and then moves the pager. When the page changes,
                // onPageSelected calls setPagerStatus again with the same position, which repaints
                // the same state.
                setPagerStatus(1);
                viewpager.setCurrentItem(1);
                break;

            case R.id.tv_women:
                setPagerStatus(0);
                viewpager.setCurrentItem(0);
                break;
        }
    }


    /**
     * 监听viewpager
     */
    private void viewpager_onpagerListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int postionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label highlight in step with swipes, and with setCurrentItem calls
                // made from onClick.
                setPagerStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Gives the label for the selected position the "click" background and the topcolor text, and
     * gives the other label the "normal" background and white text. Positions other than 0 and 1
     * change nothing.
     */
    private void setPagerStatus(int position) {
        if (position == 0) {
            tv_women.setBackgroundResource(R.drawable.accountlist_topleft_back_click);
            tv_women.setTextColor(getResources().getColor(R.color.topcolor));
            tv_men.setBackgroundResource(R.drawable.accountlist_topright_back_normal);
            // 0xffffffff is an ARGB int: alpha 0xff means fully opaque, so the text is white.
            tv_men.setTextColor(0xffffffff);
        } else if (position == 1) {
            tv_women.setBackgroundResource(R.drawable.accountlist_topleft_back_normal);
            tv_women.setTextColor(0xffffffff);
            tv_men.setBackgroundResource(R.drawable.accountlist_topright_back_click);
            tv_men.setTextColor(getResources().getColor(R.color.topcolor));
        }
    }

    /**
     * Serves the prebuilt fragments from listFragments. FragmentPagerAdapter calls getItem only
     * when the FragmentManager has no fragment yet for that position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            // This count is fixed at 2 to match the two entries added in initData. If the list
            // changes, this value must change with it, or get(position) can go out of range.
            return 2;
        }
    }

}
