/*
 * Left column of a test sheet detail: each SheetLisInfo row shows its 检验项目名称, coloured by its
 * 结果异常标志 flag. A flag containing 偏高 gives red, one containing 偏低 gives topcolor, and any other
 * value gives tvc6. Rows are recycled through a ViewHolder tag, and setContentList swaps the data
 * and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.entity.SheetLisInfo;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * 检验单详情适配器（左侧）
 */

public class SheetListDetailLeftAdapter extends BaseAdapter {
	private Context context;
	private List<SheetLisInfo> sheetLisInfos;

	public SheetListDetailLeftAdapter(Context context,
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
					R.layout.queryservice_sheetlistdetailleft_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.ll_layout = (RelativeLayout) convertView
					.findViewById(R.id.ll_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SheetLisInfo sheetLisInfo = sheetLisInfos.get(position);
		// The item name goes through StringUtils.getString before display.
		viewHolder.tv_content.setText(StringUtils.getString(sheetLisInfo
				.get检验项目名称()));

		// contains is called directly on the result of StringUtils.getString. The 偏高 test runs
		// first, so a flag holding both words shows red.
		String str = StringUtils.getString(sheetLisInfo.get结果异常标志());
		if (str.contains("偏高")) {
			// A colour is set in every branch, so a recycled row never keeps the colour of the
			// entry it showed before.
			viewHolder.tv_content.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (str.contains("偏低")) {
			viewHolder.tv_content.setTextColor(context.getResources().getColor(
					R.color.topcolor));
		} else {
			viewHolder.tv_content.setTextColor(context.getResources().getColor(
					R.color.tvc6));
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tv_content;
		public RelativeLayout ll_layout;
	}

	/**
	 * Keeps the given list reference and redraws; a null list shows as empty through getCount.
	 */
	public void setContentList(List<SheetLisInfo> sheetLisInfos) {
		this.sheetLisInfos = sheetLisInfos;
		notifyDataSetChanged();
	}
}
