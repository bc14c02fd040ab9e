// Stand-in for the JMessage IM SDK's user profile.
package cn.jpush.im.android.api.model;

public class UserInfo {
    /**
     * Only nickname exists in this stub's Field. The SDK's Field also names other profile fields.
     */
    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
