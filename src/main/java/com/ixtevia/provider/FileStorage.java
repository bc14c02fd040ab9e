/*
 * Owns the directory for camera photos. The constructor picks the app's external Pictures
 * directory, falling back to Pictures under internal files when that is null, and creates it.
 * createIconFile names new files inside it, and getCameraPhotoPath maps a camera Uri back to a
 * path there.
 */
package com.ixtevia.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 拍照图片的存放位置（应用自己的图片目录）
 */
public class FileStorage {

    private final File dir;

    public FileStorage(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir = pictures != null ? pictures : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) dir.mkdirs();
    }

    /** 新建一个拍照用的图片文件 */
    public File createIconFile() {
        // Names use the current time in milliseconds, so two calls in the same millisecond get the
        // same name; the file itself is not created here.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** 拍照Uri对应的图片文件路径 */
    public String getCameraPhotoPath(Uri uri) {
        if (uri == null) return "";
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = uri.getLastPathSegment();
        // For a non-file Uri only the last path segment is kept and resolved against dir, so this
        // assumes the Uri ends with the file's name, as for files from createIconFile. An empty
        // string means no path.
        return name == null ? "" : new File(dir, name).getPath();
    }
}
