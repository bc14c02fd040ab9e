/*
 * Maps a few JMessage error codes to Chinese messages. getErrorMsg falls back to "错误码" plus the
 * code for codes not in the table; for example, 123 gives "错误码123".
 */
package com.ixtevia.jpush;

import android.util.SparseArray;

/**
 * JMessage错误码对应的提示文字
 */
public class JMessageErrorCode {

    private final SparseArray<String> messages = new SparseArray<>();

    public JMessageErrorCode() {
        messages.put(800012, "用户未登录");
        messages.put(801003, "用户不存在");
        messages.put(801004, "密码错误");
        messages.put(871102, "消息已发送");
        messages.put(898001, "用户已存在");
        messages.put(898004, "用户名或密码不合法");
    }

    public String getErrorMsg(int code) {
        String msg = messages.get(code);
        return msg != null ? msg : "错误码" + code;
    }
}
