/*
 * Shows a swipeable full-screen gallery of image URLs with a page counter and a title. Intent
 * extras give the start index, whether the counter shows, the URLs and an optional title list, URL
 * prefix and fallback title. setImageResources builds one page view per URL up front. The pager
 * adapter only attaches and detaches those stored views and starts the image load when a page is
 * instantiated. Tapping an image fades the title bar and counter out or in, and onDestroy clears
 * ImageLoader's shared memory and disk caches.
 */
package com.ixtevia.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtevia.common.BaseActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoList extends BaseActivity implements View.OnClickListener {
    /**
     * 顶部布局
     */
    private LinearLayout m_top;
    private LinearLayout layout_title;
    /**
     * m_back closes the screen; tv_page shows the counter as position/total.
     */
    private TextView m_back, tv_page, tv_title;
    private List<String> urls;
    private List<String> titles;
    /**
     * One inflated page per URL, in URL order; the adapter keeps these same instances for every
     * page.
     */
    private List<View> views;
    private ViewPager mViewPager;
    private DisplayImageOptions option;
    private MyViewPagerAdapter adapter;

    /**
     * Fade duration in milliseconds for showing or hiding the controls.
     */
    private static final int SHOW_HIDE_CONTROL_ANIMATION_TIME = 500;
    /**
     * Starts true because the controls are visible when the screen opens.
     */
    private boolean isHeadViewShow = true;
    /**
     * Prefixed to each URL when a page loads; with the default "" the URLs are used as they are.
     */
    private String imgServerURL = "";
    private String title="预览";

    private int index=0;
    private boolean isShowBottomPosition=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
        // initView must run before initData, which writes to tv_page, tv_title and mViewPager.
        initView();
        initData();
        setListener();
    }

    /**
     * 通过Intent传参数启动页面
     *
     * @param context
     * @param index 图片开始位置
     * @param isShowBottomPosition 图片底部显示
     * @param list
     */
    public static void startPhotoList(Context context, int index, boolean isShowBottomPosition, ArrayList<String> list){
        // Only index, isShowBottomPosition and urls are set here, so title, imgServerURL and
        // titles fall back to their defaults in initData.
        Intent intent=new Intent(context, PhotoList.class);
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        bundle.putBoolean("isShowBottomPosition",isShowBottomPosition);
        bundle.putStringArrayList("urls",list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initView() {
        m_top = (LinearLayout) getViewById(R.id.m_top);
        mViewPager = (ViewPager) getViewById(R.id.vp_pic);
        tv_page = (TextView) getViewById(R.id.tv_page);
        tv_title = (TextView) getViewById(R.id.tv_title);
        layout_title = (LinearLayout) getViewById(R.id.layout_title);
        m_back = (TextView) getViewById(R.id.m_back);

        // On API 19 and later, m_top is sized to the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_top
                    .getLayoutParams();
            int height = Utils.getStatusBarHeight(PhotoList.this);
            linearParams.height = height;
            m_top.setLayoutParams(linearParams);
        }
    }

    private void initData() {
        titles = new ArrayList<String>();
        views = new ArrayList<>();
        // The adapter is attached while views is still empty; setImageResources fills the list and
        // then notifies it.
        adapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        option = ImageLoaderConfig.initDisplayOptions2(true);
        Bundle bundle = this.getIntent().getExtras();
        index = bundle.getInt("index", 0);
        isShowBottomPosition=bundle.getBoolean("isShowBottomPosition", true);
        if(isShowBottomPosition){
            tv_page.setVisibility(View.VISIBLE);
        }else{
            tv_page.setVisibility(View.GONE);
        }
        String title1=bundle.getString("title", "");
        if(!TextUtils.isEmpty(title1))
            title=title1;
        urls = bundle.getStringArrayList("urls");
        imgServerURL = bundle.getString("imgServerURL", "");
        // Without a titles extra, titles stays the empty list made above, so later code falls back
        // to the single title.
        List<String> titlelist = bundle.getStringArrayList("titles");
        if(titlelist!=null){
            titles = titlelist;
        }
        setImageResources();
    }

    private void setListener() {
        mViewPager_Listener();
        m_back.setOnClickListener(this);
    }

    private void mViewPager_Listener() {
        // 滑动页面改变之后,更新显示文字
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based position: selecting page 0 of 3 reads "1/3".
                tv_page.setText((position + 1) + "/" + views.size());
                // The per-page title is updated only when a title list was supplied.
                if(titles.size()!=0)
                    tv_title.setText(StringUtils.getString(titles.get(position)));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setImageResources() {//设置图片资源
        // Nothing is built when StringUtils.isEmpty reports the URL list as empty, so the pager
        // stays at zero pages.
        if (!StringUtils.isEmpty(urls)) {
            for (int i = 0; i < urls.size(); i++) {
                // Each page reuses the photo_detail layout, which holds a PhotoView and a progress
                // bar.
                View v = getLayoutInflater().inflate(R.layout.photo_detail, null);
                PhotoView photoView = (PhotoView) getViewById(v,R.id.image_detail);
                setImageListener(photoView,i);
                views.add(v);
            }
            tv_page.setText((index+ 1) + "/" + views.size());//第几个/总共多少个
            // Uses the title at the start index if the list reaches that far; with 2 titles and
            // index 2 it shows the fallback title.
            if(titles.size()>index)
                tv_title.setText(StringUtils.getString(titles.get(index)));
            else
                tv_title.setText(title);
            // The adapter must learn the new count before setCurrentItem, or the pager still sees
            // zero pages for the index.
            adapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * The position is only logged; every image toggles the same shared controls.
     */
    private void setImageListener(PhotoView photoView,final int position) {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if headview show ,then hide
                if(isHeadViewShow){
                    // isHeadViewShow records the current state, so each tap flips the controls.
                    hideControls();
                }else {
                    showControls();
                }
                Log.e("imageposition", position+"");
            }
        });
    }

    /**
     * 显示状态栏等控件信息
     */
    private void showControls() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        // setFillAfter keeps the view at its final alpha once the fade ends.
        anim.setFillAfter(true);
        anim.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        isHeadViewShow = true;
        layout_title.startAnimation(anim);
        layout_title.setVisibility(View.VISIBLE);
        // The counter is touched only when it is enabled, so a hidden counter stays hidden.
        if(isShowBottomPosition){
            tv_page.startAnimation(anim);
            tv_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏状态等控制信息，防止挡住图片
     */
    private void hideControls() {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setFillAfter(true);
        anim.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
        isHeadViewShow = false;
        layout_title.startAnimation(anim);
        // The view is set to GONE right after the fade starts; setFillAfter holds its final alpha.
        layout_title.setVisibility(View.GONE);
        if(isShowBottomPosition){
            tv_page.startAnimation(anim);
            tv_page.setVisibility(View.GONE);
        }
    }

    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count is the number of prebuilt views, one per URL.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the stored view rather than inflating a new one, and then loads its image
            // again each time the page is instantiated.
            container.addView(views.get(position), 0);
            View v=views.get(position);
            PhotoView photoView=(PhotoView) getViewById(v,R.id.image_detail);
            MaterialProgressBar progressBar=(MaterialProgressBar) getViewById(v,R.id.progress);
            photoView.setFocusableInTouchMode(true);
            photoView.requestFocus();
            photoView.enable();
            // Full address is imgServerURL followed by the entry: prefix "" plus "a.jpg" gives
            // "a.jpg".
            String imgesurl = imgServerURL + urls.get(position);
            if(TextUtils.isEmpty(imgesurl))
                imgesurl = "";
            else
                Log.e("url",imgesurl);
            imageview_Listener(photoView,progressBar,imgesurl);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in views, so the page can be attached again later.
            container.removeView(views.get(position));
        }
    }

    /**
     * Hides that page's own progress bar on completion or failure.
     */
    private void imageview_Listener(final PhotoView photoView, final MaterialProgressBar progressBar, String url) {
        ImageLoader.getInstance().displayImage(url, photoView, option,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back:
                // The back control closes this screen.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出后清除内存和磁盘缓存
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    public int getMainLayout() {
        return R.layout.photo_list;
    }
}
