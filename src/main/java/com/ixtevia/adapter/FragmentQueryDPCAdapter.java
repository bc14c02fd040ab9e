/*
 * Feeds an ExpandableListView groups of FragmentQueryDPCData, each headed by a title row, with one
 * child row per QueryDPCData entry. A child row shows a photo loaded through Universal Image
 * Loader, a doctor name, a member count and a note, with fixed text used when the note is empty.
 * Rows reuse recycled views through holders stored in the view tag, children are clickable, and
 * setContentList swaps the list and triggers a redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.FragmentQueryDPCData;
import com.ixtevia.entity.QueryDPCData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentQueryDPCAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<FragmentQueryDPCData> fragmentQueryDPCDatas;

    public FragmentQueryDPCAdapter(Context context,List<FragmentQueryDPCData> fragmentQueryDPCDatas){
        this.context=context;
        this.fragmentQueryDPCDatas=fragmentQueryDPCDatas;
    }

    @Override
    public int getGroupCount() {
        // The group list must be non-null here; only the per-group child lists are checked for
        // null.
        return fragmentQueryDPCDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QueryDPCData> queryDPCDatas=fragmentQueryDPCDatas.get(groupPosition).getQueryDPCDatas();
        // A group whose child list is null counts as having no children, so it can still be shown
        // and expanded safely.
        return queryDPCDatas==null?0:queryDPCDatas.size();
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView==null){
            // The title layout is inflated only when no recycled view is given; otherwise the
            // cached holder is taken from the tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.querydpc_title_item,null);
            groupViewHolder=new GroupViewHolder();
            groupViewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder=(GroupViewHolder)convertView.getTag();
        }
        groupViewHolder.tv_title.setText(fragmentQueryDPCDatas.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.querydpc_item,null);
            childViewHolder=new ChildViewHolder();
            childViewHolder.iv_photo=(ImageView)convertView.findViewById(R.id.iv_photo);
            childViewHolder.tv_doctorname=(TextView)convertView.findViewById(R.id.tv_doctorname);
            childViewHolder.tv_membercount=(TextView)convertView.findViewById(R.id.tv_membercount);
            childViewHolder.tv_notemessage=(TextView)convertView.findViewById(R.id.tv_notemessage);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder=(ChildViewHolder)convertView.getTag();
        }
        // Indexes straight into the group's child list, which getChildrenCount sized, so
        // childPosition is within range whenever the list is unchanged.
        QueryDPCData queryDPCData=fragmentQueryDPCDatas.get(groupPosition).getQueryDPCDatas().get(childPosition);
        String doctorPhoto=StringUtils.getString(queryDPCData.getDoctorPhoto());
        // The photo path goes through StringUtils.getString first, and the placeholder drawable is
        // passed in the display options.
        ImageLoader.getInstance().displayImage(doctorPhoto,childViewHolder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true,R.drawable.icon_placeholder));
        childViewHolder.tv_doctorname.setText(queryDPCData.getDoctorName());
        String noteMessage=StringUtils.getString(queryDPCData.getNoteMessage());
        // TextUtils.isEmpty treats both null and a zero-length string as empty, and either case
        // shows a fixed Chinese placeholder in place of the note.
        if (TextUtils.isEmpty(noteMessage)){
            childViewHolder.tv_notemessage.setText("暂无公告");
        }else{
            childViewHolder.tv_notemessage.setText(noteMessage);
        }
        // The member count is converted to text by StringUtils.getString, since setText with an
        // int would be read as a resource id.
        childViewHolder.tv_membercount.setText(StringUtils.getString(queryDPCData.getMemberCount()));
        return convertView;
    }

    class GroupViewHolder{
        public TextView tv_title;
    }

    class ChildViewHolder{
        public ImageView iv_photo;
        public TextView tv_doctorname;
        public TextView tv_membercount;
        public TextView tv_notemessage;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child click listeners on the expandable list receive clicks.
        return true;
    }

    /**
     * Replaces the group list and notifies the view; the new list must not be null, because
     * getGroupCount reads its size.
     */
    public void setContentList(List<FragmentQueryDPCData> fragmentQueryDPCDatas){
        this.fragmentQueryDPCDatas=fragmentQueryDPCDatas;
        notifyDataSetChanged();
    }
}
