/*
 * A serializable holder for the details needed to generate a payment serial number at settlement.
 * It holds patient identity and contact, card and account identifiers, the fee, payment type,
 * channel mark and two user names. Every field is a String with a plain getter and setter. Nothing
 * is validated or converted, and fields that are never set stay null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 结算时生成流水号相关认证信息
 */
public class GeneratePaymentSerialNumberEntity implements Serializable {
	/**
	 * Field names start with a capital letter, so each setter assigns without this. because its
	 * lowercase parameter differs in case.
	 */
	private String PatientId;
	private String PatientName;
	private String PatientIdCard;
	private String Telephone;
	private String PatientCardNo;
	private String AccountId;
	/**
	 * The fee is kept as text, and no numeric format is enforced here.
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
	/**
	 * The parameter is named marks, but it is stored in ChannelsMark like the other setters.
	 */
	public void setChannelsMark(String marks) {
		ChannelsMark = marks;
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
