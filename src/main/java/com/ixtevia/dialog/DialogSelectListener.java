/*
 * Callback for DialogSelect that receives the tapped string and its index in the dialog's array.
 */
package com.ixtevia.dialog;

public interface DialogSelectListener {
    void onItem(String selection, int position);
}
