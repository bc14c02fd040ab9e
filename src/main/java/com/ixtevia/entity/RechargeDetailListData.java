/*
 * Holds one recharge record as plain text fields, filled through setters and read back through
 * getters with no checks or conversion. Every value, including the fee, the times and the three
 * status flags, is a String, so callers parse or compare them themselves. The class is
 * Serializable, so a whole record can be passed as one object.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 每一笔充值记录的信息
 */
public class RechargeDetailListData implements Serializable {
    //唯一标示
    private String AccountID;
    //记录编号
    private String AdcanceDepositCode;
    //付款方式
    private String Payment;
    //患者编号
    private String PersonnelCode;
    //患者名称
    private String PersonnelName;
    //扣除费用
    private String Fee;
    //充值时间
    private String OperatingTime;
    //是否已经回写HIS（0：已回写 1：未回写）
    private String PaymentType;
    //回退标志（0：无回退	1：已回退）
    private String PayBackFlag;
    //退款标志（0：无退款 1：已退款）
    private String RechargeFlag;
    //过期退款标志（0：无过期退款 1：已过期退款）
    private String overdueRefundFlag;
    //受理人编码
    private String OperatorID;
    //记账时间
    private String AccountTime;
    //记账人编号
    private String AccountPersonID;
    //结算时间
    private String SettlementTime;

    public String getAdcanceDepositCode() {
        return AdcanceDepositCode;
    }

    public void setAdcanceDepositCode(String adcanceDepositCode) {
        AdcanceDepositCode = adcanceDepositCode;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getPersonnelCode() {
        return PersonnelCode;
    }

    public void setPersonnelCode(String personnelCode) {
        PersonnelCode = personnelCode;
    }

    public String getPersonnelName() {
        return PersonnelName;
    }

    public void setPersonnelName(String personnelName) {
        PersonnelName = personnelName;
    }

    /**
     * The fee is text, so any arithmetic needs a parse first; a null or non-numeric value is
     * stored as is and only fails where some caller parses it.
     */
    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getOperatingTime() {
        return OperatingTime;
    }

    public void setOperatingTime(String operatingTime) {
        OperatingTime = operatingTime;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    /**
     * Per the field comment, "0" means already written back and "1" means not yet, so a check for
     * a pending write-back compares against "1", not "0".
     */
    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    /**
     * The payback, refund and overdue-refund flags all use "0" for none and "1" for done, and are
     * compared as strings; any other value passes through unchecked.
     */
    public String getPayBackFlag() {
        return PayBackFlag;
    }

    public void setPayBackFlag(String payBackFlag) {
        PayBackFlag = payBackFlag;
    }

    public String getRechargeFlag() {
        return RechargeFlag;
    }

    public void setRechargeFlag(String rechargeFlag) {
        RechargeFlag = rechargeFlag;
    }

    public String getOverdueRefundFlag() {
        return overdueRefundFlag;
    }

    /**
     * Uses this. because the parameter has the same name as the lower-case field; the other
     * setters differ from their field only by case and need no prefix.
     */
    public void setOverdueRefundFlag(String overdueRefundFlag) {
        this.overdueRefundFlag = overdueRefundFlag;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getAccountTime() {
        return AccountTime;
    }

    public void setAccountTime(String accountTime) {
        AccountTime = accountTime;
    }

    public String getAccountPersonID() {
        return AccountPersonID;
    }

    public void setAccountPersonID(String accountPersonID) {
        AccountPersonID = accountPersonID;
    }

    public String getSettlementTime() {
        return SettlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        SettlementTime = settlementTime;
    }
}
