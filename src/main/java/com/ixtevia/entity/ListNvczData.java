/*
 * Holds one record as a plain mutable bean whose getters return their field and whose setters
 * overwrite it, with no checks or conversion. Most fields are Strings that start as null, but
 * ybjc_sg and ybjc_tz are floats starting at 0.0 and nfmyw is an int starting at 0. For those
 * three fields an unset value cannot be told apart from a real zero. The class defines no equals,
 * hashCode or toString, so instances compare by identity.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java serialization derives one from the class shape;
 * adding, removing or retyping any of these many fields makes instances serialized earlier fail to
 * deserialize.
 */
public class ListNvczData implements Serializable {
    private String mzid; //门诊号
    private String hospitalID;
    private String rq;
    private String czz;//存在者
    private String czsj;//存在时间
    private String mcyjsj;
    private String zs;
    private String xbs;
    private String yjglf;
    private String yjcsnl;
    private String yjts1;
    private String yjts2;
    private String yjts3;
    private String yjts4;
    private String tj;
    private String jl;
    private String yjbz;
    /**
     * g, p, a and l are four separate String fields with their own getter and setter each; nothing
     * here links their values.
     */
    private String g;
    private String p;
    private String a;
    private String l;
    private String hysbz;
    private String nfmsj;
    private String fsh;
    private String lh;
    /**
     * e2 and t0 are plain String fields like their neighbours; their accessors keep the digit in
     * the name, as getE2/setE2 and getT0/setT0.
     */
    private String e2;
    private String prl;
    private String t0;
    private String tsh;
    private String slgjcsj;
    private String tyjg;
    /**
     * The tab before the semicolon is only whitespace; the field is a normal String exposed
     * through getPlcpl and setPlcpl.
     */
    private String plcpl	;
    private String gqjqtss;
    private String jwsjzs;
    private String zfqk;//早孕检查方式
    private String cbzd;
    private String yz;
    private String ys;
    private String tgjc;
    private String bynx;
    /**
     * ybjc_sg and ybjc_tz are primitive floats, so they can never hold null, and a record whose
     * setters were never called reads back 0.0 for both.
     */
    private float   ybjc_sg;
    private float   ybjc_tz;
    /**
     * bmi is a String and nothing in this class derives it from ybjc_sg and ybjc_tz; for example,
     * setting 1.6 and 64 through their setters still leaves bmi null until setBmi is called.
     */
    private String   bmi;
    private String ybjc_ssy;
    private String	ybjc_szy;
    private String	jz;
    private String lmpts;
    private String nfmbz;
    private String qtfzjc;
    private String xbs_qt;
    /**
     * nfmyw is a primitive int that starts at 0 and is never null, unlike nfmbz, nfmsj and nfm_p
     * beside it, which are Strings starting at null.
     */
    private int nfmyw;
    /**
     * tj2 and jl2 are separate fields from tj and jl; setting one pair does not change the other.
     */
    private String tj2;
    private String jl2;
    private String mcyj;
    private String nfm_p;
    private String ysyhm;//医生用户名

    private String cardcode;
    private String patientname;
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
    private String OpDoctorAdvice;
    public String getOpDoctorAdvice() {
        return OpDoctorAdvice;
    }

    public void setOpDoctorAdvice(String opDoctorAdvice) {
        // The assignment works without this because the parameter differs from the field
        // OpDoctorAdvice only in the case of its first letter; giving the parameter the field's
        // exact name would shadow the field and leave it unchanged.
        OpDoctorAdvice = opDoctorAdvice;
    }

