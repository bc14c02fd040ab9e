/*
 * Stores one lock pattern in private SharedPreferences and compares patterns against it. A pattern
 * becomes its row-major cell indexes written as digits, and that string is what gets saved and
 * compared, so two patterns match only if they visit the same cells in the same order.
 */
package com.ixtevia.shapeLocker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 手势密码的保存与校验。图案存成点序号串（0-8，按行），如 "0124"。
 */
public class SPUtil {
    private static final String PREFS = "shape_locker";
    private static final String KEY = "lock_pattern";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的图案串，没有设置时为 ""
     */
    public static String getLockPaternString(Context context) {
        return prefs(context).getString(KEY, "");
    }

    public static void saveLockPattern(Context context, List<Cell> pattern) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs(context).edit().putString(KEY, patternToString(pattern)).apply();
    }

    public static void clearLock(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    /**
     * @return -1 没有保存的图案，0 不一致，1 一致
     */
    public static int checkPattern(Context context, List<Cell> pattern) {
        String saved = getLockPaternString(context);
        // An empty saved string counts as no pattern; once a pattern is saved, an empty pattern
        // compares unequal and gives 0.
        if (saved.length() == 0) {
            return -1;
        }
        return saved.equals(patternToString(pattern)) ? 1 : 0;
    }

    public static boolean checkPattern(List<Cell> pattern1, List<Cell> pattern2) {
        if (pattern1 == null || pattern2 == null) {
            return false;
        }
        // List.equals compares element by element with Cell.equals, so length and order both
        // count.
        return pattern1.equals(pattern2);
    }

    private static String patternToString(List<Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        // A null pattern becomes ""; e.g. (0,0),(0,1),(1,1) becomes "014".
        if (pattern != null) {
            for (Cell cell : pattern) {
                sb.append(cell.getIndex());
            }
        }
        return sb.toString();
    }
}
