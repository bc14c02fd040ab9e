/*
 * Binds album images to grid cells. Each cell loads its file through ImageLoader with the
 * first-display fade and shows a check icon only in multi-select mode. The icon reads and changes
 * the selection held in ImageSelectObservable, capped at maxCount, and taps on the image itself go
 * to the listener set through setOnClickListener.
 */
package com.ixtevia.selectimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 作用：相册图片网格，多选时右上角可勾选
 */
public class ImageGridApter extends BaseRecyclerAdapter<ImageBean, RecyclerView.ViewHolder> {

    private final boolean isSingle;
    private final int maxCount;

    public ImageGridApter(Context context, List<ImageBean> list, boolean isSingle, int maxCount) {
        super(context, list);
        this.isSingle = isSingle;
        this.maxCount = maxCount;
        // The fade listener's record of seen Uris is static, so an image already shown by any
        // adapter appears here without fading.
        displayListener = new AnimateFirstDisplayListener();
    }

    /** 已选的图片 */
    public List<ImageBean> getSelectlist() {
        // Returns the shared live list, not a copy.
        return ImageSelectObservable.getInstance().getSelectImages();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.photo_grid_item, parent, false);
        // Makes each cell a third of the parent's width in height. Example: a 1080 px wide parent
        // gives 360 px cells. Before the parent is measured its width is 0, and the layout's own
        // height is kept.
        if (parent.getMeasuredWidth() > 0) view.getLayoutParams().height = parent.getMeasuredWidth() / 3;
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GridViewHolder vh = (GridViewHolder) holder;
        final ImageBean bean = list.get(position);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(bean.getPath()),
                vh.imageIv, ImageLoaderConfig.initDisplayOptions(true), displayListener);
        vh.checkIv.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // Set from the shared selection each time the cell is bound.
        vh.checkIv.setImageResource(ImageSelectObservable.getInstance().isSelected(bean) ? R.drawable.select : R.drawable.deselect);
        vh.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle returns false only when this image is unpicked and maxCount images are
                // already picked; nothing changes then and the limit toast shows.
                if (!ImageSelectObservable.getInstance().toggle(bean, maxCount)) {
                    ToastUtil.showToastError("最多选择" + maxCount + "张图片");
                }
            }
        });
        vh.imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter position at click time, which can be RecyclerView.NO_POSITION,
                // so listeners must check the range.
                if (mOnClickListener != null) mOnClickListener.onItemClick(v, vh.getAdapterPosition());
            }
        });
    }

    protected class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageIv;
        public ImageView checkIv;

        public GridViewHolder(View view) {
            super(view);
            imageIv = (ImageView) view.findViewById(R.id.iv_image);
            checkIv = (ImageView) view.findViewById(R.id.iv_check);
        }
    }
}
