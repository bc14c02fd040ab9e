/*
 * Mutable holder for a card binding and a patient profile. It holds card and patient identifiers,
 * personal details, residence and current address codes, hospital numbers, deposits, account data,
 * a password, a check code, and the PPatientID and PUsername fields. Every field is a String with
 * one plain getter and one plain setter, so codes, dates, amounts and flags all stay as unparsed
 * text. Nothing here validates, derives or links fields, so keeping related values consistent is
 * up to whoever fills the object.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class BingCardMyInfoData implements Serializable {
    private String CardCode;
    private String PatientID;
    private String PatientRelationID;
    private String PatientName;
    private String GenderCode;
    private String Telephone;
    private String JobCode;
    private String NationCode;
    private String MarriageStatus;
    private String EducationCode;
    /**
     * BirthDay and PatientUpdateTime are plain strings, so their date format is not enforced, and
     * any ordering by them would compare text rather than time.
     */
    private String BirthDay;
    private String CardNO;
    private String IDType;
    /**
     * The residence address is split into a code, an other-text field and an all field, and the
     * current address follows the same pattern with the AreaNow fields. The class does not build
     * the all value from the other two, so each one must be set separately.
     */
    private String ResidenceAreaCode;
    private String ResidenceAreaOther;
    private String ResidenceAreaAll;
    private String AreaNowCode;
    private String AreaNowOther;
    private String AreaNowAll;
    private String FN;
    private String PatientNo;
    private String HospitalNo;
    /**
     * The main-card flag is text, not a boolean, so callers test it by comparing strings. An unset
     * flag is null.
     */
    private String CardMainFlag;
    private String DepositHospitalization;
    /**
     * The two deposits and Fee are held as strings, so any arithmetic needs parsing first. A null
     * or non-numeric value makes that parse throw.
     */
    private String DepositOperation;
    private String AccountID;
    /**
     * The province and city codes are separate from the area code fields above. Setting
     * ResidenceAreaCode does not update them, and the Now province and city codes do not follow
     * AreaNowCode either.
     */
    private String ResidenceProvinceCode;
    private String ResidenceCityCode;
    private String ProvinceNowCode;
    private String CityNowCode;
    private String PatientUpdateTime;
    private String AccountState;
    private String Fee;
    private String PassWord;
    private String PPatientID;
    private String PUsername;
    private String CheckCode;

    public String getCardCode() {
        return CardCode;
    }

    /**
     * Where a parameter differs from its field only in the case of the first letter, the setter
     * assigns the field directly, because the lowercase parameter does not hide the field.
     */
    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getPatientRelationID() {
        return PatientRelationID;
    }

    public void setPatientRelationID(String patientRelationID) {
        PatientRelationID = patientRelationID;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getGenderCode() {
        return GenderCode;
    }

    public void setGenderCode(String genderCode) {
        GenderCode = genderCode;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getJobCode() {
        return JobCode;
    }

    public void setJobCode(String jobCode) {
        JobCode = jobCode;
    }

    public String getNationCode() {
        return NationCode;
    }

    public void setNationCode(String nationCode) {
        NationCode = nationCode;
    }

    public String getMarriageStatus() {
        return MarriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        MarriageStatus = marriageStatus;
    }

    public String getEducationCode() {
        return EducationCode;
    }

    public void setEducationCode(String educationCode) {
        EducationCode = educationCode;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getCardNO() {
        return CardNO;
    }

    public void setCardNO(String cardNO) {
        CardNO = cardNO;
    }

    public String getIDType() {
        return IDType;
    }

    /**
     * The parameter has the same name as the field, so this is needed here. Without it, the value
     * would be assigned to the parameter itself and the field would stay unchanged. setFN,
     * setPPatientID and setPUsername rely on the same qualification.
     */
    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getResidenceAreaCode() {
        return ResidenceAreaCode;
    }

    public void setResidenceAreaCode(String residenceAreaCode) {
        ResidenceAreaCode = residenceAreaCode;
    }

    public String getResidenceAreaOther() {
        return ResidenceAreaOther;
    }

    public void setResidenceAreaOther(String residenceAreaOther) {
        ResidenceAreaOther = residenceAreaOther;
    }

    public String getResidenceAreaAll() {
        return ResidenceAreaAll;
    }

    public void setResidenceAreaAll(String residenceAreaAll) {
        ResidenceAreaAll = residenceAreaAll;
    }

    public String getAreaNowCode() {
        return AreaNowCode;
    }

    public void setAreaNowCode(String areaNowCode) {
        AreaNowCode = areaNowCode;
    }

    public String getAreaNowOther() {
        return AreaNowOther;
    }

    public void setAreaNowOther(String areaNowOther) {
        AreaNowOther = areaNowOther;
    }

    public String getAreaNowAll() {
        return AreaNowAll;
    }

    public void setAreaNowAll(String areaNowAll) {
        AreaNowAll = areaNowAll;
    }

    public String getFN() {
        return FN;
    }

    public void setFN(String FN) {
        this.FN = FN;
    }

    public String getPatientNo() {
        return PatientNo;
    }

    public void setPatientNo(String patientNo) {
        PatientNo = patientNo;
    }

    public String getHospitalNo() {
        return HospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        HospitalNo = hospitalNo;
    }

    public String getCardMainFlag() {
        return CardMainFlag;
    }

    public void setCardMainFlag(String cardMainFlag) {
        CardMainFlag = cardMainFlag;
    }

    public String getDepositHospitalization() {
        return DepositHospitalization;
    }

    public void setDepositHospitalization(String depositHospitalization) {
        DepositHospitalization = depositHospitalization;
    }

    public String getDepositOperation() {
        return DepositOperation;
    }

    public void setDepositOperation(String depositOperation) {
        DepositOperation = depositOperation;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getResidenceProvinceCode() {
        return ResidenceProvinceCode;
    }

    public void setResidenceProvinceCode(String residenceProvinceCode) {
        ResidenceProvinceCode = residenceProvinceCode;
    }

    public String getResidenceCityCode() {
        return ResidenceCityCode;
    }

    public void setResidenceCityCode(String residenceCityCode) {
        ResidenceCityCode = residenceCityCode;
    }

    public String getProvinceNowCode() {
        return ProvinceNowCode;
    }

    public void setProvinceNowCode(String provinceNowCode) {
        ProvinceNowCode = provinceNowCode;
    }

    public String getCityNowCode() {
        return CityNowCode;
    }

    public void setCityNowCode(String cityNowCode) {
        CityNowCode = cityNowCode;
    }

    public String getPatientUpdateTime() {
        return PatientUpdateTime;
    }

    public void setPatientUpdateTime(String patientUpdateTime) {
        PatientUpdateTime = patientUpdateTime;
    }

    public String getAccountState() {
        return AccountState;
    }

    public void setAccountState(String accountState) {
        AccountState = accountState;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getPPatientID() {
        return PPatientID;
    }

    public void setPPatientID(String PPatientID) {
        this.PPatientID = PPatientID;
    }

    public String getPUsername() {
        return PUsername;
    }

    public void setPUsername(String PUsername) {
        this.PUsername = PUsername;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }
}
