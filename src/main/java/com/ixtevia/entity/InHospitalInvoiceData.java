/*
 * Holds one invoiced patient record as flat strings. Gson's SerializedName keys tie each field to
 * a capitalized JSON key spelled exactly like the field. All seven values, counts and type codes
 * included, stay as text, so callers parse them themselves, and Serializable lets instances be
 * passed around whole.
 */
package com.ixtevia.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 已开票病人
 */
public class InHospitalInvoiceData implements Serializable {
    @SerializedName("PatInHosCode")
    private String PatInHosCode;//门诊号
    @SerializedName("InPatName")
    private String InPatName;//姓名
    @SerializedName("PatInHosID")
    private String PatInHosID;//病历号
    /**
     * Kept as a String here, while the uninvoiced record types the same key as Integer, so values
     * move between the two only after parsing.
     */
    @SerializedName("PatAgainInTimes")
    private String PatAgainInTimes;//就诊次数
    @SerializedName("ChargeType")
    private String ChargeType;//病人类别
    @SerializedName("ChargeName")
    private String ChargeName;//病人类别
    /**
     * Raw time text from the JSON; no date format is imposed or checked.
     */
    @SerializedName("PrintingTime")
    private String PrintingTime;//开票时间

    public String getPatInHosCode() {
        return PatInHosCode;
    }

    public void setPatInHosCode(String patInHosCode) {
        PatInHosCode = patInHosCode;
    }

    public String getInPatName() {
        return InPatName;
    }

    public void setInPatName(String inPatName) {
        InPatName = inPatName;
    }

    public String getPatInHosID() {
        return PatInHosID;
    }

    public void setPatInHosID(String patInHosID) {
        PatInHosID = patInHosID;
    }

    public String getPatAgainInTimes() {
        return PatAgainInTimes;
    }

    public void setPatAgainInTimes(String patAgainInTimes) {
        PatAgainInTimes = patAgainInTimes;
    }

    public String getChargeType() {
        return ChargeType;
    }

    public void setChargeType(String chargeType) {
        ChargeType = chargeType;
    }

    public String getChargeName() {
        return ChargeName;
    }

    public void setChargeName(String chargeName) {
        ChargeName = chargeName;
    }

    public String getPrintingTime() {
        return PrintingTime;
    }

    public void setPrintingTime(String printingTime) {
        PrintingTime = printingTime;
    }
}
