/*
 * Sets up the Universal Image Loader singleton and builds its display options. initImageLoader
 * must run before the loader is used, and it installs the initDisplayOptions(true) result as the
 * default. The three option builders share identical caching, decoding and scaling settings. They
 * differ only in the placeholder used for loading, empty URIs and failures, which each omits when
 * use is false.
 */
package com.ixtevia.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixtevia.offline.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 异步加载图片配置
 */
public class ImageLoaderConfig {


    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.memoryCacheExtraOptions(480, 800);//缓存的宽高
        // Three download and decode threads share the work.
        config.threadPoolSize(3);//设置线程数
        // Priority 3 is below Thread.NORM_PRIORITY (5), so loading yields to the UI thread.
        config.threadPriority(3);//线程优先级
        // LIFO serves the most recent requests first, for example the rows just scrolled into
        // view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);//设置队列方式
        config.denyCacheImageMultipleSizesInMemory();//不缓存加载不同大小的图片
        // The percentage call comes second and recomputes the size from the heap limit, so with a
        // 256 MB heap the cache is about 33 MB rather than 5 MB.
        config.memoryCacheSize(5 * 1024 * 1024).memoryCacheSizePercentage(13);//缓存5M，设置对手机内存缓存占用百分比
        config.diskCacheSize(50 * 1024 * 1024);///sd卡内存大小
        // Connect timeout is 10 s and read timeout is 60 s.
        config.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000));//网络超时链接
        // The false argument turns off the decoder's logging.
        config.imageDecoder(new BaseImageDecoder(false));
        config.defaultDisplayImageOptions(initDisplayOptions(true));
        ImageLoader.getInstance().init(config.build());
    }

    public static DisplayImageOptions initDisplayOptions(boolean use) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);//自适应平铺
        //设置图片在下载期间显示的图片
        if (use) {
            builder.showImageOnLoading(R.drawable.img_defaut);
            builder.showImageForEmptyUri(R.drawable.img_defaut);//设置图片Uri为空或是错误的时候显示的图片
            builder.showImageOnFail(R.drawable.img_defaut);// 设置图片加载/解码过程中错误时候显示的图片
        }
        builder.cacheOnDisk(true);//图片缓存在sd卡
        builder.cacheInMemory(true); //设置下载的图片是否缓存在内存中
        //设置图片的解码类型，内存占用小到大解码，ARGB_8888>ARGB_4444>RGB_565>A8
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }

    /**
     * Same settings as initDisplayOptions, with a different placeholder drawable.
     */
    public static DisplayImageOptions initDisplayOptions2(boolean use) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);//自适应平铺
        //设置图片在下载期间显示的图片
        if (use) {
            builder.showImageOnLoading(R.drawable.placeholder2x);
            builder.showImageForEmptyUri(R.drawable.placeholder2x);//设置图片Uri为空或是错误的时候显示的图片
            builder.showImageOnFail(R.drawable.placeholder2x);// 设置图片加载/解码过程中错误时候显示的图片
        }
        builder.cacheOnDisk(true);//图片缓存在sd卡
        builder.cacheInMemory(true); //设置下载的图片是否缓存在内存中
        //设置图片的解码类型，内存占用小到大解码，ARGB_8888>ARGB_4444>RGB_565>A8
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }

    /**
     * Takes the placeholder drawable as a resource id from the caller; id is ignored when use is
     * false.
     */
    public static DisplayImageOptions initDisplayOptions3(boolean use,int id) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);//自适应平铺
        //设置图片在下载期间显示的图片
        if (use) {
            builder.showImageOnLoading(id);
            builder.showImageForEmptyUri(id);//设置图片Uri为空或是错误的时候显示的图片
            builder.showImageOnFail(id);// 设置图片加载/解码过程中错误时候显示的图片
        }
        builder.cacheOnDisk(true);//图片缓存在sd卡
        builder.cacheInMemory(true); //设置下载的图片是否缓存在内存中
        //设置图片的解码类型，内存占用小到大解码，ARGB_8888>ARGB_4444>RGB_565>A8
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }

}
