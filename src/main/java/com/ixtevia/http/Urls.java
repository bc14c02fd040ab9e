/*
 * Holds the server addresses the app uses: the API base, the agreement and policy pages, a report
 * lookup prefix and suffix, a guide PDF and an H5 base. Most are final constants; the two report
 * fields are plain statics.
 */
package com.ixtevia.http;

public class Urls {
    /**
     * 上线地址
     */
    public static final String url= "https://sp.clinic.example:7064/api";
    /**
     * 用于登记确认知情同意书
     */
    public static final String StatementUrl="https://sp.clinic.example:7064/Protocol/Register";
    /**
     * 预约服务同意
     */
    public static final String OrderUrl="https://sp.clinic.example:7064/Protocol/Booking";

    /**
     * 档案报告查询地址新增
     */
    public static String LookupReportUrl = "http://203.0.113.10:5064/addon/Report/Report/show/tijianhao/";
    /**
     * Like LookupReportUrl, this field is not final and can be reassigned at runtime.
     */
    public static String LookupReportUrl_End = ".html";

    /**
     * 隐私和隐私政策
     */
    public static final String ProtocolUrl = "https://sp.clinic.example:6064/Protocol/Privacyshelf";
    //预约关键提示协议
    public static final String Protocol_Bookingtips="https://sp.clinic.example:7064/protocol/bookingtips" ;
    //冻胚协议
    public static final String EmbryonUrl="https://sp.clinic.example:7064/protocol/frozenembryo" ;
    //导览手册url
    public static final String guideurl="http://nh.clinic.example/note.pdf" ;

    /**
     * A bare host and port with no path, unlike the other entries.
     */
    public static final String H5Url="http://pa.clinic.example:8012";
}
