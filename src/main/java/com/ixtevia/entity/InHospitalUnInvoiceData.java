/*
 * Holds one record of a patient not yet invoiced, read from JSON through Gson's SerializedName
 * keys, including the two lowercase keys busno and busno_yb. Compared with the invoiced record it
 * adds validity flags and two serial numbers, and it types the visit count and charge type as
 * Integer. Fields typed Object take whatever Gson builds for the JSON value, so callers must check
 * the runtime type before casting.
 */
package com.ixtevia.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 未开票病人
 */
public class InHospitalUnInvoiceData implements Serializable {
    @SerializedName("PatInHosCode")
    private String patInHosCode;//门诊号

    @SerializedName("InPatName")
    private String inPatName;//姓名

    @SerializedName("PatInHosID")
    private String patInHosID;//病历号

    /**
     * Boxed Integer, so a missing or null JSON value leaves it null, and Gson rejects a
     * non-numeric value here with a parse error instead of storing it.
     */
    @SerializedName("PatAgainInTimes")
    private Integer patAgainInTimes;//就诊次数

    @SerializedName("ChargeType")
    private Integer chargeType;//病人类别

    @SerializedName("ChargeName")
    private String chargeName;//病人类别

    /**
     * With Gson's default handling an Object field gets a String, a Double for any number, a
     * Boolean, a List or a Map, so for example 3 arrives as 3.0 and a cast to Integer would fail.
     */
    @SerializedName("PrintingTime")
    private Object printingTime;//开票时间
    @SerializedName("IsValid")
    private String IsValid;//是否可以开票
    @SerializedName("busno")
    private Object busno;//医院流水号
    @SerializedName("busno_yb")
    private Object busnoYb;//医保流水号
    @SerializedName("IsValid_yb")
    private String isvalidYb;//是否可以开票
    public String getPatInHosCode() {
        return patInHosCode;
    }

    public void setPatInHosCode(String patInHosCode) {
        this.patInHosCode = patInHosCode;
    }

    public String getInPatName() {
        return inPatName;
    }

    public void setInPatName(String inPatName) {
        this.inPatName = inPatName;
    }

    public String getPatInHosID() {
        return patInHosID;
    }

    public void setPatInHosID(String patInHosID) {
        this.patInHosID = patInHosID;
    }

    public Integer getPatAgainInTimes() {
        return patAgainInTimes;
    }

    public void setPatAgainInTimes(Integer patAgainInTimes) {
        this.patAgainInTimes = patAgainInTimes;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public Object getPrintingTime() {
        return printingTime;
    }

    public void setPrintingTime(Object printingTime) {
        this.printingTime = printingTime;
    }

    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public Object getBusno() {
        return busno;
    }

    public void setBusno(Object busno) {
        this.busno = busno;
    }

    public String getIsvalidYb() {
        return isvalidYb;
    }

    public void setIsvalidYb(String isvalidYb) {
        this.isvalidYb = isvalidYb;
    }

    public Object getBusnoYb() {
        return busnoYb;
    }

    public void setBusnoYb(Object busnoYb) {
        this.busnoYb = busnoYb;
    }
}
