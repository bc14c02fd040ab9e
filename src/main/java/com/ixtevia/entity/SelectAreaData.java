/*
 * Describes one area node that points to its parent through BelongID. The level is an int, where 0
 * stands for the country per the field comment, and the sort column is kept as text.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 选择区域的bean
 */

public class SelectAreaData implements Serializable{
    //id编号
    private String AreaID;
    //所属上级区域编号
    private String BelongID;
    //区域名称(短名称)
    private String AreaName;
    //完整名称
    private String AreaFullName;
    //区域级别0是中国
    private int AreaLevel;
    //排序列
    private String OrderCol;

    private String sm;

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }
    public String getBelongID() {
        return BelongID;
    }

    public void setBelongID(String belongID) {
        BelongID = belongID;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getAreaFullName() {
        return AreaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        AreaFullName = areaFullName;
    }

    /**
     * AreaLevel is a primitive int, so a level that was never set reads as 0, the same value the
     * field comment gives to the country.
     */
    public int getAreaLevel() {
        return AreaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        AreaLevel = areaLevel;
    }

    /**
     * OrderCol is text, so sorting on it compares strings: "10" sorts before "9".
     */
    public String getOrderCol() {
        return OrderCol;
    }

    public void setOrderCol(String orderCol) {
        OrderCol = orderCol;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }
}
