/*
 * Shrinks photos into JPEG byte streams and decodes bitmaps from resources and Base64 text. The
 * path variant first reads only the image bounds, picks a power-of-two sample size that brings the
 * longer side to 1280 pixels or less, decodes at that size and passes the bitmap to the
 * compressing variant, which lowers JPEG quality until the output fits 300 KB or quality reaches
 * 10.
 */
package com.ixtevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩与解码
 */
public class ImageUtil2 {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 300 * 1024;

    /** 按文件路径缩小并压缩成 JPEG */
    public static ByteArrayOutputStream getSmallPicture2(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until the longer side fits, e.g. 4000 by 3000: 4000 and then 2000 are over 1280,
        // 1000 is not, so sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // If the file cannot be decoded, the bitmap is null and so is the returned stream.
        return getSmallPicture2(BitmapFactory.decodeFile(path, options));
    }

    /** 压缩成 JPEG，bitmap 为空时返回 null */
    public static ByteArrayOutputStream getSmallPicture2(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries 90, 80 and so on down to 10, at most nine encodes; at quality 10 the stream is
        // returned even if still over 300 KB. reset discards the previous attempt before each
        // retry.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }

    /** 以 inSampleSize 读取资源图片 */
    public static Bitmap readBitMap(Context context, int sample, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sample;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Base64 字符串转图片，失败返回 null */
    public static Bitmap stringtoBitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
