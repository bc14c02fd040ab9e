/*
 * Mutable holder for one booking entry: its ID and number, its type, the project and department
 * names, a work date and a time point, all stored as strings. Each field has a plain getter and
 * setter with no parsing, so the dates and time points keep whatever text format was supplied.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class BookingTableData implements Serializable {

    /**
     * All fields are null until set, and this class does not require any of them.
     */
    private String BookingId ;
    private String ProjectName ;
    /**
     * WorkDate and TimePoint are separate strings, so any code that needs one moment in time has
     * to combine them itself.
     */
    private String WorkDate ;
    private String TimePoint ;
    private String BookingNo ;
    private String BookingType ;
    private String DepartmentName ;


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

    public String getWorkDate() {
        return WorkDate;
    }

    public void setWorkDate(String workDate) {
        WorkDate = workDate;
    }

    public String getTimePoint() {
        return TimePoint;
    }

    public void setTimePoint(String timePoint) {
        TimePoint = timePoint;
    }

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String bookingNo) {
        BookingNo = bookingNo;
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }


}
