/*
 * Holds the details of one issued invoice as a flat set of strings: its serial number, codes,
 * amount, customer details, PDF references, status and any error reported for it. Unlike the
 * patient records it carries no SerializedName keys, so any name-based mapper must see keys that
 * match these lowercase field names exactly. Every accessor only reads or writes its own field,
 * and nothing here validates, links or derives values, so consistency between fields is up to the
 * code that fills them.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 开票的详情信息
 */
public class InvoiceDetailData implements Serializable {
    private String busno;//交易流水号
    private String invoicecode;//发票代码
    private String invoiceno;//发票号码
    /**
     * The amount is text, so arithmetic needs parsing first; joining "10.50" and "2" as strings
     * gives "10.502", not 12.50.
     */
    private String total;//总金额
    private String clientname;//客户抬头
    private String clienttaxcode;//客户税号
    private String clientaddressphone;//客户地址电话
    private String clientbankaccount;//客户银行信息
    private String clientphone;//客户电话
    private String clientmail;//客户邮箱
    /**
     * Date text is stored as received with no format parsed or enforced, so comparing two values
     * as strings only orders them correctly if both share one fixed-width format.
     */
    private String times;//开票日期
    private String annex;//附加信息
    private String billtype;//发票类型
    private String taxation;//是否含税
    private String checkcode;//验证码
    private String bluebusno;//对应蓝票流水号
    /**
     * errorcode and errortext are set independently, so one can be present without the other, and
     * readers should check both.
     */
    private String errorcode;//错误代码
    private String errortext;//错误内容
    /**
     * pdf and pdfviewpath are separate strings; setting one never fills in the other.
     */
    private String pdf;//发票PDF文件
    private String pdfviewpath;//发票PDF文件的预览路径
    /**
     * Status is free text with no allowed set defined here, so new values pass through unchecked.
     */
    private String status;//发票状态
    private String caption;//发票抬头

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public String getClientmail() {
        return clientmail;
    }

    public void setClientmail(String clientmail) {
        this.clientmail = clientmail;
    }

    public String getErrortext() {
        return errortext;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getClientaddressphone() {
        return clientaddressphone;
    }

    public void setClientaddressphone(String clientaddressphone) {
        this.clientaddressphone = clientaddressphone;
    }

    public String getPdfviewpath() {
        return pdfviewpath;
    }

    public void setPdfviewpath(String pdfviewpath) {
        this.pdfviewpath = pdfviewpath;
    }

    public String getClientphone() {
        return clientphone;
    }

    public void setClientphone(String clientphone) {
        this.clientphone = clientphone;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getClientbankaccount() {
        return clientbankaccount;
    }

    public void setClientbankaccount(String clientbankaccount) {
        this.clientbankaccount = clientbankaccount;
    }

    public String getBluebusno() {
        return bluebusno;
    }

    public void setBluebusno(String bluebusno) {
        this.bluebusno = bluebusno;
    }

    public String getBusno() {
        return busno;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public String getClienttaxcode() {
        return clienttaxcode;
    }

    public void setClienttaxcode(String clienttaxcode) {
        this.clienttaxcode = clienttaxcode;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Like every field, this returns null until set, since no constructor or initializer assigns
     * anything.
     */
    public String getInvoicecode() {
        return invoicecode;
    }

    public void setInvoicecode(String invoicecode) {
        this.invoicecode = invoicecode;
    }
}
