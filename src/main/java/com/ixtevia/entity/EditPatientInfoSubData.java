/*
 * Carries data for two patient records: one set of fields prefixed Men, a mirrored set prefixed
 * Women, and an OperateType. Each side has an id prefixed HIS_, an ID type and card number, a
 * telephone, a nation code, residence and current address parts, job, education and marriage
 * status. Every field is a String with one plain getter and setter, so values are kept exactly as
 * set and nothing here validates, parses or cross-checks them. The two sides are independent:
 * filling the Women fields never touches the Men fields, and an unset field reads as null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class EditPatientInfoSubData implements Serializable {


    /**
     * The HIS_ ids keep their underscore in the accessor names, getHIS_MenPatientID and
     * setHIS_MenPatientID. Their setters assign through this because each parameter has the same
     * name as its field.
     */
    private String HIS_MenPatientID;
    private String HIS_WomenPatientID;
    /**
     * ID type and card number are separate Strings on each side, and nothing checks that a card
     * number fits its type, so a caller that changes one must keep the other consistent.
     */
    private String WomenIDType;
    private String MenIDType;
    private String WomenCardNO;
    private String MenCardNO;
    /**
     * Telephones are Strings, so leading zeros, spaces or a plus sign are kept as given; the
     * declaration order mixes the sides, and the Men telephone sits further down.
     */
    private String WomenTelephone;
    private String MenNationCode;
    private String WomenNationCode;
    /**
     * The residence address is held as province, city and area codes plus AreaOther and AreaAll
     * texts. Nothing here builds AreaAll from the codes or from Other, so changing a code leaves
     * AreaAll unchanged unless the caller sets it too.
     */
    private String WomenResidenceProvinceCode;
    private String WomenResidenceCityCode;
    private String WomenResidenceAreaCode;
    private String WomenResidenceAreaOther;
    private String WomenResidenceAreaAll;
    /**
     * The Now group repeats the same province, city, area, Other and All layout for the current
     * address and is stored apart from the residence group, so the two may differ.
     */
    private String WomenProvinceNowCode;
    private String WomenCityNowCode;
    private String WomenAreaNowCode;
    private String WomenAreaNowOther;
    private String WomenAreaNowAll;
    /**
     * Job and education codes are Strings, so they keep any leading zeros that an int would drop.
     */
    private String WomenJobCode;
    private String WomenEducationCode;
    /**
     * From here the Men side repeats the Women telephone, residence, current address, job and
     * education fields one for one, with the same names apart from the prefix.
     */
    private String MenTelephone;
    private String MenResidenceProvinceCode;
    private String MenResidenceCityCode;
    private String MenResidenceAreaCode;
    private String MenResidenceAreaOther;
    private String MenResidenceAreaAll;
    private String MenProvinceNowCode;
    private String MenCityNowCode;
    private String MenAreaNowCode;
    private String MenAreaNowOther;
    private String MenAreaNowAll;
    private String MenJobCode;
    private String MenEducationCode;
    /**
     * Marriage status closes both sides; like the other fields, it is free text with no set of
     * allowed values here.
     */
    private String MenMarriageStatus;
    private String WomenMarriageStatus;

    /**
     * OperateType belongs to neither side and is not checked against any list of values, so
     * whatever the caller sets is kept unchanged.
     */
    private String OperateType;

    public String getOperateType() {
        return OperateType;
    }

    public void setOperateType(String operateType) {
        OperateType = operateType;
    }

    /**
     * Accessors follow the field order only loosely: OperateType first, then the HIS_ ids, then
     * Men and Women items interleaved. Each getter returns its field and each setter overwrites
     * it, with no null handling.
     */
    public String getHIS_MenPatientID() {
        return HIS_MenPatientID;
    }

    public void setHIS_MenPatientID(String HIS_MenPatientID) {
        this.HIS_MenPatientID = HIS_MenPatientID;
    }

    public String getHIS_WomenPatientID() {
        return HIS_WomenPatientID;
    }

    public void setHIS_WomenPatientID(String HIS_WomenPatientID) {
        this.HIS_WomenPatientID = HIS_WomenPatientID;
    }

    public String getMenIDType() {
        return MenIDType;
    }

    public void setMenIDType(String menIDType) {
        MenIDType = menIDType;
    }

    public String getWomenIDType() {
        return WomenIDType;
    }

    public void setWomenIDType(String womenIDType) {
        WomenIDType = womenIDType;
    }

    public String getWomenCardNO() {
        return WomenCardNO;
    }

    public void setWomenCardNO(String womenCardNO) {
        WomenCardNO = womenCardNO;
    }

    public String getMenCardNO() {
        return MenCardNO;
    }

    public void setMenCardNO(String menCardNO) {
        MenCardNO = menCardNO;
    }

    public String getWomenTelephone() {
        return WomenTelephone;
    }

    public void setWomenTelephone(String womenTelephone) {
        WomenTelephone = womenTelephone;
    }

    public String getMenNationCode() {
        return MenNationCode;
    }

    public void setMenNationCode(String menNationCode) {
        MenNationCode = menNationCode;
    }

    public String getWomenNationCode() {
        return WomenNationCode;
    }

    public void setWomenNationCode(String womenNationCode) {
        WomenNationCode = womenNationCode;
    }

    /**
     * The Women address accessors run in the same sequence as their fields, residence group then
     * current group, and each is a direct read or overwrite.
     */
    public String getWomenResidenceProvinceCode() {
        return WomenResidenceProvinceCode;
    }

    public void setWomenResidenceProvinceCode(String womenResidenceProvinceCode) {
        WomenResidenceProvinceCode = womenResidenceProvinceCode;
    }

    public String getWomenResidenceCityCode() {
        return WomenResidenceCityCode;
    }

    public void setWomenResidenceCityCode(String womenResidenceCityCode) {
        WomenResidenceCityCode = womenResidenceCityCode;
    }

    public String getWomenResidenceAreaCode() {
        return WomenResidenceAreaCode;
    }

    public void setWomenResidenceAreaCode(String womenResidenceAreaCode) {
        WomenResidenceAreaCode = womenResidenceAreaCode;
    }

    public String getWomenResidenceAreaOther() {
        return WomenResidenceAreaOther;
    }

    public void setWomenResidenceAreaOther(String womenResidenceAreaOther) {
        WomenResidenceAreaOther = womenResidenceAreaOther;
    }

    public String getWomenResidenceAreaAll() {
        return WomenResidenceAreaAll;
    }

    public void setWomenResidenceAreaAll(String womenResidenceAreaAll) {
        WomenResidenceAreaAll = womenResidenceAreaAll;
    }

    public String getWomenProvinceNowCode() {
        return WomenProvinceNowCode;
    }

    public void setWomenProvinceNowCode(String womenProvinceNowCode) {
        WomenProvinceNowCode = womenProvinceNowCode;
    }

    public String getWomenCityNowCode() {
        return WomenCityNowCode;
    }

    public void setWomenCityNowCode(String womenCityNowCode) {
        WomenCityNowCode = womenCityNowCode;
    }

    public String getWomenAreaNowCode() {
        return WomenAreaNowCode;
    }

    public void setWomenAreaNowCode(String womenAreaNowCode) {
        WomenAreaNowCode = womenAreaNowCode;
    }

    public String getWomenAreaNowOther() {
        return WomenAreaNowOther;
    }

    public void setWomenAreaNowOther(String womenAreaNowOther) {
        WomenAreaNowOther = womenAreaNowOther;
    }

    public String getWomenAreaNowAll() {
        return WomenAreaNowAll;
    }

    public void setWomenAreaNowAll(String womenAreaNowAll) {
        WomenAreaNowAll = womenAreaNowAll;
    }

    public String getWomenJobCode() {
        return WomenJobCode;
    }

    public void setWomenJobCode(String womenJobCode) {
        WomenJobCode = womenJobCode;
    }

    public String getWomenEducationCode() {
        return WomenEducationCode;
    }

    public void setWomenEducationCode(String womenEducationCode) {
        WomenEducationCode = womenEducationCode;
    }

    public String getMenTelephone() {
        return MenTelephone;
    }

    public void setMenTelephone(String menTelephone) {
        MenTelephone = menTelephone;
    }

    /**
     * The Men address accessors mirror the Women ones above; setting a Men value never changes the
     * matching Women value.
     */
    public String getMenResidenceProvinceCode() {
        return MenResidenceProvinceCode;
    }

    public void setMenResidenceProvinceCode(String menResidenceProvinceCode) {
        MenResidenceProvinceCode = menResidenceProvinceCode;
    }

    public String getMenResidenceCityCode() {
        return MenResidenceCityCode;
    }

    public void setMenResidenceCityCode(String menResidenceCityCode) {
        MenResidenceCityCode = menResidenceCityCode;
    }

    public String getMenResidenceAreaCode() {
        return MenResidenceAreaCode;
    }

    public void setMenResidenceAreaCode(String menResidenceAreaCode) {
        MenResidenceAreaCode = menResidenceAreaCode;
    }

    public String getMenResidenceAreaOther() {
        return MenResidenceAreaOther;
    }

    public void setMenResidenceAreaOther(String menResidenceAreaOther) {
        MenResidenceAreaOther = menResidenceAreaOther;
    }

    public String getMenResidenceAreaAll() {
        return MenResidenceAreaAll;
    }

    public void setMenResidenceAreaAll(String menResidenceAreaAll) {
        MenResidenceAreaAll = menResidenceAreaAll;
    }

    public String getMenProvinceNowCode() {
        return MenProvinceNowCode;
    }

    public void setMenProvinceNowCode(String menProvinceNowCode) {
        MenProvinceNowCode = menProvinceNowCode;
    }

    public String getMenCityNowCode() {
        return MenCityNowCode;
    }

    public void setMenCityNowCode(String menCityNowCode) {
        MenCityNowCode = menCityNowCode;
    }

    public String getMenAreaNowCode() {
        return MenAreaNowCode;
    }

    public void setMenAreaNowCode(String menAreaNowCode) {
        MenAreaNowCode = menAreaNowCode;
    }

    public String getMenAreaNowOther() {
        return MenAreaNowOther;
    }

    public void setMenAreaNowOther(String menAreaNowOther) {
        MenAreaNowOther = menAreaNowOther;
    }

    public String getMenAreaNowAll() {
        return MenAreaNowAll;
    }

    public void setMenAreaNowAll(String menAreaNowAll) {
        MenAreaNowAll = menAreaNowAll;
    }

    public String getMenJobCode() {
        return MenJobCode;
    }

    public void setMenJobCode(String menJobCode) {
        MenJobCode = menJobCode;
    }

    public String getMenEducationCode() {
        return MenEducationCode;
    }

    public void setMenEducationCode(String menEducationCode) {
        MenEducationCode = menEducationCode;
    }

    /**
     * The marriage status accessors for both sides come last; a null passed in is stored as null.
     */
    public String getMenMarriageStatus() {
        return MenMarriageStatus;
    }

    public void setMenMarriageStatus(String menMarriageStatus) {
        MenMarriageStatus = menMarriageStatus;
    }

    public String getWomenMarriageStatus() {
        return WomenMarriageStatus;
    }

    public void setWomenMarriageStatus(String womenMarriageStatus) {
        WomenMarriageStatus = womenMarriageStatus;
    }
}
