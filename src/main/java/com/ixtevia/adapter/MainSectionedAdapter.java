/*
 * Backs a sectioned list of dishes. Each SubSetMealLeftAndRightData is one section: its title
 * fills a header row, and its getSubSetMealRight list supplies the item rows. Item rows show name,
 * introduction and price, plus a photo loaded asynchronously through the shared ImageLoader with
 * food_img_big as the placeholder. Taps go to two optional callbacks, one for the whole row and
 * one for the add icon, each given the section and position; callers register them through the two
 * setters.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.entity.SubSetMealLeftAndRightData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainSectionedAdapter extends SectionedBaseAdapter {

	private Context mContext;
	private List<SubSetMealLeftAndRightData> subSetMealLeftAndRightDatas;
	private onMainSectionedAdapterListener listener;
	private onAddCanCheListener listener2;

	public MainSectionedAdapter(Context context,
			List<SubSetMealLeftAndRightData> subSetMealLeftAndRightDatas) {
		this.mContext = context;
		this.subSetMealLeftAndRightDatas = subSetMealLeftAndRightDatas;
	}

	@Override
	public Object getItem(int section, int position) {
		// Returns the whole section entry; the position argument is not consulted.
		return subSetMealLeftAndRightDatas.get(section);
	}

	@Override
	public long getItemId(int section, int position) {
		// Ids are only the position within the section, so rows in different sections can share an
		// id.
		return position;
	}

	@Override
	public int getSectionCount() {
		return subSetMealLeftAndRightDatas == null ? 0
				: subSetMealLeftAndRightDatas.size();
	}

	@Override
	public int getCountForSection(int section) {
		// A section whose right-hand list is null counts as zero rows rather than failing.
		return subSetMealLeftAndRightDatas.get(section).getSubSetMealRight() == null ? 0
				: subSetMealLeftAndRightDatas.get(section)
						.getSubSetMealRight().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// A recycled row is reused when one is given, but the child views are looked up by id on
		// every call because no holder is cached.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.home_bookdinner_right_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		//菜品名
		TextView tv_dishname = (TextView) layout.findViewById(R.id.tv_dishname);
		//内容
		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		//价格
		TextView tv_price = (TextView) layout
				.findViewById(R.id.tv_price);
		//新增按钮
		ImageView iv_add = (ImageView) layout.findViewById(R.id.iv_add);
		//照片
		ImageView iv_photo = (ImageView) layout.findViewById(R.id.iv_photo);

		SubSetMeal childList = subSetMealLeftAndRightDatas.get(section)
				.getSubSetMealRight().get(position);
		
		tv_dishname.setText(childList.getSubSetMealName()+childList.getBlsFlag());
		tv_content.setText(childList.getSubSetMealIntroduction());
		tv_price.setText(childList.getPrice());
		iv_add.setVisibility(View.VISIBLE);

		String imageUrl = StringUtils.getString(childList.getSubSetMealImage());
		//图像文件
		ImageLoader.getInstance().displayImage(imageUrl, iv_photo,
				ImageLoaderConfig.initDisplayOptions3(true, R.drawable.food_img_big));
		
		// Listeners are attached on every bind, not only on inflation, so a recycled row reports
		// its current section and position rather than the ones it was first built for.
		layout_onitemListener(layout,section,position);
		iv_add_onitemListener(iv_add,section,position);
		return layout;
	}

	private void iv_add_onitemListener(ImageView iv_add, final int section,
			final int position) {
		iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The callback field is read when the click happens, so a listener registered
				// after rows are drawn still receives taps. With none set, the tap does nothing.
				if (listener2 != null)
					listener2.AddCanCheListener(arg0,section,position);
			}
		});
	}

	private void layout_onitemListener(View layout, final int section,
			final int position) {
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listener != null)
					listener.MainSectionedAdapterListener(section,position);
			}
		});
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.home_bookdinner_header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		layout.setClickable(false);
		((TextView) layout.findViewById(R.id.textItem))
				.setText(subSetMealLeftAndRightDatas.get(section).getTitle());
		return layout;
	}

	public void setonMainSectionedAdapterListener(
			onMainSectionedAdapterListener listener) {
		this.listener = listener;
	}

	public void setonAddCanCheListener(onAddCanCheListener listener) {
		this.listener2 = listener;
	}

	/**
	 * Receives taps on a whole dish row.
	 */
	public interface onMainSectionedAdapterListener {
		void MainSectionedAdapterListener(int section, int position);
	}

	/**
	 * Receives taps on a row's add icon; the view passed in is the icon itself.
	 */
	public interface onAddCanCheListener {
		void AddCanCheListener(View view,int section,int posotion);
	}

}
