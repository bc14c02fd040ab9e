/*
 * Shows the food groups supplied by FmFoodAdapter in an expandable list with a footer row. Every
 * group is expanded once at start-up and cannot be collapsed.
 */
package com.ixtevia.home.bookdinner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixtevia.adapter.FmFoodAdapter;
import com.ixtevia.common.BaseFragment;
import com.ixtevia.offline.main.R;

public class FmFood1 extends BaseFragment {
	private Activity mActivity;
	private ExpandableListView mListView;

	private FmFoodAdapter adapter;

	@Override
	public int getMainLayout() {
		return R.layout.home_bookdinner_fmfood;
	}

	@Override
	public void init() {
		mActivity = getActivity();

		initView();
		initData();
		initListener();
	}

	private void initView() {
		mListView = getViewById(R.id.mListView);

		View balanceaccounts_footer = LayoutInflater.from(mActivity).inflate(
				R.layout.home_bookdinner_balanceaccounts_footer, null);
		// The footer is added before setAdapter runs in initData, which older Android ListView
		// versions require.
		mListView.addFooterView(balanceaccounts_footer);
	}

	private void initData() {
		adapter = new FmFoodAdapter(mActivity);
		mListView.setAdapter(adapter);

		expandGroupAll();
	}

	private void initListener() {
		mListView_OnGroupClickListener();
	}

	private void mListView_OnGroupClickListener() {
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {// 点击事件
				// Returning true consumes the group click, so tapping a header never collapses or
				// expands it.
				return true;
			}
		});
	}

	private void expandGroupAll() {
		// Uses the group count at setup time. Groups the adapter gains later are not expanded by
		// this loop.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
	}

}
