/*
 * A full-screen popup offering three choices: pick an image, use the camera, or cancel. Each
 * choice calls the matching method of the registered listener, if any, and then dismisses, and a
 * touch released above the layout_main area counts as cancel too. show() centres the popup over
 * the activity and dims the activity window. The dismiss listener undoes the dim, so every way of
 * closing restores full brightness.
 */
package com.ixtevia.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixtevia.offline.main.R;

public class PbSelectCamera extends PopupWindow implements OnClickListener {

    private View tv_image, tv_camera,tv_cancel;
    private Activity context;
    /**
     * Optional; every callback site checks it for null, so the popup still closes without one.
     */
    private PbSelectCamera.OnPbSelectCameraListener mOnPbSelectCameraListener;

    public PbSelectCamera(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = inflater.inflate(R.layout.pb_selectcamera, null);
        initView(mMenuView);
        initData();
        setListener();
        setContentView(mMenuView); // 设置弹窗内容区域
        setWidth(LayoutParams.MATCH_PARENT); // 设置弹窗宽
        setHeight(LayoutParams.MATCH_PARENT); // 设置弹窗高
        setFocusable(true); // 设置弹窗可点击

        // Fully transparent background; the dimming comes from the activity window instead, via
        // backgroundAlpha.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setAnimationStyle(R.style.popwin_anim_style); // 设置弹窗动画

        setOutsideTouchable(true); // 设置窗体以外可点击
        // 点击内容区域上方时关闭弹窗并视为取消
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // layout_main's top is read on each touch, so it follows the current layout; y is
                // the touch position within the content view.
                int height = mMenuView.findViewById(R.id.layout_main).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        if(mOnPbSelectCameraListener != null){
                            mOnPbSelectCameraListener.onPbSelectCameraCancel();
                        }
                    }
                }
                // Every touch on the content view is consumed, whether or not it closes the popup.
                return true;
            }
        });
    }

    private void initData() {

    }

    private void initView(View mMenuView) {
        tv_image = mMenuView.findViewById(R.id.tv_image);
        tv_camera = mMenuView.findViewById(R.id.tv_camera);
        tv_cancel = mMenuView.findViewById(R.id.tv_cancel);
    }

    private void setListener() {
        tv_image.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Runs on any dismiss, whether from clicks, the touch handler or the show toggles, to undo
        // the dim added in show().
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_image:
                if(mOnPbSelectCameraListener != null){
                    mOnPbSelectCameraListener.onPbSelectImageOk();
                }

                dismiss();
                break;
            case R.id.tv_camera:
                if(mOnPbSelectCameraListener != null){
                    mOnPbSelectCameraListener.onPbSelectCameraOk();
                }

                dismiss();
                break;
            case R.id.tv_cancel:
                if(mOnPbSelectCameraListener != null){
                    mOnPbSelectCameraListener.onPbSelectCameraCancel();
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnPbSelectCameraListener(OnPbSelectCameraListener mOnPbSelectCameraListener) {
        this.mOnPbSelectCameraListener = mOnPbSelectCameraListener;
    }

    public void setTitle(String title) {
    }

    // 显示窗体
    public void showPopupWindow(View address) {
        if (!this.isShowing()) {
            showAsDropDown(address, address.getLayoutParams().width / 2, 20);
        } else {
            this.dismiss();
        }
    }

    // 中间显示
    public void show() {
        if (!this.isShowing()) {
            // 将窗体显示在中间
            showAtLocation(((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
            backgroundAlpha(0.7f);

        } else {
            this.dismiss();
        }
    }

    public interface OnPbSelectCameraListener {
        public void onPbSelectCameraOk();
        public void onPbSelectCameraCancel();
        public void onPbSelectImageOk();
    }


    /**
     * Dims or restores the host activity window. Any value other than exactly 1 turns on
     * FLAG_DIM_BEHIND and sets the window alpha, so show() with 0.7 makes the activity 70% opaque;
     * 1 clears the flag and returns alpha to full.
     */
    private void backgroundAlpha(float alpha) {
        if (alpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

}
