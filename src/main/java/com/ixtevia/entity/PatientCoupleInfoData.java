/*
 * Serializable data holder for one patient record: identifiers, demographics, residence and
 * current-address codes, account and card state, deposits, fee and several codes. There is no
 * logic; each field is read and written through its own getter and setter, with one exception.
 * getCardcode/setCardcode and getHISCardCode/setHISCardCode both use the single HISCardCode field,
 * so the two names always agree. Four fields (uid, pPatientID, pPatientRelationID,
 * sPatientUpdateTime) are public and can also be assigned directly, bypassing their setters. The
 * class declares no serialVersionUID, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field changes it.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class PatientCoupleInfoData implements Serializable {
	
	/**
	 * Returns the public uid field, which starts as the literal below unless a caller has
	 * reassigned it.
	 */
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	/**
	 * pPatientID is a separate field from PatientID, and nothing in this class copies one into the
	 * other. Setting one leaves the other unchanged.
	 */
	public String getpPatientID() {
		return pPatientID;
	}
	public void setpPatientID(String pPatientID) {
		this.pPatientID = pPatientID;
	}

	public String getpPatientRelationID() {
		return pPatientRelationID;
	}
	public void setpPatientRelationID(String pPatientRelationID) {
		this.pPatientRelationID = pPatientRelationID;
	}
	/**
	 * Reads HISCardCode, the same field getHISCardCode reads. A value set through setCardcode or
	 * setHISCardCode is visible through both getters.
	 */
	public String getCardcode() {
		return HISCardCode;
	}
	/**
	 * Overwrites HISCardCode, replacing any value stored by setHISCardCode; the last call through
	 * either setter wins.
	 */
	public void setCardcode(String value) {
		this.HISCardCode = value;
	}
	public String getIDType() {
		return IDType;
	}
	public void setIDType(String value) {
		this.IDType = value;
	}
	public String getHISCardCode() {
		return HISCardCode;
	}
	public void setHISCardCode(String value) {
		this.HISCardCode = value;
	}
	public String getHISCheckCode() {
		return HISCheckCode;
	}
	public void setHISCheckCode(String value) {
		this.HISCheckCode = value;
	}
	public String getHisPassWord() {
		return HisPassWord;
	}
	public void setHisPassWord(String value) {
		this.HisPassWord = value;
	}
	public String getHisOperatorID() {
		return HisOperatorID;
	}
	public void setHisOperatorID(String value) {
		this.HisOperatorID = value;
	}
	public String getPUsername() {
		return PUsername;
	}
	public void setPUsername(String value) {
		this.PUsername = value;
	}
	
	/**
	 * Starts with a fixed literal, so a new instance has a non-null uid while every other
	 * reference field starts null. The literal differs from the one in PatientInfoData.
	 */
	public String uid = "patientcoupleinfo_uid";
	private String RegPlatform;
	private String QRcode;
	/**
	 * The only primitive field here, so it starts at 0 rather than null when never set.
	 */
	private long OnlineDays;
	
	private String PatientID;
	private String PatientRelationID;
	/**
	 * Public, like uid and sPatientUpdateTime, so direct assignment and the setter reach the same
	 * storage.
	 */
	public String pPatientID;
	public String pPatientRelationID;
	private String PatientName;
	private String GenderCode;
	private String Telephone;
	private String JobCode;
	private String NationCode;
	private String MarriageStatus;
	private String EducationCode;
	private String BirthDay;
	private String CardNO;
	private String ResidenceAreaAll;
	private String ResidenceProvinceCode;
	private String ResidenceCityCode;
	private String ResidenceAreaCode;
	private String ResidenceAreaOther;
	private String ProvinceNowCode;
	private String CityNowCode;
	private String AreaNowCode;
	private String AreaNowOther;
	private String AreaNowAll;
	/**
	 * DepositHospitalization, DepositOperation and Fee are kept as text and never parsed in this
	 * class. PatientInfoData declares the same names as float, so moving values between the two
	 * classes needs an explicit conversion, for example turning "12.5" into 12.5f.
	 */
	private String DepositHospitalization;
	private String DepositOperation;
	/**
	 * Public, with the accessor pair getsPatientUpdateTime/setsPatientUpdateTime further down.
	 * Under JavaBeans naming those accessors expose the property sPatientUpdateTime unchanged,
	 * because its first letter is already lower case.
	 */
	public String sPatientUpdateTime;
	private String AccountID;
	private String AccountState;
	private String Fee;
	private String CardState;
	private String xnbs;
	private String yhqs;
	private String rws;
	private String ghs;
	private String pstate;
	private String peditTime;
	private String pcreateTime;
	/**
	 * The accessors for these last five fields sit at the top of the class. Field order has no
	 * effect on behaviour.
	 */
	private String HisOperatorID;
	private String PUsername;
	/**
	 * Backing field for both the Cardcode and HISCardCode accessor pairs.
	 */
	private String HISCardCode;
	private String HISCheckCode;
	private String HisPassWord;
	private String IDType;

	/**
	 * From here down, each getter returns its field unchanged and each setter stores its argument
	 * unchanged. No null checks, trimming or format validation is done, so an empty or malformed
	 * string is kept exactly as given.
	 */
	public String getPcreateTime() {
		return pcreateTime;
	}

	public void setPcreateTime(String pcreateTime) {
		this.pcreateTime = pcreateTime;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String value) {
		this.PatientID = value;
	}

	public String getPatientRelationID() {
		return PatientRelationID;
	}

	public void setPatientRelationID(String value) {
		this.PatientRelationID = value;
	}

	public String getPatientName() {
		return PatientName;
	}

	public void setPatientName(String value) {
		this.PatientName = value;
	}

	public String getGenderCode() {
		return GenderCode;
	}

	public void setGenderCode(String value) {
		this.GenderCode = value;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String value) {
		this.Telephone = value;
	}

	public String getJobCode() {
		return JobCode;
	}

	public void setJobCode(String value) {
		this.JobCode = value;
	}

	public String getNationCode() {
		return NationCode;
	}

	public void setNationCode(String value) {
		this.NationCode = value;
	}

	public String getMarriageStatus() {
		return MarriageStatus;
	}

	public void setMarriageStatus(String value) {
		this.MarriageStatus = value;
	}

	public String getEducationCode() {
		return EducationCode;
	}

	public void setEducationCode(String value) {
		this.EducationCode = value;
	}

	public String getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(String value) {
		this.BirthDay = value;
	}

	public String getCardNO() {
		return CardNO;
	}

	public void setCardNO(String value) {
		this.CardNO = value;
	}

	public String getResidenceAreaAll() {
		return ResidenceAreaAll;
	}

	public void setResidenceAreaAll(String value) {
		this.ResidenceAreaAll = value;
	}

	public String getResidenceProvinceCode() {
		return ResidenceProvinceCode;
	}

	public void setResidenceProvinceCode(String value) {
		this.ResidenceProvinceCode = value;
	}

	public String getResidenceCityCode() {
		return ResidenceCityCode;
	}

	public void setResidenceCityCode(String value) {
		this.ResidenceCityCode = value;
	}

	public String getResidenceAreaCode() {
		return ResidenceAreaCode;
	}

	public void setResidenceAreaCode(String value) {
		this.ResidenceAreaCode = value;
	}

	public String getResidenceAreaOther() {
		return ResidenceAreaOther;
	}

	public void setResidenceAreaOther(String value) {
		this.ResidenceAreaOther = value;
	}

	public String getProvinceNowCode() {
		return ProvinceNowCode;
	}

	public void setProvinceNowCode(String value) {
		this.ProvinceNowCode = value;
	}

	public String getCityNowCode() {
		return CityNowCode;
	}

	public void setCityNowCode(String value) {
		this.CityNowCode = value;
	}

	public String getAreaNowCode() {
		return AreaNowCode;
	}

	public void setAreaNowCode(String value) {
		this.AreaNowCode = value;
	}

	public String getAreaNowOther() {
		return AreaNowOther;
	}

	public void setAreaNowOther(String value) {
		this.AreaNowOther = value;
	}

	public String getAreaNowAll() {
		return AreaNowAll;
	}

	public void setAreaNowAll(String value) {
		this.AreaNowAll = value;
	}

	public String getDepositHospitalization() {
		return DepositHospitalization;
	}

	public void setDepositHospitalization(String value) {
		this.DepositHospitalization = value;
	}

	public String getDepositOperation() {
		return DepositOperation;
	}

	public void setDepositOperation(String value) {
		this.DepositOperation = value;
	}

	/**
	 * The lower-case s after get mirrors the field name. JavaBeans decapitalisation leaves
	 * "sPatientUpdateTime" as the property name.
	 */
	public String getsPatientUpdateTime() {
		return sPatientUpdateTime;
	}

	public void setsPatientUpdateTime(String sPatientUpdateTime) {
		this.sPatientUpdateTime = sPatientUpdateTime;
	}

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String value) {
		this.AccountID = value;
	}

	public String getAccountState() {
		return AccountState;
	}

	public void setAccountState(String value) {
		this.AccountState = value;
	}

	public String getFee() {
		return Fee;
	}

	public void setFee(String value) {
		this.Fee = value;
	}

	public String getCardState() {
		return CardState;
	}

	public void setCardState(String value) {
		this.CardState = value;
	}

	public String getXnbs() {
		return xnbs;
	}

	public void setXnbs(String xnbs) {
		this.xnbs = xnbs;
	}

	public String getYhqs() {
		return yhqs;
	}

	public void setYhqs(String yhqs) {
		this.yhqs = yhqs;
	}

	public String getRws() {
		return rws;
	}

	public void setRws(String rws) {
		this.rws = rws;
	}

	public String getGhs() {
		return ghs;
	}

	public void setGhs(String ghs) {
		this.ghs = ghs;
	}

	public String getPstate() {
		return pstate;
	}

	public void setPstate(String pstate) {
		this.pstate = pstate;
	}

	public String getPeditTime() {
		return peditTime;
	}

	public void setPeditTime(String peditTime) {
		this.peditTime = peditTime;
	}

	public String getRegPlatform() {
		return RegPlatform;
	}

	public void setRegPlatform(String value) {
		this.RegPlatform = value;
	}

	public String getQRcode() {
		return QRcode;
	}

	public void setQRcode(String value) {
		this.QRcode = value;
	}

	/**
	 * Returns 0 when setOnlineDays was never called, so 0 cannot be told apart from "not set".
	 */
	public long getOnlineDays() {
		return OnlineDays;
	}

	public void setOnlineDays(long value) {
		this.OnlineDays = value;
	}
	
	

}
