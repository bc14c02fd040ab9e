/*
 * Full-screen pager over the images of the current folder, read from ImageSelectObservable's
 * folder list, which must be filled before this page starts. It opens at the "pos" extra. Each
 * page change and each checkbox tap goes through updateState, which refreshes the title, the
 * checkbox and the count on the done button. Done returns RESULT_OK with "index" in single mode,
 * or plain RESULT_OK in multi mode, leaving the picks in the shared selection.
 */
package com.ixtevia.selectimage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.image.PhotoView;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 图片预览：左右滑动查看当前文件夹的图片。单选时"完成"带回"index"；多选时可勾选，"完成"结束选图
 */
public class PreviewImageActivity extends BaseTitleActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private CheckBox cb_select;
    private TextView tv_ok;
    private List<ImageBean> images;
    private boolean isSingle;
    private int maxCount;

    public static void startPreviewPhotoActivityForResult(Activity activity, int pos, int maxCount, boolean isSingle, int requestCode) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("single", isSingle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getMainLayout() {
        return R.layout.photo_preview;
    }

    @Override
    public void initView() {
        mViewPager = getViewById(R.id.vp_preview);
        cb_select = getViewById(R.id.cb_preview_select);
        tv_ok = getViewById(R.id.tv_preview_ok);
    }

    @Override
    public void initData() {
        updateSuccessView();
        // The live shared list, not a copy; the pager's count assumes it does not change while
        // this page is open.
        images = ImageSelectObservable.getInstance().getFolderAllImages();
        isSingle = getIntent().getBooleanExtra("single", false);
        maxCount = getIntent().getIntExtra("maxCount", 1);
        cb_select.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is made for each page, filled with the image file and added at
                // full size.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.enable();
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(images.get(position).getPath()),
                        photoView, ImageLoaderConfig.initDisplayOptions2(true));
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager has dropped, so only the pages it keeps stay attached.
                container.removeView((View) object);
            }
        });
        int pos = getIntent().getIntExtra("pos", 0);
        mViewPager.setCurrentItem(pos);
        updateState(pos);
    }

    @Override
    public void setListener() {
        cb_select.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateState(position);
            }
        });
    }

    private void updateState(int position) {
        // Example: the third of ten images gives 预览(3/10).
        setTitle("预览(" + (position + 1) + "/" + images.size() + ")");
        // The guard keeps an empty folder list from failing on get; the title then reads (1/0).
        if (position < images.size()) cb_select.setChecked(ImageSelectObservable.getInstance().isSelected(images.get(position)));
        // Multi mode shows picked against maximum, for example (2/9) with two of nine picked.
        if (!isSingle) tv_ok.setText(getString(R.string.select_ok) + "("
                + ImageSelectObservable.getInstance().getSelectImages().size() + "/" + maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        int position = mViewPager.getCurrentItem();
        // Clicks are ignored when the folder list is empty.
        if (position >= images.size()) return;
        if (v.getId() == R.id.cb_preview_select) {
            if (!ImageSelectObservable.getInstance().toggle(images.get(position), maxCount)) {
                ToastUtil.showToastError("最多选择" + maxCount + "张图片");
            }
            // A CheckBox flips itself when clicked; updateState resets it from the real selection,
            // so at the limit it goes back to unchecked.
            updateState(position);
        } else if (v.getId() == R.id.tv_preview_ok) {
            if (isSingle) {
                // Returns the position within the folder list and leaves the selection unchanged.
                setResult(RESULT_OK, new Intent().putExtra("index", position));
            } else {
                // 一张未选时，完成即选中当前图片
                if (ImageSelectObservable.getInstance().getSelectImages().isEmpty()) {
                    ImageSelectObservable.getInstance().toggle(images.get(position), maxCount);
                }
                // No data is attached; the caller reads the picks from ImageSelectObservable.
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}
