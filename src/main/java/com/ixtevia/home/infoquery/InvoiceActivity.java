/*
 * Collects a date range for the consumption detail query and passes it on to
 * UnHaveInvoiceActivity. initData fills both fields with the last 30 days, and each field opens a
 * wheel date picker seeded with its current text. The submit button forwards the two trimmed
 * strings as startDate and endDate extras, while the right title button opens HaveInvoiceActivity
 * for the invoiced records.
 */
package com.ixtevia.home.infoquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.wheel.lib.WheelUtil;
import com.ixtevia.widget.CleanableEditText;

public class InvoiceActivity extends BaseTitleActivity {
    private static final String TAG = "InvoiceActivity";
    public static void startInvoiceActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InvoiceActivity.class));
    }

    private Activity mActivity;
    private CleanableEditText etStartDate;
    private CleanableEditText etEndDate;
    private Button btn_submit;

    /**
     * Used only as defaults in initData; after that the fields hold the range, and these values
     * are not read again.
     */
    private String startDate;
    private String endDate;

    @Override
    public int getMainLayout() {
        return R.layout.activity_invoice_main;
    }

    @Override
    public void initView() {
        mActivity = this;
        setTitle("消费明细");
        setShowRight1(true);
        setTvRight1("开票记录");
        updateSuccessView();
        etStartDate = (CleanableEditText) findViewById(R.id.start_date);
        etEndDate = (CleanableEditText) findViewById(R.id.end_date);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        // The start defaults to 30 days before today and the end to today, both in yyyy-MM-dd
        // format, the same pattern the pickers use.
        startDate=StringUtils.getDateBefore(30,"yyyy-MM-dd");
        endDate=StringUtils.getCurrentDate("yyyy-MM-dd");
        // The clear buttons are hidden, so the fields keep a date and are changed through the
        // picker.
        etStartDate.setHideDeleteBtn(true);
        etEndDate.setHideDeleteBtn(true);

        etStartDate.setText(startDate);
        etEndDate.setText(endDate);
    }

    @Override
    public void setListener() {
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker with the date already in the field, so it opens on the current
                // choice.
                WheelUtil.setInitialDate(etStartDate.getText().toString().trim(),"yyyy-MM-dd");
                WheelUtil.alertTimerPickerPb(mActivity, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String time) {
                        etStartDate.setText(time);
                    }
                });
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelUtil.setInitialDate(etEndDate.getText().toString().trim(),"yyyy-MM-dd");
                WheelUtil.alertTimerPickerPb(mActivity, "yyyy-MM-dd", new WheelUtil.onTimerPickerCallBack() {
                    @Override
                    public void onTimerPickerSelect(String time) {
                        etEndDate.setText(time);
                    }
                });
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, UnHaveInvoiceActivity.class);
                Bundle bundle = new Bundle();
                // The range is sent as the fields show it, with no check here that the start comes
                // before the end.
                bundle.putString("startDate", etStartDate.getText().toString().trim());
                bundle.putString("endDate", etEndDate.getText().toString().trim());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void action_Right1(View v) {
        super.action_Right1(v);
        Intent intent = new Intent(mActivity, HaveInvoiceActivity.class);
        mActivity.startActivity(intent);
    }

}
