/*
 * Holds fee totals for drugs, registration, treatment and overall, plus start and end time text,
 * mapped from JSON by Gson's SerializedName keys that match each field name.
 */
package com.ixtevia.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceStatisticalData implements Serializable{
    /**
     * Boxed Double, so a missing JSON value leaves it null, and unboxing it in arithmetic then
     * throws NullPointerException.
     */
    @SerializedName("DrugExpenses")
    private Double DrugExpenses;//药品费用
    @SerializedName("RegisteredFee")
    private Double RegisteredFee;//挂号费用
    @SerializedName("TreatmentFee")
    private Double TreatmentFee;// 治疗费用
    /**
     * Supplied as its own value, not summed from the three fees: with 10.5, 2.0 and 7.5 the class
     * still returns whatever total was set, and binary doubles can make a recomputed sum differ in
     * the last digits.
     */
    @SerializedName("TotalFee")
    private Double TotalFee;//总计
    @SerializedName("backStartTime")
    private String backStartTime;
    @SerializedName("backEndTime")
    private String backEndTime;
    public Double getDrugExpenses() {
        return DrugExpenses;
    }

    public void setDrugExpenses(Double drugExpenses) {
        DrugExpenses = drugExpenses;
    }

    public Double getRegisteredFee() {
        return RegisteredFee;
    }

    public void setRegisteredFee(Double registeredFee) {
        RegisteredFee = registeredFee;
    }

    public Double getTreatmentFee() {
        return TreatmentFee;
    }

    public void setTreatmentFee(Double treatmentFee) {
        TreatmentFee = treatmentFee;
    }

    public Double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(Double totalFee) {
        TotalFee = totalFee;
    }

    public String getBackStartTime() {
        return backStartTime;
    }

    public void setBackStartTime(String backStartTime) {
        this.backStartTime = backStartTime;
    }

    public String getBackEndTime() {
        return backEndTime;
    }

    public void setBackEndTime(String backEndTime) {
        this.backEndTime = backEndTime;
    }
}
