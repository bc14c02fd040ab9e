/*
 * Shows question-and-reply entries, one row per CommunicationsData: the question, the date it was
 * asked, and either the reply or a no-reply notice. getView inflates each row once, caches its
 * four TextViews in a ViewHolder on the view tag, and rebinds them from the entry at that
 * position. setContentList swaps the list and triggers a redraw. getCount treats a null list as
 * empty.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.CommunicationsData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class QuanziAdapter extends BaseAdapter{
	
	private Context context;
	private List<CommunicationsData> communicationsDatas;
	public QuanziAdapter(Context context,List<CommunicationsData> communicationsDatas){
		this.context=context;
		this.communicationsDatas=communicationsDatas;
	}

	@Override
	public int getCount() {
		return communicationsDatas==null?0:communicationsDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, while getItem returns null.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			convertView=View.inflate(context, R.layout.quanziadapter_item, null);
			holder=new ViewHolder();
			holder.tv_questiontime=(TextView) convertView.findViewById(R.id.tv_questiontime);
			holder.tv_question=(TextView) convertView.findViewById(R.id.tv_question);
			holder.tv_reply_title=(TextView) convertView.findViewById(R.id.tv_reply_title);
			holder.tv_reply=(TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		CommunicationsData data=communicationsDatas.get(position);
		holder.tv_question.setText(data.getPatientquestion());
		// The question time is parsed as yyyy-MM-dd'T'HH:mm:ss and shown as a date only.
		String date2 = StringUtils.convertDate(data.getQuestiontime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd");
		holder.tv_questiontime.setText(date2);
		// An empty or null reply shows the "尚未回复" title and clears the reply text. Without this, a
		// recycled row could still show the reply from an earlier entry.
		if(TextUtils.isEmpty(data.getDoctorreply()))
		{
			holder.tv_reply_title.setText("尚未回复");
			holder.tv_reply.setText("");
		}
		else
		{
			holder.tv_reply.setText(data.getDoctorreply());
			holder.tv_reply_title.setText("医生回复：");
		}
		return convertView;
	}
	
	public void setContentList(List<CommunicationsData> communicationsDatas)
	{
		this.communicationsDatas=communicationsDatas;
		notifyDataSetChanged();
	}
	
	
	public class ViewHolder
	{
		public TextView tv_questiontime,tv_question,tv_reply_title,tv_reply;
	}

}
