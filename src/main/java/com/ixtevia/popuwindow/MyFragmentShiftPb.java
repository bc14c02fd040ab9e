/*
 * A full-screen popup for choosing a hospital and department and then searching. The caller fills
 * the two buttons' labels and ids through setHospitalBtn and setDeptBtn, which keep the ids in
 * fields. Tapping search hands those ids to the registered listener and closes the popup, while
 * tapping the transparent bottom area just closes it. Until set, both ids are empty strings while
 * the buttons show default labels.
 */
package com.ixtevia.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixtevia.offline.main.R;

/**
 * 描述："我的"侧班的选择弹出窗
 */
public class MyFragmentShiftPb extends PopupWindow implements OnClickListener {
	private Button btn_hospital, btn_dept, btn_search;
	// 底部为透明区域
	private View layout_buttom;
	private String companyId = "";
	private String departmentId = "";
	private MyFragmentShiftPbListener listener;

	public MyFragmentShiftPb(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pb_fragmentshift_search, null);
		initView(view);
		initData();
		setListener();
		setContentView(view); // 设置弹窗内容区域
		setWidth(LayoutParams.MATCH_PARENT); // 设置弹窗宽
		setHeight(LayoutParams.MATCH_PARENT); // 设置弹窗高
		setFocusable(true); // 设置弹窗可点击

		// Translucent black backdrop filling the full-screen window behind the content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		setOutsideTouchable(true); // 设置窗体以外可点击
	}

	private void initView(View view) {
		btn_hospital = (Button) view.findViewById(R.id.btn_hospital);
		btn_dept = (Button) view.findViewById(R.id.btn_dept);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		layout_buttom = view.findViewById(R.id.layout_buttom);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		btn_hospital.setText("全部");
		btn_dept.setText("全科");
	}

	private void setListener() {
		btn_hospital.setOnClickListener(this);
		btn_dept.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		layout_buttom.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks on the hospital and department buttons reach no case here, so they do nothing
		// inside the popup itself.
		switch (view.getId()) {
		case R.id.layout_buttom:
			dismiss();
			break;
		case R.id.btn_search:
            if(listener != null){
                listener.onFragmentShiftPbListener(companyId, departmentId);
            }
			dismiss();
		default:
			break;
		}
	}

	/**
	 * Keeps the shown label and the id later sent on search in step; setDeptBtn does the same for
	 * the department.
	 */
	public void setHospitalBtn(String text, String companyId) {
		btn_hospital.setText(text);
		this.companyId = companyId;
	}

	public void setDeptBtn(String text, String departID) {
		btn_dept.setText(text);
		this.departmentId = departID;
	}

	// 显示窗体
	public void showPopupWindow(View address) {
		// Acts as a toggle, so a second call while showing closes it. The x offset is half the
		// anchor's declared layout width: 200 gives 100, and MATCH_PARENT (-1) gives 0.
		if (!this.isShowing()) {
			showAsDropDown(address, address.getLayoutParams().width / 2, 20);
		} else {
			this.dismiss();
		}
	}

	public void setonMyPWSearchListener(MyFragmentShiftPbListener listener) {
		this.listener = listener;
	}

	public interface MyFragmentShiftPbListener {
		public void onFragmentShiftPbListener(String hospitalId,String departId);
	}

}
