/*
 * Holds one department entry: its id with full and short names as strings. Nothing here links the
 * short name to the full one, so each is set separately.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 每一个科室的信息
 */

public class RegistrationListData implements Serializable {
    //科室编号
    private String DepartmentId;
    //科室全称
    private String FullName;
    //科室简称
    private String ShortName;

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }
}
