package com.ixtevia.widget;

/**
 * 可下拉/上拉的控件：告诉下拉容器内容是否已在顶部或底部
 */
public interface Pullable {

	/** 内容已在顶部，可以下拉 */
	boolean canPullDown();

	/** 内容已在底部，可以上拉 */
	boolean canPullUp();
}
