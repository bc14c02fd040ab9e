/*
 * Callback for a tap or long press on a RecyclerView item, given its adapter position.
 */
package com.ixtevia.selectimage;

import android.view.View;

/**
 * RecyclerView条目点击
 */
public interface OnRecyclerViewClickListener {

    void onItemClick(View view, int pos);

    void onItemLongClick(View view, int pos);
}
