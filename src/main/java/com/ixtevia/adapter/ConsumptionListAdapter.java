/*
 * Displays consumption entries, one my_detail_item row per ConsumptionListData. Each row shows the
 * project name, a formatted fee, model, unit, unit price, count and execution time. getView
 * inflates and caches the seven TextViews in a tagged ViewHolder only for new rows. It rebinds
 * every field on each call. setContentList replaces the list and calls notifyDataSetChanged so the
 * widget redraws with the new data.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.ConsumptionListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class ConsumptionListAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<ConsumptionListData> consumptionListDatas;
	
	public ConsumptionListAdapter(Context context,List<ConsumptionListData> consumptionListDatas) {
		super();
		this.context = context;
		this.consumptionListDatas = consumptionListDatas;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows. A non-null one is indexed directly, so positions must
		// stay below its size.
		return consumptionListDatas == null ? 0 : consumptionListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return consumptionListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row pays for inflation and lookups. A recycled row brings its holder back
		// through getTag.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.my_detail_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);//条目名称
			viewHolder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);//项目金额
			viewHolder.tv_projectmodel = (TextView) convertView.findViewById(R.id.tv_projectmodel);//规格
			viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);//单位
			viewHolder.tv_unitprice = (TextView) convertView.findViewById(R.id.tv_unitprice);//单价
			viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//数量
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);//时间
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ConsumptionListData consumptionListData = consumptionListDatas.get(position);
		viewHolder.tv_projectname.setText(consumptionListData.getProjectName());
		// The fee goes through StringUtils.NumberFormat with 2 as its second argument, and not
		// straight into the TextView.
		viewHolder.tv_fee.setText(StringUtils.NumberFormat(consumptionListData.getFee(),2));
		viewHolder.tv_projectmodel.setText(consumptionListData.getProjectModel());
		viewHolder.tv_unit.setText(consumptionListData.getUnit());
		viewHolder.tv_unitprice.setText(consumptionListData.getUnitPrice());
		viewHolder.tv_number.setText(consumptionListData.getNumber());
		// Unlike the other adapters, ExecDatetime is not passed through StringUtils.getString
		// before conversion.
		String oldDatetime = consumptionListData.getExecDatetime();
		// The output pattern "yyyy-MM-dd HH:mm" keeps hours and minutes and drops seconds from the
		// "yyyy-MM-dd'T'HH:mm:ss" input.
		String newDatetime = StringUtils.convertDate(oldDatetime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
		viewHolder.tv_date.setText(newDatetime);
		return convertView;
	}
	
	public void setContentList(List<ConsumptionListData> consumptionListDatas) {
		this.consumptionListDatas = consumptionListDatas;
		// Triggers a fresh getCount and getView pass over the replacement list.
		notifyDataSetChanged();
	}

	class ViewHolder{
		public TextView tv_projectname,tv_fee,tv_projectmodel,tv_unit,tv_unitprice,tv_number,tv_date;
	}
}
