/*
 * Serializable bean for one dictionary entry: an int ID plus seven String fields, each with a
 * plain getter and setter.
 */
package com.ixtevia.entity;

import java.io.Serializable;

//字典项获取返回的结果
public class SysConfigData implements Serializable {

	/**
	 * Primitive int, so an unset ID reads as 0 rather than null.
	 */
	private int    ID;
	private String SUB_ID;
	private String NM;
	private String SUB_NM;
	private String sm;
	/**
	 * Kept as a String, so sorting on it directly is lexical: "10" sorts before "2".
	 */
	private String OrderBy;
	private String ValueFlag;
	private String Memo;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getSUB_ID() {
		return SUB_ID;
	}

	public void setSUB_ID(String SUB_ID) {
		this.SUB_ID = SUB_ID;
	}

	public String getNM() {
		return NM;
	}

	public void setNM(String NM) {
		this.NM = NM;
	}

	public String getSUB_NM() {
		return SUB_NM;
	}

	public void setSUB_NM(String SUB_NM) {
		this.SUB_NM = SUB_NM;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getOrderBy() {
		return OrderBy;
	}

	public void setOrderBy(String orderBy) {
		OrderBy = orderBy;
	}

	public String getValueFlag() {
		return ValueFlag;
	}

	public void setValueFlag(String valueFlag) {
		ValueFlag = valueFlag;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}
}
