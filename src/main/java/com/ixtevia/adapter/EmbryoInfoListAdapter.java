/*
 * Feeds an ExpandableListView a two-level list in which each EmbryoInfoListData is a group row
 * showing its title and its PaymentListData entries are the child rows. The list is held by
 * reference and replaced through setContentList, which also asks the view to redraw. Group and
 * child rows reuse recycled views through holders stored in each view's tag. How a child row looks
 * depends on the number of groups. With exactly two groups, the first group's children show a
 * one-line summary and the second group's children show the detailed fields. With any other count,
 * every child shows the detailed fields.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.EmbryoInfoListData;
import com.ixtevia.entity.PaymentListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class EmbryoInfoListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Stored by reference and not copied; a null list makes getGroupCount report zero groups.
     */
    private List<EmbryoInfoListData> embryoInfoListDatas;

    public EmbryoInfoListAdapter(Context context,List<EmbryoInfoListData> embryoInfoListDatas){
        this.context=context;
        this.embryoInfoListDatas=embryoInfoListDatas;
    }

    @Override
    public int getGroupCount() {
        return embryoInfoListDatas==null?0:embryoInfoListDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The emptiness check is left to StringUtils.isEmpty; past it, the child count is the size
        // of that group's payment list.
        if (StringUtils.isEmpty(embryoInfoListDatas)){
            return 0;
        }
        return embryoInfoListDatas.get(groupPosition).getPaymentListDatas().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null, so group and child data must be read from the backing list and not through
        // the adapter; the id methods below likewise return 0 for every position.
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The layout is inflated and its title view looked up only when no recycled view is
        // offered; a recycled view already carries its ViewHolder in its tag.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.paymentlist_group_item,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The title is set on every call because a recycled view may still show another group's
        // title.
        viewHolder.tv_title.setText(embryoInfoListDatas.get(groupPosition).getTitle());
        return convertView;
    }

    class ViewHolder{
        public TextView tv_title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.paymentlist_item,null);
            viewHolderChild=new ViewHolderChild();
            viewHolderChild.tv_ChargeWay=(TextView)convertView.findViewById(R.id.tv_ChargeWay);
            viewHolderChild.tv_ChargeMonths=(TextView)convertView.findViewById(R.id.tv_ChargeMonths);
            viewHolderChild.tv_ChargeAmount=(TextView)convertView.findViewById(R.id.tv_ChargeAmount);
            viewHolderChild.tv_EndDate=(TextView)convertView.findViewById(R.id.tv_EndDate);
            viewHolderChild.tv_ChargeTime=(TextView)convertView.findViewById(R.id.tv_ChargeTime);
            viewHolderChild.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            viewHolderChild.layout_1=(LinearLayout)convertView.findViewById(R.id.layout_1);
            viewHolderChild.layout_2=(LinearLayout)convertView.findViewById(R.id.layout_2);
            convertView.setTag(viewHolderChild);
        }else{
            viewHolderChild=(ViewHolderChild)convertView.getTag();
        }

        // Positions index straight into the group's payment list, so that list must hold at least
        // childPosition + 1 entries.
        PaymentListData paymentListData=embryoInfoListDatas.get(groupPosition).getPaymentListDatas().get(childPosition);
        // Both dates are converted from the timestamp pattern to a date-only pattern before the
        // layout branch, so both branches can use them.
        String startDate= StringUtils.convertDate(StringUtils.getString(paymentListData.getStartDate()),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd");
        String endDate=StringUtils.convertDate(StringUtils.getString(paymentListData.getEndDate()),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd");
        // Both layouts get an explicit visibility in every branch because a recycled child view
        // may come from the other mode and would otherwise keep showing the wrong block.
        if (embryoInfoListDatas.size()==2){
            if (groupPosition==0){
                viewHolderChild.layout_1.setVisibility(View.VISIBLE);
                viewHolderChild.layout_2.setVisibility(View.GONE);
                // The summary joins the start date, the end date and the charge month count,
                // linked by fixed Chinese words and ending with a months suffix.
                viewHolderChild.tv_content.setText(startDate+"至"+endDate+"欠费"+paymentListData.getChargeMonthCount()+"个月");
            }else if (groupPosition==1){
                viewHolderChild.layout_1.setVisibility(View.GONE);
                viewHolderChild.layout_2.setVisibility(View.VISIBLE);
                viewHolderChild.tv_ChargeWay.setText(paymentListData.getChargeWay());
                viewHolderChild.tv_ChargeMonths.setText(StringUtils.getString(paymentListData.getChargeMonths())+"个月");
                // The amount is shown with a leading plus sign.
                viewHolderChild.tv_ChargeAmount.setText("+"+StringUtils.getString(paymentListData.getChargeAmount()));
                viewHolderChild.tv_EndDate.setText(endDate);
                // Charge time keeps hours and minutes, unlike the date-only start and end dates.
                String s=StringUtils.convertDate(StringUtils.getString(paymentListData.getChargeTime()),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm");
                viewHolderChild.tv_ChargeTime.setText(s);
            }
        }else{
            // Renders the same detailed fields as the second group does in the two-group case.
            viewHolderChild.layout_1.setVisibility(View.GONE);
            viewHolderChild.layout_2.setVisibility(View.VISIBLE);
            viewHolderChild.tv_ChargeWay.setText(paymentListData.getChargeWay());
            viewHolderChild.tv_ChargeMonths.setText(StringUtils.getString(paymentListData.getChargeMonths())+"个月");
            viewHolderChild.tv_ChargeAmount.setText("+"+StringUtils.getString(paymentListData.getChargeAmount()));
            viewHolderChild.tv_EndDate.setText(endDate);
            String s=StringUtils.convertDate(StringUtils.getString(paymentListData.getChargeTime()),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm");
            viewHolderChild.tv_ChargeTime.setText(s);
        }
        return convertView;
    }

    class ViewHolderChild{
        public TextView tv_ChargeWay;
        public TextView tv_ChargeMonths;
        public TextView tv_ChargeAmount;
        public TextView tv_EndDate;
        public TextView tv_ChargeTime;
        public TextView tv_content;
        public LinearLayout layout_1;
        public LinearLayout layout_2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Swaps in the new list and notifies the view; a null list yields zero groups on the next
     * redraw.
     */
    public void setContentList(List<EmbryoInfoListData> embryoInfoListDatas){
        this.embryoInfoListDatas=embryoInfoListDatas;
        notifyDataSetChanged();
    }
}
