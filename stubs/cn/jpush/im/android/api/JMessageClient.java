// Stand-in for the JMessage IM SDK's cn.jpush.im.android.api.JMessageClient (the JIGUANG IM service is
// not reachable). A small in-memory IM: registered users, one logged-in user, conversations that keep
// their messages, and event receivers. Callbacks and events come on the main looper. The "other side"
// (the doctor) is played through deliver(...) and deliverRetract(...), which only this stand-in has.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();
    private static Handler handler;
    private static volatile UserInfo myInfo;

    /** Starts the SDK for the app's process: receivers of an earlier start (an earlier app in this JVM) are dropped. */
    public static void init(Context context) {
        RECEIVERS.clear();
    }

    public static void registerEventReceiver(Object receiver) {
        if (receiver != null && !RECEIVERS.contains(receiver)) RECEIVERS.add(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        int code = 0;
        String text = "Success";
        synchronized (USERS) {
            if (isEmpty(userName) || isEmpty(password)) {
                code = 898004;
                text = "invalid user name or password";
            } else if (PASSWORDS.containsKey(userName)) {
                code = 898001;
                text = "user exist";
            } else {
                PASSWORDS.put(userName, password);
                USERS.put(userName, new UserInfo(userName));
            }
        }
        answer(callback, code, text);
    }

    /** 801003 for an unknown user, 801004 for a wrong password. */
    public static void login(String userName, String password, BasicCallback callback) {
        int code = 0;
        String text = "Success";
        synchronized (USERS) {
            if (!PASSWORDS.containsKey(userName)) {
                code = 801003;
                text = "user not exist";
            } else if (!PASSWORDS.get(userName).equals(password)) {
                code = 801004;
                text = "invalid password";
            } else {
                myInfo = USERS.get(userName);
            }
        }
        answer(callback, code, text);
    }

    public static void logout() {
        myInfo = null;
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        UserInfo me = myInfo;
        if (me == null) {
            answer(callback, 800012, "user not logged in");
            return;
        }
        if (field == UserInfo.Field.nickname && info != null) me.setNickname(info.getNickname());
        answer(callback, 0, "Success");
    }

    /** Only the system notification for this chat would change; there are no notifications here. */
    public static void enterSingleConversation(String userName, String appKey) {
    }

    public static void exitConversation() {
    }

    /** Like enterSingleConversation, it would only change notifications. */
    public static void setNoDisturbGlobal(int noDisturb, BasicCallback callback) {
        answer(callback, 0, "Success");
    }

    /** Stores the message on the "server" and reports through its send-complete callback. */
    public static void sendMessage(Message message) {
        UserInfo me = myInfo;
        int code = 0;
        String text = "Success";
        if (me == null || message.getFromUser() != me) {
            code = 800012;
            text = "user not logged in";
        } else if (!message.markOnServer()) {
            code = 871102;
            text = "message already sent";
        }
        answer(message.sendCompleteCallback(), code, text);
    }

    /**
     * Stand-in only, the other side: fromUser sends content to the logged-in user. The message is
     * kept in their conversation and a MessageEvent goes to every receiver. Null when nobody is
     * logged in.
     */
    public static Message deliver(String fromUser, String appKey, MessageContent content) {
        Conversation c = Conversation.createSingleConversation(fromUser, appKey);
        if (c == null) return null;
        UserInfo from;
        synchronized (USERS) {
            from = USERS.containsKey(fromUser) ? USERS.get(fromUser) : new UserInfo(fromUser);
        }
        Message m = c.received(from, content);
        post(new MessageEvent(m));
        return m;
    }

    /** Stand-in only, the other side: withdraws a message and sends a MessageRetractEvent to every receiver. */
    public static void deliverRetract(Message message) {
        message.conversation().remove(message);
        post(new MessageRetractEvent(message));
    }

    /** Stand-in only: runs the callback (if any) on the main looper. */
    public static void answer(final BasicCallback callback, final int code, final String text) {
        if (callback == null) return;
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, text);
            }
        });
    }

    /** Calls each receiver's public onEvent... method that takes this event, on the main looper. */
    private static void post(final Object event) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : RECEIVERS) {
                    for (Method m : receiver.getClass().getMethods()) {
                        Class<?>[] types = m.getParameterTypes();
                        if (m.getName().startsWith("onEvent") && types.length == 1 && types[0].isInstance(event)) {
                            try {
                                m.invoke(receiver, event);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
