package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the embryo page's list: a title (历史欠费信息 / 缴费信息) and the payment records under it.
 */
public class EmbryoInfoListData implements Serializable {

    private String title;
    private List<PaymentListData> paymentListDatas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PaymentListData> getPaymentListDatas() {
        return paymentListDatas;
    }

    public void setPaymentListDatas(List<PaymentListData> paymentListDatas) {
        this.paymentListDatas = paymentListDatas;
    }
}
