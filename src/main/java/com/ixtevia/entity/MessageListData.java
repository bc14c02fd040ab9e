/*
 * Holds one message record as a plain bean of ten String fields that start as null. Each getter
 * returns its field and each setter overwrites it, with no checks. There is no equals or hashCode,
 * so two records with the same MsgID are still distinct objects in collections.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class MessageListData implements Serializable {
    private String MsgID;
    private String AccountID;
    private String cardcode;
    private String messagetitle;
    private String messageurl;
    private String messagecontent;
    private String functionmodule;
    /**
     * pushtime and createtime are kept as Strings, so no date parsing happens here.
     */
    private String pushtime;
    private String createtime;
    private String MessageStatus;

    public String getMsgID() {
        return MsgID;
    }

    /**
     * MsgID, AccountID and MessageStatus begin with a capital letter, so their setters assign
     * without this; a parameter with the field's exact name would shadow it and make the
     * assignment a no-op.
     */
    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getMessagetitle() {
        return messagetitle;
    }

    public void setMessagetitle(String messagetitle) {
        this.messagetitle = messagetitle;
    }

    public String getMessageurl() {
        return messageurl;
    }

    public void setMessageurl(String messageurl) {
        this.messageurl = messageurl;
    }

    public String getMessagecontent() {
        return messagecontent;
    }

    public void setMessagecontent(String messagecontent) {
        this.messagecontent = messagecontent;
    }

    public String getFunctionmodule() {
        return functionmodule;
    }

    public void setFunctionmodule(String functionmodule) {
        this.functionmodule = functionmodule;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getMessageStatus() {
        return MessageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        MessageStatus = messageStatus;
    }
}
