/*
 * Stores one past refund transaction as strings behind plain accessors: its number, print serial,
 * amount, statistics date, operator, transaction time and method. Several fields share names and
 * comments with RefundOrdersData, but the two types are unrelated in code, so moving data between
 * them means copying field by field.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 退款历史记录的信息
 */

public class RefundOrdersHisData implements Serializable {
    //退款交易编号
    private String intradeno;
    //多渠道打印流水号
    private String dyflsh;
    //交易金额
    private String jyje;
    //统计日期
    private String fqjysj;
    //操作员编号
    private String czybh;
    //操作员姓名
    private String czyxm;
    //交易时间
    private String jysj;
    //交易方式
    private String jyfs;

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

    public String getIntradeno() {
        return intradeno;
    }

    public void setIntradeno(String intradeno) {
        this.intradeno = intradeno;
    }

    public String getDyflsh() {
        return dyflsh;
    }

    public void setDyflsh(String dyflsh) {
        this.dyflsh = dyflsh;
    }

    public String getCzybh() {
        return czybh;
    }

    public void setCzybh(String czybh) {
        this.czybh = czybh;
    }

    public String getCzyxm() {
        return czyxm;
    }

    public void setCzyxm(String czyxm) {
        this.czyxm = czyxm;
    }

    /**
     * The statistics date and the transaction time are separate fields; neither is derived from
     * the other.
     */
    public String getFqjysj() {
        return fqjysj;
    }

    public void setFqjysj(String fqjysj) {
        this.fqjysj = fqjysj;
    }

    public String getJysj() {
        return jysj;
    }

    public void setJysj(String jysj) {
        this.jysj = jysj;
    }
}
