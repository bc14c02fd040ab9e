// Stand-in for the JMessage IM SDK's message model. Ids are unique within the process; the server
// id is given when the message is sent or delivered.
package cn.jpush.im.android.api.model;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final AtomicLong NEXT_SERVER_ID = new AtomicLong(100000001L);

    private final int id = NEXT_ID.getAndIncrement();
    private long serverMessageId;
    private long serverTime;
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final MessageContent content;
    private BasicCallback sendCompleteCallback;

    /** Stand-in only: messages are made by Conversation and JMessageClient. */
    public Message(Conversation conversation, UserInfo fromUser, MessageContent content) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    /** 0 until the message has been sent or delivered. */
    public long getServerMessageId() {
        return serverMessageId;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageContent getContent() {
        return content;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    /** Stand-in only: the conversation that keeps this message. */
    public Conversation conversation() {
        return conversation;
    }

    /** Stand-in only: the callback given by setOnSendCompleteCallback. */
    public BasicCallback sendCompleteCallback() {
        return sendCompleteCallback;
    }

    /** Stand-in only: gives the server id and time once; false if it already had them. */
    public boolean markOnServer() {
        if (serverMessageId != 0) return false;
        serverMessageId = NEXT_SERVER_ID.getAndIncrement();
        serverTime = android.os.SystemClock.elapsedRealtime();
        return true;
    }

    /** Stand-in only: when the server took the message, on the device's elapsed-time clock (0 before). */
    public long serverTime() {
        return serverTime;
    }
}
