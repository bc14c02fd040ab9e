/*
 * Shows a two-tab pager of doctor lists under a title taken from the patient record in the "data"
 * extra. Two text tags above the pager act as tab buttons: tapping one sets both tags' highlight
 * and moves the pager, and swiping reports the new page back through onPageSelected so the tags
 * follow it. The fragment list is filled in initData and read by the inner adapter, so it must
 * exist before the pager asks for pages.
 */
package com.ixtevia.home.order;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.RegistrationListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.BounceBackViewPager;

import java.util.ArrayList;
import java.util.List;

public class ClinicDoctorList extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Points at the live activity from initView until onDestroy clears it, giving other code a
	 * static handle to this screen.
	 */
	public static ClinicDoctorList instance;
	
	private TextView mtv_tag1, mtv_tag2;
	private BounceBackViewPager viewpager;

	/**
	 * Page 0 is the selected-doctor fragment and page 1 the all-doctor fragment; tag1/tag2 and
	 * positions 0/1 rely on this order.
	 */
	private List<Fragment> listFragments; // Tab页面列表

	@Override
	public void initView() {
		instance = this;
		mtv_tag1 = (TextView) getViewById(R.id.mtv_tag1);
		mtv_tag2 = (TextView) getViewById(R.id.mtv_tag2);
		viewpager = (BounceBackViewPager) getViewById(R.id.viewpager);
	}

	@Override
	public void initData() {
		RegistrationListData patientData = (RegistrationListData) getIntent().getExtras().getSerializable("data");
		if (patientData != null) {
			setTitle(patientData.getFullName());
		}

		updateSuccessView();
		
		listFragments = new ArrayList<>();
		Fragment f1 = new FragmentSelectDoctor();
		Fragment f2 = new FragmentAllDoctor();
		listFragments.add(f1);
		listFragments.add(f2);
		FragmentPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		mtv_tag1.setOnClickListener(this);
		mtv_tag2.setOnClickListener(this);

		viewpager_onpagerListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.m_back:
				finish();
				break;
			case R.id.mtv_tag1:
				// The highlight is set before the page change, and onPageSelected then applies the
				// same state again for the new position.
				setPagerStatus(0);
				viewpager.setCurrentItem(0);
				break;
			case R.id.mtv_tag2:
				setPagerStatus(1);
				viewpager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}
	
	private void viewpager_onpagerListener() {
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setPagerStatus(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/** 设置中间按钮的状态 */
	private void setPagerStatus(int position) {
		// Only positions 0 and 1 change anything: the selected tag gets the "click" drawable and
		// topcolor text, the other gets the "normal" drawable and white text.
		if (position == 0) {
			mtv_tag1.setBackgroundResource(R.drawable.accountlist_topleft_back_click);
			mtv_tag1.setTextColor(getResources().getColor(R.color.topcolor));
			mtv_tag2.setBackgroundResource(R.drawable.accountlist_topright_back_normal);
			mtv_tag2.setTextColor(Color.WHITE);
		} else if (position == 1) {
			mtv_tag1.setBackgroundResource(R.drawable.accountlist_topleft_back_normal);
			mtv_tag1.setTextColor(Color.WHITE);
			mtv_tag2.setBackgroundResource(R.drawable.accountlist_topright_back_click);
			mtv_tag2.setTextColor(getResources().getColor(R.color.topcolor));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Fixed at two, so it must equal the size of listFragments or getItem would index past
			// the list.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return listFragments.get(position);
		}
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.home_order_clinicdoctorlist;
	}
}
