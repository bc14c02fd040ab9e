/*
 * Gathers the inputs for one payment: patient identity and contact details, the account, the fee,
 * a payment type, a channel mark, and the names of the recharging and receiving users. Every field
 * is a String with a plain getter and setter, so the fee travels as text and is not parsed,
 * rounded or checked for sign here. Nothing links PatientId, PatientIdCard and PatientCardNo, so a
 * caller must set each one it needs, and an unset field reads as null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class GeneratePaymentEntity implements Serializable {

    private String PatientId;
    private String PatientName;
    private String PatientIdCard;
    private String Telephone;
    private String PatientCardNo;
    private String AccountId;
    /**
     * Fee is a String here, unlike the float Fee in ConsumptionListData, so a value such as 12.50
     * keeps its trailing zero and its exact decimal digits.
     */
    private String Fee;
    private String PaymentType;
    private String ChannelsMark;
    private String RechargeUserName;
    private String ReceiveUserName;

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientIdCard() {
        return PatientIdCard;
    }

    public void setPatientIdCard(String patientIdCard) {
        PatientIdCard = patientIdCard;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getPatientCardNo() {
        return PatientCardNo;
    }

    public void setPatientCardNo(String patientCardNo) {
        PatientCardNo = patientCardNo;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getChannelsMark() {
        return ChannelsMark;
    }

    public void setChannelsMark(String channelsMark) {
        ChannelsMark = channelsMark;
    }

    public String getRechargeUserName() {
        return RechargeUserName;
    }

    public void setRechargeUserName(String rechargeUserName) {
        RechargeUserName = rechargeUserName;
    }

    public String getReceiveUserName() {
        return ReceiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        ReceiveUserName = receiveUserName;
    }
}
