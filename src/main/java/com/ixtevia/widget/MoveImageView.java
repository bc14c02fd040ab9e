/*
 * Image view that an animator moves by calling setMPointF with a new point each frame, placing the
 * view at that x and y.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.graphics.PointF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 加入购物车时飞行的小圆点：属性动画"mPointF"每帧给出位置
 */
public class MoveImageView extends AppCompatImageView {

	public MoveImageView(Context context) {
		super(context);
	}

	/** ObjectAnimator属性"mPointF"的setter */
	public void setMPointF(PointF pointF) {
		setX(pointF.x);
		setY(pointF.y);
	}
}
