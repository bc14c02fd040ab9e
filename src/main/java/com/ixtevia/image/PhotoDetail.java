/*
 * Shows one image full screen with a title, taken from the Intent. initData reads the url, resid
 * and title extras and then picks the source. A non-empty url always goes through ImageLoader. A
 * non-zero resid is shown directly only when no url was given. The progress bar is hidden once
 * loading ends either way.
 */
package com.ixtevia.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PhotoDetail extends BaseTitleActivity {

    private PhotoView photoView;
    private MaterialProgressBar progressBar;
    /**
     * Stays empty when the Intent has no non-empty url extra.
     */
    private String url = "";
    private DisplayImageOptions option;
    /**
     * Defaults to 0 when the Intent has no resid extra; 0 means no resource was given.
     */
    private int resid;
    private String title = "图片";

    @Override
    public void initView() {
        photoView = (PhotoView) findViewById(R.id.image_detail);
        progressBar = (MaterialProgressBar) findViewById(R.id.progress);
        photoView.setFocusableInTouchMode(true);
        photoView.requestFocus();
        photoView.enable();
    }

    @Override
    public void initData() {
        String imageurl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(imageurl)) {
            url = imageurl;
        }
        resid = getIntent().getIntExtra("resid", 0);
        String title1 = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title1))
            title = title1;
        setTitle(title);

        updateSuccessView();

        initImageLoader();
        // The url wins over the resource. With url "" and resid non-zero the resource is shown.
        // With both missing, an empty url is handed to ImageLoader and the progress bar waits for
        // its callback.
        if (!TextUtils.isEmpty(imageurl) || resid == 0) {
            imageview_Listener();
        } else {
            photoView.setImageResource(resid);
            // A resource shows at once, so no loading callback will hide the bar.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initImageLoader() {
        option = ImageLoaderConfig.initDisplayOptions2(true);
    }

    /**
     * Loads url into photoView with the options from initImageLoader, so initImageLoader must run
     * first.
     */
    private void imageview_Listener() {
        ImageLoader.getInstance().displayImage(url, photoView, option,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    // Both failure and completion hide the progress bar; cancellation leaves it as
                    // it is.
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    @Override
    public int getMainLayout() {
        return R.layout.photo_detail;
    }

    @Override
    public void setListener() {

    }

}
