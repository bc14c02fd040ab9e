/*
 * Serializable record describing one dpcid entry: doctor name, sex, title, info and photo, member
 * count, hospitalID, photoPath, image, createtime, createperson, score, PersonnelCode and
 * LastConsultationTime. All fields are Strings that the accessors store and return unchanged. Most
 * fields are lower case where QueryDPCData uses mixed case, so values must be copied between the
 * two classes field by field.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class QueryMyDPCData implements Serializable {

	/**
	 * Lower-case dpcid gives the bean property dpcid, whereas QueryDPCData exposes dpcId.
	 */
	private String dpcid;
	private String PersonnelCode;
	private String doctorname;
	private String doctorsex;
	private String doctortitle;
	private String doctorinfo;
	private String doctorphoto;
	/**
	 * membercount and score are text, so the caller parses them before any arithmetic.
	 */
	private String membercount;
	private String hospitalID;
	/**
	 * photoPath, image and doctorphoto are three separate fields, and none is filled from another.
	 */
	private String photoPath;
	private String image;
	private String createtime;
	private String createperson;
	private String score;
	/**
	 * Holds the same kind of value under the same name as QueryDPCData.LastConsultationTime, which
	 * makes a direct copy possible between the two.
	 */
	private String LastConsultationTime;
	
	public String getDpcid() {
		return dpcid;
	}

	public void setDpcid(String dpcid) {
		this.dpcid = dpcid;
	}

	public String getHospitalID() {
		return hospitalID;
	}

	public void setHospitalID(String hospitalID) {
		this.hospitalID = hospitalID;
	}

	/**
	 * PersonnelCode keeps an upper-case initial. JavaBeans decapitalisation maps this getter to
	 * the property personnelCode.
	 */
	public String getPersonnelCode() {
		return PersonnelCode;
	}

	public void setPersonnelCode(String value) {
		this.PersonnelCode = value;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getDoctorsex() {
		return doctorsex;
	}

	public void setDoctorsex(String doctorsex) {
		this.doctorsex = doctorsex;
	}

	public String getDoctortitle() {
		return doctortitle;
	}

	public void setDoctortitle(String doctortitle) {
		this.doctortitle = doctortitle;
	}

	public String getMembercount() {
		return membercount;
	}

	public void setMembercount(String membercount) {
		this.membercount = membercount;
	}

	public String getDoctorinfo() {
		return doctorinfo;
	}

	public void setDoctorinfo(String doctorinfo) {
		this.doctorinfo = doctorinfo;
	}

	public String getDoctorphoto() {
		return doctorphoto;
	}

	public void setDoctorphoto(String doctorphoto) {
		this.doctorphoto = doctorphoto;
	}
	
	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreateperson() {
		return createperson;
	}

	public void setCreateperson(String createperson) {
		this.createperson = createperson;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLastConsultationTime() {
		return LastConsultationTime;
	}

	public void setLastConsultationTime(String value) {
		this.LastConsultationTime = value;
	}
	
}
