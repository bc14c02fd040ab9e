/*
 * Shows bottom-anchored dialogs for picking either a date or one entry from a string array, and
 * keeps at most one of them in the static pickerView. Both pickers go through open, which first
 * closes any picker already showing, then inflates the shared wheel_picker layout and wires its
 * cancel button. Each picker then reveals its own widget in that layout and wires the OK button to
 * read the value, close the dialog and only then call back. A start date stored by setInitialDate
 * is used by the next alertTimerPicker call and then cleared.
 */
package com.ixtevia.wheel.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.ixtevia.offline.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的选择器：日期选择和单列选项选择。同一时间只开一个，cancelPickerView 关闭它。
 */
public class WheelUtil {

    /**
     * The picker on screen, if any. Activities close it in onDestroy through cancelPickerView.
     */
    private static Dialog pickerView;
    /**
     * Where the next date picker starts; used once, then today again.
     */
    private static Date initialDate;

    public interface onTimerPickerCallBack {
        void onTimerPickerSelect(String date);
    }

    public interface OnWheelViewItemClick {
        void onWheelViewItem(int index, Object item);
    }

    /**
     * An empty or unreadable date leaves the next picker at today.
     */
    public static void setInitialDate(String date, String format) {
        // Cleared first so that an empty or failed call never leaves an earlier date in place for
        // the next picker.
        initialDate = null;
        if (TextUtils.isEmpty(date)) {
            return;
        }
        try {
            // The pattern must describe the text. Otherwise ParseException leaves initialDate null
            // and the picker opens at today.
            initialDate = new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            initialDate = null;
        }
    }

    /**
     * Date picker; the chosen day goes back formatted with format.
     */
    public static void alertTimerPicker(Activity context, final String format, final onTimerPickerCallBack callBack) {
        View view = open(context);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.wheel_date);
        datePicker.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        // The stored date is used only once. Clearing it here means the following picker starts at
        // today unless setInitialDate is called again.
        if (initialDate != null) {
            calendar.setTime(initialDate);
            initialDate = null;
        }
        // Calendar.MONTH is zero-based, which is what DatePicker.init takes, so no adjustment is
        // needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus applies a value still being edited in the picker's fields before
                // the year, month and day are read.
                datePicker.clearFocus();
                Calendar picked = Calendar.getInstance();
                // clear drops the current time of day, so the formatted result carries midnight
                // rather than the moment OK was pressed.
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // Closing before the callback matters when the callback opens another picker: done
                // the other way round, this call would dismiss the new dialog.
                cancelPickerView();
                if (callBack != null) {
                    callBack.onTimerPickerSelect(new SimpleDateFormat(format).format(picked.getTime()));
                }
            }
        });
        pickerView.show();
    }

    /**
     * The same date picker, used from screens and from popup windows; a dialog window stays above
     * the popup.
     */
    public static void alertTimerPickerPb(Activity context, String format, onTimerPickerCallBack callBack) {
        // Only delegates, so its behaviour is identical to alertTimerPicker.
        alertTimerPicker(context, format, callBack);
    }

    /**
     * One-column picker over items; the chosen index and item go back. Nothing opens when items
     * is null or empty.
     */
    public static void alertBottomWheelOption(Activity context, final String[] items, final OnWheelViewItemClick click) {
        if (items == null || items.length == 0) {
            return;
        }
        View view = open(context);
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.wheel_option);
        picker.setVisibility(View.VISIBLE);
        picker.setMinValue(0);
        // Values run from 0 to length-1, so the picker's value is directly an index into items;
        // for three items the maximum is 2.
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        // Stops the wheel from cycling from the last entry back to the first.
        picker.setWrapSelectorWheel(false);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = picker.getValue();
                cancelPickerView();
                if (click != null) {
                    click.onWheelViewItem(index, items[index]);
                }
            }
        });
        pickerView.show();
    }

    public static void cancelPickerView() {
        if (pickerView != null) {
            // pickerView is cleared before dismiss so the dismiss listener finds no current
            // picker. With nothing open, the call does nothing.
            Dialog dialog = pickerView;
            pickerView = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Closes any open picker and builds a new bottom dialog; returns its content view.
     */
    private static View open(Activity context) {
        cancelPickerView();
        final Dialog dialog = new Dialog(context, R.style.dialog_alert);
        View view = context.getLayoutInflater().inflate(R.layout.wheel_picker, null);
        dialog.setContentView(view);
        // Bottom gravity plus a full-width, content-height window makes the dialog sit as a sheet
        // along the screen's lower edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPickerView();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Covers dismissals that bypass cancelPickerView, such as the back key. The
                // identity check leaves a newer picker that has already replaced this dialog
                // untouched.
                if (pickerView == dialog) {
                    pickerView = null;
                }
            }
        });
        pickerView = dialog;
        return view;
    }
}
