/*
 * Holds one consultation list entry. It carries the community ID, the patient's card number, name,
 * gender and phone, the doctor's name, info, photo and code, a note, a status, and a summary of
 * the latest message. Every value is a string with a plain getter and setter, and nothing is
 * checked or derived.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class ConsultationListData implements Serializable {
    /**
     * This class shares CommunityId, DoctorName, DoctorInfo and DoctorPhoto with CommunityData by
     * name, but the two classes are independent and nothing here copies values between them.
     */
    private String CommunityId ;
    private String PatientCardNo ;
    private String PatientName ;
    private String PatientGender ;
    private String DoctorName ;
    private String DoctorInfo ;
    private String DoctorPhoto ;
    private String NoteMessage ;
    /**
     * Status is free text, and this class does not limit it to known values, so any check against
     * expected states has to be done outside this class.
     */
    private String Status ;
    private String PatientPhone ;
    private String DoctorCode ;

    /**
     * These four fields describe only the most recent message: its time, type, text and image.
     * They are set independently, so setting one does not clear the others. An image string left
     * from an earlier update stays in place alongside a new text message unless the caller resets
     * it.
     */
    private String LastUpdateTime;
    private String LastMessageType;
    private String LastMessageContent;
    private String LastMessageImage;

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String communityId) {
        CommunityId = communityId;
    }

    public String getPatientCardNo() {
        return PatientCardNo;
    }

    public void setPatientCardNo(String patientCardNo) {
        PatientCardNo = patientCardNo;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientGender() {
        return PatientGender;
    }

    public void setPatientGender(String patientGender) {
        PatientGender = patientGender;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorInfo() {
        return DoctorInfo;
    }

    public void setDoctorInfo(String doctorInfo) {
        DoctorInfo = doctorInfo;
    }

    public String getDoctorPhoto() {
        return DoctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        DoctorPhoto = doctorPhoto;
    }

    public String getNoteMessage() {
        return NoteMessage;
    }

    public void setNoteMessage(String noteMessage) {
        NoteMessage = noteMessage;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPatientPhone() {
        return PatientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        PatientPhone = patientPhone;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getLastMessageType() {
        return LastMessageType;
    }

    public void setLastMessageType(String lastMessageType) {
        LastMessageType = lastMessageType;
    }

    public String getLastMessageContent() {
        return LastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        LastMessageContent = lastMessageContent;
    }

    public String getLastMessageImage() {
        return LastMessageImage;
    }

    public void setLastMessageImage(String lastMessageImage) {
        LastMessageImage = lastMessageImage;
    }
}
