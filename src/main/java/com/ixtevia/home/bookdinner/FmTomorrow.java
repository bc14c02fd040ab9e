/*
 * Shows four meal-selection pages in a bounce-back ViewPager with a title indicator and four image
 * tags, all kept on one page index. Every tap goes through setCurrentItem, and every page change
 * feeds back into the indicator and the tag images. init requires the host activity to be
 * BookDinnerSelect, then builds the views, the pages and the listeners in that order, since each
 * step reads fields set by the step before it.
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

public class FmTomorrow extends BaseFragment implements View.OnClickListener {
	private SimpleViewPagerIndicator mPagerIndicator;
	private BounceBackViewPager viewpager;
	private List<Fragment> listFragments;
	private BookDinnerSelect mActivity;
	private ImageView mivtag1, mivtag2, mivtag3, mivtag4;
	/**
	 * Index i labels the i-th fragment added in initData and matches image tag i+1.
	 */
	private String[] TagTitle = new String[] { "推荐", "其他套餐", "家属餐", "私人订制" };

	@Override
	public int getMainLayout() {
		return R.layout.home_bookdinnerselect;
	}

	@Override
	public void init() {
		// Throws ClassCastException if this fragment is hosted by any other activity.
		mActivity = (BookDinnerSelect) getActivity();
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
		// Pages are created fresh and held only through listFragments, so the order of these adds
		// must match TagTitle and the indexes used in onClick.
		listFragments.add(new FmBookDinnerSelect1());
		listFragments.add(new FmBookDinnerSelect2());
		listFragments.add(new FmBookDinnerSelect3());
		listFragments.add(new FmBookDinnerSelect4());
		// Uses the child FragmentManager because the pages are nested inside this fragment.
		MyviewPager myviewPager = new MyviewPager(
				getChildFragmentManager());
		viewpager.setAdapter(myviewPager);
		// No page is more than three away from another, so a limit of 4 keeps all four pages alive
		// once created.
		viewpager.setOffscreenPageLimit(4);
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
		// Each image tag jumps to a fixed page; onPageSelected then updates the indicator and the
		// images whenever the page changes.
		switch (view.getId()) {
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
		mPagerIndicator
				.setonTabOnclickListener(new SimpleViewPagerIndicator.onTabOnclickListener() {
					@Override
					public void TabOnclickListener(int position) {
						viewpager.setCurrentItem(position);
					}
				});
	}

	private void viewpager_onpageListener() {
		viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// Lets the indicator follow a drag by the fractional offset between the
						// two pages.
						mPagerIndicator.setTagScroll(position, positionOffset);
					}

					@Override
					public void onPageSelected(int position) {
						mPagerIndicator.setTagStatus(position);
						settagImage(position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	/**
	 * Gives the selected tag its click drawable and the other three their normal drawables; any
	 * position outside 0 to 3 leaves the images unchanged.
	 */
	private void settagImage(int position) {
		if (position == 0) {
			mivtag1.setImageResource(R.drawable.icon_tuijiancan_click);
			mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
			mivtag3.setImageResource(R.drawable.icon_other_can_normal);
			mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);
		} else if (position == 1) {
			mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
			mivtag2.setImageResource(R.drawable.icon_dingzhican_click);
			mivtag3.setImageResource(R.drawable.icon_other_can_normal);
			mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);
		} else if (position == 2) {
			mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
			mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
			mivtag3.setImageResource(R.drawable.icon_other_can_click);
			mivtag4.setImageResource(R.drawable.icon_jiashucan_normal);
		} else if (position == 3) {
			mivtag1.setImageResource(R.drawable.icon_tuijiancan_normal);
			mivtag2.setImageResource(R.drawable.icon_dingzhican_normal);
			mivtag3.setImageResource(R.drawable.icon_other_can_normal);
			mivtag4.setImageResource(R.drawable.icon_jiashucan_click);
		}
	}

}
