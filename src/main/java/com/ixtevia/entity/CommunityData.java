/*
 * Holds one community entry: an ID, a doctor's name, gender, photo and info text, and a member
 * count, all as strings with plain getters and setters. ClinicDoctorListData holds one of these by
 * reference.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class CommunityData implements Serializable {

    private String CommunityId ;
    private String DoctorName ;
    private String DoctorGender ;
    private String DoctorPhoto ;
    private String DoctorInfo ;
    /**
     * The member count is a string, so callers have to parse it before any arithmetic. Null or
     * non-numeric text makes that parse fail.
     */
    private String MemberCount ;

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String communityId) {
        CommunityId = communityId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorGender() {
        return DoctorGender;
    }

    public void setDoctorGender(String doctorGender) {
        DoctorGender = doctorGender;
    }

    public String getDoctorPhoto() {
        return DoctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        DoctorPhoto = doctorPhoto;
    }

    public String getDoctorInfo() {
        return DoctorInfo;
    }

    public void setDoctorInfo(String doctorInfo) {
        DoctorInfo = doctorInfo;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }
}
