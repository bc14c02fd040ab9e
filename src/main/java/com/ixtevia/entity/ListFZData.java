/*
 * Holds one patient record as a flat Serializable bean: identifiers, patient and card details,
 * measurements, clinical text fields and their _v counterparts, dates and doctor fields. Every
 * field except xb is a String, and each accessor only reads or writes its own field, so nothing is
 * validated, defaulted or derived here. No serialization annotations are present, so any
 * name-based mapper must use the field names exactly as spelled, including underscores and the
 * capitalized OpDoctorAdvice.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class ListFZData implements Serializable {
    private String zqts;
    private String id;
    private String bclx;
    private String bstq;
    private String bmi;
    /**
     * Primitive boolean, so it reads false until set and can never be null; a record whose value
     * was never supplied looks the same as one set to false.
     */
    private boolean xb;//性别
    private String bp1;//血压
    private String bp2;//血压
    private String yz;//医嘱
    private String yzys;//医嘱医生
    private String zs;//主要症状
    private String xbs;//现病史
    private String zd;//诊断
    private String lx;//开单类型
    private String rq;//日期时间
    /**
     * Kept apart from rq and from bc_rqstr; no code here derives one date string from another, so
     * each must be set on its own.
     */
    private String rqstr;//日期
    private String xgrq;
    private String yhm;
    private String yzyhm;
    private String tgjc;
    private String bc_rqstr;
    private String bc_drbccs;
    private String zlzq;
    private String yyfa;//用药方案
    private String jz;//accountID
    private String sg;//身高
    private String tz;//体重
    private String hospitalID;
    private String cardcode;//卡号
    private String patientname;//患者姓名
    private String createtime;//时间
    private String gnts;
    private String mcyj;//Icd
    /**
     * Each _v field is stored separately from the field with the same stem, for example zd and
     * zd_v; setting one leaves the other unchanged.
     */
    private String zd_v;
    private String fzjc_v;
    private String bc_v;
    private String tgjc_v;
    private String jlcs;//就诊次数
    private String fzjc;
    private String c_lmp;
    private String OpDoctorAdvice;
    private String mzid;//内网id

    /**
     * Returns null until set; mzid is not tied to id or hospitalID in this class.
     */
    public String getMzid() {
        return mzid;
    }

    public void setMzid(String mzid) {
        this.mzid = mzid;
    }

    public String getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(String hospitalID) {
        this.hospitalID = hospitalID;
    }

    public String getRqstr() {
        return rqstr;
    }

    public void setRqstr(String rqstr) {
        this.rqstr = rqstr;
    }

    /**
     * Named isXb because the field is a primitive boolean, which is the getter form JavaBeans
     * expects for that type.
     */
    public boolean isXb() {
        return xb;
    }

    public void setXb(boolean xb) {
        this.xb = xb;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getXgrq() {
        return xgrq;
    }

    public void setXgrq(String xgrq) {
        this.xgrq = xgrq;
    }

    public String getYhm() {
        return yhm;
    }

    public void setYhm(String yhm) {
        this.yhm = yhm;
    }

    public String getZlzq() {
        return zlzq;
    }

    public void setZlzq(String zlzq) {
        this.zlzq = zlzq;
    }

    /**
     * The count is text, so incrementing it needs parsing; "3" + 1 in Java yields "31".
     */
    public String getJlcs() {
        return jlcs;
    }

    public void setJlcs(String jlcs) {
        this.jlcs = jlcs;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getXbs() {
        return xbs;
    }

    public void setXbs(String xbs) {
        this.xbs = xbs;
    }

    public String getTgjc() {
        return tgjc;
    }

    public void setTgjc(String tgjc) {
        this.tgjc = tgjc;
    }

    public String getBclx() {
        return bclx;
    }

    public void setBclx(String bclx) {
        this.bclx = bclx;
    }

    public String getFzjc() {
        return fzjc;
    }

    public void setFzjc(String fzjc) {
        this.fzjc = fzjc;
    }

    public String getZd() {
        return zd;
    }

    public void setZd(String zd) {
        this.zd = zd;
    }

    public String getYz() {
        return yz;
    }

    public void setYz(String yz) {
        this.yz = yz;
    }

    public String getTgjc_v() {
        return tgjc_v;
    }

    public void setTgjc_v(String tgjc_v) {
        this.tgjc_v = tgjc_v;
    }

    public String getBc_v() {
        return bc_v;
    }

    public void setBc_v(String bc_v) {
        this.bc_v = bc_v;
    }

    public String getFzjc_v() {
        return fzjc_v;
    }

    public void setFzjc_v(String fzjc_v) {
        this.fzjc_v = fzjc_v;
    }

    public String getZd_v() {
        return zd_v;
    }

    public void setZd_v(String zd_v) {
        this.zd_v = zd_v;
    }

    public String getYyfa() {
        return yyfa;
    }

    public void setYyfa(String yyfa) {
        this.yyfa = yyfa;
    }

    public String getMcyj() {
        return mcyj;
    }

    public void setMcyj(String mcyj) {
        this.mcyj = mcyj;
    }

    public String getYzys() {
        return yzys;
    }

    public void setYzys(String yzys) {
        this.yzys = yzys;
    }

    public String getYzyhm() {
        return yzyhm;
    }

    public void setYzyhm(String yzyhm) {
        this.yzyhm = yzyhm;
    }

    public String getZqts() {
        return zqts;
    }

    public void setZqts(String zqts) {
        this.zqts = zqts;
    }

    public String getGnts() {
        return gnts;
    }

    public void setGnts(String gnts) {
        this.gnts = gnts;
    }

    public String getBc_rqstr() {
        return bc_rqstr;
    }

    public void setBc_rqstr(String bc_rqstr) {
        this.bc_rqstr = bc_rqstr;
    }

    public String getBc_drbccs() {
        return bc_drbccs;
    }

    public void setBc_drbccs(String bc_drbccs) {
        this.bc_drbccs = bc_drbccs;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    /**
     * bmi is stored as given; changing sg or tz through their setters leaves it as it was.
     */
    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    /**
     * bp1 and bp2 are independent Strings; nothing here pairs, orders or parses them.
     */
    public String getBp1() {
        return bp1;
    }

    public void setBp1(String bp1) {
        this.bp1 = bp1;
    }

    public String getBp2() {
        return bp2;
    }

    public void setBp2(String bp2) {
        this.bp2 = bp2;
    }

    public String getBstq() {
        return bstq;
    }

    public void setBstq(String bstq) {
        this.bstq = bstq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_lmp() {
        return c_lmp;
    }

    public void setC_lmp(String c_lmp) {
        this.c_lmp = c_lmp;
    }

    public String getOpDoctorAdvice() {
        return OpDoctorAdvice;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay null.
     */
    public void setOpDoctorAdvice(String OpDoctorAdvice) {
        this.OpDoctorAdvice = OpDoctorAdvice;
    }

    /**
     * createtime and rq are separate date strings; neither is filled in from the other or from the
     * system clock.
     */
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * No format or length check is applied to the card number; any String, including empty or
     * null, is stored as given.
     */
    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }
}
