/*
 * Feeds an expandable list of set meals: each SubSetMeal is a group row with its flag text, its
 * price and an add button, and its dishes are child rows with a name and a photo loaded by
 * Universal Image Loader. Group and child rows each keep their own holder type in the view tag for
 * reuse. Taps on a group's add button are forwarded, with that meal and the tapped view, to the
 * single onAddCanChe listener set through setonAddCanChe. If no listener is set, taps do nothing.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.Dishe;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 套餐列表适配器
 */
public class SetMealAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<SubSetMeal> subSetMeals;
	
	public SetMealAdapter(Context context, List<SubSetMeal> subSetMeals) {
		this.context = context;
		this.subSetMeals = subSetMeals;
	}

	@Override
	public int getGroupCount() {
		return subSetMeals == null ? 0 : subSetMeals.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// subSetMeals is read without a null check here, because the list only asks for children
		// of groups counted by getGroupCount; a null dish list gives zero children.
		return subSetMeals.get(groupPosition).getDishes() == null ? 0
				: subSetMeals.get(groupPosition).getDishes().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// All ids are 0 in this adapter, so they are reported as not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		ViewHolderGroup viewHolderGroup = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_bookdinner_setmeal_item1, null);
			viewHolderGroup = new ViewHolderGroup();
			viewHolderGroup.tv_blsflag = (TextView) convertView
					.findViewById(R.id.tv_blsflag);
			viewHolderGroup.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolderGroup.iv_add = (ImageView) convertView
					.findViewById(R.id.iv_add);
			convertView.setTag(viewHolderGroup);
		} else {
			viewHolderGroup = (ViewHolderGroup) convertView.getTag();
		}
		
		SubSetMeal setMeal = subSetMeals.get(groupPosition);
		viewHolderGroup.tv_blsflag.setText(setMeal.getBlsFlag());
		viewHolderGroup.tv_price.setText(setMeal.getPrice());
		// A new click listener is attached each time the row is bound, so a recycled row's button
		// refers to the meal now shown, not the one the view was first inflated for.
		iv_add_OnClickListener(viewHolderGroup.iv_add, setMeal);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild viewHolderChild = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_bookdinner_setmeal_item2, null);
			viewHolderChild = new ViewHolderChild();
			viewHolderChild.tv_dishname = (TextView) convertView
					.findViewById(R.id.tv_dishname);
			viewHolderChild.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			convertView.setTag(viewHolderChild);
		} else {
			viewHolderChild = (ViewHolderChild) convertView.getTag();
		}
		
		// The cast expects getDishes to hold Dishe objects; childPosition stays below the count
		// reported by getChildrenCount for this group.
		Dishe dishe = (Dishe) subSetMeals.get(groupPosition).getDishes().get(childPosition);
		viewHolderChild.tv_dishname.setText(dishe.getDishName());
		String yunImgDir = StringUtils.getString(dishe.getDishImage());
		// displayImage loads into the reused ImageView asynchronously, with display settings from
		// ImageLoaderConfig.initDisplayOptions(true).
		ImageLoader.getInstance().displayImage(yunImgDir, viewHolderChild.iv_photo, ImageLoaderConfig.initDisplayOptions(true));
		
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps child rows from being selected through the list.
		return false;
	}

	class ViewHolderGroup {
		public TextView tv_blsflag, tv_price;
		public ImageView iv_add;
	}

	class ViewHolderChild {
		public TextView tv_dishname;
		public ImageView iv_photo;
	}
	
	/**
	 * The ImageView and meal are final so the anonymous listener can still use them after
	 * getGroupView returns.
	 */
	private void iv_add_OnClickListener(final ImageView iv_add ,final SubSetMeal subSetMeal) {
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.addCanChe(subSetMeal,v);
				}
			}
		});
	}
	
	/**
	 * Null until setonAddCanChe is called; it is read at click time, so a listener set after rows
	 * are bound still takes effect.
	 */
	private onAddCanChe listener;
	
	public void setonAddCanChe(SetMealAdapter.onAddCanChe listener) {
		this.listener = listener;
	}
	
	/**
	 * Callback for a group's add button, given the meal of that row and the view that was clicked.
	 */
	public interface onAddCanChe{
		public void addCanChe(SubSetMeal subSetMeal , View view);
	}

}
