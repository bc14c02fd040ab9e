/*
 * Groups a meal-time string with two lists, one of SetMeal entries and one of SubSetMeal entries.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BalanceAccountData implements Serializable {
    private String MealTime ;
    /**
     * Both lists start empty rather than null. The getters return these same list objects, so
     * callers can add to them in place, while a setter replaces the list reference outright.
     */
    private List<SetMeal> setMeals = new ArrayList<>();
    private List<SubSetMeal> subSetMeals = new ArrayList<>();

    public String getMealTime() {
        return MealTime;
    }

    public void setMealTime(String mealTime) {
        MealTime = mealTime;
    }

    public List<SetMeal> getSetMeals() {
        return setMeals;
    }

    public void setSetMeals(List<SetMeal> setMeals) {
        this.setMeals = setMeals;
    }

    public List<SubSetMeal> getSubSetMeals() {
        return subSetMeals;
    }

    public void setSubSetMeals(List<SubSetMeal> subSetMeals) {
        this.subSetMeals = subSetMeals;
    }
}
