/*
 * Process-wide static signing values; they hold null until assigned.
 */
package com.ixtevia.utils;

/**
 * 接口签名用的基础数据，由 MyApplication.setBaseData 设置
 */
public class Params {
    public static String Appid;
    public static String DoctorAppKey;
    public static String RSA;
}
