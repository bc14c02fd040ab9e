/*
 * Carries one patient's third-page first-visit answers as a flat serializable bean: 36 private
 * String fields, UserId among them, each with a plain getter and setter. Nothing is parsed,
 * validated or cross-checked here, so dates, counts, heights and weights go in and come out
 * exactly as the strings they were set to, null included. A caller fills the fields through the
 * setters and passes the object on, and readers get back the same values.
 */
package com.ixtevia.entity;

import java.io.Serializable;

//更新患者初诊资料3保存接口
public class SubmitFirstVisitInfo3Data implements Serializable {

	/**
	 * Identifies whose record this is; like every other field it stays null until its setter runs,
	 * and nothing here checks that it was filled.
	 */
	private String UserId;
	/**
	 * Dates in this class are free-form strings, so no format is enforced and any ordering or
	 * comparison between them must be done by the caller after parsing.
	 */
	private String CohabitationDate;
	/**
	 * A count held as text: setting "4" stores "4", and a non-numeric value such as "about 4" is
	 * accepted just the same.
	 */
	private String SexLifeTimesPerMonth;
	/**
	 * Start and end of the separation are independent fields; nothing checks that the end comes
	 * after the start or that both are present.
	 */
	private String SeparationStartTime;
	private String SeparationEndTime;
	/**
	 * Free-text companion to the two separation times above; it is neither required nor derived
	 * from them.
	 */
	private String SeparationDetail;
	private String ContraceptiveMethod;
	private String StopContraceptiveDate;
	/**
	 * Another count stored as a String, under the same no-parsing rule as SexLifeTimesPerMonth.
	 */
	private String PregnancyTimes;
	private String PregnancyDetail;
	private String BModeUltrasonography;
	private String EndocrineInspection;
	private String FallopianTubeCondition;
	private String OperationCondition;
	private String ARTCondition;
	/**
	 * An age held as text rather than an int, so a missing value stays null and is distinguishable
	 * from zero.
	 */
	private String FirstMenstruationAge;
	private String LastMenstruationDate;
	private String MenstruationQuantity;
	private String DysmenorrheaDetail;
	private String MenstruationRegularity;
	private String MenstruationDetail;
	/**
	 * The detail and summary medical-history fields are set separately; filling one neither fills
	 * nor clears the other.
	 */
	private String MedicalHistoryDetail;
	private String MedicalHistory;
	private String HusbandCondition;
	private String UnderstandingApproach;
	private String ApproachDetail;
	private String FemaleLocation;
	/**
	 * Height and weight are strings too, so units are whatever the caller wrote and no conversion
	 * happens here.
	 */
	private String FemaleHeight;
	private String FemaleWeight;
	private String FemaleWeightDetail;
	private String FemaleAllergicHistory;
	private String MaleLocation;
	private String MaleAllergicHistory;
	/**
	 * First marriage and remarriage dates sit side by side with no ordering check between them.
	 */
	private String FirstMarriageDate;
	private String RemarriageDate;
	/**
	 * Creation time is also a plain string supplied by the caller; the class never stamps it
	 * itself.
	 */
	private String CreateTime;

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getUnderstandingApproach() {
		return UnderstandingApproach;
	}

