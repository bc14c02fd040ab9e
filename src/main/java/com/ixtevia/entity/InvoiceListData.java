/*
 * Holds one fee line of a charge record as text fields. Entry, prescribing, execution and charging
 * each have their own department, person and time, followed by item, price, settlement and account
 * fields. Every field is a plain String except the validity flag, which is a boxed Boolean. It is
 * the only entity type here that is not Serializable, and it has no SerializedName keys, so any
 * JSON mapping relies on the capitalized field names as written. Nothing is derived: each accessor
 * reads or writes only its own field.
 */
package com.ixtevia.entity;

public class InvoiceListData {
    //唯一编号
    private String FeeSerialNumber;

    /**
     * Returns null until set, because no constructor assigns any field; uniqueness of this number
     * is not checked here.
     */
    public String getFeeSerialNumber() {
        return FeeSerialNumber;
    }

    public void setFeeSerialNumber(String feeSerialNumber) {
        FeeSerialNumber = feeSerialNumber;
    }

    //病人 ID
    private String PatientID;

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    //录入科室
    private String InputDepartmentID;
    //录入人员
    private String InputpPersonnelID;
    //录入时间
    private String InputDatetime;
    //开方科室
    private String MedicalDepartmentID;
    //开方医生
    private String MedicalDoctorID;
    //开方时间
    private String MedicalDatetime;
    //执行科室
    private String ExecDepartmentID;
    //执行人员编号
    private String ExecPersonnelID;
    //执行时间
    private String ExecDatetime;
    //收费科室
    private String FeeDepartmentID;
    //收费人员
    private String FeePersonnelID;
    //收费日期
    private String FeeDatetime;
    //收费日期的年月
    private String FeeDatetimeMonth;
    //收费日期的年月日
    private String FeeDatetimeDay;
    //项目ID
    private String ProjectID;
    //收费类别 ID
    private String FeeTypeID;
    //单价
    private String UnitPrice;
    //数量
    private String Number;
    //费用金额:单价*数量
    private String Fee;
    //结账 ID
    private String SettlementCode;
    //医嘱 ID
    private String DoctorAdviceCode;
    //帐户条码
    private String AccountSerialNO;
    //帐户
    private String AccountID;
    //项目编号
    private String ProjectCode;
    //项目名称
    private String ProjectName;
    //规格名称
    private String ProjectModel;
    //计量单位
    private String Unit;
    //有效标志
    private Boolean ValidFlag;

    public String getInputDepartmentID() {
        return InputDepartmentID;
    }

    public void setInputDepartmentID(String inputDepartmentID) {
        InputDepartmentID = inputDepartmentID;
    }

    /**
     * The accessor names follow the field's spelling, InputpPersonnelID, so any mapper that
     * matches by name needs that exact key.
     */
    public String getInputpPersonnelID() {
        return InputpPersonnelID;
    }

    public void setInputpPersonnelID(String inputpPersonnelID) {
        InputpPersonnelID = inputpPersonnelID;
    }

    public String getInputDatetime() {
        return InputDatetime;
    }

    public void setInputDatetime(String inputDatetime) {
        InputDatetime = inputDatetime;
    }

    public String getMedicalDepartmentID() {
        return MedicalDepartmentID;
    }

    public void setMedicalDepartmentID(String medicalDepartmentID) {
        MedicalDepartmentID = medicalDepartmentID;
    }

    public String getMedicalDoctorID() {
        return MedicalDoctorID;
    }

    public void setMedicalDoctorID(String medicalDoctorID) {
        MedicalDoctorID = medicalDoctorID;
    }

    public String getMedicalDatetime() {
        return MedicalDatetime;
    }

    public void setMedicalDatetime(String medicalDatetime) {
        MedicalDatetime = medicalDatetime;
    }

    public String getExecDepartmentID() {
        return ExecDepartmentID;
    }

    public void setExecDepartmentID(String execDepartmentID) {
        ExecDepartmentID = execDepartmentID;
    }

    public String getExecPersonnelID() {
        return ExecPersonnelID;
    }

    public void setExecPersonnelID(String execPersonnelID) {
        ExecPersonnelID = execPersonnelID;
    }

    /**
     * Each of the entry, prescribing, execution and charging times is stored as raw text with no
     * format check.
     */
    public String getExecDatetime() {
        return ExecDatetime;
    }

    public void setExecDatetime(String execDatetime) {
        ExecDatetime = execDatetime;
    }

    public String getFeeDepartmentID() {
        return FeeDepartmentID;
    }

    public void setFeeDepartmentID(String feeDepartmentID) {
        FeeDepartmentID = feeDepartmentID;
    }

    public String getFeePersonnelID() {
        return FeePersonnelID;
    }

    public void setFeePersonnelID(String feePersonnelID) {
        FeePersonnelID = feePersonnelID;
    }

    /**
     * The full charge time and its month and day forms are three independent fields. Setting
     * FeeDatetime leaves FeeDatetimeMonth and FeeDatetimeDay unchanged, so code that changes one
     * must set all three to keep them in step.
     */
    public String getFeeDatetime() {
        return FeeDatetime;
    }

    public void setFeeDatetime(String feeDatetime) {
        FeeDatetime = feeDatetime;
    }

    public String getFeeDatetimeMonth() {
        return FeeDatetimeMonth;
    }

    public void setFeeDatetimeMonth(String feeDatetimeMonth) {
        FeeDatetimeMonth = feeDatetimeMonth;
    }

    public String getFeeDatetimeDay() {
        return FeeDatetimeDay;
    }

    public void setFeeDatetimeDay(String feeDatetimeDay) {
        FeeDatetimeDay = feeDatetimeDay;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getFeeTypeID() {
        return FeeTypeID;
    }

    public void setFeeTypeID(String feeTypeID) {
        FeeTypeID = feeTypeID;
    }

    /**
     * Price, quantity and amount are all text, so any check that the amount equals price times
     * quantity needs parsing first.
     */
    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    /**
     * The amount is stored, not computed: with UnitPrice "2.50" and Number "4" the caller must set
     * "10.00" itself, and later changes to price or quantity leave the stored amount stale.
     */
    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    /**
     * Plain String link; no lookup or check against any settlement happens here.
     */
    public String getSettlementCode() {
        return SettlementCode;
    }

    public void setSettlementCode(String settlementCode) {
        SettlementCode = settlementCode;
    }

    public String getDoctorAdviceCode() {
        return DoctorAdviceCode;
    }

    public void setDoctorAdviceCode(String doctorAdviceCode) {
        DoctorAdviceCode = doctorAdviceCode;
    }

    /**
     * AccountSerialNO and AccountID are separate fields with separate accessors, so one can be set
     * while the other is still null.
     */
    public String getAccountSerialNO() {
        return AccountSerialNO;
    }

    public void setAccountSerialNO(String accountSerialNO) {
        AccountSerialNO = accountSerialNO;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjectModel() {
        return ProjectModel;
    }

    public void setProjectModel(String projectModel) {
        ProjectModel = projectModel;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    /**
     * Returns the boxed Boolean, which is null until set. Using it directly in a condition unboxes
     * it and throws NullPointerException in that case, so compare with Boolean.TRUE when null is
     * possible.
     */
    public Boolean isValidFlag() {
        return ValidFlag;
    }

    /**
     * Accepts null, which readers of isValidFlag see as distinct from false.
     */
    public void setValidFlag(Boolean validFlag) {
        ValidFlag = validFlag;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }
}
