/*
 * Mutable holder for one point record: an integer ID, a floor number and two integer values X and
 * Y, plus text for a name, Lymac and a creation time. Every field has a plain getter and setter
 * that store and return the value as given, with no checks or conversion.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class AllPointsData implements Serializable {
    /**
     * An int field reads as 0 until it is set, so a zero ID or floor looks the same as one that
     * was never set.
     */
    private int PointID ;
    private String Lymac ;
    private String PointName ;
    private int Floor ;
    /**
     * The creation time is kept as unparsed text, so its format is whatever the producer supplied.
     */
    private String createtime ;
    private int X ;
    private int Y ;


    public int getPointID() {
        return PointID;
    }

    public void setPointID(int pointID) {
        PointID = pointID;
    }

    public String getLymac() {
        return Lymac;
    }

    public void setLymac(String lymac) {
        Lymac = lymac;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getX() {
        return X;
    }

    public void setX(int x) {
        X = x;
    }

    public int getY() {
        return Y;
    }

    public void setY(int y) {
        Y = y;
    }
}
