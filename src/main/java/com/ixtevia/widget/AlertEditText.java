/*
 * Builds a vertical layout with a red, right-aligned hint line stacked above a borderless,
 * right-aligned text field. The hint starts hidden and is shown once the field gains focus.
 * Callers reach both child views through getters and can restrict typed characters to a given set.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertEditText extends LinearLayout{
    private EditText m_edit;
    private TextView m_alert;
    /**
     * Read only once, in initView, as the hint's starting text; setAlertText changes this field
     * and the view together.
     */
    private String alertText = "请填写";

    private Context context;
    public AlertEditText(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        m_alert = new TextView(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each child spans the full
        // width.
        LayoutParams params1 = new LayoutParams(-1,-2);
        m_alert.setLayoutParams(params1);
        m_alert.setGravity(Gravity.RIGHT);
        m_alert.setTextSize(13);
        m_alert.setTextColor(Color.RED);
        m_alert.setText(alertText);
        addView(m_alert);
        // Added before the field so it sits above it, then set to GONE so it takes no space until
        // focus.
        m_alert.setVisibility(View.GONE);

        m_edit = new EditText(context);
        LayoutParams params = new LayoutParams(-1,-2);
        m_edit.setLayoutParams(params);
        m_edit.setGravity(Gravity.RIGHT);
        m_edit.setTextColor(Color.parseColor("#ff333333"));
        m_edit.setTextSize(15);
        m_edit.setBackgroundColor(Color.TRANSPARENT);
        addView(m_edit);

        setOnFocusChangeListener();

    }

    private void setOnFocusChangeListener() {
        m_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is acted on; losing focus leaves the hint as it is.
                if (hasFocus){
                    m_alert.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setAlertText(String text){
        this.alertText = text;
        m_alert.setText(text);
    }

    public EditText getM_edit() {
        return m_edit;
    }

    public TextView getM_alert() {
        return m_alert;
    }

    /**
     * Replaces the field's whole filter array with this one filter; an empty string lets no
     * character through.
     */
    public void setFilters(String allowedChars){
        InputFilter[] filters = {new MyInputFilter(allowedChars)};
        m_edit.setFilters(filters);
    }

    class MyInputFilter extends LoginFilter.UsernameFilterGeneric  {
        private String mAllowedDigits;

        public MyInputFilter(String allowedDigits) {
            mAllowedDigits = allowedDigits;
        }
        @Override
        public boolean isAllowed(char c) {
            // The parent filter drops each typed or pasted char for which this returns false, e.g.
            // with "0123456789" a pasted "a1b2" becomes "12".
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }
}
