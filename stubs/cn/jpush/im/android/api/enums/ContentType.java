// Stand-in for the JMessage IM SDK's message content type enum (the constants MyConsult switches on).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, file, custom, eventNotification, prompt
}
