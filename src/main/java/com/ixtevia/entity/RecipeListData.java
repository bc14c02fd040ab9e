/*
 * Carries one prescription row as strings set and read through plain accessors: its code, amount,
 * status code with its display text, and issue time. Nothing ties the status description to the
 * status code, so changing one leaves the other as it was.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 处方列表的bean
 */

public class RecipeListData implements Serializable{
    //处方编码
    private String RecipeCode;
    //金额
    private String RecipeFee;
    //处方状态
    private String RecipeStatusCode;
    //处方状态显示结果
    private String RecipeStatusDescription;
    //开方时间
    private String FeeDateTime;

    public String getRecipeCode() {
        return RecipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        RecipeCode = recipeCode;
    }

    /**
     * The amount is text; parse it before summing or comparing.
     */
    public String getRecipeFee() {
        return RecipeFee;
    }

    public void setRecipeFee(String recipeFee) {
        RecipeFee = recipeFee;
    }

    public String getRecipeStatusCode() {
        return RecipeStatusCode;
    }

    public void setRecipeStatusCode(String recipeStatusCode) {
        RecipeStatusCode = recipeStatusCode;
    }

    public String getRecipeStatusDescription() {
        return RecipeStatusDescription;
    }

    public void setRecipeStatusDescription(String recipeStatusDescription) {
        RecipeStatusDescription = recipeStatusDescription;
    }

    public String getFeeDateTime() {
        return FeeDateTime;
    }

    public void setFeeDateTime(String feeDateTime) {
        FeeDateTime = feeDateTime;
    }
}
