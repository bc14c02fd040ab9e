/*
 * Holds one project entry with its ID, name, department, introduction, protocol text and image
 * string. It links the entry to one CommunityData object that carries the associated doctor
 * details.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class ClinicDoctorListData implements Serializable {

    private String ProjectId ;
    private String ProjectName ;
    private String DepartmentName ;
    private String Introduction ;
    private String Protocol ;
    /**
     * The image is kept as a plain string, and nothing here loads or checks it.
     */
    private String ProjectImg ;
    /**
     * Holds a reference, not a copy. The getter returns the same CommunityData instance, so edits
     * made through it show up here. The field is null until set. Because CommunityData is
     * Serializable itself, it can be written along with this object.
     */
    private CommunityData communityData ;

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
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

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String protocol) {
        Protocol = protocol;
    }

    public CommunityData getCommunityData() {
        return communityData;
    }

    public void setCommunityData(CommunityData communityData) {
        this.communityData = communityData;
    }

    public String getProjectImg() {
        return ProjectImg;
    }

    public void setProjectImg(String projectImg) {
        ProjectImg = projectImg;
    }
}
