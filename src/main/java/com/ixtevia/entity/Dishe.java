/*
 * Holds a dish's name and image as two Strings with plain accessors; neither is checked, and an
 * unset one reads as null.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class Dishe implements Serializable{
    private String DishName;
    private String DishImage;

    public String getDishName() {
        return DishName;
    }

    public void setDishName(String dishName) {
        DishName = dishName;
    }

    public String getDishImage() {
        return DishImage;
    }

    public void setDishImage(String dishImage) {
        DishImage = dishImage;
    }
}
