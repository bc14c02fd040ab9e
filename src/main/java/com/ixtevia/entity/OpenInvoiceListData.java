/*
 * Holds four String values, an int patient ID, an int RegisteredFee and three double amounts.
 * Nothing computes or checks a value, so TotalFee is only what was last set. For example, setting
 * DrugExpenses to 10.5 and TreatmentFee to 4.5 leaves TotalFee at 0.0 until setTotalFee is called.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class OpenInvoiceListData implements Serializable {
    private String InvoiceCode ;
    /**
     * As a primitive int, PatientID defaults to 0 and cannot hold null, so an unset ID cannot be
     * told apart from a real 0.
     */
    private  int PatientID ;
    private String  SettlementTime ;
    private String SettlementCode ;

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        InvoiceCode = invoiceCode;
    }

    public int getPatientID() {
        return PatientID;
    }

    public void setPatientID(int patientID) {
        PatientID = patientID;
    }

    public String getSettlementTime() {
        return SettlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        SettlementTime = settlementTime;
    }

    public String getSettlementCode() {
        return SettlementCode;
    }

    public void setSettlementCode(String settlementCode) {
        SettlementCode = settlementCode;
    }
    private String busno;
    private int RegisteredFee ;

    public String getBusno() {
        return busno;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public int getRegisteredFee() {
        return RegisteredFee;
    }

    public void setRegisteredFee(int registeredFee) {
        RegisteredFee = registeredFee;
    }
    /**
     * The amounts are doubles, so a value such as 0.1 is stored as a binary approximation. Sums
     * that callers build from them can show small rounding differences.
     */
    private  double DrugExpenses  ;
    private  double TreatmentFee ;
    private  double TotalFee ;

    public double getDrugExpenses() {
        return DrugExpenses;
    }

    public void setDrugExpenses(double drugExpenses) {
        DrugExpenses = drugExpenses;
    }

    public double getTreatmentFee() {
        return TreatmentFee;
    }

    public void setTreatmentFee(double treatmentFee) {
        TreatmentFee = treatmentFee;
    }

    public double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(double totalFee) {
        TotalFee = totalFee;
    }
}
