/*
 * Lets the user pick a quantity with minus and plus buttons and returns it through
 * onDialogSelectNumListener on confirm. num and totalNum start at 0, and callers set them through
 * setNum and setTotalNum. The buttons step num only while it stays between 1 and totalNum,
 * updating the label on each change. Cancel closes without a callback, and outside touches do not
 * close the dialog.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 弹框类
 */
public class DialogSelectNum extends Dialog implements View.OnClickListener {
    private TextView tv_title;//标题
    private TextView tv_date;//日期
    private TextView tv_cate;//分类
    private TextView tv_goods_number;//数量
    private ImageView iv_subtract;//减号
    private ImageView iv_add;//加号
    private TextView mtv_cancel;//取消
    private TextView mtv_ok;//确定
    /**
     * Not clamped by setNum; only the minus and plus buttons enforce limits.
     */
    private int num = 0; //数量
    /**
     * Upper limit for the plus button; while it is 0, pressing plus never changes num.
     */
    private int totalNum = 0; //总数量

    public DialogSelectNum(Context context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_dialogselectnum, null);
        setContentView(view);
        initView(view);
        setListener();
    }

    /**
     * 设置子件监听
     */
    private void setListener() {
        // 减
        iv_subtract.setOnClickListener(this);
        // 加
        iv_add.setOnClickListener(this);

        // 取消
        mtv_cancel.setOnClickListener(this);
        //确定
        mtv_ok.setOnClickListener(this);
    }

    /**
     * 初始化子件
     */
    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (TextView) view.findViewById(R.id.tv_goods_date);
        tv_cate = (TextView) view.findViewById(R.id.tv_goods_cate);
        tv_goods_number = (TextView) view.findViewById(R.id.tv_goods_number);
        iv_subtract = (ImageView) view.findViewById(R.id.iv_subtract);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        mtv_cancel = (TextView) view.findViewById(R.id.mtv_cancel);
        mtv_ok = (TextView) view.findViewById(R.id.mtv_ok);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_subtract:
                // Minus stops at 1: from 2 it goes to 1, and from 1 it does nothing. A num of 0
                // set by a caller also stays 0.
                if (num > 1) {
                    num--;
                    tv_goods_number.setText(num + "");
                }
                break;
            case R.id.iv_add:
                // For example, with totalNum 3 and num 1, plus gives 2, then 3, and further
                // presses leave it at 3.
                if (num < totalNum) {
                    num++;
                    tv_goods_number.setText(num + "");
                }
                break;
            case R.id.mtv_cancel:
                dismiss();
                break;
            case R.id.mtv_ok:
                if (listener != null) {
                    // Reports num as it stands, including a value from setNum that the buttons
                    // never adjusted.
                    listener.DialogSelectNumListener(num);
                }
                dismiss();
                break;
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Sets the text and forces the view visible, so the date shows once a caller supplies it.
     */
    public void setDate(String date) {
        tv_date.setText(date);
        tv_date.setVisibility(View.VISIBLE);
    }

    public void setCate(String cate) {
        tv_cate.setText(cate);
        tv_cate.setVisibility(View.VISIBLE);
    }

    /*********** 回调类 *************/
    private onDialogSelectNumListener listener;

    public void setonDialogSelectNumListener(onDialogSelectNumListener listener) {
        this.listener = listener;
    }

    public interface onDialogSelectNumListener {
        public void DialogSelectNumListener(int num);
    }

    /**
     * Refreshes the label too; the value is not checked against 1 or totalNum.
     */
    public void setNum(int num) {
        this.num = num;
        tv_goods_number.setText(num+"");
    }

    public int getNum() {
        return num;
    }

    /**
     * Changes neither num nor the label, so call setNum as well if the current value is above the
     * new limit.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
