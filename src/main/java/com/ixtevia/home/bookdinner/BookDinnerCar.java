/*
 * Holds one process-wide meal cart as a single BookDinnerData, which setAccountDatas creates if
 * missing and cleanAccountDatas empties and discards. The amount, count and list getters and
 * setters delegate with no null check, so they need setAccountDatas to have run since the last
 * clean. addAccountData and cleanAccountDatas do nothing when there is no cart.
 */
package com.ixtevia.home.bookdinner;

import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.entity.BookDinnerData;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class BookDinnerCar {

    private BookDinnerData bookDinnerData;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen exactly once.
     */
    private static class Holder {
        private static final BookDinnerCar instance = new BookDinnerCar();
    }

    public static BookDinnerCar getInstance() {
        return BookDinnerCar.Holder.instance;
    }

    private BookDinnerCar() {

    }

    public List<BalanceAccountData> getAccountDatas() {
        return bookDinnerData.getBalanceAccountDatas();
    }

    /**
     * The item is dropped without notice if there is no cart or no list.
     */
    public void addAccountData(BalanceAccountData accountData) {
        if (bookDinnerData != null) {
            List<BalanceAccountData> accountDatas = bookDinnerData.getBalanceAccountDatas();
            if (accountDatas != null) {
                accountDatas.add(accountData);
            }
        }
    }

    /**
     * 购物车数据不存在时创建，已存在时保留
     */
    public void setAccountDatas() {
        if (bookDinnerData == null) {
            bookDinnerData = new BookDinnerData();
        }

    }

    public void setOrderAmount(float orderAmount) {
        bookDinnerData.setOrderAmount(orderAmount);
    }

    public float getOrderAmount() {
        return bookDinnerData.getOrderAmount();
    }

    public int getCount() {
        return bookDinnerData.getCount();
    }

    public void setCount(int count) {
        bookDinnerData.setCount(count);
    }

    /**
     * Returns the first entry whose meal time equals time exactly, or null when none match or the
     * list is empty; time must not be null.
     */
    public BalanceAccountData getBalanceAccountData(String time) {
        if (!StringUtils.isEmpty(getAccountDatas())) {
            for (BalanceAccountData data : getAccountDatas()) {
                if (time.equals(data.getMealTime())) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Clearing the list before dropping the cart also empties any list reference a caller got
     * earlier from getAccountDatas.
     */
    public void cleanAccountDatas() {
        if (bookDinnerData != null) {
            bookDinnerData.setOrderAmount(0);
            bookDinnerData.setCount(0);
            List<BalanceAccountData> accountDatas = bookDinnerData.getBalanceAccountDatas();
            if (accountDatas != null) {
                accountDatas.clear();
            }
            bookDinnerData = null;
        }
    }
}
