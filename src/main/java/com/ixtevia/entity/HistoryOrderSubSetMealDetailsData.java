/*
 * Describes one item at the bottom of the order tree: an id, name, price, image, a flag string, a
 * family marker and two counts. Strings are kept exactly as set, so Price is not parsed, and no
 * total is computed from it and the quantity here.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class HistoryOrderSubSetMealDetailsData implements Serializable {
    private String SubSetMealId;
    private String SubSetMealName;
    /**
     * SubSetMealQuantity and RefundableQuantity are separate ints that nothing links. The setters
     * accept any value, so a refundable count above the ordered count, or below 0, is stored as
     * given, and both default to 0.
     */
    private int SubSetMealQuantity;
    private int RefundableQuantity;
    private String BlsFlag;
    private boolean IsFamily;
    private String Price;
    private String SubSetMealImage;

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

    public int getSubSetMealQuantity() {
        return SubSetMealQuantity;
    }

    public void setSubSetMealQuantity(int subSetMealQuantity) {
        SubSetMealQuantity = subSetMealQuantity;
    }

    public int getRefundableQuantity() {
        return RefundableQuantity;
    }

    public void setRefundableQuantity(int refundableQuantity) {
        RefundableQuantity = refundableQuantity;
    }

    public String getBlsFlag() {
        return BlsFlag;
    }

    public void setBlsFlag(String blsFlag) {
        BlsFlag = blsFlag;
    }

    public boolean isIsFamily() {
        return IsFamily;
    }

    public void setIsFamily(boolean isFamily) {
        IsFamily = isFamily;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSubSetMealImage() {
        return SubSetMealImage;
    }

    public void setSubSetMealImage(String subSetMealImage) {
        SubSetMealImage = subSetMealImage;
    }
}
