/*
 * Serializable record for one payment entry: serial number, amount, months, time, way, start and
 * end dates, and month count. All eight fields are Strings that are stored and returned unchanged,
 * with no parsing or cross-checking.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class PaymentListData implements Serializable{
	
	/**
	 * ChargeMonths and ChargeMonthCount are separate fields, and nothing here derives one from the
	 * other. StartDate and EndDate are plain text, and their order is not checked.
	 */
	private String SerialNo;
	private String ChargeAmount;
	private String ChargeMonths;
	private String ChargeTime;
	private String ChargeWay;
	private String StartDate;
	private String EndDate;
	private String ChargeMonthCount;
	

	public String getSerialNo() {
		return SerialNo;
	}

	public void setSerialNo(String value) {
		this.SerialNo = value;
	}

	public String getChargeAmount() {
		return ChargeAmount;
	}

	public void setChargeAmount(String value) {
		this.ChargeAmount = value;
	}

	public String getChargeMonths() {
		return ChargeMonths;
	}

	public void setChargeMonths(String value) {
		this.ChargeMonths = value;
	}

	public String getChargeTime() {
		return ChargeTime;
	}

	public void setChargeTime(String value) {
		this.ChargeTime = value;
	}

	public String getChargeWay() {
		return ChargeWay;
	}

	public void setChargeWay(String value) {
		this.ChargeWay = value;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String value) {
		this.StartDate = value;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String value) {
		this.EndDate = value;
	}

	public String getChargeMonthCount() {
		return ChargeMonthCount;
	}

	public void setChargeMonthCount(String value) {
		this.ChargeMonthCount = value;
	}

}
