/*
 * Holds fixed label arrays used as choice lists: yes/no answers, medical history, photo source,
 * sex, ethnic group, marriage status, occupation, nationality, ID document type and relation.
 * Several of these lists end with "其他" as a catch-all entry.
 */
package com.ixtevia.utils;

//全局静态变量
public class ArrayUtils {
    public final static String[] or = {"有", "无"};
    public final static String[] whether = {"是", "否"};
    public final static String[] medicalhistory = {"结核", "心脏病", "高血压", "糖尿病", "甲亢", "甲减","其他"};
    public final static String[] Picture = { "相册", "拍照"};
    public final static String[] Sex = {"男", "女"};
    public final static String[] nation = {"汉族", "壮族", "回族", "满族",
            "维吾尔族", "苗族", "彝族", "土家族", "蒙古族", "布依族","其他"};
    public final static String[] marriage = {"已婚", "未婚", "离婚","其他"};
    public final static String[] occupation = {"公务员", "事业单位员工", "公司员工",
            "军人警察", "工人", "农民", "管理人员", "技术人员", "私营业主", "文体明星", "自由职业者", "学生",
            "无职业","其他"};
    public final static String[] nationality = {"中国", "国外"};
    /**
     * Contains four labels, the last being a catch-all entry.
     */
    public final static String[] IDTYPE = {"身份证", "军官证", "护照","其他"};
    public final static String[] jzr = {"本人", "配偶"};
}
