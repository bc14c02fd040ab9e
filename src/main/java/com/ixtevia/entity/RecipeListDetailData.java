/*
 * Holds one drug line under a prescription, with price, quantity and line amount all stored as
 * text. Nothing here keeps the amount equal to price times quantity: for price "2.50" and quantity
 * "4", the amount is whatever was set, not a computed "10.00".
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 一个处方名下面的明细列表的bean
 */

public class RecipeListDetailData implements Serializable{
    //处方编码
    private String RecipeCode;
    //药品编码
    private String DrugCode;
    //药品名称
    private String DrugName;
    //药品规格
    private String DrugModel;
    //药品单价
    private String DrugPrice;
    //药品数量
    private String DrugNumber;
    //药品金额
    private String DrugFee;

    /**
     * Same meaning as the code field in RecipeListData; equality of these strings is the only link
     * between the two types.
     */
    public String getRecipeCode() {
        return RecipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        RecipeCode = recipeCode;
    }

    public String getDrugCode() {
        return DrugCode;
    }

    public void setDrugCode(String drugCode) {
        DrugCode = drugCode;
    }

    public String getDrugName() {
        return DrugName;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public String getDrugModel() {
        return DrugModel;
    }

    public void setDrugModel(String drugModel) {
        DrugModel = drugModel;
    }

    public String getDrugPrice() {
        return DrugPrice;
    }

    public void setDrugPrice(String drugPrice) {
        DrugPrice = drugPrice;
    }

    public String getDrugNumber() {
        return DrugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        DrugNumber = drugNumber;
    }

    public String getDrugFee() {
        return DrugFee;
    }

    public void setDrugFee(String drugFee) {
        DrugFee = drugFee;
    }
}
