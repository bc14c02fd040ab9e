/*
 * Holds one record as a plain mutable bean in which every field is a String that starts as null.
 * Each getter returns its field and each setter overwrites it, with no checks, conversion or
 * copying. There is no constructor besides the default and no equals, hashCode or toString, so two
 * records compare by identity and print with the Object default.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java serialization derives one from the class shape;
 * adding, removing or retyping a field makes instances serialized earlier fail to deserialize.
 */
public class ListNanczData implements Serializable {
    private String cardcode;
    private String mzid; //门诊号
    private String hospitalID;
    private String rq;
    private String czz;//存在者
    private String czsj;//存在时间
    private String zs;
    private String xbs;

    /**
     * The patientname field is declared further down; Java lets accessors use a field declared
     * after them, so the order of field and accessor has no effect.
     */
    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    private String patientname;
    private String hys;//婚姻史
    private String jwsjzs;//家族史
    private String tgjc;//体格检查
    private String fzjc;//辅助检查
    private String cbzd;//初步诊断
    private String jz;//交治
    private String yz;//医嘱
    private String ys;//医师
    private String ysyhm;//医生用户名
    /**
     * sign_value and sign_value2 are independent strings; nothing here ties one to the other or
     * checks their content.
     */
    private String sign_value;
    private String sign_value2;

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    private String OpDoctorAdvice;
    public String getOpDoctorAdvice() {
        return OpDoctorAdvice;
    }

    public void setOpDoctorAdvice(String opDoctorAdvice) {
        // The assignment works without this because the parameter opDoctorAdvice differs from the
        // field only in the case of its first letter; giving the parameter the field's exact name
        // would shadow the field, turning this line into a self-assignment that leaves the field
        // null.
        OpDoctorAdvice = opDoctorAdvice;
    }

    private String data_id;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    /**
     * createtime is kept as a String, so no date parsing or format check happens on set or get;
     * callers that order or compare times must parse it themselves.
     */
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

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

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getCzz() {
        return czz;
    }

    public void setCzz(String czz) {
        this.czz = czz;
    }

    public String getCzsj() {
        return czsj;
    }

    public void setCzsj(String czsj) {
        this.czsj = czsj;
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

    public String getHys() {
        return hys;
    }

    public void setHys(String hys) {
        this.hys = hys;
    }

    public String getJwsjzs() {
        return jwsjzs;
    }

    public void setJwsjzs(String jwsjzs) {
        this.jwsjzs = jwsjzs;
    }

    public String getTgjc() {
        return tgjc;
    }

    public void setTgjc(String tgjc) {
        this.tgjc = tgjc;
    }

    public String getFzjc() {
        return fzjc;
    }

    public void setFzjc(String fzjc) {
        this.fzjc = fzjc;
    }

    public String getCbzd() {
        return cbzd;
    }

    public void setCbzd(String cbzd) {
        this.cbzd = cbzd;
    }

    public String getYz() {
        return yz;
    }

    public void setYz(String yz) {
        this.yz = yz;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getYsyhm() {
        return ysyhm;
    }

    public void setYsyhm(String ysyhm) {
        this.ysyhm = ysyhm;
    }

    public String getSign_value() {
        return sign_value;
    }

    public void setSign_value(String sign_value) {
        this.sign_value = sign_value;
    }

    public String getSign_value2() {
        return sign_value2;
    }

    public void setSign_value2(String sign_value2) {
        this.sign_value2 = sign_value2;
    }
}
