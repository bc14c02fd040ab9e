/*
 * Serializable summary of one DpcId entry: doctor code, name, title, gender, info and photo,
 * member count and state, a note, and the time, content, image and type of the last consultation
 * message. Every field is a String that is stored and returned unchanged. The accessors appear in
 * a different order from the fields, with DoctorCode last, which has no effect on behaviour.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class QueryDPCData implements Serializable {
	private String DoctorCode;
	private String DpcId;
	private String LastConsultationTime;
	private String DoctorGender;
	private String DoctorName;
	private String LastConsultationMessageContent;
	private String LastConsultationMessageImage;
	private String DoctorTitle;
	private String LastConsultationMessageType;
	/**
	 * Kept as text, so any numeric use needs the caller to parse it; an empty or non-numeric value
	 * is stored as is.
	 */
	private String MemberCount;
	private String DoctorInfo;
	private String DoctorPhoto;
	private String NoteMessage;
	private String MemberState;
	/**
	 * JavaBeans naming turns getDpcId into the property dpcId. QueryMyDPCData's getDpcid yields
	 * dpcid, so the two classes do not share that property name.
	 */
	public String getDpcId() {
		return DpcId;
	}
	public void setDpcId(String value) {
		this.DpcId = value;
	}
	public String getDoctorName() {
		return DoctorName;
	}
	public void setDoctorName(String value) {
		this.DoctorName = value;
	}
	public String getDoctorTitle() {
		return DoctorTitle;
	}
	public void setDoctorTitle(String value) {
		this.DoctorTitle = value;
	}
	public String getDoctorGender() {
		return DoctorGender;
	}
	public void setDoctorGender(String value) {
		this.DoctorGender = value;
	}
	public String getDoctorInfo() {
		return DoctorInfo;
	}
	public void setDoctorInfo(String value) {
		this.DoctorInfo = value;
	}
	public String getDoctorPhoto() {
		return DoctorPhoto;
	}
	public void setDoctorPhoto(String value) {
		this.DoctorPhoto = value;
	}
	public String getMemberCount() {
		return MemberCount;
	}
	public void setMemberCount(String value) {
		this.MemberCount = value;
	}
	public String getNoteMessage() {
		return NoteMessage;
	}
	public void setNoteMessage(String value) {
		this.NoteMessage = value;
	}
	public String getMemberState() {
		return MemberState;
	}
	public void setMemberState(String value) {
		this.MemberState = value;
	}
	/**
	 * The four LastConsultation* fields are independent. Nothing here keeps the content, image and
	 * type consistent with each other or with the time.
	 */
	public String getLastConsultationTime() {
		return LastConsultationTime;
	}
	public void setLastConsultationTime(String value) {
		this.LastConsultationTime = value;
	}
	public String getLastConsultationMessageContent() {
		return LastConsultationMessageContent;
	}
	public void setLastConsultationMessageContent(String value) {
		this.LastConsultationMessageContent = value;
	}
	public String getLastConsultationMessageImage() {
		return LastConsultationMessageImage;
	}
	public void setLastConsultationMessageImage(String value) {
		this.LastConsultationMessageImage = value;
	}
	public String getLastConsultationMessageType() {
		return LastConsultationMessageType;
	}
	public void setLastConsultationMessageType(String value) {
		this.LastConsultationMessageType = value;
	}
	public String getDoctorCode() {
		return DoctorCode;
	}
	public void setDoctorCode(String value) {
		this.DoctorCode = value;
	}
	

}
