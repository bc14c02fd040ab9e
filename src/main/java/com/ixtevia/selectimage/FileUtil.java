/*
 * Gives the fixed file pic.jpg in the app's internal files directory, so every call names the same
 * file.
 */
package com.ixtevia.selectimage;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** 拍照识别用的图片文件 */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
