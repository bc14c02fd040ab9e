/*
 * Holds two parallel groups of String fields, one prefixed Women and one prefixed Men, each with
 * the same 27 suffixes, plus six fields with no prefix. Every field has exactly one getter and one
 * setter that read or assign it directly. No method copies values between the groups, derives one
 * field from another or checks that anything is filled in. Nearly every field starts as "", so a
 * caller that sets only some of them mostly reads back empty text rather than null; the exception
 * is noted on its field.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * Field names start with a capital letter, so bean tooling that goes through the getters sees
 * names such as womenAccountID, menCardNO and passWord. Reflection on the fields sees
 * WomenAccountID and so on instead. The JavaBeans rule keeps a leading capital only when the first
 * two letters are both uppercase, and no name here has that. No serialVersionUID is declared, so
 * changing the field list changes the derived serialization id.
 */
public class OnlineCardOpenEntiity  implements Serializable {
    /**
     * Starts as "" like nearly all its siblings, so an unset field reads back as empty text. A
     * test for absence has to check for emptiness, not for null.
     */
    private String WomenAccountID = "";

    private String WomenPatientName = "";

    private String WomenGenderCode = "";

    private String WomenTelephone = "";

    private String WomenCardCode = "";

    private String WomenPatientID = "";

    /**
     * The only field with no initializer. Until setWomenAreaNowAll runs it reads back as null,
     * while MenAreaNowAll reads back as "". A caller that treats both groups alike must allow for
     * this difference.
     */
    private String WomenAreaNowAll;

    private String WomenJobCode = "";

    private String WomenNationCode = "";

    private String WomenMarriageStatus = "";

    private String WomenEducationCode = "";

    private String WomenBirthDay = "";

    private String WomenCardNO = "";

    private String WomenResidenceAreaCode = "";

    private String WomenResidenceAreaOther = "";

    private String WomenResidenceAreaAll = "";

    private String WomenAreaNowCode = "";

    private String WomenAreaNowOther = "";
    private String WomenResidenceProvinceCode = "";

    private String WomenResidenceCityCode = "";

    private String WomenProvinceNowCode = "";

    private String WomenCityNowCode = "";

    /**
     * IDType and CardType are separate from CardNO and CardCode, and no setter touches more than
     * its own field. Changing one of these leaves the others exactly as they were.
     */
    private String WomenIDType = "";
    private String WomenCardType = "";

    private String WomenCheckCode = "";
    /**
     * The P-prefixed patient ID and password are distinct from WomenPatientID and from the
     * unprefixed PassWord. No setter copies between them, so each must be set on its own.
     */
    private String WomenPPatientID = "";

    private String WomenPPassWord = "";

    /**
     * The Men group repeats the Women suffixes one for one, declared in a slightly different
     * order. Declaration order has no effect on the accessors or on what they return.
     */
    private String MenAccountID = "";

    private String MenPatientName = "";

    private String MenGenderCode = "";

    private String MenCardCode = "";

    private String MenPatientID = "";

    private String MenTelephone = "";

    private String MenJobCode = "";

    private String MenNationCode = "";

    private String MenMarriageStatus = "";

    private String MenEducationCode = "";

    private String MenBirthDay = "";

    private String MenCardNO = "";

    private String MenResidenceAreaCode = "";

    private String MenResidenceAreaOther = "";

    private String MenResidenceAreaAll = "";

    private String MenAreaNowCode = "";

    private String MenAreaNowOther = "";

    private String MenAreaNowAll = "";

    private String MenResidenceProvinceCode = "";

    private String MenResidenceCityCode = "";

    private String MenProvinceNowCode = "";

    private String MenCityNowCode = "";

    private String MenIDType = "";

    private String MenCardType = "";
    private String MenCheckCode = "";
    private String MenPPatientID = "";

    private String MenPPassWord = "";


