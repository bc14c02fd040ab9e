/*
 * Maps one charge line for a patient from JSON through Gson. It carries patient and ward
 * identifiers, the charge class and project, the price, quantity, unit and amount, and the
 * charging department, plus the patient name and bed number. Every field carries @SerializedName
 * with its own name, so JSON keys must match these exact capitalised names. The numbers use boxed
 * Double, so a key that is missing from the JSON leaves null instead of 0. toString prints every
 * field for logging.
 */
package com.ixtevia.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeInvoiceData implements Serializable {
    /**
     * The annotation fixes the JSON key, so renaming a Java field keeps the same key in the JSON
     * as long as its annotation stays unchanged.
     */
    @SerializedName("PatInHosID")
    private String PatInHosID;
    @SerializedName("PatInHosCode")
    private String PatInHosCode;
    @SerializedName("PatDeptName")
    private String PatDeptName;
    @SerializedName("PatWardName")
    private String PatWardName;
    @SerializedName("ChargeClass")
    private String ChargeClass;
    @SerializedName("ChargeProject")
    private String ChargeProject;
    @SerializedName("ChargeProjectName")
    private String ChargeProjectName;
    @SerializedName("Spec")
    private String Spec;
    /**
     * Price, Quantity and Amount are independent values. Nothing here computes Amount from Price
     * times Quantity, so the stored amount is whatever the source sent.
     */
    @SerializedName("Price")
    private Double Price;
    @SerializedName("Quantity")
    private Double Quantity;
    @SerializedName("Unit")
    private String Unit;
    @SerializedName("Amount")
    private Double Amount;
    @SerializedName("ChargeDeptName")
    private String ChargeDeptName;

    @SerializedName("InPatName")
    private String InPatName;//患者姓名
    @SerializedName("BEdNo")
    private String BEdNo;//病床号

    public String getPatInHosID() {
        return PatInHosID;
    }

    public void setPatInHosID(String patInHosID) {
        PatInHosID = patInHosID;
    }

    public String getPatInHosCode() {
        return PatInHosCode;
    }

    public void setPatInHosCode(String patInHosCode) {
        PatInHosCode = patInHosCode;
    }

    public String getPatDeptName() {
        return PatDeptName;
    }

    public void setPatDeptName(String patDeptName) {
        PatDeptName = patDeptName;
    }

    public String getPatWardName() {
        return PatWardName;
    }

    public void setPatWardName(String patWardName) {
        PatWardName = patWardName;
    }

    public String getChargeClass() {
        return ChargeClass;
    }

    public void setChargeClass(String chargeClass) {
        ChargeClass = chargeClass;
    }

    public String getChargeProject() {
        return ChargeProject;
    }

    public void setChargeProject(String chargeProject) {
        ChargeProject = chargeProject;
    }

    public String getChargeProjectName() {
        return ChargeProjectName;
    }

    public void setChargeProjectName(String chargeProjectName) {
        ChargeProjectName = chargeProjectName;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    /**
     * Returns a Double that may be null. If the caller unboxes it into a double, a null value
     * throws NullPointerException.
     */
    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public Double getQuantity() {
        return Quantity;
    }

    public void setQuantity(Double quantity) {
        Quantity = quantity;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public String getChargeDeptName() {
        return ChargeDeptName;
    }

    public void setChargeDeptName(String chargeDeptName) {
        ChargeDeptName = chargeDeptName;
    }

    public String getInPatName() {
        return InPatName;
    }

    public void setInPatName(String inPatName) {
        InPatName = inPatName;
    }

    public String getBEdNo() {
        return BEdNo;
    }

    public void setBEdNo(String bEdNo) {
        BEdNo = bEdNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are left bare. A null string
        // therefore prints as 'null', and a null number prints as Price=null.
        return "ChargeInvoiceData{" +
                "PatInHosID='" + PatInHosID + '\'' +
                ", PatInHosCode='" + PatInHosCode + '\'' +
                ", PatDeptName='" + PatDeptName + '\'' +
                ", PatWardName='" + PatWardName + '\'' +
                ", ChargeClass='" + ChargeClass + '\'' +
                ", ChargeProject='" + ChargeProject + '\'' +
                ", ChargeProjectName='" + ChargeProjectName + '\'' +
                ", Spec='" + Spec + '\'' +
                ", Price=" + Price +
                ", Quantity=" + Quantity +
                ", Unit='" + Unit + '\'' +
                ", Amount=" + Amount +
                ", ChargeDeptName='" + ChargeDeptName + '\'' +
                ", InPatName='" + InPatName + '\'' +
                ", BEdNo='" + BEdNo + '\'' +
                '}';
    }
}
