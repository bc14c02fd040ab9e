/*
 * Carries one booking entry as fifteen String fields with plain getters and setters. All fields
 * start as null, nothing is parsed or validated, and no method relates one field to another. For
 * example, setting BookingTime does not touch WorkDate, TimePoint or BookingStatus.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the derived serialization
 * id. Because the field names start with a capital, bean tooling sees properties such as bookingId
 * and patientName through the getters.
 */
public class OrderListOfflineData implements Serializable{

    private   String BookingTime;
    private   String PatientName;
    private   String TimePoint;
    private   String PatientIdCard;
    private   String Tips;
    private   String WaitingArea;
    private   String PatientCardNo;
    private   String DepartmentName;
    /**
     * BookingId and BookingNo are separate strings that nothing ties together. Because they are
     * kept as text, leading zeros survive: "007" stays "007" rather than becoming 7.
     */
    private   String BookingId;
    private   String ProjectName;
    /**
     * WorkDate, BookingTime and TimePoint are raw text. Sorting bookings by them as strings
     * matches time order only when every value uses the same fixed-width format; otherwise the
     * caller has to parse them first.
     */
    private   String WorkDate;
    private   String RoomName;
    /**
     * BookingStatus is a free String with no set of allowed values enforced here, so any text
     * assigned is kept.
     */
    private   String BookingStatus;
    private   String BookingNo;
    private   String WaitingText;

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getBookingTime() {
        return BookingTime;
    }

    public void setBookingTime(String bookingTime) {
        BookingTime = bookingTime;
    }

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String workDate) {
        WorkDate = workDate;
    }

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String bookingNo) {
        BookingNo = bookingNo;
    }

    public String getTimePoint() {
        return TimePoint;
    }

    public void setTimePoint(String timePoint) {
        TimePoint = timePoint;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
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

    public String getWaitingText() {
        return WaitingText;
    }

    public void setWaitingText(String waitingText) {
        WaitingText = waitingText;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }


    /**
     * PatientName, PatientIdCard and PatientCardNo are independent fields; setting one leaves the
     * other two unchanged, and any of them may be null.
     */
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

    public String getPatientCardNo() {
        return PatientCardNo;
    }

    public void setPatientCardNo(String patientCardNo) {
        PatientCardNo = patientCardNo;
    }

    /**
     * Tips, like WaitingText, is returned exactly as set, with no trimming or length limit.
     */
    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }




}
