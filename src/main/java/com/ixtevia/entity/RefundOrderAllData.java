/*
 * Groups one refund's summary (total refund number, amount and count) with the list of
 * RefundOrdersData detail rows. The setter keeps the caller's list reference, so later changes to
 * that list show here. The totals are separate strings and are not recomputed from the list.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一次退款的汇总信息及其明细
 */

public class RefundOrderAllData implements Serializable {

    //总的退款订单号
    private String refundtradeno;
    //退款金额
    private String tkje;
    //结转总数量
    private String totalNum;

    //明细list
    private List<RefundOrdersData> refundOrdersDatas;


    public String getRefundtradeno() {
        return refundtradeno;
    }

    public void setRefundtradeno(String refundtradeno) {
        this.refundtradeno = refundtradeno;
    }

    public String getTkje() {
        return tkje;
    }

    public void setTkje(String tkje) {
        this.tkje = tkje;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<RefundOrdersData> getRefundOrdersDatas() {
        return refundOrdersDatas;
    }

    public void setRefundOrdersDatas(List<RefundOrdersData> refundOrdersDatas) {
        this.refundOrdersDatas = refundOrdersDatas;
    }
}