    /**
     * createtime is a String, so no date parsing or format check happens here; any ordering by
     * time has to parse it outside this class.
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

    public String getMcyjsj() {
        return mcyjsj;
    }

    public void setMcyjsj(String mcyjsj) {
        this.mcyjsj = mcyjsj;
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

    public String getYjglf() {
        return yjglf;
    }

    public void setYjglf(String yjglf) {
        this.yjglf = yjglf;
    }

    public String getYjcsnl() {
        return yjcsnl;
    }

    public void setYjcsnl(String yjcsnl) {
        this.yjcsnl = yjcsnl;
    }

    public String getYjts1() {
        return yjts1;
    }

    public void setYjts1(String yjts1) {
        this.yjts1 = yjts1;
    }

    public String getYjts2() {
        return yjts2;
    }

    public void setYjts2(String yjts2) {
        this.yjts2 = yjts2;
    }

    public String getYjts3() {
        return yjts3;
    }

    public void setYjts3(String yjts3) {
        this.yjts3 = yjts3;
    }

    public String getYjts4() {
        return yjts4;
    }

    public void setYjts4(String yjts4) {
        this.yjts4 = yjts4;
    }

    public String getTj() {
        return tj;
    }

    public void setTj(String tj) {
        this.tj = tj;
    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public String getYjbz() {
        return yjbz;
    }

    public void setYjbz(String yjbz) {
        this.yjbz = yjbz;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getHysbz() {
        return hysbz;
    }

    public void setHysbz(String hysbz) {
        this.hysbz = hysbz;
    }

    public String getNfmsj() {
        return nfmsj;
    }

    public void setNfmsj(String nfmsj) {
        this.nfmsj = nfmsj;
    }

    public String getFsh() {
        return fsh;
    }

    public void setFsh(String fsh) {
        this.fsh = fsh;
    }

    public String getLh() {
        return lh;
    }

    public void setLh(String lh) {
        this.lh = lh;
    }

    public String getE2() {
        return e2;
    }

    public void setE2(String e2) {
        this.e2 = e2;
    }

    public String getPrl() {
        return prl;
    }

    public void setPrl(String prl) {
        this.prl = prl;
    }

    public String getT0() {
        return t0;
    }

    public void setT0(String t0) {
        this.t0 = t0;
    }

    public String getTsh() {
        return tsh;
    }

    public void setTsh(String tsh) {
        this.tsh = tsh;
    }

    public String getSlgjcsj() {
        return slgjcsj;
    }

    public void setSlgjcsj(String slgjcsj) {
        this.slgjcsj = slgjcsj;
    }

    public String getTyjg() {
        return tyjg;
    }

    public void setTyjg(String tyjg) {
        this.tyjg = tyjg;
    }

    public String getPlcpl() {
        return plcpl;
    }

    public void setPlcpl(String plcpl) {
        this.plcpl = plcpl;
    }

    public String getGqjqtss() {
        return gqjqtss;
    }

    public void setGqjqtss(String gqjqtss) {
        this.gqjqtss = gqjqtss;
    }

    public String getJwsjzs() {
        return jwsjzs;
    }

    public void setJwsjzs(String jwsjzs) {
        this.jwsjzs = jwsjzs;
    }

    public String getZfqk() {
        return zfqk;
    }

    public void setZfqk(String zfqk) {
        this.zfqk = zfqk;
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

    public String getTgjc() {
        return tgjc;
    }

    public void setTgjc(String tgjc) {
        this.tgjc = tgjc;
    }

    public String getBynx() {
        return bynx;
    }

    public void setBynx(String bynx) {
        this.bynx = bynx;
    }

    public float getYbjc_sg() {
        return ybjc_sg;
    }

    /**
     * The parameter is a primitive float, so passing a null Float from boxed code throws
     * NullPointerException at the call, during unboxing, before this method runs.
     */
    public void setYbjc_sg(float ybjc_sg) {
        this.ybjc_sg = ybjc_sg;
    }

    public float getYbjc_tz() {
        return ybjc_tz;
    }

    public void setYbjc_tz(float ybjc_tz) {
        this.ybjc_tz = ybjc_tz;
    }

    /**
     * Returns bmi exactly as last set, with no formatting or rounding applied.
     */
    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getYbjc_ssy() {
        return ybjc_ssy;
    }

    public void setYbjc_ssy(String ybjc_ssy) {
        this.ybjc_ssy = ybjc_ssy;
    }

    public String getYbjc_szy() {
        return ybjc_szy;
    }

    public void setYbjc_szy(String ybjc_szy) {
        this.ybjc_szy = ybjc_szy;
    }
    public String getJz() {
        return jz;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public String getLmpts() {
        return lmpts;
    }

    public void setLmpts(String lmpts) {
        this.lmpts = lmpts;
    }
    public String getNfmbz() {
        return nfmbz;
    }

    public void setNfmbz(String nfmbz) {
        this.nfmbz = nfmbz;
    }
    public String getQtfzjc() {
        return qtfzjc;
    }

    public void setQtfzjc(String qtfzjc) {
        this.qtfzjc = qtfzjc;
    }

    public String getXbs_qt() {
        return xbs_qt;
    }

    public void setXbs_qt(String xbs_qt) {
        this.xbs_qt = xbs_qt;
    }

    public int getNfmyw() {
        return nfmyw;
    }

    /**
     * The parameter is a primitive int, so a null Integer passed from boxed code throws
     * NullPointerException on unboxing before this method runs.
     */
    public void setNfmyw(int nfmyw) {
        this.nfmyw = nfmyw;
    }

    public String getTj2() {
        return tj2;
    }

    public void setTj2(String tj2) {
        this.tj2 = tj2;
    }

    public String getJl2() {
        return jl2;
    }

    public void setJl2(String jl2) {
        this.jl2 = jl2;
    }

    public String getYsyhm() {
        return ysyhm;
    }

    public void setYsyhm(String ysyhm) {
        this.ysyhm = ysyhm;
    }
    public String getMcyj() {
        return mcyj;
    }

    public void setMcyj(String mcyj) {
        this.mcyj = mcyj;
    }

    public String getNfm_p() {
        return nfm_p;
    }

    public void setNfm_p(String nfm_p) {
        this.nfm_p = nfm_p;
    }
}
