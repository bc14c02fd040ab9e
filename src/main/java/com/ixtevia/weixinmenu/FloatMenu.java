/*
 * A popup that lists text options in a dark vertical column at a given screen point. items builds
 * the rows, so it must run before show for any option to appear; show measures the column and
 * opens it so it stays on screen near the right and bottom edges, and a row tap dismisses the
 * popup and then reports that row's position.
 */
package com.ixtevia.weixinmenu;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 仿微信长按菜单：在手指按下的位置弹出一列选项
 */
public class FloatMenu extends PopupWindow {

    private final Activity activity;
    private final LinearLayout menuLayout;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public FloatMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(0xff4c4c4c);
        setContentView(menuLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets taps outside the popup
        // and the back key close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void items(String[] items) {
        // Old rows are removed, so each call replaces the whole list.
        menuLayout.removeAllViews();
        int padH = dp(20), padV = dp(10);
        for (int i = 0; i < items.length; i++) {
            // Copied to a final local so each click listener keeps its own row index.
            final int position = i;
            TextView tv = new TextView(activity);
            tv.setText(items[i]);
            tv.setTextColor(0xffffffff);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setMinWidth(dp(100));
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes on every tap, whether or not a listener is set.
                    dismiss();
                    if (onItemClickListener != null) onItemClickListener.onClick(v, position);
                }
            });
            menuLayout.addView(tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 在屏幕坐标point处弹出，靠近屏幕右边/下边时向左/向上展开 */
    public void show(Point point) {
        if (point == null) point = new Point();
        // Measuring here gives the menu's size before it is shown, which the edge checks below
        // need.
        menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        // Opens leftward or upward when the menu would run past the edge, e.g. screen width 1080,
        // x 1000 and width 300: 1300 is over 1080, so x becomes 700; results below 0 are clamped
        // to 0.
        int x = point.x + menuLayout.getMeasuredWidth() > screenW ? point.x - menuLayout.getMeasuredWidth() : point.x;
        int y = point.y + menuLayout.getMeasuredHeight() > screenH ? point.y - menuLayout.getMeasuredHeight() : point.y;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, Math.max(x, 0), Math.max(y, 0));
    }

    private int dp(int value) {
        // Rounds dp to whole pixels using the display density.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
