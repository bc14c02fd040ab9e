/*
 * Mutable holder for one question-and-reply exchange. It covers a patient's question with its type
 * code, time and points needed, the doctor's reply with its reply type, a finished flag and finish
 * time, the points actually deducted, and an evaluation with its text. Every field is a
 * lowercase-named string with a plain getter and setter.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class CommunicationsData implements Serializable {
    private String cid;
    private String dpcid;
    private String memberid;
    private String membername;
    private String patientquestion;
    private String typecode;
    private String questiontime;
    /**
     * Points needed and points deducted are separate strings, and nothing here compares or parses
     * them. Any arithmetic needs conversion by the caller, which fails on null or non-numeric
     * text.
     */
    private String needpoints;
    private String doctorreply;
    private String actualreplytype;
    /**
     * The finished state is text, not a boolean. Its getter returns the raw value, so testing it
     * means comparing strings.
     */
    private String isfinished;
    private String finishtime;
    private String actualdeductpoints;
    private String evaluate;
    /**
     * Unlike the other names, this one contains an underscore, and its accessors keep it
     * (getEvaluate_content). Anything that matches on field or accessor names must use it as
     * written.
     */
    private String evaluate_content;

    public String getCid() {
        return cid;
    }

    /**
     * Setters in this class qualify the field with this because each parameter has the same name
     * as its field. Without it, the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDpcid() {
        return dpcid;
    }

    public void setDpcid(String dpcid) {
        this.dpcid = dpcid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getPatientquestion() {
        return patientquestion;
    }

    public void setPatientquestion(String patientquestion) {
        this.patientquestion = patientquestion;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getQuestiontime() {
        return questiontime;
    }

    public void setQuestiontime(String questiontime) {
        this.questiontime = questiontime;
    }

    public String getNeedpoints() {
        return needpoints;
    }

    public void setNeedpoints(String needpoints) {
        this.needpoints = needpoints;
    }

    public String getDoctorreply() {
        return doctorreply;
    }

    public void setDoctorreply(String doctorreply) {
        this.doctorreply = doctorreply;
    }

    public String getActualreplytype() {
        return actualreplytype;
    }

    public void setActualreplytype(String actualreplytype) {
        this.actualreplytype = actualreplytype;
    }

    public String getIsfinished() {
        return isfinished;
    }

    public void setIsfinished(String isfinished) {
        this.isfinished = isfinished;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getActualdeductpoints() {
        return actualdeductpoints;
    }

    public void setActualdeductpoints(String actualdeductpoints) {
        this.actualdeductpoints = actualdeductpoints;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }
}
