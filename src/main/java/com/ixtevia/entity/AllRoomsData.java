/*
 * Mutable holder for one room record that ties a string ID and a room name to an integer point ID,
 * with its creation time kept as text. Each field has a plain getter and setter.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class AllRoomsData implements Serializable {
    private String ID ;
    /**
     * This int reads as 0 until it is set, so unlike the string ID it has no null state.
     */
    private int PointID ;
    private String roomName ;
    private String createtime ;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getPointID() {
        return PointID;
    }

    public void setPointID(int pointID) {
        PointID = pointID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
