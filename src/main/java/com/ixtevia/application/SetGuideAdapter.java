/*
 * Pages a fixed list of pre-inflated views through a ViewPager, putting a downscaled bitmap from
 * the matching drawable into each page's image view when the pager asks for that page. Views and
 * resource ids are paired by index, so imageRes needs at least as many entries as getCount
 * reports. Pages are added to and removed from the container directly, and setconListener swaps
 * both sources and forces every page to be rebuilt.
 */
package com.ixtevia.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixtevia.offline.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SetGuideAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;
    private int[] imageRes;

    public SetGuideAdapter(Context context, List<View> views, int[] imageRes) {
        this.context = context;
        this.views = views;
        this.imageRes = imageRes;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself, since instantiateItem returns that view as the
        // key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // views passed to setconListener replace the old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        ImageView iv_photo = views.get(position).findViewById(R.id.iv_photo);
        // The bitmap is decoded again each time a page is instantiated.
        iv_photo.setImageBitmap(readBitMap(context, imageRes[position]));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Only detaches the view; the views list keeps it so the same page can be added again
        // later.
        container.removeView((View) object);
    }

    public void setconListener(List<View> views, int[] imageRes) {
        this.views = views;
        this.imageRes = imageRes;
        this.notifyDataSetChanged();
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, so a 1000x1000 image takes 2 MB
        // instead of 4 MB before sampling shrinks it further.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = 3;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // The stream is closed after decoding, and a failed close is ignored because the
            // bitmap already exists.
            is.close();
        } catch (IOException ignored) {
        }
        return bitmap;

    }
}
