/*
 * Right column of the same test sheet detail: each SheetLisInfo row shows its result, unit,
 * reference range and abnormal flag in tv_1 to tv_4. All four texts share one colour picked from
 * the flag: red when it contains 偏高, topcolor when it contains 偏低, and tvc6 otherwise. These are
 * the same tests in the same order as the left-side adapter, so when both are given the same list
 * their rows are coloured alike. The ViewHolder keeps the four TextViews and ll_layout in the view
 * tag for reuse, and setContentList swaps the list and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.SheetLisInfo;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * 检验单详情适配器（右侧）
 */

public class SheetListDetailRightAdapter extends BaseAdapter {
	private Context context;
	private List<SheetLisInfo> sheetLisInfos;

	public SheetListDetailRightAdapter(Context context,
			List<SheetLisInfo> sheetLisInfos) {
		this.context = context;
		this.sheetLisInfos = sheetLisInfos;
	}

	@Override
	public int getCount() {
		return sheetLisInfos == null ? 0 : sheetLisInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.queryservice_sheetlistdetailright_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			viewHolder.ll_layout = (LinearLayout) convertView
					.findViewById(R.id.ll_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each field goes through StringUtils.getString before it is shown.
		SheetLisInfo sheetLisInfo = sheetLisInfos.get(position);
		viewHolder.tv_1.setText(StringUtils
				.getString(sheetLisInfo.get检验结果()));
		viewHolder.tv_2.setText(StringUtils.getString(sheetLisInfo.get单位()));
		viewHolder.tv_3.setText(StringUtils.getString(sheetLisInfo.get参考范围()));
		viewHolder.tv_4.setText(StringUtils.getString(sheetLisInfo
				.get结果异常标志()));
		// The flag is read again for the colour test. Because all four views get a colour in every
		// branch, recycled rows never carry over the previous row's colouring. 偏高 is tested first,
		// so it wins if a flag contains both words.
		String str = StringUtils.getString(sheetLisInfo.get结果异常标志());
		if (str.contains("偏高")) {
			viewHolder.tv_1.setTextColor(context.getResources().getColor(
					R.color.red));
			viewHolder.tv_2.setTextColor(context.getResources().getColor(
					R.color.red));
			viewHolder.tv_3.setTextColor(context.getResources().getColor(
					R.color.red));
			viewHolder.tv_4.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (str.contains("偏低")) {
			viewHolder.tv_1.setTextColor(context.getResources().getColor(
					R.color.topcolor));
			viewHolder.tv_2.setTextColor(context.getResources().getColor(
					R.color.topcolor));
			viewHolder.tv_3.setTextColor(context.getResources().getColor(
					R.color.topcolor));
			viewHolder.tv_4.setTextColor(context.getResources().getColor(
					R.color.topcolor));
		} else {
			viewHolder.tv_1.setTextColor(context.getResources().getColor(
					R.color.tvc6));
			viewHolder.tv_2.setTextColor(context.getResources().getColor(
					R.color.tvc6));
			viewHolder.tv_3.setTextColor(context.getResources().getColor(
					R.color.tvc6));
			viewHolder.tv_4.setTextColor(context.getResources().getColor(
					R.color.tvc6));
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView tv_1, tv_2, tv_3, tv_4;
		public LinearLayout ll_layout;
	}

	/**
	 * Keeps the given list reference and asks the list to rebind every visible row.
	 */
	public void setContentList(List<SheetLisInfo> sheetLisInfos) {
		this.sheetLisInfos = sheetLisInfos;
		notifyDataSetChanged();
	}
}
