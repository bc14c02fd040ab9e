/*
 * Holds a success flag plus two message texts, HintMessage and Message, with plain accessors. It
 * is the one class here that does not implement Serializable, and IsSuccess reads false until it
 * is set.
 */
package com.ixtevia.entity;

public class HintMessageData {
    private String HintMessage;
    private boolean IsSuccess;
    private String Message;

    public String getHintMessage() {
        return HintMessage;
    }

    public void setHintMessage(String hintMessage) {
        HintMessage = hintMessage;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
