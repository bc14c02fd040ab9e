/*
 * Hosts two task lists as swipeable pages under the title "任务中心": FmTaskCenter1 for unfinished
 * tasks and FmTaskCenter2 for finished ones. A SimpleViewPagerIndicator and a BounceBackViewPager
 * are kept in step both ways. A tab click moves the pager, while pager scrolling and page
 * selection update the indicator. The HttpResult callbacks are left empty.
 */
package com.ixtevia.home.taskcenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.BounceBackViewPager;
import com.ixtevia.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class TaskCenter extends BaseTitleActivity implements HttpResult {

    private SimpleViewPagerIndicator mPagerIndicator;
    private BounceBackViewPager viewpager;
    private List<Fragment> listFragments;
    private FmTaskCenter1 fmTaskCenter1;  //未完成
    private FmTaskCenter2 fmTaskCenter2;  //已完成
    /**
     * Tab labels, in the same order as the fragments added to listFragments.
     */
    private String[] TagTitle = {"未完成", "已完成"};

    @Override
    public int getMainLayout() {
        return R.layout.home_taskcenter;
    }

    @Override
    public void initView() {
        setTitle("任务中心");
        updateSuccessView();
        mPagerIndicator = getViewById(R.id.mPagerIndicator);
        mPagerIndicator.setTabTextColor(0xff999999, 0xff333333);
        mPagerIndicator.setIndicatorColor(0xfff76248);
        mPagerIndicator.setTitles(TagTitle);
        viewpager = getViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        listFragments = new ArrayList<>();
        fmTaskCenter1 = new FmTaskCenter1();
        listFragments.add(fmTaskCenter1);
        fmTaskCenter2 = new FmTaskCenter2();
        listFragments.add(fmTaskCenter2);
        MyviewPager myviewPager = new MyviewPager(getSupportFragmentManager());
        viewpager.setAdapter(myviewPager);
        // With a limit of 1 and only two pages, the page next to the one shown is kept, so both
        // fragments stay loaded.
        viewpager.setOffscreenPageLimit(1); //预加载fragment
    }

    @Override
    public void setListener() {
        viewpager_onpageListener();
        setonTabOnclickListener();
    }

    private void setonTabOnclickListener() {
        mPagerIndicator.setonTabOnclickListener(new SimpleViewPagerIndicator.onTabOnclickListener() {
            @Override
            public void TabOnclickListener(int pos) {
                viewpager.setCurrentItem(pos);
            }
        });
    }

    private void viewpager_onpageListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The scroll fraction drives the indicator's position while the user swipes.
                mPagerIndicator.setTagScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Marks the tab of the page that settled as current.
                mPagerIndicator.setTagStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void Resule(String result, int requestCode) {

    }

    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }

    /**
     * Serves the pages straight from listFragments, so the number and order of pages match that
     * list.
     */
    private class MyviewPager extends FragmentPagerAdapter {

        public MyviewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }
    }


}
