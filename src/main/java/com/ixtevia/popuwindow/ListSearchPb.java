/*
 * A full-screen popup that collects a date range and a person, either the patient or the spouse,
 * and gives start date, end date and a gender code to a listener once search passes its checks.
 * setData and setCData fill the person picker's entries and set the default gender code. onClick
 * sends the date buttons to wheel date pickers, the person button to a wheel option list, and the
 * search button to validation and then the listener callback. A flags value of 2 lets search run
 * without a person. The window drops down below an anchor view, and on API 24+ its height is
 * recomputed to fit the space below it.
 */
package com.ixtevia.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.wheel.lib.WheelUtil;
import com.ixtevia.wheel.lib.WheelUtil.OnWheelViewItemClick;
import com.ixtevia.wheel.lib.WheelUtil.onTimerPickerCallBack;

public class ListSearchPb extends PopupWindow implements OnClickListener {

	private TextView tv_text1, tv_text2;
	private Button btn_start_date, btn_end_date, btn_search, btn_or;
	private Activity context;
	private PatientInfoData patientInfoData;
	private PatientCoupleInfoData patientCoupleInfoData;
	private String[] array;
	private onListSearchPbPbListener listener;
	/**
	 * Holds a gender code, never the display name; it stays empty until setData runs, and search
	 * refuses an empty value unless flags is 2.
	 */
	private String gender = "";
	private LinearLayout ll_detp;
	public static final int ListSearchPb_DEPT = 100;
	/**
	 * Set by callers through setFlags; the only value the shown code reacts to is 2, which skips
	 * the person check in search.
	 */
	private int flags = 0;

