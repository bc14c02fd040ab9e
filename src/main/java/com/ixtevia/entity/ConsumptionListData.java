/*
 * Holds one fee line: who executed it and in which department, when, which item was charged, and
 * its price, quantity and total, each as a field with a plain getter and setter. Every value
 * except Fee is a String, so the numbers and the date-time arrive and leave as text with no
 * parsing or validation here. Because the class is Serializable and declares no serial version,
 * Java computes one from the class shape, so adding, removing or retyping a field changes it.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class ConsumptionListData  implements Serializable {


    private String FeeSerialNumber;
    private String PatientID;
    private String ExecDepartmentID;
    private String ExecPersonnelID;
    private String ExecDatetime;
    private String FeeTypeID;
    private String UnitPrice;
    private String Number;
    /**
     * Fee is the only numeric field and is a float, and nothing computes it from UnitPrice times
     * Number, so it can disagree with them. A float keeps about seven significant digits, so
     * setFee(1234567.89f) stores 1234567.875, which prints as 1234567.9.
     */
    private float Fee;
    private String ProjectName;
    private String ProjectModel;
    private String Unit;
    private String AccountID;

    public String getFeeSerialNumber() {
        return FeeSerialNumber;
    }

    public void setFeeSerialNumber(String feeSerialNumber) {
        FeeSerialNumber = feeSerialNumber;
    }
    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getExecDepartmentID() {
        return ExecDepartmentID;
    }

    public void setExecDepartmentID(String execDepartmentID) {
        ExecDepartmentID = execDepartmentID;
    }

    public String getExecPersonnelID() {
        return ExecPersonnelID;
    }

    public void setExecPersonnelID(String execPersonnelID) {
        ExecPersonnelID = execPersonnelID;
    }

    public String getExecDatetime() {
        return ExecDatetime;
    }

    public void setExecDatetime(String execDatetime) {
        ExecDatetime = execDatetime;
    }

    public String getFeeTypeID() {
        return FeeTypeID;
    }

    public void setFeeTypeID(String feeTypeID) {
        FeeTypeID = feeTypeID;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public float getFee() {
        return Fee;
    }

    public void setFee(float fee) {
        Fee = fee;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjectModel() {
        return ProjectModel;
    }

    public void setProjectModel(String projectModel) {
        ProjectModel = projectModel;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }
}
