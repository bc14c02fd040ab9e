/*
 * Groups detail items under one MealTime within a HistoryOrderData, holding the time as a String
 * and the items as a list of HistoryOrderSubSetMealDetailsData. The list is null until set and is
 * stored and returned by reference, so edits made through the getter reach this object.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

public class HistoryOrderSubSetMealData implements Serializable {
    private String MealTime;
    private List<HistoryOrderSubSetMealDetailsData> historyOrderSubSetMealDetailsDatas;

    public String getMealTime() {
        return MealTime;
    }

    public void setMealTime(String mealTime) {
        MealTime = mealTime;
    }

    public List<HistoryOrderSubSetMealDetailsData> getHistoryOrderSubSetMealDetailsDatas() {
        return historyOrderSubSetMealDetailsDatas;
    }

    public void setHistoryOrderSubSetMealDetailsDatas(List<HistoryOrderSubSetMealDetailsData> historyOrderSubSetMealDetailsDatas) {
        this.historyOrderSubSetMealDetailsDatas = historyOrderSubSetMealDetailsDatas;
    }
}
