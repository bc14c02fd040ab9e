/*
 * Carries one record of eleven String fields, each with one plain getter and setter. All start as
 * null, and nothing is validated or converted, so any text assigned comes back unchanged.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the derived
 * serialization id, and older streams are rejected on read.
 */
public class MyVisitListData implements Serializable{
    private String JZRQ;
    private String YZYS;
    private String r_zd;
    private String r_yz;
    private String r_zs;
    private String r_bs;
    private String type;
    private String r_fzjc;
    private String yyid;
    private String r_xm;
    private String seal;

    public String getYyid() {
        return yyid;
    }

    public void setYyid(String yyid) {
        this.yyid = yyid;
    }

    /**
     * Under the JavaBeans decapitalize rule, a name whose first two letters are capitals keeps its
     * case. So getJZRQ and getYZYS expose properties named JZRQ and YZYS, matching the fields, and
     * getR_zd exposes r_zd. Renaming these accessors to mixed case would change the property names
     * that bean-based tools see.
     */
    public String getJZRQ() {
        return JZRQ;
    }

    public void setJZRQ(String JZRQ) {
        this.JZRQ = JZRQ;
    }

    public String getYZYS() {
        return YZYS;
    }

    public void setYZYS(String YZYS) {
        this.YZYS = YZYS;
    }

    public String getR_zd() {
        return r_zd;
    }

    public void setR_zd(String r_zd) {
        this.r_zd = r_zd;
    }

    public String getR_yz() {
        return r_yz;
    }

    public void setR_yz(String r_yz) {
        this.r_yz = r_yz;
    }

    public String getR_zs() {
        return r_zs;
    }

    public void setR_zs(String r_zs) {
        this.r_zs = r_zs;
    }

    public String getR_bs() {
        return r_bs;
    }

    public void setR_bs(String r_bs) {
        this.r_bs = r_bs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getR_fzjc() {
        return r_fzjc;
    }

    public void setR_fzjc(String r_fzjc) {
        this.r_fzjc = r_fzjc;
    }

    public String getR_xm() {
        return r_xm;
    }

    public void setR_xm(String r_xm) {
        this.r_xm = r_xm;
    }

    /**
     * Stored as plain text like the others; no encoding or length limit is enforced.
     */
    public String getSeal() {
        return seal;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }
}
