/*
 * Serializable price breakdown: a start/end date range as text, plus int month count, unit price
 * and total price. TotalPrice is not computed from the other two. Setting MonthCount 3 and
 * UnitPrice 100 leaves TotalPrice at 0 until setTotalPrice is called.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class PriceDetailsData implements Serializable {

	private String StartDate;
    private String EndDate;
    /**
     * int fields default to 0, so an unset value reads the same as an explicit zero.
     */
    private int MonthCount;
    private int UnitPrice;
    private int TotalPrice;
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
	public int getMonthCount() {
		return MonthCount;
	}
	public void setMonthCount(int value) {
		this.MonthCount = value;
	}
	public int getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(int value) {
		this.UnitPrice = value;
	}
	public int getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(int value) {
		this.TotalPrice = value;
	}
	
	
	
}
