/*
 * Formats a byte count with B, KB or MB and two decimals, using a dot separator; for example, 1023
 * gives "1023B" and 1536 gives "1.50KB".
 */
package com.ixtevia.common.fileview;

import java.util.Locale;

/**
 * 文件大小格式化
 */
public class FileSizeUtil {
    public static String getFormatSize(int size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }
}
