/*
 * Holds one consultation message as a mutable bean: ids, a creation time, text, image and audio
 * content as Strings, and an int load status. Getters and setters pass values through unchanged.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class MyConsultData implements Serializable{
    private String ConsultationDetailId;//会诊日志id
    private String ImId;//环信id
    private String CreateTime;//记录创建时间(即发送的时间)
    /**
     * MessageType is a String, so a check for type 1 must compare with the string "1", not the int
     * 1.
     */
    private String MessageType;//消息类型(1：文本,2:图片，3：语音)
    private String MessageContent;//消息内容(文本cotnent,语音：播放时长)
    private String MessageImage;//缩略图
    private String MessageOriginalImage;//原图
    private String MessageAudio;//语音
    /**
     * The initializer sets 1 instead of the int default 0, so a new message reads as 1 until
     * setLoadStatus is called; nothing checks that later values stay within 0 to 2.
     */
    private int loadStatus= 1;//加载状态(0：加载中,1:加载成功,2:加载失败)
    private String ImLocalId;//null(可以为空),表示不用更新这个ImId

    public String getConsultationDetailId() {
        return ConsultationDetailId;
    }

    /**
     * Fields here begin with a capital letter, so setters assign without this; a parameter with
     * the field's exact name would shadow the field and leave it unchanged.
     */
    public void setConsultationDetailId(String consultationDetailId) {
        ConsultationDetailId = consultationDetailId;
    }

    public String getImId() {
        return ImId;
    }

    public void setImId(String imId) {
        ImId = imId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getMessageImage() {
        return MessageImage;
    }

    public void setMessageImage(String messageImage) {
        MessageImage = messageImage;
    }

    public String getMessageOriginalImage() {
        return MessageOriginalImage;
    }

    public void setMessageOriginalImage(String messageOriginalImage) {
        MessageOriginalImage = messageOriginalImage;
    }

    public String getMessageAudio() {
        return MessageAudio;
    }

    public void setMessageAudio(String messageAudio) {
        MessageAudio = messageAudio;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public String getImLocalId() {
        return ImLocalId;
    }

    public void setImLocalId(String imLocalId) {
        ImLocalId = imLocalId;
    }

}
