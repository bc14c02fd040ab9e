/*
 * Base RecyclerView adapter that holds, for subclasses, the context, an inflater built from it,
 * the data list, an item-click listener and an image-loading listener. The item count is taken
 * from the list.
 */
package com.ixtevia.selectimage;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * RecyclerView适配器基类：持有数据列表、布局加载器、条目点击回调
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> list;
    protected OnRecyclerViewClickListener mOnClickListener;
    protected ImageLoadingListener displayListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Kept by reference, so callers change the list in place and then call a notify method.
        this.list = list;
    }

    public void setOnClickListener(OnRecyclerViewClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }
}
