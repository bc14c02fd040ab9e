/*
 * Supplies a list in which each SubSetMeal becomes a single text row, labelled with the shared
 * set-meal name followed by the item's getBlsFlag value. A per-item flagArray flag, stored on the
 * SubSetMeal objects themselves, decides each row's background. The constructor sets that flag on
 * the first item, and the holder reads it whenever a row is bound.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class LeftListAdapter extends BaseAdapter {

	private Context context;
	private List<SubSetMeal> subSetMealLeft;
	private String SetMealName;

	public LeftListAdapter(Context context, List<SubSetMeal> subSetMealLeft,
			String SetMealName) {
		this.context = context;
		this.subSetMealLeft = subSetMealLeft;
		this.SetMealName = SetMealName;
		// Sets the flag on the caller's first object so that the first render already shows it
		// flagged. The step is skipped when StringUtils.isEmpty reports the list empty.
		if (!StringUtils.isEmpty(subSetMealLeft))
			subSetMealLeft.get(0).setFlagArray(true);
	}

	@Override
	public int getCount() {
		return subSetMealLeft == null ? 0 : subSetMealLeft.size();
	}

	@Override
	public Object getItem(int arg0) {
		return subSetMealLeft.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Holder holder = null;
		if (arg1 == null) {
			holder = new Holder();
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.home_bookdinner_left_item, null);
			holder.left_list_item = (TextView) arg1
					.findViewById(R.id.left_list_item);
			arg1.setTag(holder);
		} else {
			holder = (Holder) arg1.getTag();
		}
		// Binding goes through the holder, so a recycled row is relabelled and recoloured from its
		// new position every time.
		holder.updataView(arg0);
		return arg1;
	}

	private class Holder {
		private TextView left_list_item;

		public void updataView(int position) {
			SubSetMeal post = subSetMealLeft.get(position);
			left_list_item.setText(SetMealName+post.getBlsFlag());
			// Flagged rows get colour 0, which is fully transparent, so the parent background
			// shows through. All other rows are painted opaque white.
			if (post.isFlagArray()) {
				left_list_item.setBackgroundColor(0);
			} else {
				left_list_item.setBackgroundColor(Color.rgb(255, 255, 255));
			}
		}
	}

}
