/*
 * Lists SheetListData rows, each showing 检验单号, 检验类型 and 检验时间 in mtv_1, mtv_2 and mtv_3. A
 * ViewHolder in the view tag avoids repeated findViewById calls on recycled rows, and
 * setContentList replaces the list and triggers a redraw. getItem returns null and getItemId
 * returns 0, so position is the only handle to a row.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.SheetListData;
import com.ixtevia.offline.main.R;

import java.util.List;

/**
 * 检验单列表适配器
 */

public class SheetListAdapter extends BaseAdapter {
	private Context context;
	private List<SheetListData> sheetListDatas;

	public SheetListAdapter(Context context, List<SheetListData> sheetListDatas) {
		this.context = context;
		this.sheetListDatas = sheetListDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return sheetListDatas == null ? 0 : sheetListDatas.size();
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.queryservice_sheetlist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mtv_1 = (TextView) convertView.findViewById(R.id.mtv_1);
			viewHolder.mtv_2 = (TextView) convertView.findViewById(R.id.mtv_2);
			viewHolder.mtv_3 = (TextView) convertView.findViewById(R.id.mtv_3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// position is below getCount, so get stays in range while the list is unchanged.
		SheetListData sheetListData = sheetListDatas.get(position);
		viewHolder.mtv_1.setText(sheetListData.get检验单号());
		viewHolder.mtv_2.setText(sheetListData.get检验类型());
		viewHolder.mtv_3.setText(sheetListData.get检验时间());

		return convertView;
	}

	class ViewHolder {
		public TextView mtv_1, mtv_2, mtv_3;
	}

	/**
	 * The list reference is kept, not copied, so changes the caller makes to it later show up on
	 * the next redraw.
	 */
	public void setContentList(List<SheetListData> sheetListDatas) {
		this.sheetListDatas = sheetListDatas;
		notifyDataSetChanged();
	}
}
