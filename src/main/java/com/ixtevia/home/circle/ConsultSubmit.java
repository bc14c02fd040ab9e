/*
 * Collects a consultation question and one of three consultation modes, then submits them with the
 * dpcid from the intent and the stored card code. The three image views act as a single-choice
 * group: each tap sets typecode and redraws all three icons. Submit checks the question first,
 * then the mode, and sends the request only when both are present. Resule handles the reply: on
 * success it flags any open list screens for refresh and closes this one.
 */
package com.ixtevia.home.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;

/**
 * 咨询界面
 */
public class ConsultSubmit extends BaseTitleActivity implements View.OnClickListener,HttpResult{
	private EditText et_question;
	private ImageView iv_checked1,iv_checked2,iv_checked3;
	private TextView tv_xnbs;
	private Button btn_submit;
	
	private String dpcid;
    /**
     * Stays null until a mode icon is tapped; the submit check relies on this to require a choice.
     */
    private String typecode;
	private static final int FUNID=0;
	
	@Override
	public int getMainLayout() {
		return R.layout.circle_consultsubmit;
	}

	@Override
	public void initView() {
		setTitle("我要咨询");
		updateSuccessView();
		et_question = getViewById(R.id.et_question);
		iv_checked1 = getViewById(R.id.iv_checked1);
		iv_checked2 = getViewById(R.id.iv_checked2);
		iv_checked3 = getViewById(R.id.iv_checked3);
		tv_xnbs = getViewById(R.id.tv_xnbs);
		btn_submit = getViewById(R.id.btn_submit);
	}

	@Override
	public void initData() {
		// Must run after initView, because tv_xnbs is looked up there.
		tv_xnbs.setText("");
		dpcid=getIntent().getStringExtra("dpcid");
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
		iv_checked1.setOnClickListener(this);
		iv_checked2.setOnClickListener(this);
		iv_checked3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.btn_submit:
			// An empty question is rejected before the mode is checked, so a missing question is
			// reported even when no mode is chosen either.
			String question=StringUtils.getEditText(et_question);
            if (TextUtils.isEmpty(question)) {
            	 ToastUtil.showToastError("请输入咨询的问题！");
			}else if (TextUtils.isEmpty(typecode)) {
				ToastUtil.showToastError("请选择咨询方式！");
			}else {
				 dPCNewQuestion(question);
			}
			break;
        case R.id.iv_checked1:
        	// Each mode case sets its own code and marks only its own icon as selected, so after
        	// any tap exactly one icon shows as chosen.
        	typecode="1";
        	iv_checked1.setImageResource(R.drawable.select);
			iv_checked2.setImageResource(R.drawable.deselect);
			iv_checked3.setImageResource(R.drawable.deselect);
			break;
        case R.id.iv_checked2:
        	typecode="2";
        	iv_checked1.setImageResource(R.drawable.deselect);
			iv_checked2.setImageResource(R.drawable.select);
			iv_checked3.setImageResource(R.drawable.deselect);
			break;
        case R.id.iv_checked3:
        	typecode="3";
        	iv_checked1.setImageResource(R.drawable.deselect);
			iv_checked2.setImageResource(R.drawable.deselect);
			iv_checked3.setImageResource(R.drawable.select);
			break;

		default:
			break;
		}
	}

	@Override
	public void dataComplete(int requestId) {
		
	}

	@Override
	public void dataSuccess(int requestId) {
		
	}

	@Override
	public void dataError(int requestId) {
		
	}

	@Override
	public void Resule(String str, int requestId) {
        if (JsonUtil.getBoolean(str, "IsSuccess")) {
        	ToastUtil.showToastError("提交成功");
        	// Refresh flags are raised only for list screens that are currently alive, judged by
        	// their static instance fields.
        	if (MyConsultList.intance != null) {
    			MyConsultList.isRefresh = true;
    		}
        	if (DoctorCircle.intance != null) {
        		DoctorCircle.isRefresh = true;
    		}
        	finish();
		}else {
			ToastUtil.showToastError(JsonUtil.getString(str, "Message"));
		}
	}
	
	/**
	 * 提交咨询问题
	 * @param question 咨询的问题
	 */
	private void dPCNewQuestion(String question){
		// The card code is read from shared storage under "Cardcode" with an empty default, and
		// FUNID is passed as the request id.
		HttpRequest.getInstance().dPCNewQuestion(this,dpcid, MyShared.GetString(this, "Cardcode",""),question, typecode, FUNID, this);
	}
}
