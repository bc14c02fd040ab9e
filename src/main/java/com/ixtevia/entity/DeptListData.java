/*
 * Pairs a department id with its full name as two Strings, read and written through plain
 * accessors. Nothing checks that either is set, so an unset one reads as null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class DeptListData implements Serializable {
    private String departmentid;
    private String fullname;

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
