package com.ixtevia.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's pay order reply (GenerateDarewayOrder "data", or a meal order's WeixinAppParams), read
 * by Gson: the WeChat app-pay parameters, and for Alipay the order text in body.
 */
public class GeneratePaymentData implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String body;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getBody() {
        return body;
    }
}
