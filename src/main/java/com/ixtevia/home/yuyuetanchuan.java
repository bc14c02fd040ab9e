/*
 * A popup for picking a date, with a date button that starts on the current date and a submit
 * button. Tapping the date button opens a wheel picker in yyyy-MM-dd format and writes the chosen
 * date back onto the button. Submit passes the button text to the listener and closes the popup.
 * The constructor inflates the layout and wires the listeners. It then sizes the popup to full
 * width, makes it focusable, and lets outside touches close it over a semi-transparent dark
 * background. showPopupWindow toggles the popup.
 */
package com.ixtevia.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.wheel.lib.WheelUtil;

public class yuyuetanchuan extends PopupWindow implements View.OnClickListener {

    private Button btn_dengji_qi,button;
    private String intention;

    private Activity context;
    private yuyuetanchuan.MyPWSearchBuyRecordEmployeeListener listener;
    public yuyuetanchuan(Activity context,
                         yuyuetanchuan.MyPWSearchBuyRecordEmployeeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.yutanchuan, null);
        initView(view);
        setListener();
        initData();

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);


    }

    private void initView(View view) {
        btn_dengji_qi=view.findViewById(R.id.cbtn_dengji_qi);
        button=view.findViewById(R.id.button);
        // The button text is the only place the date is kept, and submit reads it back from there.
        btn_dengji_qi.setText(StringUtils.getCurrentDate());

    }

    private void setListener() {
        button.setOnClickListener(this);
        btn_dengji_qi.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button://提交
                // Without a listener, submit does nothing and the popup stays open.
                if(listener!=null){
                    String qi = btn_dengji_qi.getText().toString();
                    listener.onPWSearchBuyRecordListener(qi);
                    dismiss();
                }
                break;
            case R.id.cbtn_dengji_qi:
                WheelUtil.alertTimerPickerPb(context, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String time) {
                        btn_dengji_qi.setText(time);
                    }
                });
                break;
        }
    }

    public void showPopupWindow(final View anchor) {
        // Calling this again while the popup is showing closes it.
        if (!this.isShowing()) {
            // The x offset is half the anchor's layout width, for example 100 for a width of 200,
            // and y is 20 below the anchor.
            this.showAsDropDown(anchor,
                    anchor.getLayoutParams().width/2, 20);
        } else {
            this.dismiss();
        }
    }

    private void initData() {
    }


    /**
     * Receives the date text exactly as shown on the button.
     */
    public interface MyPWSearchBuyRecordEmployeeListener {
        void onPWSearchBuyRecordListener(String data);

    }

}
