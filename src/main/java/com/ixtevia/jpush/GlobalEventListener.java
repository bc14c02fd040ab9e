/*
 * Receives JMessage message and retraction events and forwards each to the open MyConsult page
 * through its static instance. Events are dropped when no such page is open.
 */
package com.ixtevia.jpush;

import android.content.Context;

import com.ixtevia.home.circle.MyConsult;

import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;

/**
 * 注册给JMessageClient的全局事件接收者：收到的消息和撤回事件转给正在打开的咨询页面
 */
public class GlobalEventListener {

    public GlobalEventListener(Context context) {
    }

    public void onEvent(MessageEvent event) {
        // Read once into a local, so the null check and the call use the same reference.
        MyConsult consult = MyConsult.instance;
        if (consult != null) consult.onEvent(event);
    }

    public void onEvent(MessageRetractEvent event) {
        MyConsult consult = MyConsult.instance;
        if (consult != null) consult.messageRetractEvent(event);
    }
}
