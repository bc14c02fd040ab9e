/*
 * Represents one past order and is the top of a three-level tree. This class holds order-wide
 * values and a list of HistoryOrderSubSetMealData, and each of those holds a meal time and a list
 * of HistoryOrderSubSetMealDetailsData items. The order id, amount, status, four timestamps and
 * free-text notes are Strings stored as set, so amounts and times are not parsed or compared here.
 * The list is the one field that is not a String, and it is held by reference.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

public class HistoryOrderData implements Serializable {
    private String OrderId;
    private String OrderAmount;
    private String OrderStatus;
    private String EntityName;
    /**
     * The create, payment, cancellation and void times are independent Strings; nothing orders
     * them or ties them to OrderStatus, so keeping them in step is up to the caller.
     */
    private String OrderCreateTime;
    private String OrderPaymentTime;
    private String OrderCancellationTime;
    private String OrderVoidTime;
    private String DoctorAdvice;
    private String Remark;
    private String AvoidCertainFood;
    private String AllergicHistory;
    /**
     * The list starts as null, not empty, until the setter runs, so callers must check for null
     * before iterating.
     */
    private List<HistoryOrderSubSetMealData> historyOrderSubSetMealDatas;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        OrderAmount = orderAmount;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getAvoidCertainFood() {
        return AvoidCertainFood;
    }

    public void setAvoidCertainFood(String avoidCertainFood) {
        AvoidCertainFood = avoidCertainFood;
    }

    public String getAllergicHistory() {
        return AllergicHistory;
    }

    public void setAllergicHistory(String allergicHistory) {
        AllergicHistory = allergicHistory;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public String getDoctorAdvice() {
        return DoctorAdvice;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        DoctorAdvice = doctorAdvice;
    }

    public String getOrderCreateTime() {
        return OrderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        OrderCreateTime = orderCreateTime;
    }

    public String getOrderPaymentTime() {
        return OrderPaymentTime;
    }

    public void setOrderPaymentTime(String orderPaymentTime) {
        OrderPaymentTime = orderPaymentTime;
    }

    public String getOrderCancellationTime() {
        return OrderCancellationTime;
    }

    public void setOrderCancellationTime(String orderCancellationTime) {
        OrderCancellationTime = orderCancellationTime;
    }

    public String getOrderVoidTime() {
        return OrderVoidTime;
    }

    public void setOrderVoidTime(String orderVoidTime) {
        OrderVoidTime = orderVoidTime;
    }

    /**
     * Returns the same List the setter stored, so adding or removing elements through it changes
     * this order's contents.
     */
    public List<HistoryOrderSubSetMealData> getHistoryOrderSubSetMealDatas() {
        return historyOrderSubSetMealDatas;
    }

    public void setHistoryOrderSubSetMealDatas(List<HistoryOrderSubSetMealData> historyOrderSubSetMealDatas) {
        this.historyOrderSubSetMealDatas = historyOrderSubSetMealDatas;
    }
}
