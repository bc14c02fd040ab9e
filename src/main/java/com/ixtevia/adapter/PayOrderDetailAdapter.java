/*
 * Backs an ExpandableListView of an order's sub set meals. Each group is a meal entry showing its
 * meal date, and its children are the dishes in it, with image, name, quantity and price. Group
 * and child views cache their widgets in holder objects on the view tag. An adapter-wide status
 * code, set by setOrderStatus, decides for each child whether a refund control and a refund-result
 * area appear. Tapping the refund control passes the group and child positions to the
 * onRefundListener registered with setonRefundListener, and the caller looks up the item in its
 * own data.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.entity.HistoryOrderSubSetMealData;
import com.ixtevia.entity.HistoryOrderSubSetMealDetailsData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PayOrderDetailAdapter extends BaseExpandableListAdapter
{

	private List<HistoryOrderSubSetMealData> historyOrderSubSetMealDatas;
	private String OrderStatus;
	private Context context;

	public PayOrderDetailAdapter(Context context,
			List<HistoryOrderSubSetMealData> historyOrderSubSetMealDatas)
	{
		this.context = context;
		this.historyOrderSubSetMealDatas = historyOrderSubSetMealDatas;
	}

	@Override
	public int getGroupCount()
	{
		return historyOrderSubSetMealDatas == null ? 0
				: historyOrderSubSetMealDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose details list is null counts as having no children. The groups list itself
		// has to be non-null whenever this is called.
		return historyOrderSubSetMealDatas.get(groupPosition)
				.getHistoryOrderSubSetMealDetailsDatas() == null ? 0
				: historyOrderSubSetMealDatas.get(groupPosition)
						.getHistoryOrderSubSetMealDetailsDatas().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		ViewHolderGroup groupHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_bookdinner_payorder_item2, null);
			groupHolder = new ViewHolderGroup();
			groupHolder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);

			convertView.setTag(groupHolder);
		}
		else
		{
			groupHolder = (ViewHolderGroup) convertView.getTag();
		}
		HistoryOrderSubSetMealData data = historyOrderSubSetMealDatas
				.get(groupPosition);
		// The meal time is parsed as yyyy-MM-dd'T'HH:mm:ss, and only the date part is shown.
		groupHolder.tv_date.setText(StringUtils.convertDate(
				data.getMealTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ViewHolderChild childHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_bookdinner_payorder_item3, null);
			childHolder = new ViewHolderChild();
			childHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			childHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			childHolder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			childHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			childHolder.mtv_refund = (TextView) convertView
					.findViewById(R.id.mtv_refund);
			childHolder.tv_refund_num = (TextView) convertView
					.findViewById(R.id.tv_refund_num);
			
			childHolder.layout_refund = (RelativeLayout) convertView
					.findViewById(R.id.layout_refund);
			childHolder.layout_refundresult = (RelativeLayout) convertView
					.findViewById(R.id.layout_refundresult);

			convertView.setTag(childHolder);
		}
		else
		{
			childHolder = (ViewHolderChild) convertView.getTag();
		}
		HistoryOrderSubSetMealDetailsData data = historyOrderSubSetMealDatas
				.get(groupPosition).getHistoryOrderSubSetMealDetailsDatas()
				.get(childPosition);

		// The sub set meal name and the value from getBlsFlag are joined with a hyphen.
		childHolder.tv_name.setText(data.getSubSetMealName() + "-"
				+ data.getBlsFlag());
		childHolder.tv_price.setText(data.getPrice());
		// Appending "" turns the quantity into text. If the quantity were passed as a number,
		// setText would take it as a string resource id.
		childHolder.tv_count.setText(data.getSubSetMealQuantity() + "");
		String url = StringUtils.getString(data.getSubSetMealImage());
		// The image loads through the shared ImageLoader instance, using display options from
		// ImageLoaderConfig, into the child's photo view.
		ImageLoader.getInstance().displayImage(url,
				childHolder.iv_photo, ImageLoaderConfig.initDisplayOptions(true));

		// The refund row appears only when the status is "1" and the refundable quantity is above
		// zero; a quantity of 2, for example, reads "2份可退". Otherwise it is set to GONE, so it
		// takes no space.
		if ("1".equals(OrderStatus)
				&& data.getRefundableQuantity() > 0)
		{
			childHolder.layout_refund.setVisibility(View.VISIBLE);
			// The click listener is set again on each bind, so a recycled row reports the
			// positions of the item it now shows.
			refund_OnClickListener(childHolder.mtv_refund, groupPosition,
					childPosition);
			childHolder.tv_refund_num.setText(data.getRefundableQuantity()
					+ "份可退");
		}
		else
		{
			childHolder.layout_refund.setVisibility(View.GONE);
		}

		// The refund-result area depends only on the adapter-wide status, so when the status is
		// "5" it shows for every child alike.
		if ("5".equals(OrderStatus))
		{
			childHolder.layout_refundresult.setVisibility(View.VISIBLE);
		}
		else
		{
			childHolder.layout_refundresult.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}

	/**
	 * Callback for the refund control. It receives the group and child positions, not the item
	 * itself.
	 */
	public static interface onRefundListener
	{
		public void RefundListener(int groupPosition, int childPosition);
	}

	private void refund_OnClickListener(View view, final int groupPosition,
			final int childPosition)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no listener registered, taps on the refund control do nothing.
				if (listener != null)
				{
					listener.RefundListener(groupPosition, childPosition);
				}
			}
		});
	}

	class ViewHolderGroup
	{
		public TextView tv_date;
	}

	class ViewHolderChild
	{
		public ImageView iv_photo;
		public TextView tv_name, tv_count, tv_price, mtv_refund,tv_refund_num;
		public RelativeLayout layout_refund, layout_refundresult;
	}

	/**
	 * Only stores the code. Visible children reflect it after their next bind.
	 */
	public void setOrderStatus(String orderStatus)
	{
		this.OrderStatus = orderStatus;
	}

	private onRefundListener listener;

	public void setonRefundListener(onRefundListener listener)
	{
		this.listener = listener;

	}
}
