/*
 * Reads image paths from MediaStore on a new thread for each call and sends the result to a
 * Handler as a Message with the caller's what code. queryPaths is the shared query: every image's
 * file path, newest modification first, without empty paths or files that no longer exist.
 * queryGalleryPicture keeps the images of one directory, and queryImageFolders groups them by
 * parent directory.
 */
package com.ixtevia.selectimage;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 在后台线程读取相册，结果以Message(what, obj)发给handler
 */
public class ImageSelectUtils {

    /**
     * 查询某文件夹的图片，新的在前
     * @param folder 文件夹路径，为空时查询全部图片
     * @return obj为List<ImageBean>
     */
    public static void queryGalleryPicture(final Context context, final String folder, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageBean> images = new ArrayList<>();
                for (String path : queryPaths(context)) {
                    // The parent path must equal folder exactly, so images in subdirectories are
                    // left out.
                    if (TextUtils.isEmpty(folder) || folder.equals(new File(path).getParent())) {
                        images.add(new ImageBean(path));
                    }
                }
                // The message is handled on the Handler's own thread.
                handler.obtainMessage(what, images).sendToTarget();
            }
        }).start();
    }

    /**
     * 查询有图片的文件夹，封面为其中最新的图片
     * @return obj为List<ImageFolderBean>
     */
    public static void queryImageFolders(final Context context, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Insertion order is kept, and paths arrive newest first, so folders are ordered
                // by their newest image and each cover is that image. Example: /a/1.jpg, /b/2.jpg,
                // /a/3.jpg gives a (cover 1.jpg, 2 images), then b (cover 2.jpg, 1 image).
                Map<String, ImageFolderBean> folders = new LinkedHashMap<>();
                for (String path : queryPaths(context)) {
                    File dir = new File(path).getParentFile();
                    // A path with no parent directory cannot be grouped and is skipped.
                    if (dir == null) continue;
                    ImageFolderBean bean = folders.get(dir.getPath());
                    if (bean == null) {
                        folders.put(dir.getPath(), new ImageFolderBean(path, dir.getName(), 1));
                    } else {
                        bean.setPisNum(bean.getPisNum() + 1);
                    }
                }
                handler.obtainMessage(what, new ArrayList<>(folders.values())).sendToTarget();
            }
        }).start();
    }

    private static List<String> queryPaths(Context context) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The existence check drops MediaStore rows whose files have been deleted.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) paths.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return paths;
    }
}
