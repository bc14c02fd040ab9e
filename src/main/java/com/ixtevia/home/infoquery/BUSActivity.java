/*
 * Shows ultrasound records in three swipeable tabs. Each tab is backed by a FragmentBUS created
 * with its tab index as the record type. initData builds a date picker preset to the last 30 days,
 * creates the fragments, connects them to the ViewPager and labels the tabs. Picking a range in
 * the picker pushes it to every fragment, and each fragment then queries again. The adapter and
 * the date listener share the fragment list, so both must hold the same fragment instances.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.PbSelectDate;
import com.ixtevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BUSActivity extends BaseTitleActivity{
    private PbSelectDate pbSelectDate;
    private String[] titles = {"监测B超", "妊娠B超","初诊B超"};
    private TabLayout mTabLayout;
    private ViewPager viewpager;
    private List<FragmentBUS> fragmentBUSES;

    public static void startActivity(Activity context){
        Intent intent=new Intent(context,BUSActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_b_us;
    }

    @Override
    public void initView() {
        setTitle("B超查询");
        updateSuccessView();
        setShowRight1(true);
        setResourceRight1(R.drawable.iv_search_date);
        setResourceRight1Size(20,20);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every fragment alive, so each one can still take a
        // new date range while it is off-screen.
        viewpager.setOffscreenPageLimit(3);
    }

    @Override
    public void initData() {
        pbSelectDate = new PbSelectDate(this);
        pbSelectDate.setDay(30);
        String sdate=StringUtils.getDateBefore(30,"yyyy-MM-dd");
        String edate=StringUtils.getCurrentDate();
        pbSelectDate.setDate(sdate,edate);
        fragmentBUSES=new ArrayList<>();
        // Must run before the adapter is created, because getCount and getItem read fragmentBUSES.
        addTab();
        MyViewPager myViewPager = new MyViewPager(getSupportFragmentManager());
        viewpager.setAdapter(myViewPager);
        mTabLayout.setupWithViewPager(viewpager);
        // setupWithViewPager rebuilds the tabs from the adapter. The adapter supplies no page
        // titles, so the labels have to be set after this call.
        setTab();
    }

    @Override
    public void setListener() {
        setonPbSelectDateListener();
    }

    @Override
    public void action_Right1(View view) {
        super.action_Right1(view);
        pbSelectDate.showPopupWindow(view);
    }
    private void addTab() {
        //添加tab选项卡
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab());
            // The index becomes the type, so the fragments get the types "0", "1" and "2" in the
            // same order as titles.
            fragmentBUSES.add(FragmentBUS.newInstance(String.valueOf(i)));
        }
    }
    private void setTab() {

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }
    }
    private void setonPbSelectDateListener(){
        pbSelectDate.setonPbSelectDateListener(new PbSelectDate.onPbSelectDateListener() {
            @Override
            public void pbSelectDateListener(String sdate, String edate) {
                for (int i=0;i<fragmentBUSES.size();i++){
                    fragmentBUSES.get(i).setDate(sdate,edate);
                }
            }
        });
    }

    private class MyViewPager extends FragmentPagerAdapter {

        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentBUSES.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentBUS fragment = (FragmentBUS) super.instantiateItem(container, position);
            // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds
            // instead of the one from getItem, for example after the activity is recreated.
            // Storing it back makes the date listener reach the fragment that is actually
            // attached.
            fragmentBUSES.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentBUSES.size();
        }
    }
}
