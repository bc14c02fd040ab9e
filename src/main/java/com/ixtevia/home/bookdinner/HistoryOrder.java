/*
 * Activity that shows five order-list fragments in a ViewPager under a tab indicator titled from
 * TagTitle. Tab taps move the pager, and page changes update the indicator, so both stay on the
 * same index. Each tab index shows the fragment added at that index in initData.
 */
package com.ixtevia.home.bookdinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.BounceBackViewPager;
import com.ixtevia.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class HistoryOrder extends BaseTitleActivity {
	private SimpleViewPagerIndicator mPagerIndicator;
	private BounceBackViewPager viewpager;
	private List<Fragment> listFragments;
	private FmPayOrder1 fmPayOrder1;
	private FmPayOrder2 fmPayOrder2;
	private FmPayOrder3 fmPayOrder3;
	private FmPayOrder4 fmPayOrder4;
	private FmPayOrder5 fmPayOrder5;
	/**
	 * Index i labels listFragments entry i, e.g. index 4, the last title, labels FmPayOrder5.
	 */
	private String[] TagTitle = new String[]{
			"已支付","待支付","待退费","已退费","已取消"
	};
	
	@Override
	public void initView() {
		setTitle("我的订单");
		updateSuccessView();
		mPagerIndicator = (SimpleViewPagerIndicator) getViewById(R.id.mPagerIndicator);
		mPagerIndicator.setTitles(TagTitle);
		viewpager = (BounceBackViewPager) getViewById(R.id.viewpager);
	}

	@Override
	public void initData() {
		// Needs initView to have run first, because it sets the adapter on viewpager.
		listFragments = new ArrayList<Fragment>();

		// FmPayOrder2 is added first, so it sits under the first title; the add order, not the
		// class numbering, decides which title each fragment gets.
		fmPayOrder2 = new FmPayOrder2();
		listFragments.add(fmPayOrder2);
		
		fmPayOrder1 = new FmPayOrder1();
		listFragments.add(fmPayOrder1);
		fmPayOrder3 = new FmPayOrder3();
		listFragments.add(fmPayOrder3);
		fmPayOrder4 = new FmPayOrder4();
		listFragments.add(fmPayOrder4);
		fmPayOrder5 = new FmPayOrder5();
		listFragments.add(fmPayOrder5);

		// Uses the activity's support FragmentManager because the pages belong directly to this
		// activity.
		MyviewPager myviewPager = new MyviewPager(getSupportFragmentManager());

		viewpager.setAdapter(myviewPager);
		// With five pages, a limit of 5 keeps every list fragment alive once created, so swiping
		// away does not destroy it.
		viewpager.setOffscreenPageLimit(5);
	}

	@Override
	public void setListener() {
		setonTabOnclickListener();
		viewpager_onpageListener();
	}

	private void setonTabOnclickListener() {
		mPagerIndicator.setonTabOnclickListener(new SimpleViewPagerIndicator.onTabOnclickListener() {
			@Override
			public void TabOnclickListener(int position) {
				viewpager.setCurrentItem(position);
			}
		});
	}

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

	private void viewpager_onpageListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mPagerIndicator.setTagScroll(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				// Only the indicator's selected tab follows the page; this screen has no image
				// tags to swap.
				mPagerIndicator.setTagStatus(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_bookdinner_historyorder;
	}
}
