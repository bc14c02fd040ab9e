/*
 * Two-way callback used by DialogOK and DialogProtocol: onOK for the confirm button, onCancel for
 * the other one.
 */
package com.ixtevia.dialog;

/**
 * 确定/取消回调
 */
public interface DialogOKListener {
    public void onOK();

    public void onCancel();
}
