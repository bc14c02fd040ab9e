/*
 * Describes one package for its detail page: id, name, total price, introduction, image, a
 * quantity and the list of SubSetMeal entries under it. The price stays a string and is not
 * derived from the sub entries or the count.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐详情页
 */
public class SetMeal implements Serializable {
    //唯一标识
    private String SetMealId;
    //套餐名称
    private String SetMealName;
    //总套餐金额
    private String Price;
    //套餐介绍
    private String SetMealIntroduction;
    //套餐图片
    private String SetMealImage;
    //套餐数量
    private int count = 1;

    private List<SubSetMeal> subSetMeals;

    public String getSetMealId() {
        return SetMealId;
    }

    public void setSetMealId(String setMealId) {
        SetMealId = setMealId;
    }

    public String getSetMealName() {
        return SetMealName;
    }

    public void setSetMealName(String setMealName) {
        SetMealName = setMealName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSetMealIntroduction() {
        return SetMealIntroduction;
    }

    public void setSetMealIntroduction(String setMealIntroduction) {
        SetMealIntroduction = setMealIntroduction;
    }

    public String getSetMealImage() {
        return SetMealImage;
    }

    public void setSetMealImage(String setMealImage) {
        SetMealImage = setMealImage;
    }

    /**
     * count starts at 1 on each new object, so a package whose count is never set counts as one;
     * the setter accepts zero or negative values unchanged.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SubSetMeal> getSubSetMeals() {
        return subSetMeals;
    }

    public void setSubSetMeals(List<SubSetMeal> subSetMeals) {
        this.subSetMeals = subSetMeals;
    }
}
