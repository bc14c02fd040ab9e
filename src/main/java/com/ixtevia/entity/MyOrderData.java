/*
 * Holds one record as a serializable set of String fields. Every field has no initializer, so each
 * getter returns null until its setter has run, and no method checks, parses or links one value to
 * another. Values such as visitdate, agreedate, agreetime and createdate stay as raw text, so
 * their format and how they relate to each other are up to the code that fills the object. Each
 * field has exactly one getter and one setter that read or assign it directly.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the shape of the class.
 * Adding, removing or retyping a field changes that id, and a stream written before the change is
 * then rejected on read.
 */
public class MyOrderData implements Serializable{
    private String id;
    /**
     * Setters store whatever reference they get, null included, and getters return that same
     * reference. Nothing is trimmed or normalised on the way in or out.
     */
    private  String costomerno;
    private  String doctorno;
    private  String  doctorname;
    private  String   visitdate;
    private  String  agreedate;
    private  String agreetime;
    private  String  satusname;
    private  String agreeoffice;
    private  String createdate;
    private  String schid;
    private  String userid;
    private  String cosid;
    /**
     * Kept as text like the rest, so "7" and "07" are different values here. Numeric comparison
     * needs parsing by the caller.
     */
    private  String age;
    private  String agreementtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCostomerno() {
        return costomerno;
    }

    public void setCostomerno(String costomerno) {
        this.costomerno = costomerno;
    }

    public String getDoctorno() {
        return doctorno;
    }

    public void setDoctorno(String doctorno) {
        this.doctorno = doctorno;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getVisitdate() {
        return visitdate;
    }

    public void setVisitdate(String visitdate) {
        this.visitdate = visitdate;
    }

    public String getAgreedate() {
        return agreedate;
    }

    public void setAgreedate(String agreedate) {
        this.agreedate = agreedate;
    }

    public String getAgreetime() {
        return agreetime;
    }

    public void setAgreetime(String agreetime) {
        this.agreetime = agreetime;
    }

    public String getSatusname() {
        return satusname;
    }

    public void setSatusname(String satusname) {
        this.satusname = satusname;
    }

    public String getAgreeoffice() {
        return agreeoffice;
    }

    public void setAgreeoffice(String agreeoffice) {
        this.agreeoffice = agreeoffice;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getSchid() {
        return schid;
    }

    public void setSchid(String schid) {
        this.schid = schid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCosid() {
        return cosid;
    }

    public void setCosid(String cosid) {
        this.cosid = cosid;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAgreementtype() {
        return agreementtype;
    }

    public void setAgreementtype(String agreementtype) {
        this.agreementtype = agreementtype;
    }

    /**
     * Declared apart from the other fields but behaves the same way: it is null until setEquipment
     * is called.
     */
    private String equipment;

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }
}