    /**
     * The six unprefixed fields are tied to neither group. AccountID and PassWord here are
     * separate from each group's AccountID and PPassWord. PassWord is an ordinary non-transient
     * String like every other field, so it is written out whenever the object is serialized and is
     * returned as stored by getPassWord.
     */
    private String PassWord = "";

    private String AccountID = "";

    private String HospitalNo = "";

    private String OperatorID = "";

    private String RegPlatform = "";

    private String OperateType = "";

    public String getPassWord() {
        return PassWord;
    }

    /**
     * Setters take a lowercase parameter and assign to the capitalised field without this. The
     * difference in case is what makes the assignment reach the field. Renaming a parameter to the
     * exact field name would turn it into a self-assignment that leaves the field unchanged.
     */
    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getWomenAccountID() {
        return WomenAccountID;
    }

    /**
     * Passing null to any setter stores null and replaces the "" default. After that, the getter
     * returns null even for fields that started as empty text.
     */
    public void setWomenAccountID(String womenAccountID) {
        WomenAccountID = womenAccountID;
    }

    public String getWomenPatientName() {
        return WomenPatientName;
    }

    public void setWomenPatientName(String womenPatientName) {
        WomenPatientName = womenPatientName;
    }

    public String getWomenGenderCode() {
        return WomenGenderCode;
    }

    public void setWomenGenderCode(String womenGenderCode) {
        WomenGenderCode = womenGenderCode;
    }

    public String getWomenTelephone() {
        return WomenTelephone;
    }

    public void setWomenTelephone(String womenTelephone) {
        WomenTelephone = womenTelephone;
    }

    public String getWomenJobCode() {
        return WomenJobCode;
    }

    public void setWomenJobCode(String womenJobCode) {
        WomenJobCode = womenJobCode;
    }

    public String getWomenNationCode() {
        return WomenNationCode;
    }

    public void setWomenNationCode(String womenNationCode) {
        WomenNationCode = womenNationCode;
    }

    public String getWomenMarriageStatus() {
        return WomenMarriageStatus;
    }

    public void setWomenMarriageStatus(String womenMarriageStatus) {
        WomenMarriageStatus = womenMarriageStatus;
    }

    public String getWomenEducationCode() {
        return WomenEducationCode;
    }

    public void setWomenEducationCode(String womenEducationCode) {
        WomenEducationCode = womenEducationCode;
    }

    /**
     * BirthDay is a String, so its format is whatever the caller writes; nothing here parses,
     * checks or compares it.
     */
    public String getWomenBirthDay() {
        return WomenBirthDay;
    }

    public void setWomenBirthDay(String womenBirthDay) {
        WomenBirthDay = womenBirthDay;
    }

    public String getWomenCardNO() {
        return WomenCardNO;
    }

    public void setWomenCardNO(String womenCardNO) {
        WomenCardNO = womenCardNO;
    }

    /**
     * Residence and AreaNow each come in Code, Other and All variants. The class never builds the
     * All value from Code and Other, so all three hold exactly what was last set on each.
     */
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

