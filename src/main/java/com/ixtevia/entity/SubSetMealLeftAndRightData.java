/*
 * Pairs a title with a list of SubSetMeal entries and a parent selection flag that starts false.
 * The flag is separate from each entry's own flagArray; setting one here does not change the
 * other.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

public class SubSetMealLeftAndRightData implements Serializable {

    //子套餐名称
    private String title;
    //子套餐列表
    private List<SubSetMeal> subSetMealRight;
    //套餐父级，默认父级没有选中
    private boolean flagArray = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubSetMeal> getSubSetMealRight() {
        return subSetMealRight;
    }

    public void setSubSetMealRight(List<SubSetMeal> subSetMealRight) {
        this.subSetMealRight = subSetMealRight;
    }

    public boolean isFlagArray() {
        return flagArray;
    }

    public void setFlagArray(boolean flagArray) {
        this.flagArray = flagArray;
    }
}
