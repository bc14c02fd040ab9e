/*
 * Holds one refund detail transaction as strings behind plain accessors: bank names, the trade,
 * in-trade, refund and HIS numbers, operator, refund user, patient identity, contact and name, pay
 * state, card, amount, method and channel. RefundOrderAllData keeps these in its detail list, and
 * both types carry a refundtradeno, the only shared value that can tie a detail row to its
 * summary. No field is checked or derived from another, and the object is Serializable, so a row
 * moves as one value.
 */
package com.ixtevia.entity;

import java.io.Serializable;

public class RefundOrdersData implements Serializable {

    //结算银行名称
    private String jsyhmc;
    //操作员银行卡名称
    private String czyhmc;

    //对账交易号
    private String tradeno;
    //同卡退款交易编号
    private String tkintradeno;
    //his库
    private String intradeno;

    /**
     * Like tradeno, tkintradeno and intradeno, this number is stored independently; none of them
     * is computed from another.
     */
    private String refundno;

    //操作员编号
    private String czybh;
    //统计日期
    private String fqjysj;
    //多渠道打印流水号
    private String dyflsh;
    //退款用户号
    private String yhid;
    //身份证号
    private String brsfzhm;
    //联系方式
    private String brlxfs;
    //姓名
    private String brxm;
    //支付状态
    private String paystate;
    //卡号
    private String cardno;
    //交易金额
    private String jyje;
    //交易方式
    private String jyfs;
    //退款订单号
    private String refundtradeno;
    //交易途径
    private String jytj;
    //HIS备案号
    private String hisno;
    //银行卡交易记录编号
    private String ynkcode;
    //操作员姓名
    private String czyxm;

    public String getJsyhmc() {
        return jsyhmc;
    }

    public void setJsyhmc(String jsyhmc) {
        this.jsyhmc = jsyhmc;
    }

    public String getCzyhmc() {
        return czyhmc;
    }

    public void setCzyhmc(String czyhmc) {
        this.czyhmc = czyhmc;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTkintradeno() {
        return tkintradeno;
    }

    public void setTkintradeno(String tkintradeno) {
        this.tkintradeno = tkintradeno;
    }

    public String getIntradeno() {
        return intradeno;
    }

    public void setIntradeno(String intradeno) {
        this.intradeno = intradeno;
    }

    public String getRefundno() {
        return refundno;
    }

    public void setRefundno(String refundno) {
        this.refundno = refundno;
    }

    public String getCzybh() {
        return czybh;
    }

    public void setCzybh(String czybh) {
        this.czybh = czybh;
    }

    public String getFqjysj() {
        return fqjysj;
    }

    public void setFqjysj(String fqjysj) {
        this.fqjysj = fqjysj;
    }

    public String getDyflsh() {
        return dyflsh;
    }

    public void setDyflsh(String dyflsh) {
        this.dyflsh = dyflsh;
    }

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }

    /**
     * The identity number, contact and name are stored exactly as given, with no masking or format
     * check, and are included when the object is serialized.
     */
    public String getBrsfzhm() {
        return brsfzhm;
    }

    public void setBrsfzhm(String brsfzhm) {
        this.brsfzhm = brsfzhm;
    }

    public String getBrlxfs() {
        return brlxfs;
    }

    public void setBrlxfs(String brlxfs) {
        this.brlxfs = brlxfs;
    }

    public String getBrxm() {
        return brxm;
    }

    public void setBrxm(String brxm) {
        this.brxm = brxm;
    }

    /**
     * No pay-state values are defined in this class; the string is kept as set, and null means it
     * was never set.
     */
    public String getPaystate() {
        return paystate;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * The amount is text, so totals across rows need a parse per row; a value like "12.50" stays a
     * string here.
     */
    public String getJyje() {
        return jyje;
    }

    public void setJyje(String jyje) {
        this.jyje = jyje;
    }

    public String getJyfs() {
        return jyfs;
    }

    public void setJyfs(String jyfs) {
        this.jyfs = jyfs;
    }

    /**
     * Same meaning as refundtradeno on RefundOrderAllData; matching these strings is the only link
     * from a detail row to its summary.
     */
    public String getRefundtradeno() {
        return refundtradeno;
    }

    public void setRefundtradeno(String refundtradeno) {
        this.refundtradeno = refundtradeno;
    }

    public String getJytj() {
        return jytj;
    }

    public void setJytj(String jytj) {
        this.jytj = jytj;
    }

    public String getHisno() {
        return hisno;
    }

    public void setHisno(String hisno) {
        this.hisno = hisno;
    }

    public String getYnkcode() {
        return ynkcode;
    }

    public void setYnkcode(String ynkcode) {
        this.ynkcode = ynkcode;
    }

    public String getCzyxm() {
        return czyxm;
    }

    public void setCzyxm(String czyxm) {
        this.czyxm = czyxm;
    }
}