	public ListSearchPb(Activity context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View mMenuView = inflater.inflate(R.layout.pb_list_search, null);

		initView(mMenuView);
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
		this.setBackgroundDrawable(new ColorDrawable(0x60000000));
		this.setOutsideTouchable(true);
		// mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Compares the touch's y with the bottom of the visible panel, so only taps below
				// the panel dismiss the window.
				int height = mMenuView.findViewById(R.id.layout_main).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view itself, including
				// ones above the panel's bottom that do not dismiss.
				return true;
			}
		});

	}

	private void initView(View mMenuView) {
		tv_text1 = (TextView) mMenuView.findViewById(R.id.tv_text1);
		tv_text2 = (TextView) mMenuView.findViewById(R.id.tv_text2);
		btn_start_date = (Button) mMenuView.findViewById(R.id.btn_start_date);
		btn_end_date = (Button) mMenuView.findViewById(R.id.btn_end_date);
		btn_search = (Button) mMenuView.findViewById(R.id.btn_search);
		btn_or = (Button) mMenuView.findViewById(R.id.btn_or);
		ll_detp = (LinearLayout) mMenuView.findViewById(R.id.ll_detp);
	}

	/**
	 * Sets the patient as the picker's first entry, with gender set to the patient's code. A spouse
	 * that setCData gave earlier stays as the second entry.
	 */
	public void setData(PatientInfoData patientInfoData) {
		this.patientInfoData = patientInfoData;
		// Starts with a single entry, so the picker offers only the patient until a spouse with a
		// card code is applied.
		array = new String[1];
		array[0] = patientInfoData.getPatientName();

		btn_or.setText(patientInfoData.getPatientName());
		gender = patientInfoData.getGenderCode();
		// Calling setCData before setData still works, because the spouse stored earlier is
		// re-applied here once the patient exists.
		if (patientCoupleInfoData != null) setCData(patientCoupleInfoData);
	}

	public void setCData(PatientCoupleInfoData patientCoupleInfoData) {
		this.patientCoupleInfoData = patientCoupleInfoData;
		// With an empty spouse card code, the picker keeps whatever setData left. Only a non-empty
		// code adds the spouse as index 1 and resets the selection to the patient, once setData has run.
		if (patientInfoData != null && !StringUtils.isEmptyStr(patientCoupleInfoData.getCardcode())) {
			array = new String[2];
			array[0] = patientInfoData.getPatientName();
			array[1] = patientCoupleInfoData.getPatientName();

			btn_or.setText(patientInfoData.getPatientName());
			gender = patientInfoData.getGenderCode();
		}

	}

	private void setListener() {
		btn_start_date.setOnClickListener(this);
		btn_end_date.setOnClickListener(this);
		btn_or.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_end_date:
				// The wheel opens on the date already shown on the button.
				WheelUtil.setInitialDate(StringUtils.getButtonText(btn_end_date), "yyyy-MM-dd");
				WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd", new onTimerPickerCallBack() {
					@Override
					public void onTimerPickerSelect(String date) {
						btn_end_date.setText(date);
					}
				});
				break;
			case R.id.btn_start_date:
				WheelUtil.setInitialDate(StringUtils.getButtonText(btn_start_date), "yyyy-MM-dd");
				WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd", new onTimerPickerCallBack() {
					@Override
					public void onTimerPickerSelect(String date) {
						btn_start_date.setText(date);
						// Choosing a start date also overwrites the end date with the date 3 * 30
						// = 90 days later, so an end date picked before the start date is lost.
						btn_end_date.setText(StringUtils.getDateAfter(date, 3 * 30, "yyyy-MM-dd"));
					}
				});
				break;
			case R.id.btn_search:
				if (listener != null) {
					String start_date = StringUtils.getButtonText(btn_start_date);
					String end_date = StringUtils.getButtonText(btn_end_date);

					// Checks run in a fixed order (start date, end date, person), and the first
					// failure shows its toast and leaves the window open.
					if (TextUtils.isEmpty(start_date)) {
						ToastUtil.showToastError("请选择起始时间");
						return;
					}

					if (TextUtils.isEmpty(end_date)) {
						ToastUtil.showToastError("请选择结束时间");
						return;
					}

					if (TextUtils.isEmpty(gender) && getFlags() != 2) {
						ToastUtil.showToastError("请选择本人/配偶");
						return;
					}

					// With no listener set, the search tap does nothing and the window stays open.
					listener.ListSearchPbPbListener(start_date, end_date, gender);

					dismiss();
				}
				break;
			case R.id.btn_or:
				WheelUtil.alertBottomWheelOption(context, array, new OnWheelViewItemClick() {
					@Override
					public void onWheelViewItem(int index, Object item) {
						// This local shadows the field and holds the chosen name; it only labels
						// the button, while the field below gets the matching gender code.
						String gender = (String) item;
						btn_or.setText(gender);
						// Index 0 is always the patient; any other index maps to the spouse, which
						// exists only after setCData added a second entry.
						if (index == 0) {
							ListSearchPb.this.gender = ListSearchPb.this.patientInfoData.getGenderCode();
						} else {
							ListSearchPb.this.gender = ListSearchPb.this.patientCoupleInfoData.getGenderCode();
						}
					}
				});
				break;
			default:
				break;
		}
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}

	public void setText(String txt1, String txt2) {
		tv_text1.setText(txt1);
		tv_text2.setText(txt2);
	}

	public void setDate(String startDate, String endDate) {
		btn_start_date.setText(startDate);
		btn_end_date.setText(endDate);
	}

	public void setShowOr(boolean isShow) {
		// Hides or shows the person row; hiding it does not clear gender, so a code set earlier is
		// still sent.
		ll_detp.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setOr(CharSequence text) {
		btn_or.setText(text);
	}

	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			// The x offset is half of the anchor's layout width; for MATCH_PARENT (-1) this gives
			// 0 and for WRAP_CONTENT (-2) it gives -1, both in integer division.
			showAsDropDown(parent, parent.getLayoutParams().width / 2, 22);
		} else {
			dismiss();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//7.0
			//设置PopupWindow的高度为锚点下方剩余的屏幕高度
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// Uses the anchor's visible bottom on screen; for example 1920 screen pixels, anchor
			// bottom 300 and yoff 22 give a height of 1598, replacing the MATCH_PARENT set in the
			// constructor.
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom - yoff;
			setHeight(h);
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}

	public void setonListSearchPbPbListener(onListSearchPbPbListener listener) {
		this.listener = listener;
	}

	public interface onListSearchPbPbListener {

		void ListSearchPbPbListener(String start_date, String end_date, String gender);
	}

}
