/*
 * Serializable data holder for one patient record with the same field set as
 * PatientCoupleInfoData. The difference is that DepositHospitalization, DepositOperation and Fee
 * are float here, so they default to 0.0f instead of null. Accessors only store and return values.
 * getCardcode/setCardcode and getHISCardCode/setHISCardCode share the single HISCardCode field.
 * uid, pPatientID, pPatientRelationID and sPatientUpdateTime are public and may be assigned
 * directly. No serialVersionUID is declared, so the serialized form follows the class shape.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class PatientInfoData implements Serializable {
	
	/**
	 * Returns the public uid field. It starts as the literal declared below, which differs from
	 * PatientCoupleInfoData's default.
	 */
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	/**
	 * Independent of PatientID; neither setter updates the other field.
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
	 * Same storage as getHISCardCode: both return HISCardCode.
	 */
	public String getCardcode() {
		return HISCardCode;
	}
	/**
	 * Writes HISCardCode, so a later setHISCardCode call replaces this value and the reverse also
	 * holds.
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
	 * Non-null from construction because of this literal, unlike the other reference fields, which
	 * start null.
	 */
	public String uid = "patientinfo_uid";
	private String RegPlatform;
	private String QRcode;
	/**
	 * Primitive long, 0 until set.
	 */
	private long OnlineDays;
	
	private String PatientID;
	private String PatientRelationID;
	/**
	 * Public fields, so direct writes and the setters change the same storage.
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
	 * float holds about seven significant digits. A deposit of 12345678.9 is stored as 12345679.0,
	 * and 0.1f is not exact. Values start at 0.0f, so an unset deposit reads as zero rather than
	 * null.
	 */
	private float DepositHospitalization;
	private float DepositOperation;
	/**
	 * Public; also reachable through getsPatientUpdateTime/setsPatientUpdateTime.
	 */
	public String sPatientUpdateTime;
	private String AccountID;
	private String AccountState;
	/**
	 * Stored as float, starting at 0.0f. The same precision limit as the deposit fields applies.
	 */
	private float Fee;
	private String CardState;
	private String xnbs;
	private String yhqs;
	private String rws;
	private String ghs;
	private String pstate;
	private String peditTime;
	private String pcreateTime;
	private String HisOperatorID;
	private String PUsername;
	/**
	 * Shared by the Cardcode and HISCardCode accessor pairs.
	 */
	private String HISCardCode;
	private String HISCheckCode;
	private String HisPassWord;
	private String IDType;

	/**
	 * Each accessor below returns or stores its field as is, with no validation, trimming or null
	 * handling.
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

	/**
	 * Returns 0.0f when never set, which is indistinguishable from an explicit zero deposit.
	 */
	public float getDepositHospitalization() {
		return DepositHospitalization;
	}

	public void setDepositHospitalization(float value) {
		this.DepositHospitalization = value;
	}

	/**
	 * Same defaults and precision as getDepositHospitalization.
	 */
	public float getDepositOperation() {
		return DepositOperation;
	}

	public void setDepositOperation(float value) {
		this.DepositOperation = value;
	}

	/**
	 * The property name under JavaBeans rules stays sPatientUpdateTime, because its first letter
	 * is already lower case.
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

	/**
	 * Returns the float fee, 0.0f when never set. In PatientCoupleInfoData the same getter returns
	 * a String.
	 */
	public float getFee() {
		return Fee;
	}

	public void setFee(float value) {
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
	 * Returns 0 when setOnlineDays was never called.
	 */
	public long getOnlineDays() {
		return OnlineDays;
	}

	public void setOnlineDays(long value) {
		this.OnlineDays = value;
	}
	
	

}
