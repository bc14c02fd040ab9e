/*
 * Extends an app-compat text field with a right-side delete icon that appears only while the field
 * has text, has focus and has not been told to hide it. An internal text watcher forwards every
 * change to an optional outside listener and then refreshes the icon, and a focus listener
 * refreshes it on focus changes. A touch on the icon's area clears the text, which in turn hides
 * the icon through the watcher.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.Utils;

/**
 * 带清除功能的输入框
 */

public class CleanableEditText extends AppCompatEditText {
    private Context mContext;
    private boolean isHideDeleteBtn = false;
    private Drawable mDrawable;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init(){
        // Runs from the constructor after the field initializers below, so textWatcher and
        // mOnFocusChangeListener are already non-null here.
        mDrawable = mContext.getResources().getDrawable(R.drawable.icon_delete);
        addTextChangedListener(textWatcher);
        // An outside call to setOnFocusChangeListener replaces this listener and stops
        // focus-driven icon updates.
        setOnFocusChangeListener(mOnFocusChangeListener);
    }

    public void setHideDeleteBtn(boolean hideDeleteBtn) {
        isHideDeleteBtn = hideDeleteBtn;
        // Passing false for isInput removes the icon whatever the flag's new value; it returns on
        // the next text or focus change if allowed.
        updateCleanable(0, false);
    }

    /**
     * 是否显示删除按钮：有文本、有焦点且未隐藏时显示
     * @param textLength 文本长度（未使用，以当前文本长度为准）
     * @param isInput    输入框是否有焦点
     */
    public void updateCleanable(int textLength, boolean isInput) {
        if (length() > 0 && isInput && !isHideDeleteBtn) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            setCompoundDrawablePadding(Utils.Dp2Px(mContext, 5));
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public interface TextWatcherListener{
        void onTextChanged(CharSequence s, int start, int before, int count);
        void beforeTextChanged(CharSequence s, int start, int count, int after);
        void afterTextChanged(Editable s);
    }

    private TextWatcherListener textWatcherListener;

    /**
     * 设置文本变化监听，内部TextWatcher的回调会转发给它
     */
    public void setTextWatcherListener(TextWatcherListener textWatcherListener) {
        this.textWatcherListener = textWatcherListener;
    }

    // 文本变化监听
    private TextWatcher textWatcher = new TextWatcher() {
        /**
         * @param s      改变前的字符串
         * @param start  要改变的字符串起始位置
         * @param count  将被替换的字符个数
         * @param after  新字符的个数
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(textWatcherListener!=null){
                textWatcherListener.beforeTextChanged(s,start,count,after);
            }
        }

        /**
         * @param s      改变后的字符串
         * @param start  要改变的字符串起始位置
         * @param before 被替换的旧字符个数
         * @param count  新字符的个数
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(textWatcherListener!=null){
                textWatcherListener.onTextChanged(s,start,before,count);
            }
        }

        /**
         * @param s 改变后的字符串
         */
        @Override
        public void afterTextChanged(Editable s) {
            if(textWatcherListener!=null){
                textWatcherListener.afterTextChanged(s);
            }
            // Runs after the outside listener, with isInput true, so the icon tracks the new
            // length: clearing the text removes it.
            updateCleanable(length(), true);
        }
    };

    //焦点切换监听
    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            updateCleanable(length(), hasFocus);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable; it is non-null only while updateCleanable has shown the
        // icon.
        Drawable drawable = getCompoundDrawables()[2];

        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            //点击的在删除按钮上（使用视图内坐标）
            if (event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