    /**
     * Province and city codes are independent of the area codes above. No setter cross-checks
     * them, so a mismatched province, city and area combination is stored as given.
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

    //男
    public String getMenAccountID() {
        return MenAccountID;
    }

    public void setMenAccountID(String menAccountID) {
        MenAccountID = menAccountID;
    }

    public String getMenPatientName() {
        return MenPatientName;
    }

    public void setMenPatientName(String menPatientName) {
        MenPatientName = menPatientName;
    }

    public String getMenGenderCode() {
        return MenGenderCode;
    }

    public void setMenGenderCode(String menGenderCode) {
        MenGenderCode = menGenderCode;
    }

    public String getMenTelephone() {
        return MenTelephone;
    }

    public void setMenTelephone(String menTelephone) {
        MenTelephone = menTelephone;
    }

    public String getMenJobCode() {
        return MenJobCode;
    }

    public void setMenJobCode(String menJobCode) {
        MenJobCode = menJobCode;
    }

    public String getMenNationCode() {
        return MenNationCode;
    }

    public void setMenNationCode(String menNationCode) {
        MenNationCode = menNationCode;
    }

    public String getMenMarriageStatus() {
        return MenMarriageStatus;
    }

    public void setMenMarriageStatus(String menMarriageStatus) {
        MenMarriageStatus = menMarriageStatus;
    }

    public String getMenEducationCode() {
        return MenEducationCode;
    }

    public void setMenEducationCode(String menEducationCode) {
        MenEducationCode = menEducationCode;
    }

    public String getMenBirthDay() {
        return MenBirthDay;
    }

    public void setMenBirthDay(String menBirthDay) {
        MenBirthDay = menBirthDay;
    }

    public String getMenCardNO() {
        return MenCardNO;
    }

    public void setMenCardNO(String menCardNO) {
        MenCardNO = menCardNO;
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


    /**
     * From here on, accessors follow no prefix grouping and mix Women, Men and unprefixed methods.
     * Each field still has exactly one getter and one setter.
     */
    public String getWomenCardType() {
        return WomenCardType;
    }

    public void setWomenCardType(String womenCardType) {
        WomenCardType = womenCardType;
    }

    public String getWomenCheckCode() {
        return WomenCheckCode;
    }

    public void setWomenCheckCode(String womenCheckCode) {
        WomenCheckCode = womenCheckCode;
    }

    public String getMenCardType() {
        return MenCardType;
    }

    public void setMenCardType(String menCardType) {
        MenCardType = menCardType;
    }

    public String getMenCheckCode() {
        return MenCheckCode;
    }

    public void setMenCheckCode(String menCheckCode) {
        MenCheckCode = menCheckCode;
    }

    /**
     * These getters return the P-prefixed values with no masking or transformation; what was set
     * is what comes back.
     */
    public String getWomenPPatientID() {
        return WomenPPatientID;
    }

    public void setWomenPPatientID(String womenPPatientID) {
        WomenPPatientID = womenPPatientID;
    }

    public String getWomenPPassWord() {
        return WomenPPassWord;
    }

    public void setWomenPPassWord(String womenPPassWord) {
        WomenPPassWord = womenPPassWord;
    }

    public String getMenPPatientID() {
        return MenPPatientID;
    }

    public void setMenPPatientID(String menPPatientID) {
        MenPPatientID = menPPatientID;
    }

    public String getMenPPassWord() {
        return MenPPassWord;
    }

    public void setMenPPassWord(String menPPassWord) {
        MenPPassWord = menPPassWord;
    }

    /**
     * HospitalNo, OperatorID, RegPlatform and OperateType carry no validation, and each reads back
     * as "" until set.
     */
    public String getHospitalNo() {
        return HospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        HospitalNo = hospitalNo;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getRegPlatform() {
        return RegPlatform;
    }

    public void setRegPlatform(String regPlatform) {
        RegPlatform = regPlatform;
    }

    public String getOperateType() {
        return OperateType;
    }

    public void setOperateType(String operateType) {
        OperateType = operateType;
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

    public String getWomenCardCode() {
        return WomenCardCode;
    }

    public void setWomenCardCode(String womenCardCode) {
        WomenCardCode = womenCardCode;
    }

    public String getWomenPatientID() {
        return WomenPatientID;
    }

    public void setWomenPatientID(String womenPatientID) {
        WomenPatientID = womenPatientID;
    }



    /**
     * Men accessors for CardCode and PatientID, like their Women counterparts, touch only their
     * own field. The two groups never overwrite each other.
     */
    public String getMenCardCode() {
        return MenCardCode;
    }

    public void setMenCardCode(String menCardCode) {
        MenCardCode = menCardCode;
    }

    public String getMenPatientID() {
        return MenPatientID;
    }

    public void setMenPatientID(String menPatientID) {
        MenPatientID = menPatientID;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }




}
