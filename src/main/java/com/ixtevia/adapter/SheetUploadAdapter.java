/*
 * Lists uploaded documents with a thumbnail, a reformatted creation time and a readable file size.
 * getView converts the creation date from yyyy-MM-dd'T'HH:mm:ss to yyyy-MM-dd HH:mm, turns the
 * byte count into B, KB, MB or GB with two decimals, and hands the file path to Universal Image
 * Loader. Unlike the other adapters here, getItem returns the real entry and getItemId returns the
 * position.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.SheetUploadData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 上传单据列表适配器
 */

public class SheetUploadAdapter extends BaseAdapter {
	private Context context;
	private List<SheetUploadData> sheetUploadDatas;

	public SheetUploadAdapter(Context context,
			List<SheetUploadData> sheetUploadDatas) {
		this.context = context;
		this.sheetUploadDatas = sheetUploadDatas;
	}

	@Override
	public int getCount() {
		return sheetUploadDatas == null ? 0 : sheetUploadDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null guard as in getCount; this holds only for positions inside a non-null
		// list.
		return sheetUploadDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_sheetupload_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			viewHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tv_size = (TextView) convertView
					.findViewById(R.id.tv_size);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SheetUploadData sheetUploadData = sheetUploadDatas.get(position);
		// A null entry skips binding, so the row keeps the text and image it last held.
		if (sheetUploadData != null) {
			String date = StringUtils.convertDate(
					StringUtils.getString(sheetUploadData.getCreatedate()),
					"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
			viewHolder.tv_date.setText(date);

			// A missing or unparsable size falls back to 0f and so shows as 0.00B.
			float fileSizeF = StringUtils.stringToFloat(StringUtils
					.getString(sheetUploadData.getFilesize()), 0f);
			// Thresholds are powers of 1024, tested from the largest down, so each size lands in
			// exactly one unit. Example: 1536 bytes fails the GB and MB tests, passes the 1024
			// test and prints as 1.50KB. 1024*1024*1024 is 1073741824, which fits in an int.
			if (fileSizeF >= 1024 * 1024 * 1024) {// 1GB以上
				// String.format without a Locale uses the default locale, so the decimal separator
				// can differ between devices.
				String fileSize = String.format("%.2f", fileSizeF
						/ (1024 * 1024 * 1024));
				viewHolder.tv_size.setText(fileSize + "GB");
			} else if (fileSizeF >= 1024 * 1024) {// 1MB以上
				String fileSize = String.format("%.2f", fileSizeF
						/ (1024 * 1024));
				viewHolder.tv_size.setText(fileSize + "MB");
			} else if (fileSizeF >= 1024) {// 1KB以上
				String fileSize = String.format("%.2f", fileSizeF / 1024);
				viewHolder.tv_size.setText(fileSize + "KB");
			} else {// B
				String fileSize = String.format("%.2f", fileSizeF);
				viewHolder.tv_size.setText(fileSize + "B");
			}

			// initDisplayOptions2(true) gives these thumbnails their own display options from
			// ImageLoaderConfig.
			ImageLoader.getInstance().displayImage(sheetUploadData.getFilepath(),
					viewHolder.iv_photo, ImageLoaderConfig.initDisplayOptions2(true));
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_date, tv_size;
	}

	public void setContentList(List<SheetUploadData> sheetUploadDatas) {
		this.sheetUploadDatas = sheetUploadDatas;
		notifyDataSetChanged();
	}
}
