/*
 * A full-screen order search popup. Its date range defaults to today through seven days ahead, and
 * its hospital and department labels and ids are filled in by the caller through setHospitalBtn
 * and setDeptBtn. The search button gives both dates and both ids to the listener and then closes
 * the window. Tapping layout_buttom also closes it; this popup has no touch-position check.
 */
package com.ixtevia.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.wheel.lib.WheelUtil;
import com.ixtevia.wheel.lib.WheelUtil.onTimerPickerCallBack;

public class MyFragmentOrderPb extends PopupWindow implements OnClickListener {

	private Button btn_start_date, btn_end_date, btn_hospital, btn_dept, btn_search;
	private Activity context;
	private MyFragmentOrderPbListener listener;

	private View layout_buttom;

	/**
	 * Both ids stay empty until the caller sets them, so a search before any selection sends empty
	 * ids along with the default labels.
	 */
	private String companyId ="";
	private String departmentId = "";

	public MyFragmentOrderPb(Activity context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View mMenuView = inflater.inflate(R.layout.pb_fragmentorder_search, null);
		initView(mMenuView);
		initData();
		setListener();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体的半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.setOutsideTouchable(true);

	}

	private void initView(View mMenuView) {
		btn_start_date = (Button) mMenuView.findViewById(R.id.btn_start_date);
		btn_end_date = (Button) mMenuView.findViewById(R.id.btn_end_date);
		btn_hospital = (Button) mMenuView.findViewById(R.id.btn_hospital);
		btn_dept = (Button) mMenuView.findViewById(R.id.btn_dept);
		btn_search = (Button) mMenuView.findViewById(R.id.btn_search);
		layout_buttom = mMenuView.findViewById(R.id.layout_buttom);
	}

	private void initData() {
		btn_start_date.setText(StringUtils.getCurrentDate("yyyy-MM-dd"));
		// The default end date is seven days after the current date, formatted like the start
		// date.
		btn_end_date.setText(StringUtils.getDateAfter(7, "yyyy-MM-dd"));
		btn_hospital.setText("全部");
		btn_dept.setText("全科");
	}

	private void setListener() {
		btn_start_date.setOnClickListener(this);
		btn_end_date.setOnClickListener(this);
		btn_hospital.setOnClickListener(this);
		btn_dept.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		layout_buttom.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_start_date:
				// The two date buttons are set independently; picking a start date leaves the end
				// date as it was, and the dates go to the listener exactly as shown.
				WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd",
						new onTimerPickerCallBack() {
							@Override
							public void onTimerPickerSelect(String date) {
								btn_start_date.setText(date);
							}
						});
				break;
			case R.id.btn_end_date:
				WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd",
						new onTimerPickerCallBack() {
							@Override
							public void onTimerPickerSelect(String date) {
								btn_end_date.setText(date);
							}
						});
				break;
			case R.id.btn_search:
				if (listener != null) {
					String start_date = StringUtils.getButtonText(btn_start_date);
					String end_date = StringUtils.getButtonText(btn_end_date);
					// Button text is read at search time, so the values sent are whatever the
					// buttons currently display.
					listener.onFragmentOrderPbListener(start_date, end_date, companyId, departmentId);
				}
				// Dismisses even when no listener is set, so the tap always closes the window.
				dismiss();
				break;
			case R.id.layout_buttom:
				dismiss();
				break;
			default:
				break;
		}
	}

	public void setHospitalBtn(String text, String id) {
		btn_hospital.setText(text);
		// The label and the id are stored together, so the id sent by search always matches the
		// last label given here.
		companyId = id;
	}

	public void setDeptBtn(String text, String id) {
		btn_dept.setText(text);
		departmentId = id;
	}

	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			// The x offset is half the anchor's layout width in integer division, and the y offset
			// is a fixed 20 pixels.
			showAsDropDown(parent, parent.getLayoutParams().width / 2, 20);
		} else {
			dismiss();
		}
	}

	public void setonMyPWSearchListener(MyFragmentOrderPbListener listener) {
		this.listener = listener;
	}

	public interface MyFragmentOrderPbListener {
		void onFragmentOrderPbListener(String start_date, String end_date, String companyId, String departmentId);
	}

}
