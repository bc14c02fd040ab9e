/*
 * Binds each image folder entry to a row showing its name, its picture count in brackets and a
 * thumbnail loaded from the entry's local path through the shared ImageLoader. Each view holder
 * looks up the row's four child views once, and binding only changes their contents. Row taps go
 * to the listener held by the base adapter, with the holder's current position, and only rows
 * bound after that listener is set respond to taps.
 */
package com.ixtevia.selectimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 作用：相册文件夹列表加载
 */

public class ImageFolderAdapter extends BaseRecyclerAdapter<ImageFolderBean, RecyclerView.ViewHolder> {

    public ImageFolderAdapter(Context context, List<ImageFolderBean> list){
        super(context, list);
        displayListener = new AnimateFirstDisplayListener();
    }

    @Override
    public PhotoFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.photo_folder_item, parent, false);
        PhotoFolderViewHolder vh = new PhotoFolderViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoFolderViewHolder viewHolder = (PhotoFolderViewHolder) holder;
        ImageFolderBean bean = list.get(position);
        viewHolder.fileNameTv.setText(bean.getFileName());
        // Wraps the count in brackets, so a folder of 12 pictures shows "(12)".
        viewHolder.fileNumsTv.setText(String.format("(%1$d)", bean.getPisNum()));
        // The path is wrapped in the loader's file scheme, so the thumbnail is read from local
        // storage rather than downloaded.
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(bean.getPath()),
                viewHolder.imageIv, ImageLoaderConfig.initDisplayOptions(true));
        if(mOnClickListener != null){
            viewHolder.layout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after items move without a rebind.
                    mOnClickListener.onItemClick(v,viewHolder.getAdapterPosition());
                }
            });
        }
    }

    protected class PhotoFolderViewHolder extends RecyclerView.ViewHolder{

        public TextView fileNameTv;
        public TextView fileNumsTv;
        public ImageView imageIv;
        public RelativeLayout layout_main;

        /**
         * Looks the child views up once here, so binding does not search the row layout again on
         * every scroll.
         */
        public PhotoFolderViewHolder(View view) {
            super(view);
            this.fileNameTv = (TextView) view.findViewById(R.id.tv_file_name);
            this.fileNumsTv = (TextView) view.findViewById(R.id.tv_pic_nums);
            this.imageIv = (ImageView) view.findViewById(R.id.iv_icon);
            this.layout_main = (RelativeLayout) view.findViewById(R.id.layout_main);
        }
    }
}
