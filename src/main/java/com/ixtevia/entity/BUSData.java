/*
 * Wraps a response made of a success flag, a message and a list of records. Each record is a
 * nested bean holding an ID, a date-time string and details text. The outer class only holds the
 * list reference, and each record's values are read and written through the nested bean's own
 * accessors.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

public class BUSData implements Serializable {

    /**
     * Defaults to false, so an instance whose flag was never set reads as unsuccessful.
     */
    private boolean IsSuccess;
    private String Message;
    /**
     * Null until it is set. The getter returns this same list object, so changes made through it
     * change this object.
     */
    private List<BUltrasoundRecordsBean> BUltrasoundRecords;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<BUltrasoundRecordsBean> getBUltrasoundRecords() {
        return BUltrasoundRecords;
    }

    public void setBUltrasoundRecords(List<BUltrasoundRecordsBean> BUltrasoundRecords) {
        this.BUltrasoundRecords = BUltrasoundRecords;
    }

    /**
     * The class is static and nested, so records can be created without an outer instance.
     */
    public static class BUltrasoundRecordsBean {

        private String DateTime;
        private String Details;

        private String Id;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public String getDetails() {
            return Details;
        }

        public void setDetails(String Details) {
            this.Details = Details;
        }
    }
}
