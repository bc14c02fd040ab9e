/*
 * Holds a list of BalanceAccountData groups together with an order amount and a count, which start
 * as an empty list, 0.00 and 0.
 */
package com.ixtevia.entity;

import java.util.ArrayList;
import java.util.List;

public class BookDinnerData {
    private List<BalanceAccountData> balanceAccountDatas = new ArrayList<>();
    /**
     * Neither the amount nor the count is derived from the list. Both change only through their
     * setters, so adding entries leaves them as they were.
     */
    private float OrderAmount = 0.00f;
    private int Count = 0;

    public List<BalanceAccountData> getBalanceAccountDatas() {
        return balanceAccountDatas;
    }

    public void setBalanceAccountDatas(List<BalanceAccountData> balanceAccountDatas) {
        this.balanceAccountDatas = balanceAccountDatas;
    }

    public float getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        OrderAmount = orderAmount;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
