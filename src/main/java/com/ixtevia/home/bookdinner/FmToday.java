/*
 * Hosts four meal-selection pages in a bounce-back ViewPager, below a text tab indicator and a row
 * of four image tags. init builds the views, then the pages and adapter, then the listeners, and
 * each step reads fields set by the step before it. Taps on a tab title or an image tag only move
 * the pager. Page changes then flow back to set the indicator's scroll position, its selected tab
 * and the tag images, which keeps all three controls on the same page index.
 */
package com.ixtevia.home.bookdinner;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseFragment;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.BounceBackViewPager;
import com.ixtevia.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class FmToday extends BaseFragment implements View.OnClickListener {
    private SimpleViewPagerIndicator mPagerIndicator;
    private BounceBackViewPager viewpager;
    private List<Fragment> listFragments;
    private FmBookDinnerSelect1 fragment1;
    private FmBookDinnerSelect2 fragment2;
    private FmBookDinnerSelect3 fragment3;
    private FmBookDinnerSelect4 fragment4;
    private ImageView mivtag1,mivtag2,mivtag3,mivtag4;
    /**
     * Titles by page index: index i labels the fragment added i-th in initData, and the same index
     * is used by image tag i+1 in onClick.
     */
    private String[] TagTitle = new String[]{
            "推荐",
            "其他套餐",
            "家属餐",
            "私人订制"
    };

    @Override
    public int getMainLayout() {
        return R.layout.home_bookdinnerselect;
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mPagerIndicator = (SimpleViewPagerIndicator) getViewById(R.id.mPagerIndicator);
        mPagerIndicator.setTitles(TagTitle);
        viewpager = (BounceBackViewPager) getViewById(R.id.viewpager);
        mivtag1 = (ImageView) getViewById(R.id.mivtag1);
        mivtag2 = (ImageView) getViewById(R.id.mivtag2);
        mivtag3 = (ImageView) getViewById(R.id.mivtag3);
        mivtag4 = (ImageView) getViewById(R.id.mivtag4);
    }

    private void initData() {
        listFragments = new ArrayList<Fragment>();

        // The fragment fields are kept alongside listFragments, but the adapter reads only the
        // list, so the add order decides each page's position.
        fragment1 = new FmBookDinnerSelect1();
        listFragments.add(fragment1);
        fragment2 = new FmBookDinnerSelect2();
        listFragments.add(fragment2);
        fragment3 = new FmBookDinnerSelect3();
        listFragments.add(fragment3);
        fragment4 = new FmBookDinnerSelect4();
        listFragments.add(fragment4);

        // Uses the child FragmentManager because the pages are nested inside this fragment, not
        // attached directly to the activity.
        MyviewPager myviewPager = new MyviewPager(getChildFragmentManager());
        viewpager.setAdapter(myviewPager);
        // With four pages, no page is more than three away from another, so a limit of 4 keeps
        // every page alive once it has been created.
        viewpager.setOffscreenPageLimit(4);
    }
    private class MyviewPager extends FragmentPagerAdapter {

        public MyviewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from listFragments; the adapter never creates pages
            // itself.
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }
    }
    private void initListener() {
        mivtag1.setOnClickListener(this);
        mivtag2.setOnClickListener(this);
        mivtag3.setOnClickListener(this);
        mivtag4.setOnClickListener(this);
        viewpager_onpageListener();
        setonTabOnclickListener();
    }

    @Override
    public void onClick(View view) {
        // Maps each image tag to a fixed page index; when the page actually changes,
        // setCurrentItem triggers onPageSelected, which updates the indicator and the images.
        switch(view.getId()){
            case R.id.mivtag1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.mivtag2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.mivtag3:
                viewpager.setCurrentItem(2);
                break;
            case R.id.mivtag4:
                viewpager.setCurrentItem(3);
                break;
        }
    }

    private void setonTabOnclickListener() {
        mPagerIndicator.setonTabOnclickListener(new SimpleViewPagerIndicator.onTabOnclickListener() {
            @Override
            public void TabOnclickListener(int position) {
                // The indicator reports the tapped title's index, which is used directly as the
                // page index.
                viewpager.setCurrentItem(position);
            }
        });
    }

    private void viewpager_onpageListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional offset so the indicator can follow a drag between two
                // pages.
                mPagerIndicator.setTagScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mPagerIndicator.setTagStatus(position);
                // Swaps the tag images only on a settled selection, not during scrolling.
                settagImage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Highlights one tag by giving it its click drawable and the other three their normal
     * drawables, e.g. position 2 sets only mivtag3 to a click image. Positions outside 0 to 3
     * change nothing, and no image is set here until onPageSelected first fires.
     */
    private void settagImage(int position) {
        if(position == 0){
            mivtag1.setImageResource(R.drawable.icon_tuijiancan_click);
            mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
            mivtag3.setImageResource(R.drawable.icon_other_can_normal);
            mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);
        }else if(position == 1){
            mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
            mivtag2.setImageResource(R.drawable.icon_dingzhican_click);
            mivtag3.setImageResource(R.drawable.icon_other_can_normal);
            mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);
        }else if(position == 2){
            mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
            mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
            mivtag3.setImageResource(R.drawable.icon_other_can_click);
            mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);
        }else if(position == 3){
            mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
            mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
            mivtag3.setImageResource(R.drawable.icon_other_can_normal);
            mivtag4.setImageResource(R.drawable.icon_jiashucan_click);
        }
    }
}