	public void setUnderstandingApproach(String understandingApproach) {
		UnderstandingApproach = understandingApproach;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getApproachDetail() {
		return ApproachDetail;
	}

	public void setApproachDetail(String approachDetail) {
		ApproachDetail = approachDetail;
	}

	public String getFemaleLocation() {
		return FemaleLocation;
	}

	public void setFemaleLocation(String femaleLocation) {
		FemaleLocation = femaleLocation;
	}

	public String getFemaleHeight() {
		return FemaleHeight;
	}

	public void setFemaleHeight(String femaleHeight) {
		FemaleHeight = femaleHeight;
	}

	public String getFemaleWeight() {
		return FemaleWeight;
	}

	public void setFemaleWeight(String femaleWeight) {
		FemaleWeight = femaleWeight;
	}

	public String getFemaleWeightDetail() {
		return FemaleWeightDetail;
	}

	public void setFemaleWeightDetail(String femaleWeightDetail) {
		FemaleWeightDetail = femaleWeightDetail;
	}

	public String getFemaleAllergicHistory() {
		return FemaleAllergicHistory;
	}

	public void setFemaleAllergicHistory(String femaleAllergicHistory) {
		FemaleAllergicHistory = femaleAllergicHistory;
	}

	public String getMaleLocation() {
		return MaleLocation;
	}

	public void setMaleLocation(String maleLocation) {
		MaleLocation = maleLocation;
	}

	public String getMaleAllergicHistory() {
		return MaleAllergicHistory;
	}

	public void setMaleAllergicHistory(String maleAllergicHistory) {
		MaleAllergicHistory = maleAllergicHistory;
	}

	public String getFirstMarriageDate() {
		return FirstMarriageDate;
	}

	public void setFirstMarriageDate(String firstMarriageDate) {
		FirstMarriageDate = firstMarriageDate;
	}

	public String getRemarriageDate() {
		return RemarriageDate;
	}

	public void setRemarriageDate(String remarriageDate) {
		RemarriageDate = remarriageDate;
	}

	public String getCohabitationDate() {
		return CohabitationDate;
	}

	public void setCohabitationDate(String cohabitationDate) {
		CohabitationDate = cohabitationDate;
	}

	public String getSexLifeTimesPerMonth() {
		return SexLifeTimesPerMonth;
	}

	public void setSexLifeTimesPerMonth(String sexLifeTimesPerMonth) {
		SexLifeTimesPerMonth = sexLifeTimesPerMonth;
	}

	public String getSeparationStartTime() {
		return SeparationStartTime;
	}

	public void setSeparationStartTime(String separationStartTime) {
		SeparationStartTime = separationStartTime;
	}

	public String getSeparationEndTime() {
		return SeparationEndTime;
	}

	public void setSeparationEndTime(String separationEndTime) {
		SeparationEndTime = separationEndTime;
	}

	public String getSeparationDetail() {
		return SeparationDetail;
	}

	public void setSeparationDetail(String separationDetail) {
		SeparationDetail = separationDetail;
	}

	public String getContraceptiveMethod() {
		return ContraceptiveMethod;
	}

	public void setContraceptiveMethod(String contraceptiveMethod) {
		ContraceptiveMethod = contraceptiveMethod;
	}

	public String getStopContraceptiveDate() {
		return StopContraceptiveDate;
	}

	public void setStopContraceptiveDate(String stopContraceptiveDate) {
		StopContraceptiveDate = stopContraceptiveDate;
	}

	public String getPregnancyTimes() {
		return PregnancyTimes;
	}

	public void setPregnancyTimes(String pregnancyTimes) {
		PregnancyTimes = pregnancyTimes;
	}

	public String getPregnancyDetail() {
		return PregnancyDetail;
	}

	public void setPregnancyDetail(String pregnancyDetail) {
		PregnancyDetail = pregnancyDetail;
	}

	public String getBModeUltrasonography() {
		return BModeUltrasonography;
	}

	/**
	 * The parameter starts with a lowercase b while the field starts with B, so the bare field
	 * name on the left is unambiguous.
	 */
	public void setBModeUltrasonography(String bModeUltrasonography) {
		BModeUltrasonography = bModeUltrasonography;
	}

	public String getEndocrineInspection() {
		return EndocrineInspection;
	}

	public void setEndocrineInspection(String endocrineInspection) {
		EndocrineInspection = endocrineInspection;
	}

	public String getFallopianTubeCondition() {
		return FallopianTubeCondition;
	}

	public void setFallopianTubeCondition(String fallopianTubeCondition) {
		FallopianTubeCondition = fallopianTubeCondition;
	}

	public String getOperationCondition() {
		return OperationCondition;
	}

	public void setOperationCondition(String operationCondition) {
		OperationCondition = operationCondition;
	}

	public String getARTCondition() {
		return ARTCondition;
	}

	/**
	 * Here the parameter has exactly the field's name, so this. is required; without it the
	 * parameter would be assigned to itself and the field would stay unchanged.
	 */
	public void setARTCondition(String ARTCondition) {
		this.ARTCondition = ARTCondition;
	}

	public String getFirstMenstruationAge() {
		return FirstMenstruationAge;
	}

	public void setFirstMenstruationAge(String firstMenstruationAge) {
		FirstMenstruationAge = firstMenstruationAge;
	}

	public String getLastMenstruationDate() {
		return LastMenstruationDate;
	}

	public void setLastMenstruationDate(String lastMenstruationDate) {
		LastMenstruationDate = lastMenstruationDate;
	}

	public String getMenstruationQuantity() {
		return MenstruationQuantity;
	}

	public void setMenstruationQuantity(String menstruationQuantity) {
		MenstruationQuantity = menstruationQuantity;
	}

	public String getDysmenorrheaDetail() {
		return DysmenorrheaDetail;
	}

	public void setDysmenorrheaDetail(String dysmenorrheaDetail) {
		DysmenorrheaDetail = dysmenorrheaDetail;
	}

	public String getMenstruationRegularity() {
		return MenstruationRegularity;
	}

	public void setMenstruationRegularity(String menstruationRegularity) {
		MenstruationRegularity = menstruationRegularity;
	}

	public String getMenstruationDetail() {
		return MenstruationDetail;
	}

	public void setMenstruationDetail(String menstruationDetail) {
		MenstruationDetail = menstruationDetail;
	}

	public String getMedicalHistoryDetail() {
		return MedicalHistoryDetail;
	}

	public void setMedicalHistoryDetail(String medicalHistoryDetail) {
		MedicalHistoryDetail = medicalHistoryDetail;
	}

	public String getMedicalHistory() {
		return MedicalHistory;
	}

	public void setMedicalHistory(String medicalHistory) {
		MedicalHistory = medicalHistory;
	}

	public String getHusbandCondition() {
		return HusbandCondition;
	}

	public void setHusbandCondition(String husbandCondition) {
		HusbandCondition = husbandCondition;
	}
}
