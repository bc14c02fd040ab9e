/*
 * Collects the header fields of a meal order and turns them, together with the cart held by the
 * BookDinnerCar singleton, into one JSON string. Callers set the header fields through the setters
 * and then call getJson. getJson reads the cart at the moment it runs, so items added to the cart
 * after the call are not in the returned text.
 */
package com.ixtevia.entity;

import com.ixtevia.home.bookdinner.BookDinnerCar;
import com.ixtevia.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MealSubmitOrderData implements Serializable {

    /**
     * PatientCardNo : 住院号
     * PatientStatus : 在院状态
     * OrderAmount : 订单总金额
     * OperationTime :  预约用餐时间
     * EntityId : 分院id
     * Room :  病房
     * DoctorAdvice :  医嘱
     * AvoidCertainFood :  忌食
     * AllergicHistory :  过敏史
     * Remark :  备注
     */

    private String PatientCardNo;
    private String PatientStatus;
    private String OrderAmount;
    private String OperationTime;
    private String EntityId;
    private String Room;
    private String DoctorAdvice;
    private String AvoidCertainFood;
    private String AllergicHistory;
    private String Remark;


    public String getPatientCardNo() {
        return PatientCardNo;
    }

    public void setPatientCardNo(String PatientCardNo) {
        this.PatientCardNo = PatientCardNo;
    }

    public String getPatientStatus() {
        return PatientStatus;
    }

    public void setPatientStatus(String PatientStatus) {
        this.PatientStatus = PatientStatus;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String OrderAmount) {
        this.OrderAmount = OrderAmount;
    }

    public String getOperationTime() {
        return OperationTime;
    }

    public void setOperationTime(String OperationTime) {
        this.OperationTime = OperationTime;
    }

    public String getEntityId() {
        return EntityId;
    }

    public void setEntityId(String EntityId) {
        this.EntityId = EntityId;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String Room) {
        this.Room = Room;
    }

    public String getDoctorAdvice() {
        return DoctorAdvice;
    }

    public void setDoctorAdvice(String DoctorAdvice) {
        this.DoctorAdvice = DoctorAdvice;
    }

    public String getAvoidCertainFood() {
        return AvoidCertainFood;
    }

    public void setAvoidCertainFood(String AvoidCertainFood) {
        this.AvoidCertainFood = AvoidCertainFood;
    }

    public String getAllergicHistory() {
        return AllergicHistory;
    }

    public void setAllergicHistory(String AllergicHistory) {
        this.AllergicHistory = AllergicHistory;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * Builds the order object field by field; with org.json, putting a null value removes the key,
     * so any header field never set is left out of the output rather than written as null.
     */
    public String getJson() {
        JSONObject m = new JSONObject();
        try {
            m.put("PatientCardNo", PatientCardNo);
            m.put("PatientStatus", PatientStatus);
            m.put("OrderAmount", OrderAmount);
            m.put("OperationTime", OperationTime);
            m.put("EntityId", EntityId);
            m.put("Room", Room);
            m.put("DoctorAdvice", DoctorAdvice);
            m.put("AvoidCertainFood", AvoidCertainFood);
            m.put("AllergicHistory", AllergicHistory);
            m.put("Remark", Remark);
            // Each order line goes into this array with Quantity fixed at 1, so a quantity greater
            // than one is expressed by repeating the same line.
            JSONArray setMeals = new JSONArray();
            List<BalanceAccountData> accountDatas = BookDinnerCar.getInstance().getAccountDatas();
            // When the StringUtils check reports the cart empty, the loops are skipped and
            // SubSetMeals is still written, as an empty array.
            if (!StringUtils.isEmpty(accountDatas)) {
                for (BalanceAccountData accountData : accountDatas) {
                    // Every line produced for this account entry carries this one MealTime.
                    String time = accountData.getMealTime();//用餐时间
                    List<SetMeal> datas = accountData.getSetMeals();
                    for (SetMeal data : datas) {
                        // A set meal bought count times is expanded into one line per sub-set-meal
                        // per copy; for example, count 2 with 3 sub-set-meals gives 6 lines, and
                        // count 0 gives none.
                        for (int i = 0; i < data.getCount(); i++) {
                            for (SubSetMeal subSetMeal : data.getSubSetMeals()) {
                                JSONObject setMealOrderDetails = new JSONObject();
                                setMealOrderDetails.put("SetMealId", subSetMeal.getSetMealId());
                                setMealOrderDetails.put("SubSetMealId", subSetMeal.getSubSetMealId());
                                setMealOrderDetails.put("Quantity", 1);
                                setMealOrderDetails.put("MealTime", time);
                                setMealOrderDetails.put("IsFamily", subSetMeal.isIsFamily());
                                setMeals.put(setMealOrderDetails);
                            }
                        }
                    }
                    // Sub-set-meals bought on their own are added after the set meals of the same
                    // entry, each repeated getCount() times; for example, a count of 3 adds three
                    // identical lines.
                    List<SubSetMeal> dataList = accountData.getSubSetMeals();
                    for (SubSetMeal subSetMeal : dataList) {
                        for (int i = 0; i < subSetMeal.getCount(); i++) {
                            JSONObject setMealOrderDetails = new JSONObject();
                            setMealOrderDetails.put("SetMealId", subSetMeal.getSetMealId());
                            setMealOrderDetails.put("SubSetMealId", subSetMeal.getSubSetMealId());
                            setMealOrderDetails.put("Quantity", 1);
                            setMealOrderDetails.put("MealTime", time);
                            setMealOrderDetails.put("IsFamily", subSetMeal.isIsFamily());
                            setMeals.put(setMealOrderDetails);
                        }
                    }
                }
            }
            // putOpt skips only a null key or value, and setMeals is never null, so whenever this
            // line is reached the key is written, possibly holding an empty array.
            m.putOpt("SubSetMeals", setMeals);
        } catch (JSONException e) {
            // The exception is only printed and not rethrown, so the method returns the object as
            // filled up to the failing put, which may lack SubSetMeals.
            e.printStackTrace();
        }
        return m.toString();
    }


}
