// Stand-in for the JMessage IM SDK's single (one-to-one) conversation, kept in memory with its messages.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

public class Conversation {
    /** Retraction is refused for messages older than this. */
    private static final long RETRACT_LIMIT_MS = 3 * 60 * 1000;
    private static final Map<String, Conversation> ALL = new HashMap<>();

    private final UserInfo owner;
    private final List<Message> messages = new ArrayList<>();

    private Conversation(UserInfo owner) {
        this.owner = owner;
    }

    /** The conversation of the logged-in user with userName; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null || userName == null) return null;
        String key = me.getUserName() + "\n" + userName + "\n" + appKey;
        synchronized (ALL) {
            Conversation c = ALL.get(key);
            if (c == null) {
                c = new Conversation(me);
                ALL.put(key, c);
            }
            return c;
        }
    }

    public Message createSendTextMessage(String text) {
        return add(new Message(this, owner, new TextContent(text)));
    }

    public Message createSendImageMessage(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        return add(new Message(this, owner, new ImageContent(file)));
    }

    public synchronized Message getMessage(int id) {
        for (Message m : messages) {
            if (m.getId() == id) return m;
        }
        return null;
    }

    /** Only a sent message of this conversation, at most three minutes old, can be retracted. */
    public void retractMessage(Message message, BasicCallback callback) {
        int code;
        String text;
        if (message == null || message.conversation() != this || message.getServerMessageId() == 0) {
            code = 855002;
            text = "message not found";
        } else if (android.os.SystemClock.elapsedRealtime() - message.serverTime() > RETRACT_LIMIT_MS) {
            code = 855001;
            text = "retract time limit exceeded";
        } else {
            remove(message);
            code = 0;
            text = "Success";
        }
        JMessageClient.answer(callback, code, text);
    }

    /** Stand-in only: a message from the other side, kept in this conversation. */
    public Message received(UserInfo from, MessageContent content) {
        Message m = add(new Message(this, from, content));
        m.markOnServer();
        return m;
    }

    /** Stand-in only: drops a message from this conversation. */
    public synchronized boolean remove(Message message) {
        return messages.remove(message);
    }

    private synchronized Message add(Message m) {
        messages.add(m);
        return m;
    }
}
