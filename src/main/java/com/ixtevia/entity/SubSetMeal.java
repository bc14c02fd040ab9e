/*
 * Describes one sub-package linked to a SetMeal by the shared package id string, with its own
 * name, image, introduction, price, quantity, the BlsFlag and Category strings, a family flag, a
 * list of Dishe items and a local selection flag. The selection flag and the count live only in
 * the object and change only through their setters. SubSetMealLeftAndRightData holds lists of
 * these objects.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 子套餐的信息
 */
public class SubSetMeal implements Serializable {

    //套餐总唯一标识
    private String SetMealId;
    //子唯一标识
    private String SubSetMealId;
    //子套餐名称
    private String SubSetMealName;
    //子套餐图片
    private String SubSetMealImage;
    //子套餐介绍
    private String SubSetMealIntroduction;
    //子总套餐金额
    private String Price;
    //子套餐数量
    private int count = 1;

    //是否是亲属
    private String BlsFlag;
    //类别
    private String Category;
    //是否是家人
    private boolean IsFamily = false;
    private List<Dishe> dishes;
    //本地选中标记，默认没有选中
    private boolean flagArray = false;

    public String getSetMealId() {
        return SetMealId;
    }

    public void setSetMealId(String setMealId) {
        SetMealId = setMealId;
    }

    /**
     * flagArray starts false, so every newly built sub-package is unselected until
     * setFlagArray(true) is called.
     */
    public boolean isFlagArray() {
        return flagArray;
    }

    public void setFlagArray(boolean flagArray) {
        this.flagArray = flagArray;
    }

    public String getSubSetMealId() {
        return SubSetMealId;
    }

    public void setSubSetMealId(String subSetMealId) {
        SubSetMealId = subSetMealId;
    }

    public String getSubSetMealName() {
        return SubSetMealName;
    }

    public void setSubSetMealName(String subSetMealName) {
        SubSetMealName = subSetMealName;
    }

    public String getSubSetMealIntroduction() {
        return SubSetMealIntroduction;
    }

    public void setSubSetMealIntroduction(String subSetMealIntroduction) {
        SubSetMealIntroduction = subSetMealIntroduction;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBlsFlag() {
        return BlsFlag;
    }

    public void setBlsFlag(String blsFlag) {
        BlsFlag = blsFlag;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getSubSetMealImage() {
        return SubSetMealImage;
    }

    public void setSubSetMealImage(String subSetMealImage) {
        SubSetMealImage = subSetMealImage;
    }

    /**
     * count starts at 1, as in SetMeal; the setter stores any int, zero or negative included.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * IsFamily is a primitive boolean defaulting to false, unlike the text flag BlsFlag, which
     * stays null until set; the two are separate, and neither is derived from the other.
     */
    public boolean isIsFamily() {
        return IsFamily;
    }

    public void setIsFamily(boolean isFamily) {
        IsFamily = isFamily;
    }

    public List<Dishe> getDishes() {
        return dishes;
    }

    public void setDishes(List<Dishe> dishes) {
        this.dishes = dishes;
    }
}
