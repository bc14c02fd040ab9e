/*
 * Builds one quiz row per QuestionData: the stem as a title and a FlowRadioGroup with one
 * RadioButton per answer, each button's id being that answer's id parsed as an int. A
 * checked-change listener maps the checked id back to its answer and stores
 * "answerId,questionType" in the static map under the row position. getView reads the map back to
 * choose which button starts checked, so a rebuilt row shows the earlier choice.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtevia.entity.QuestionData;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.FlowRadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionData> questionDataList;
    /**
     * Shared by every instance and cleared when a quiz's adapter is made. Maps list position to
     * "answerId,questionType" and is written only when a selection changes in a row's group.
     */
    public static final Map<Integer, String> map = new HashMap();
    public QuestionAdapter(Context context, List<QuestionData> questionDataList) {
        this.context=context;
        this.questionDataList=questionDataList;
        map.clear();
    }

    @Override
    public int getCount() {
        return questionDataList == null ? 0 : questionDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new holder and inflates a new row on every call, ignoring convertView, so the
        // radio group always starts empty before this position's answers are added.
        ViewHolder holder = new ViewHolder();
        convertView = View.inflate(context, R.layout.question_list_item, null);
        holder.radioGroup = (FlowRadioGroup)convertView. findViewById(R.id.radiogroup1);
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        QuestionData questionData = questionDataList.get(position);
        holder.tvTitle.setText(questionData.getStem());
        List<QuestionData.AnswersDTO> list = questionData.getAnswers();
        for (int i = 0; i < list.size(); i++) {
            final QuestionData.AnswersDTO answersDTO = list.get(i);
            RadioButton rb = new RadioButton(context);
            int length=answersDTO.getValue().length()*5+25;
            length=length <= 140 ? length : length;
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            //设置RadioButton之间的间隔
            params.setMargins(dip2px(1), dip2px(1), dip2px(1), dip2px(1));
            // Integer.parseInt throws NumberFormatException if an answer id is not a decimal
            // integer.
            rb.setId(Integer.parseInt(answersDTO.getId()));
            // The stored answer starts checked; with none stored, the first answer does.
            String saved = map.get(position);
            rb.setChecked(saved == null ? i == 0 : saved.equals(answersDTO.getAnswerId() + "," + answersDTO.getQuestionType()));
            rb.setPadding(dip2px(1), dip2px(1), dip2px(1), dip2px(1));
            rb.setTextSize(sp2px(4));
            rb.setText(answersDTO.getValue());
            // Set again on each pass of the loop; every pass installs the same logic, so the last
            // one set is the one that runs.
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    List<QuestionData.AnswersDTO> list1=questionData.getAnswers();
                    for (int j=0;j<list1.size();j++){
                        QuestionData.AnswersDTO answersDTO=list1.get(j);
                        // Ids are compared as strings, so an answer matches only when its id reads
                        // as parseInt would print it: "12" gives button id 12 and matches, while
                        // "012" also gives 12 but does not.
                        if(answersDTO.getId().equals("" + checkedId)){
                            // Answer id "5" with question type "1" is stored as "5,1", the same
                            // form the checked-state test builds.
                            map.put(position, answersDTO.getAnswerId()+","+answersDTO.getQuestionType());
                        }
                    }
                }
            });
            holder.radioGroup.addView(rb, params);
            convertView.setTag(holder);
        }
        return convertView;
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 1dp gives 1.5 +
     * 0.5 = 2px.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the pixel size of i sp, using the display's font-scaled density.
     */
    private float sp2px(int i){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, i, context.getResources().getDisplayMetrics());
    }
    class ViewHolder {
        public FlowRadioGroup radioGroup;        public TextView tvTitle;
    }
}
