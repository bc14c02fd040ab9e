/*
 * Holds an area entry made of a parent ID, a code and a full name, all stored as strings.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class AreaData implements Serializable {
    /**
     * The fields start as empty strings rather than null, so each getter returns an empty string
     * until a setter stores another value, which can be null.
     */
    private String ParentId = "";
    private String Code = "";
    private String FullName = "";

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
