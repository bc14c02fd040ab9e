/*
 * A popup for choosing a date range, shown below an anchor view, with a fixed span in days between
 * start and end. Picking either end through the wheel picker recomputes the other so the two stay
 * day days apart. The search button passes both dates to the listener after checking that neither
 * is empty. Callers can preset labels with setText, dates with setDate and the span with setDay,
 * and touches released below layout_main close the popup.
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.wheel.lib.WheelUtil;

public class PbSelectDate extends PopupWindow implements OnClickListener {

    public static final int ListSearchPb_DEPT = 100;
    private Activity context;
    private TextView tv_text1,tv_text2;
    private Button btn_start_date,btn_end_date,btn_search;
    private PbSelectDate.onPbSelectDateListener listener;
    /**
     * Span in days between the two dates; it is used only when a date is picked, so changing it
     * does not adjust dates already shown.
     */
    private int day = 90;

    public PbSelectDate(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = inflater.inflate(R.layout.pb_selectdate, null);
        initView(mMenuView);
        initData();
        setListener();
        setContentView(mMenuView); // 设置弹窗内容区域
        setWidth(LayoutParams.MATCH_PARENT); // 设置弹窗宽
        setHeight(LayoutParams.MATCH_PARENT); // 设置弹窗高
        setFocusable(true); // 设置弹窗可点击

        // Translucent black backdrop behind the content.
        setBackgroundDrawable(new ColorDrawable(0x60000000));

        setOutsideTouchable(true); // 设置窗体以外可点击
        // 点击内容区域下方时关闭弹窗
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the area under layout_main's bottom edge closes the popup; unlike a search,
                // this dismissal sends nothing to the listener.
                int height = mMenuView.findViewById(R.id.layout_main).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initData() {

    }

    private void initView(View mMenuView) {
        tv_text1 = (TextView) mMenuView.findViewById(R.id.tv_text1);
        tv_text2 = (TextView) mMenuView.findViewById(R.id.tv_text2);
        btn_start_date = (Button) mMenuView.findViewById(R.id.btn_start_date);
        btn_end_date = (Button) mMenuView.findViewById(R.id.btn_end_date);
        btn_search  = (Button) mMenuView.findViewById(R.id.btn_search);
    }

    private void setListener() {
        btn_start_date.setOnClickListener(this);
        btn_end_date.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    /**
     * 设置跨度
     */
    public void setDay(int day){
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_date:
                // The picker is handed the button's current text first. The callback then sets the
                // end to start plus day days, so with the default 90 a new start moves the end 90
                // days later.
                WheelUtil.setInitialDate(StringUtils.getButtonText(btn_start_date),"yyyy-MM-dd");
                WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String date) {
                        btn_start_date.setText(date);
                        btn_end_date.setText(StringUtils.getDateAfter(date,day,"yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.btn_end_date:
                WheelUtil.setInitialDate(StringUtils.getButtonText(btn_end_date),"yyyy-MM-dd");
                WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String date) {
                        // Mirror of the start case: the start is moved back day days from the
                        // chosen end.
                        btn_start_date.setText(StringUtils.getDateBefore(date,day,"yyyy-MM-dd"));
                        btn_end_date.setText(date);
                    }
                });
                break;
            case R.id.btn_search:
                // Without a listener the search button does nothing, not even the empty checks.
                // With one, an empty start is reported before an empty end, and the popup stays
                // open until both are filled.
                if (listener != null) {
                    String startDate = StringUtils.getButtonText(btn_start_date);
                    String endDate = StringUtils.getButtonText(btn_end_date);
                    if(TextUtils.isEmpty(startDate)){
                        ToastUtil.showToastError("请选择起始时间");
                    } else if(TextUtils.isEmpty(endDate)){
                        ToastUtil.showToastError("请选择结束时间");
                    } else {
                        listener.pbSelectDateListener(startDate, endDate);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setText(String text1, String text2) {
        tv_text1.setText(text1);
        tv_text2.setText(text2);
    }

    public void setDate(String startDate, String endDate) {
        btn_start_date.setText(startDate);
        btn_end_date.setText(endDate);
    }

    // 显示窗体
    public void showPopupWindow(View address) {
        if (!this.isShowing()) {
            // Toggles like the other popups and goes through the overridden showAsDropDown below,
            // so the height adjustment applies here too.
            showAsDropDown(address, address.getLayoutParams().width / 2, 22);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // 7.0以后的版本比较特殊，要单独管理
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom - yoff; // 得到anchor距离屏幕底部的距离
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setonPbSelectDateListener(PbSelectDate.onPbSelectDateListener listener) {
        this.listener = listener;
    }

    public interface onPbSelectDateListener {
        public void pbSelectDateListener(String startDate, String endDate);
    }

}
