/*
 * Lets the target type choose the view class so callers need no cast; a view of another class
 * fails with ClassCastException at the assignment.
 */
package com.ixtevia.utils;

import android.view.View;

/**
 * findViewById 的泛型写法
 */
public class ViewFindUtils {
    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
