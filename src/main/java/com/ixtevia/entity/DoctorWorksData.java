/*
 * Describes one work slot: its id, doctor, date, a Meridiem value, project, department, room,
 * waiting area, a count and a state. All fields but NumberCount are Strings stored as set, so the
 * date and state are not parsed or validated here. Plain getters and setters are the only
 * behavior, and nothing ties the fields together.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class DoctorWorksData implements Serializable {
    private String WorkId;
    private String DoctorName;
    private String WorkDate;
    private String Meridiem;
    private String ProjectName;
    private String DepartmentName;
    private String RoomName;
    private String WaitingArea;
    /**
     * NumberCount is an int, so an unset slot reads as 0, and the setter accepts any value,
     * negative included, without checks.
     */
    private int NumberCount;
    private String WorkState;

    public String getWorkId() {
        return WorkId;
    }

    public void setWorkId(String workId) {
        WorkId = workId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String workDate) {
        WorkDate = workDate;
    }

    public String getMeridiem() {
        return Meridiem;
    }

    public void setMeridiem(String meridiem) {
        Meridiem = meridiem;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getWaitingArea() {
        return WaitingArea;
    }

    public void setWaitingArea(String waitingArea) {
        WaitingArea = waitingArea;
    }

    public int getNumberCount() {
        return NumberCount;
    }

    public void setNumberCount(int numberCount) {
        NumberCount = numberCount;
    }

    public String getWorkState() {
        return WorkState;
    }

    public void setWorkState(String workState) {
        WorkState = workState;
    }
}
